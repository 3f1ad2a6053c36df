/*
 * Holds references to the layouts, text views and buttons of one order entry, with one private
 * field per widget and a plain getter and setter for each. No method checks, copies or creates
 * anything. A setter overwrites the stored reference, null included, and the getter returns that
 * same object, so changes made through it reach the view itself. Every field stays null until its
 * setter runs, so a caller must fill the holder before dereferencing any getter result.
 */
package ch.business.daf.utils_viewholder;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MCheckOrderViewHolder {

    /**
     * mBaseNameLinear and mDirectlyProxyLinear are stored apart from mBaseNameTex and the proxy
     * text views, and the holder keeps no link between a layout and any view, so each reference
     * has to be set on its own.
     */
    private LinearLayout mBaseNameLinear;
    private LinearLayout mDirectlyProxyLinear;

    /**
     * Only the layout reference is kept here, and showing or hiding it is left to whoever reads it
     * through the getter.
     */
    private LinearLayout mOtherOrderLinear;// 用于隐藏的容器
    private TextView mBaseNameTex;
    private TextView mBasePhoneTex;
    private TextView mDirectlyProxyNameTex;
    private TextView mDirectlyProxyPhoneTex;

    /**
     * Only the container is held, and the class has no field or list for individual cargo rows.
     */
    private LinearLayout mCargoDetailLinear;  //更多的货物信息
    private TextView mOrderCreateDateTex;
    private TextView mOrderSumPriceTex;


    /**
     * Postage, tracking number and the receiver fields below are separate TextView references, so
     * setting one never touches another.
     */
    private TextView mTotalPostageTex;
    private TextView mTrackingNumberTex;
    private TextView mHarvestManTex;

    private TextView mHarvestManPhoneTex;
    private TextView mHarvestAddressTex;
    /**
     * The holder stores no status value itself, only the TextView that shows it.
     */
    private TextView mApprovalStatusTex;


    /**
     * Four Button fields share one declaration, but each still has its own getter and setter, and
     * all start null like the rest.
     */
    private Button mCancelOrderButt,mOkOrderButt,mRequestRefundButt,mDeleteOrderButt;
    private Button mReceiptButt;
    private Button mLogisticsButt;

    /**
     * These are the accessors for the two container layouts. The getter returns the exact instance
     * last passed to the setter, or null if none was.
     */
    public LinearLayout getmBaseNameLinear() {
        return mBaseNameLinear;
    }

    public void setmBaseNameLinear(LinearLayout mBaseNameLinear) {
        this.mBaseNameLinear = mBaseNameLinear;
    }

    public LinearLayout getmDirectlyProxyLinear() {
        return mDirectlyProxyLinear;
    }

    public void setmDirectlyProxyLinear(LinearLayout mDirectlyProxyLinear) {
        this.mDirectlyProxyLinear = mDirectlyProxyLinear;
    }


    /*
    * @return .......
    * 提供收货人的姓名
    * */
    public TextView getmHarvestManTex() {
        return mHarvestManTex;
    }

    /*
   * @return .........
   * 提供删除当前展开订单的.....
   * */
    public Button getmDeleteOrderButt() {
        return mDeleteOrderButt;
    }

    /*
* @param .......
* 提供删除当前展开订单的.....
* */
    public void setmDeleteOrderButt(Button mDeleteOrderButt) {
        this.mDeleteOrderButt = mDeleteOrderButt;
    }

    /*
    * @return
    * 提供当时供订单在展开的时候都隐藏起来
    * */
    public LinearLayout getmOtherOrderLinear() {
        return mOtherOrderLinear;
    }

    /*
   * @param
   * 提供当时供订单在展开的时候都隐藏起来
   * */
    public void setmOtherOrderLinear(LinearLayout mOtherOrderLinear) {
        this.mOtherOrderLinear = mOtherOrderLinear;
    }

    /*
     * @return .......
     * 提供经销商基础名称
     * */
    public TextView getmBaseNameTex() {
        return mBaseNameTex;
    }

    /*
* @param .......
* 提供经销商基础名称
* */
    public void setmBaseNameTex(TextView mBaseNameTex) {
        this.mBaseNameTex = mBaseNameTex;
    }

    /*
* @return .........
* 提供基础经销商电话
* */
    public TextView getmBasePhoneTex() {
        return mBasePhoneTex;
    }

    /*
* @param .........
* 提供基础经销商电话
* */
    public void setmBasePhoneTex(TextView mBasePhoneTex) {
        this.mBasePhoneTex = mBasePhoneTex;
    }


    /*
* @return .........
* 提供直属代理姓名
* */
    public TextView getmDirectlyProxyNameTex() {
        return mDirectlyProxyNameTex;
    }

    /*
* @param ......
* 提供直属代理姓名
* */
    public void setmDirectlyProxyNameTex(TextView mDirectlyProxyNameTex) {
        this.mDirectlyProxyNameTex = mDirectlyProxyNameTex;
    }

    /*
* @return ......
* 提供直属代理电话号码
* */
    public TextView getmDirectlyProxyPhoneTex() {
        return mDirectlyProxyPhoneTex;
    }

    /*
* @param ......
* 提供直属代理电话号码
* */
    public void setmDirectlyProxyPhoneTex(TextView mDirectlyProxyPhoneTex) {
        this.mDirectlyProxyPhoneTex = mDirectlyProxyPhoneTex;
    }

    /*
     * @return .........
     * 提供整单货物的总邮费
     * */
    public TextView getmTotalPostageTex() {
        return mTotalPostageTex;
    }

    /*
 * @param .........
 * 提供整单货物的总邮费
 * */
    public void setmTotalPostageTex(TextView mTotalPostageTex) {
        this.mTotalPostageTex = mTotalPostageTex;
    }

    /**
     * Returns whatever setmTrackingNumberTex stored, or null before that call.
     */
    public TextView getmTrackingNumberTex() {
        return mTrackingNumberTex;
    }

    /*
    * @param ....
    * Provide the tracking id
    * */
    public void setmTrackingNumberTex(TextView mTrackingNumberTex) {
        this.mTrackingNumberTex = mTrackingNumberTex;
    }

    /**
     * Returns the button stored by setmReceiptButt, unchanged.
     */
    public Button getmReceiptButt() {
        return mReceiptButt;
    }

    /*
 * @param ....
 * Provide the shopkeeper receipt
 * */
    public void setmReceiptButt(Button mReceiptButt) {
        this.mReceiptButt = mReceiptButt;
    }

    /**
     * Returns the button stored by setmLogisticsButt, or null if it was never set.
     */
    public Button getmLogisticsButt() {
        return mLogisticsButt;
    }

    /*
* @param ....
* Provide the logistics order.
* */
    public void setmLogisticsButt(Button mLogisticsButt) {
        this.mLogisticsButt = mLogisticsButt;
    }

    /**
     * Setter paired with getmHarvestManTex, which sits much earlier in the class, and both use the
     * same mHarvestManTex field.
     */
    public void setmHarvestManTex(TextView mHarvestManTex) {
        this.mHarvestManTex = mHarvestManTex;
    }

    /*
     * @return .......
     * 提供收货人电话
     * */
    public TextView getmHarvestManPhoneTex() {
        return mHarvestManPhoneTex;
    }

    /*
    * @param .......
    * 提供收货人电话
    * */
    public void setmHarvestManPhoneTex(TextView mHarvestManPhoneTex) {
        this.mHarvestManPhoneTex = mHarvestManPhoneTex;
    }

    /*
* @return ......
* 提供收货人地址
* */
    public TextView getmHarvestAddressTex() {
        return mHarvestAddressTex;
    }

    /*
* @param ......
* 提供收货人地址
* */
    public void setmHarvestAddressTex(TextView mHarvestAddressTex) {
        this.mHarvestAddressTex = mHarvestAddressTex;
    }

    /*
* @return .........
* 提供当前订单的审批情况
* */
    public TextView getmApprovalStatusTex() {
        return mApprovalStatusTex;
    }

    /*
* @param .............
* 提供当前订单的审批情况
* */
    public void setmApprovalStatusTex(TextView mApprovalStatusTex) {
        this.mApprovalStatusTex = mApprovalStatusTex;
    }

    /*
* @return .....
* 提供货物的布局
* 如果需要插入更多的货物布局需要在里面做操作
* */
    public LinearLayout getmCargoDetailLinear() {
        return mCargoDetailLinear;
    }

    /*
    * @param ......
    * 提供货物的布局
    * 如果需要插入更多的货物布局需要在里面做操作
    * */
    public void setmCargoDetailLinear(LinearLayout mCargoDetailLinear) {
        // Replacing the container only swaps the reference, and any rows added to the previous
        // container stay where they were.
        this.mCargoDetailLinear = mCargoDetailLinear;
    }

    /*
* @return
* 提供代理商订单的日期生成
* */
    public TextView getmOrderCreateDateTex() {
        return mOrderCreateDateTex;
    }

    /*
     * @param
     * 提供代理商订单的日期生成
     * */
    public void setmOrderCreateDateTex(TextView mOrderCreateDateTex) {
        this.mOrderCreateDateTex = mOrderCreateDateTex;
    }

    /*
     * @return
     * 提供代理订单的总货物的价格
     *
     * */
    public TextView getmOrderSumPriceTex() {
        return mOrderSumPriceTex;
    }

    /*
* @param
* 提供代理订单的总货物的价格
*
* */
    public void setmOrderSumPriceTex(TextView mOrderSumPriceTex) {
        this.mOrderSumPriceTex = mOrderSumPriceTex;
    }

    /*
* @return
* 用来取消当前填写好的订单
* */
    public Button getmCancelOrderButt() {
        return mCancelOrderButt;
    }

    /*
    * @param
    * 用来取消当前填写好的订单
    * */
    public void setmCancelOrderButt(Button mCancelOrderButt) {
        this.mCancelOrderButt = mCancelOrderButt;
    }

    /*
* @return
* 用来接收审核拒绝的订单
* */
    public Button getmOkOrderButt() {
        return mOkOrderButt;
    }

    /*
* @param
* 用来接收审核拒绝的订单
* */
    public void setmOkOrderButt(Button mOkOrderButt) {
        this.mOkOrderButt = mOkOrderButt;
    }

    /**
     * Paired with setmRequestRefundButt below, and mRequestRefundButt comes from the shared
     * four-button declaration.
     */
    public Button getmRequestRefundButt() {
        return mRequestRefundButt;
    }

    /*
 * @param
 * 用来申请退款的
 * */
    public void setmRequestRefundButt(Button mRequestRefundButt) {
        this.mRequestRefundButt = mRequestRefundButt;
    }
}
