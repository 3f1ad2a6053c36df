/*
 * Holds references to the widgets of one refund-audit entry: the same twelve text views and three
 * layouts as MRefundApplicationViewHolder, plus a fourth layout, a check box, and the two buttons
 * named in the Chinese comment in place of the cancel and confirm pair. Each of the nineteen
 * fields has a getter and setter pair and nothing else; no view lookup, text or listener is set
 * here. A getter returns null until its setter has run, and each setter overwrites the stored
 * reference without checks.
 */
package ch.business.daf.utils_viewholder;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MRefundAuditViewHolder {
    private TextView mBaseNameTex,mBasePhoneTex,mDirectlyProxyNameTex,mDirectlyProxyPhoneTex,mHarvestManTex,
            mHarvestManPhoneTex,mHarvestAddressTex,mApprovalStatusTex,mOrderCreateDateTex,mOrderSumPriceTex,
            mTotalPostageTex,mReasonTex;
    /**审核未通过，审核通过 的按钮*/
    private Button mFailOrderButt,mByOrderButt;
    /**
     * There are four layouts here; mBaseLinear is the one that MRefundApplicationViewHolder lacks.
     */
    private LinearLayout mCargoDetailLinear,mOtherOrderLinear,mReasonLinear,mBaseLinear;

    /**
     * The check box is only stored; this class neither reads nor keeps its checked state, so any
     * selection flag must be read from the widget itself or kept by the caller.
     */
    private CheckBox mIsSelectedCheck;

    /**
     * This getter sits apart from its setter, setmHarvestManTex, which comes further down; both
     * act on the same field.
     */
    public TextView getmHarvestManTex() {
        return mHarvestManTex;
    }

    public LinearLayout getmBaseLinear() {
        return mBaseLinear;
    }

    public void setmBaseLinear(LinearLayout mBaseLinear) {
        this.mBaseLinear = mBaseLinear;
    }

    /**
     * Returns the same CheckBox instance the setter stored, so calling isChecked() on it reflects
     * the widget's live state, not a snapshot.
     */
    public CheckBox getmIsSelectedCheck() {
        return mIsSelectedCheck;
    }

    public void setmIsSelectedCheck(CheckBox mIsSelectedCheck) {
        this.mIsSelectedCheck = mIsSelectedCheck;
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
     * The getter for the pass button comes before the fail button's, the reverse of the field
     * declaration order; the two pairs act independently.
     */
    public Button getmByOrderButt() {
        return mByOrderButt;
    }

    public void setmByOrderButt(Button mByOrderButt) {
        this.mByOrderButt = mByOrderButt;
    }

    /**
     * Returns the fail button stored by setmFailOrderButt, or null before that call.
     */
    public Button getmFailOrderButt() {
        return mFailOrderButt;
    }

    public void setmFailOrderButt(Button mFailOrderButt) {
        this.mFailOrderButt = mFailOrderButt;
    }


}
