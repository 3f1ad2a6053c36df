package ch.business.daf.utils_viewholder;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain holder for the views of one audit order row. It creates no views and checks nothing. Each
 * getter returns null until its setter has run, and a setter given null clears the field.
 */
public class MAuditOrderViewHolder {

    private LinearLayout mBaseLinear;
    /**
     * Selection state lives in the CheckBox itself. This holder keeps no flag of its own, so read
     * isChecked() from the view.
     */
    private CheckBox mIsSelectedCheck;

    private LinearLayout mOtherOrderLinear; //所有的隐藏起来
    private TextView mBaseNameTex;
    private TextView mBasePhoneTex;
    private TextView mDirectlyProxyNameTex;
    private TextView mDirectlyProxyPhoneTex;
    private TextView mTotalPostageTex;
    private TextView mHarvestManTex;

    private TextView mHarvestManPhoneTex;
    private TextView mHarvestAddressTex;
    private TextView mApprovalStatusTex;
    private LinearLayout mCargoDetailLinear;
    private TextView mOrderCreateDateTex;
    private TextView mOrderSumPriceTex;
    /**
     * The pass and fail buttons are kept apart, so listeners and visibility can be set per button.
     */
    private Button mByOrderButt;
    private Button mFailOrderButt;

    /*
    * @return
    * Provide goods harvest man name
    * */
    public TextView getmHarvestManTex() {
        return mHarvestManTex;
    }

    /*
    * @return
    * provide detail  information of basic audit information
    * */
    public LinearLayout getmBaseLinear() {
        return mBaseLinear;
    }

    /**
     * Setting one layout does not touch the other fields. Each view reference has to be set on its
     * own.
     */
    public void setmBaseLinear(LinearLayout mBaseLinear) {
        this.mBaseLinear = mBaseLinear;
    }

    public CheckBox getmIsSelectedCheck() {
        return mIsSelectedCheck;
    }

    public void setmIsSelectedCheck(CheckBox mIsSelectedCheck) {
        this.mIsSelectedCheck = mIsSelectedCheck;
    }

    public LinearLayout getmOtherOrderLinear() {
        return mOtherOrderLinear;
    }

    public void setmOtherOrderLinear(LinearLayout mOtherOrderLinear) {
        this.mOtherOrderLinear = mOtherOrderLinear;
    }

    /*
    * @return .......
    * Provide base name
    * */
    public TextView getmBaseNameTex() {
        return mBaseNameTex;
    }

    /*
    * @param ......
    * Provide base name
    * */
    public void setmBaseNameTex(TextView mBaseNameTex) {
        this.mBaseNameTex = mBaseNameTex;
    }

    /*
    * @return .......
    * Provide basic telephone
    * */
    public TextView getmBasePhoneTex() {
        return mBasePhoneTex;
    }

    /*
    * @param ......
    * Provide basic telephone
    * */
    public void setmBasePhoneTex(TextView mBasePhoneTex) {
        this.mBasePhoneTex = mBasePhoneTex;
    }

    /*
    * @return ......
    * Provide proxy name
    * */
    public TextView getmDirectlyProxyNameTex() {
        return mDirectlyProxyNameTex;
    }

    /*
    * @param ......
    * Provide proxy name
    * */
    public void setmDirectlyProxyNameTex(TextView mDirectlyProxyNameTex) {
        this.mDirectlyProxyNameTex = mDirectlyProxyNameTex;
    }

    /*
    * @return ....
    * Provide proxy telephone
    * */
    public TextView getmDirectlyProxyPhoneTex() {
        return mDirectlyProxyPhoneTex;
    }

    /*
    * @param ...
    * Provide proxy telephone
    */
    public void setmDirectlyProxyPhoneTex(TextView mDirectlyProxyPhoneTex) {
        this.mDirectlyProxyPhoneTex = mDirectlyProxyPhoneTex;
    }

    /*
    * @return ...
    * Provide postage of current order
    * */
    public TextView getmTotalPostageTex() {
        return mTotalPostageTex;
    }

    /*
    * @param
    * Provide postage of current order
    * */
    public void setmTotalPostageTex(TextView mTotalPostageTex) {
        this.mTotalPostageTex = mTotalPostageTex;
    }

    /*
    * @param ....
    * Provide goods harvest man name
    * */
    public void setmHarvestManTex(TextView mHarvestManTex) {
        this.mHarvestManTex = mHarvestManTex;
    }

    /*
    * @return ....
    * Provide harvest man telephone
    * */
    public TextView getmHarvestManPhoneTex() {
        return mHarvestManPhoneTex;
    }

    /*
    * @param ....
    * Provide harvest man telephone
    * */
    public void setmHarvestManPhoneTex(TextView mHarvestManPhoneTex) {
        this.mHarvestManPhoneTex = mHarvestManPhoneTex;
    }

    /*
    * @return
    * Provide harvest address
    * */
    public TextView getmHarvestAddressTex() {
        return mHarvestAddressTex;
    }

    /*
    * @param ...
    * Provide harvest address
    * */
    public void setmHarvestAddressTex(TextView mHarvestAddressTex) {
        this.mHarvestAddressTex = mHarvestAddressTex;
    }

    /*
    * @return
    * Provide about current order commit
    * */
    public TextView getmApprovalStatusTex() {
        return mApprovalStatusTex;
    }

    /*
    * @param ...
    * Provide about current order commit
    * */
    public void setmApprovalStatusTex(TextView mApprovalStatusTex) {
        this.mApprovalStatusTex = mApprovalStatusTex;
    }

    /*
    * @return
    * A cargos Note
    * If has more a cargos,please insert in the inside.
    *
    * */
    public LinearLayout getmCargoDetailLinear() {
        return mCargoDetailLinear;
    }

    /*
     * @param ....
     * A cargos Note
     * If has more a cargos,please insert in the inside.
     * */
    public void setmCargoDetailLinear(LinearLayout mCargoDetailLinear) {
        this.mCargoDetailLinear = mCargoDetailLinear;
    }

    /*
     * @return
     * Provide distributor order date
     * */
    public TextView getmOrderCreateDateTex() {
        return mOrderCreateDateTex;
    }

    /*
     * @param
     * Provide distributor order date
     * */
    public void setmOrderCreateDateTex(TextView mOrderCreateDateTex) {
        this.mOrderCreateDateTex = mOrderCreateDateTex;
    }

    /*
    * @return
    * All the cargo sum price
    *
    * */
    public TextView getmOrderSumPriceTex() {
        return mOrderSumPriceTex;
    }

    /*
    * @param ...
    * All the cargo sum price
    *
    * */
    public void setmOrderSumPriceTex(TextView mOrderSumPriceTex) {
        this.mOrderSumPriceTex = mOrderSumPriceTex;
    }

    /*
     * @return
     * Button,Pass current order
     *
     * */
    public Button getmByOrderButt() {
        return mByOrderButt;
    }

    /*
 * @param ...
 * Button,pass current order.
 *
 * */
    public void setmByOrderButt(Button mByOrderButt) {
        this.mByOrderButt = mByOrderButt;
    }

    /*
     * @return
     * Button,failed to cuurent order
     *
     * */
    public Button getmFailOrderButt() {
        return mFailOrderButt;
    }

    /*
* @param ...
* Button,failed to cuurent order
*
* */
    public void setmFailOrderButt(Button mFailOrderButt) {
        this.mFailOrderButt = mFailOrderButt;
    }

}
