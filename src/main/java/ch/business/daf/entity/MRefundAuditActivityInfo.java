/*
 * Holds the detail data for a return request that is still under review: approval status, address,
 * consignee and phone, order id, date, total, type, remark, the names and phones of two related
 * parties, postage, and the goods lines. It repeats the fields of MRefundApplicationActivityInfo
 * and adds a selection flag that a caller can toggle without touching the order data. All
 * accessors store and return values as given, with no checks.
 */
package ch.business.daf.entity;

import java.util.List;

/**
 * 退货申请  正在审核中 界面 使用数据类型
 */
public class MRefundAuditActivityInfo {

    /**
     * This class gives the int code no meaning of its own and defaults it to 0.
     */
    private int approvalStatus;

    private String address;

    private String consignee;

    private String phone;

    private int orderID;
    private String orderCreateDate;
    /**
     * The total is a float and the postage is a String, so a total that includes postage needs the
     * postage parsed first; floats also hold decimals such as 0.1 only approximately.
     */
    private float orderSumPrice;
    private int orderType;
    private String mRemark;

    private String mBaseName;
    private String mBasePhone;
    private String mDirectlyProxyName;
    private String mDirectlyProxyPhone;

    private String orderTotalpostage;

    /**
     * Defaults to false. It is read through ismIsSelected.
     */
    private boolean mIsSelected;

    public int getOrderID() {
        return orderID;
    }

    public boolean ismIsSelected() {
        return mIsSelected;
    }

    /**
     * Only this flag separates this class from MRefundApplicationActivityInfo, so converting
     * between the two must copy every other field by hand.
     */
    public void setmIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    public String getOrderTotalpostage() {
        return orderTotalpostage;
    }

    public void setOrderTotalpostage(String orderTotalpostage) {
        this.orderTotalpostage = orderTotalpostage;
    }

    public String getmBaseName() {
        return mBaseName;
    }

    public void setmBaseName(String mBaseName) {
        this.mBaseName = mBaseName;
    }

    public String getmBasePhone() {
        return mBasePhone;
    }

    public void setmBasePhone(String mBasePhone) {
        this.mBasePhone = mBasePhone;
    }

    public String getmDirectlyProxyName() {
        return mDirectlyProxyName;
    }

    public void setmDirectlyProxyName(String mDirectlyProxyName) {
        this.mDirectlyProxyName = mDirectlyProxyName;
    }

    public String getmDirectlyProxyPhone() {
        return mDirectlyProxyPhone;
    }

    public void setmDirectlyProxyPhone(String mDirectlyProxyPhone) {
        this.mDirectlyProxyPhone = mDirectlyProxyPhone;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public int getApprovalStatus() {
        return approvalStatus;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getOrderCreateDate() {
        return orderCreateDate;
    }

    public void setOrderCreateDate(String orderCreateDate) {
        this.orderCreateDate = orderCreateDate;
    }

    public float getOrderSumPrice() {
        return orderSumPrice;
    }

    public void setOrderSumPrice(float orderSumPrice) {
        this.orderSumPrice = orderSumPrice;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public String getmRemark() {
        return mRemark;
    }

    public void setmRemark(String mRemark) {
        this.mRemark = mRemark;
    }
    /**
     * These are the goods lines for this order. The field is null until set, and the list passed
     * in is the one returned, so later changes to it by any holder are shared.
     */
    private List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList;

    public List<MCheckOrderXlistVChildInfo> getmApprovalStatusOrderList() {
        return mApprovalStatusOrderList;
    }

    public void setmApprovalStatusOrderList(List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList) {
        this.mApprovalStatusOrderList = mApprovalStatusOrderList;
    }
}
