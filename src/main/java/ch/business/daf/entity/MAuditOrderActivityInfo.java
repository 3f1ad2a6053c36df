package ch.business.daf.entity;

import java.util.List;

/**
 * Plain record for one order shown for approval. It holds the order id, the receiver's contact and
 * address, the creation date as text, the total price, postage, order type and approval status,
 * the contacts of the base and the direct proxy, and the child order lines. It has nearly the same
 * fields as MCheckOrderActivityInfo but lacks the express and order numbers, adds a selection
 * flag, and is not Serializable. Nothing is derived or checked; the accessors only read and write
 * fields.
 */
public class MAuditOrderActivityInfo {
    private int orderID;
    private String consignee;

    private String phone;

    /**
     * Int code whose values are not defined in this class.
     */
    private int approvalStatus;

    private String address;

    /**
     * Kept as text; no date parsing or format check happens here.
     */
    private String orderCreateDate;

    /**
     * A float, while orderTotalpostage is a String, so a caller combining the two must parse the
     * postage first.
     */
    private float orderSumPrice;

    private int orderType;

    /**
     * The setter keeps the given list itself, so later changes to that list show here; the getter
     * returns null until the list is set.
     */
    private List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList;

    public int getOrderID() {
        return orderID;
    }

    /**
     * Defaults to false; its accessors are named ismIsSelected and setmIsSelected.
     */
    private boolean mIsSelected;

    public boolean ismIsSelected() {
        return mIsSelected;
    }

    public void setmIsSelected(boolean mIsSelected) {
        this.mIsSelected = mIsSelected;
    }

    private String mBaseName;
    private String mBasePhone;
    private String mDirectlyProxyName;
    private String mDirectlyProxyPhone;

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

    private String orderTotalpostage;

    public String getOrderTotalpostage() {
        return orderTotalpostage;
    }

    public void setOrderTotalpostage(String orderTotalpostage) {
        this.orderTotalpostage = orderTotalpostage;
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

    public List<MCheckOrderXlistVChildInfo> getmApprovalStatusOrderList() {
        return mApprovalStatusOrderList;
    }

    public void setmApprovalStatusOrderList(List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList) {
        this.mApprovalStatusOrderList = mApprovalStatusOrderList;
    }
}
