/*
 * Serializable order record holding the order id and number, the receiver's contact and address,
 * the creation date, total price, postage, order type and approval status, the express number, the
 * base and direct-proxy contacts described in the block comment, and the child order lines. It
 * shares most fields with MAuditOrderActivityInfo and adds the express and order numbers. The
 * accessors only read and write fields; nothing is computed or checked.
 */
package ch.business.daf.entity;

import java.io.Serializable;
import java.util.List;

public class MCheckOrderActivityInfo implements Serializable{
    /*
    * mBaseName；登陆者的基层名字
mBasePhone：       登陆者的基层电话
mDirectlyProxyName：登陆者的直属代理商
mDirectlyProxyPhone：登陆者的直属代理商的电话
* */

    private int orderID;

    private String consignee;

    private String phone;

    private int approvalStatus;

    private String address;

    /**
     * This getter sits above the field declarations; Java lets members appear in any order, so the
     * placement has no effect.
     */
    public float getOrderSumPrice() {
        return orderSumPrice;
    }


    private String orderCreateDate;

    private int orderType;

    private float orderSumPrice;

    private String mExpressNumber;

    /**
     * A String kept apart from the int orderID; this class does not link or compare the two.
     */
    private String mOrderNumber;

    public String getmOrderNumber() {
        return mOrderNumber;
    }

    public void setmOrderNumber(String mOrderNumber) {
        this.mOrderNumber = mOrderNumber;
    }

    /**
     * Serializing this object also writes this list, so the list and each element must be
     * Serializable or writeObject throws NotSerializableException. The setter stores the caller's
     * list itself, not a copy.
     */
    private List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList;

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

    /**
     * Declared after their accessors, which Java allows; the block comment at the top of the class
     * gives their meaning.
     */
    private String mBaseName;
    private String mBasePhone;
    private String mDirectlyProxyName;
    private String mDirectlyProxyPhone;

    /**
     * A String, unlike the float orderSumPrice, so adding the postage to the total needs a parse
     * by the caller.
     */
    private String orderTotalpostage;

    public String getOrderTotalpostage() {
        return orderTotalpostage;
    }

    public void setOrderTotalpostage(String orderTotalpostage) {
        this.orderTotalpostage = orderTotalpostage;
    }


    public String getmExpressNumber() {
        return mExpressNumber;
    }

    public void setmExpressNumber(String mExpressNumber) {
        this.mExpressNumber = mExpressNumber;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setOrderSumPrice(float orderSumPrice) {
        this.orderSumPrice = orderSumPrice;
    }

    public List<MCheckOrderXlistVChildInfo> getmApprovalStatusOrderList() {
        return mApprovalStatusOrderList;
    }

    public void setmApprovalStatusOrderList(List<MCheckOrderXlistVChildInfo> mApprovalStatusOrderList) {
        this.mApprovalStatusOrderList = mApprovalStatusOrderList;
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
}
