/*
 * Holds references to the widgets of one refund-application entry: twelve text views, the two
 * buttons named in the Chinese comment, and three linear layouts, each reachable through a getter
 * and setter pair. The class does no work of its own: it neither finds views nor sets text or
 * listeners. Whoever creates it must call each setter before the matching getter, or that getter
 * returns null. Setters store the reference as given, with no null check, and overwrite any
 * earlier one.
 */
package ch.business.daf.utils_viewholder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MRefundApplicationViewHolder {
    /**
     * The twelve text views share one declaration, but their getters and setters further down are
     * listed in a different order than this declaration.
     */
    private TextView mBaseNameTex,mBasePhoneTex,mDirectlyProxyNameTex,mDirectlyProxyPhoneTex,mHarvestManTex,
            mHarvestManPhoneTex,mHarvestAddressTex,mApprovalStatusTex,mOrderCreateDateTex,mOrderSumPriceTex,
            mTotalPostageTex,mReasonTex;
    /**取消申请,确认申请 的按钮*/
    private Button mCancelRefundButt,mOkRefundButt;
    /**
     * Held as LinearLayout, so callers get container methods such as adding child views or setting
     * visibility without casting.
     */
    private LinearLayout mCargoDetailLinear,mOtherOrderLinear,mReasonLinear;

    /**
     * This getter sits apart from its setter, setmHarvestManTex, which comes further down; both
     * act on the same field.
     */
    public TextView getmHarvestManTex() {
        return mHarvestManTex;
    }

    public TextView getmTotalPostageTex() {
        return mTotalPostageTex;
    }

    public void setmTotalPostageTex(TextView mTotalPostageTex) {
        this.mTotalPostageTex = mTotalPostageTex;
    }

    public LinearLayout getmOtherOrderLinear() {
        return mOtherOrderLinear;
    }

    public void setmOtherOrderLinear(LinearLayout mOtherOrderLinear) {
        this.mOtherOrderLinear = mOtherOrderLinear;
    }

    public TextView getmBaseNameTex() {
        return mBaseNameTex;
    }

    public void setmBaseNameTex(TextView mBaseNameTex) {
        this.mBaseNameTex = mBaseNameTex;
    }

    public TextView getmBasePhoneTex() {
        return mBasePhoneTex;
    }

    public void setmBasePhoneTex(TextView mBasePhoneTex) {
        this.mBasePhoneTex = mBasePhoneTex;
    }

    public TextView getmDirectlyProxyNameTex() {
        return mDirectlyProxyNameTex;
    }

    public void setmDirectlyProxyNameTex(TextView mDirectlyProxyNameTex) {
        this.mDirectlyProxyNameTex = mDirectlyProxyNameTex;
    }

    public TextView getmDirectlyProxyPhoneTex() {
        return mDirectlyProxyPhoneTex;
    }

    public void setmDirectlyProxyPhoneTex(TextView mDirectlyProxyPhoneTex) {
        this.mDirectlyProxyPhoneTex = mDirectlyProxyPhoneTex;
    }

    /**
     * Setter for the field whose getter opens the class; it sits apart from that getter but writes
     * the same reference.
     */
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

    public TextView getmApprovalStatusTex() {
        return mApprovalStatusTex;
    }

    public void setmApprovalStatusTex(TextView mApprovalStatusTex) {
        this.mApprovalStatusTex = mApprovalStatusTex;
    }

    public LinearLayout getmCargoDetailLinear() {
        return mCargoDetailLinear;
    }

    public void setmCargoDetailLinear(LinearLayout mCargoDetailLinear) {
        this.mCargoDetailLinear = mCargoDetailLinear;
    }

    public TextView getmOrderCreateDateTex() {
        return mOrderCreateDateTex;
    }

    public void setmOrderCreateDateTex(TextView mOrderCreateDateTex) {
        this.mOrderCreateDateTex = mOrderCreateDateTex;
    }

    public TextView getmOrderSumPriceTex() {
        return mOrderSumPriceTex;
    }

    public void setmOrderSumPriceTex(TextView mOrderSumPriceTex) {
        this.mOrderSumPriceTex = mOrderSumPriceTex;
    }

    public LinearLayout getmReasonLinear() {
        return mReasonLinear;
    }

    public void setmReasonLinear(LinearLayout mReasonLinear) {
        this.mReasonLinear = mReasonLinear;
    }

    public TextView getmReasonTex() {
        return mReasonTex;
    }

    public void setmReasonTex(TextView mReasonTex) {
        this.mReasonTex = mReasonTex;
    }

    /**
     * Getter for the confirm-refund button. The holder attaches no click listener, so any action
     * on this button is set by the caller through this reference.
     */
    public Button getmOkRefundButt() {
        return mOkRefundButt;
    }

    public void setmOkRefundButt(Button mOkRefundButt) {
        this.mOkRefundButt = mOkRefundButt;
    }

    /**
     * Returns the cancel-refund button, or null until setmCancelRefundButt has run.
     */
    public Button getmCancelRefundButt() {
        return mCancelRefundButt;
    }

    public void setmCancelRefundButt(Button mCancelRefundButt) {
        this.mCancelRefundButt = mCancelRefundButt;
    }
}
