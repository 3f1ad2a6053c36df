/*
 * Holds the data for a return request's detail screen: approval status, address, consignee and
 * phone, order id, date, total price, type, remark, the names and phones of two related parties,
 * postage, and the list of goods lines. Every field has a plain getter and setter with no checks.
 * Its fields match MRefundAuditActivityInfo except for that class's selection flag, so the two are
 * filled in the same way, but neither extends the other.
 */
package ch.business.daf.entity;

import java.util.List;

/**
 * 退货申请  审核失败 详情界面使用类型
 */
public class MRefundApplicationActivityInfo {
    /**
     * This class gives the int code no meaning of its own; it only stores whatever value the
     * caller sets, and it is 0 by default.
     */
    private int approvalStatus;

    private String address;

    private String consignee;

    private String phone;

    private int orderID;
    private String orderCreateDate;
    /**
     * The total price is a float while the postage is a String, so combining them means parsing
     * the postage first.
     */
    private float orderSumPrice;
    private int orderType;
    private String mRemark;

    private String mBaseName;
    private String mBasePhone;
    private String mDirectlyProxyName;
    private String mDirectlyProxyPhone;

    private String orderTotalpostage;

    public int getOrderID() {
        return orderID;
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
     * This field is declared after the other accessors but works the same way: it is null until
     * set, and the getter returns the caller's own list, not a copy.
     */
    private List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList;

    public List<MCheckOrderXlistVChildInfo> getmApprovalStatusOrderList() {
        return mApprovalStatusOrderList;
    }

    public void setmApprovalStatusOrderList(List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList) {
        this.mApprovalStatusOrderList = mApprovalStatusOrderList;
    }
}
