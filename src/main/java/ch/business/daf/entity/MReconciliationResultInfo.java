/*
 * Holds one settlement summary for a date range: box and order counts, start and end times, user
 * name, postage, goods amount and paid amount. Every value, counts and money included, is kept as
 * a String, so any sum or comparison must parse it first. The class is Serializable with no
 * declared serialVersionUID, so the default one is derived from the class shape and changes when
 * fields are added or renamed.
 */
package ch.business.daf.entity;

import java.io.Serializable;

/**
 * 对账结算
 */
public class MReconciliationResultInfo implements Serializable {

    private String mBoxCount;
    private String mOrderCunt;
    private String mStartTime;
    private String mEndTime;
    private String mUserName;
    private String mPostage;
    private String mProductAmount;
    /**
     * The paid amount is stored as given; nothing here checks that it equals the goods amount plus
     * postage.
     */
    private String mPayAmount;

    public String getmBoxCount() {
        return mBoxCount;
    }

    public void setmBoxCount(String mBoxCount) {
        this.mBoxCount = mBoxCount;
    }

    public String getmOrderCunt() {
        return mOrderCunt;
    }

    public void setmOrderCunt(String mOrderCunt) {
        this.mOrderCunt = mOrderCunt;
    }

    public String getmStartTime() {
        return mStartTime;
    }

    public void setmStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getmEndTime() {
        return mEndTime;
    }

    public void setmEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmPostage() {
        return mPostage;
    }

    public void setmPostage(String mPostage) {
        this.mPostage = mPostage;
    }

    public String getmProductAmount() {
        return mProductAmount;
    }

    public void setmProductAmount(String mProductAmount) {
        this.mProductAmount = mProductAmount;
    }

    public String getmPayAmount() {
        return mPayAmount;
    }

    public void setmPayAmount(String mPayAmount) {
        this.mPayAmount = mPayAmount;
    }
}
