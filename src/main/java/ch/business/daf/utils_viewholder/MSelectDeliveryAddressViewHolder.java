/*
 * Holds references to the widgets of one delivery-address entry: six text views and one linear
 * layout, each behind a getter and setter pair with no other logic. The class neither finds views
 * nor sets text or listeners. A getter returns null until the matching setter has run, and setters
 * overwrite the stored reference without checks.
 */
package ch.business.daf.utils_viewholder;

import android.widget.LinearLayout;
import android.widget.TextView;

public class MSelectDeliveryAddressViewHolder {
    /**
     * mSetDefaultTex and mDeleteTex are TextViews, not Buttons, so any tap handling on them is
     * attached by the caller through these references.
     */
    private TextView mHarvestManTex,mHarvestManPhoneTex,mHarvestAddressTex,mAddressIsDefaultTex,mSetDefaultTex,mDeleteTex;
    private LinearLayout mStateLinear;

    public TextView getmHarvestManTex() {
        return mHarvestManTex;
    }

    public void setmHarvestManTex(TextView mHarvestManTex) {
        this.mHarvestManTex = mHarvestManTex;
    }

    public TextView getmHarvestManPhoneTex() {
        return mHarvestManPhoneTex;
    }

    public void setmHarvestManPhoneTex(TextView mHarvestManPhoneTex) {
        this.mHarvestManPhoneTex = mHarvestManPhoneTex;
    }

    public TextView getmHarvestAddressTex() {
        return mHarvestAddressTex;
    }

    public void setmHarvestAddressTex(TextView mHarvestAddressTex) {
        this.mHarvestAddressTex = mHarvestAddressTex;
    }

    public TextView getmAddressIsDefaultTex() {
        return mAddressIsDefaultTex;
    }

    public void setmAddressIsDefaultTex(TextView mAddressIsDefaultTex) {
        this.mAddressIsDefaultTex = mAddressIsDefaultTex;
    }

    public LinearLayout getmStateLinear() {
        return mStateLinear;
    }

    public void setmStateLinear(LinearLayout mStateLinear) {
        this.mStateLinear = mStateLinear;
    }

    public TextView getmSetDefaultTex() {
        return mSetDefaultTex;
    }

    public void setmSetDefaultTex(TextView mSetDefaultTex) {
        this.mSetDefaultTex = mSetDefaultTex;
    }

    public TextView getmDeleteTex() {
        return mDeleteTex;
    }

    public void setmDeleteTex(TextView mDeleteTex) {
        this.mDeleteTex = mDeleteTex;
    }
}
