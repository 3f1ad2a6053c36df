/*
 * Carries a login response made of a result code, a status message, a total page count and a list
 * of distributor entries. The outer fields can be changed through setters, while each
 * MDistributorInfo gets its four values once, through its constructor, and exposes only getters.
 * Because MDistributorInfo is a non-static inner class, every entry is tied to an outer
 * MLoginActivityInfo instance and must be created as outer.new MDistributorInfo(...).
 */
package ch.business.daf.entity;

import java.util.List;

/**
 * 登录界面的数据类型
 */
public class MLoginActivityInfo{

    private int mResult;
    private String mStatueMessage;
    private int mTotalPageCount;

    public int getmResult() {
        return mResult;
    }

    public void setmResult(int mResult) {
        this.mResult = mResult;
    }

    public String getmStatueMessage() {
        return mStatueMessage;
    }

    public void setmStatueMessage(String mStatueMessage) {
        this.mStatueMessage = mStatueMessage;
    }

    public int getmTotalPageCount() {
        return mTotalPageCount;
    }

    public void setmTotalPageCount(int mTotalPageCount) {
        this.mTotalPageCount = mTotalPageCount;
    }
    /**
     * Null until setmDistributorInfoList is called. The list is stored and returned by reference.
     */
    private List<MDistributorInfo> mDistributorInfoList;

    public List<MDistributorInfo> getmDistributorInfoList() {
        return mDistributorInfoList;
    }

    public void setmDistributorInfoList(List<MDistributorInfo> mDistributorInfoList) {
        this.mDistributorInfoList = mDistributorInfoList;
    }

    public class MDistributorInfo{

        private int mUserID;
        private String mUserName;
        private int mLevelID;
        private int mBailIsPay;

        public int getmUserID() {
            return mUserID;
        }

        public String getmUserName() {
            return mUserName;
        }

        public int getmLevelID() {
            return mLevelID;
        }

        public int getmBailIsPay() {
            return mBailIsPay;
        }

        /**
         * This constructor is the only way to give an entry its values; the arguments are stored
         * as given, with no validation.
         */
        public MDistributorInfo(int mUserID, String mUserName, int mLevelID, int mBailIsPay) {
            this.mUserID = mUserID;
            this.mUserName = mUserName;
            this.mLevelID = mLevelID;
            this.mBailIsPay = mBailIsPay;
        }
    }
}
