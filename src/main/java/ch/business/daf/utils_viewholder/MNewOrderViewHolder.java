/*
 * Holds references to seven order-entry widgets (an image, three text views, two buttons and an
 * edit text), each behind a getter and setter pair with no logic of its own. The caller must fill
 * each field through its setter before reading it. A getter whose setter has not run returns null,
 * and a second call to a setter replaces the earlier reference.
 */
package ch.business.daf.utils_viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.business.daf.customView.MDefNewOrderEditText;

public class MNewOrderViewHolder {
    private ImageView mCargoPhotoImage;
    private TextView mCargoNameTex,mCargoPriceTex,mSumPriceTex;
    private Button mOrderMinusOneButt,mOrderAddOneButt;
    /**
     * Typed as the custom edit text rather than a plain EditText, so callers can use that class's
     * own members without a cast.
     */
    private MDefNewOrderEditText mOrderSumEdit;

    public MDefNewOrderEditText getmOrderSumEdit() {
        return mOrderSumEdit;
    }

    public void setmOrderSumEdit(MDefNewOrderEditText mOrderSumEdit) {
        this.mOrderSumEdit = mOrderSumEdit;
    }

    public ImageView getmCargoPhotoImage() {
        return mCargoPhotoImage;
    }

    public void setmCargoPhotoImage(ImageView mCargoPhotoImage) {
        this.mCargoPhotoImage = mCargoPhotoImage;
    }

    public TextView getmCargoNameTex() {
        return mCargoNameTex;
    }

    public void setmCargoNameTex(TextView mCargoNameTex) {
        this.mCargoNameTex = mCargoNameTex;
    }

    public TextView getmCargoPriceTex() {
        return mCargoPriceTex;
    }

    public void setmCargoPriceTex(TextView mCargoPriceTex) {
        this.mCargoPriceTex = mCargoPriceTex;
    }

    public TextView getmSumPriceTex() {
        return mSumPriceTex;
    }

    public void setmSumPriceTex(TextView mSumPriceTex) {
        this.mSumPriceTex = mSumPriceTex;
    }

    public Button getmOrderMinusOneButt() {
        return mOrderMinusOneButt;
    }

    public void setmOrderMinusOneButt(Button mOrderMinusOneButt) {
        this.mOrderMinusOneButt = mOrderMinusOneButt;
    }

    public Button getmOrderAddOneButt() {
        return mOrderAddOneButt;
    }

    public void setmOrderAddOneButt(Button mOrderAddOneButt) {
        this.mOrderAddOneButt = mOrderAddOneButt;
    }
}
