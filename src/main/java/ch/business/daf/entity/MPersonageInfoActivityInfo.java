/*
 * Holds a user's profile for display: name, level name and image, phone, invite code and three
 * float totals. The fields are public and also have getters and setters, so callers can read or
 * write them either way with the same effect.
 */
package ch.business.daf.entity;

/**
 * 个人信息
 */
public class MPersonageInfoActivityInfo {


    //用户名字
    public String mUserName;
    //用户级别
    public String mLevelName;
    //用户级别的图片
    public String mimgUrl;
    //用户的手机号
    public String mMobile;
    //用户的邀请码
    public String mInviteCode;
    //用户的总共的葫芦量
    public float mCunt;
    //用户的总金额
    public float mTatol;

    /**
     * mAmount is declared below these accessors, but Java methods may use a field declared later
     * in the class body, so the order has no effect.
     */
    public float getmAmount() {
        return mAmount;
    }

    public void setmAmount(float mAmount) {
        this.mAmount = mAmount;
    }

    public float mAmount;
    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmLevelName() {
        return mLevelName;
    }

    public void setmLevelName(String mLevelName) {
        this.mLevelName = mLevelName;
    }

    public String getMimgUrl() {
        return mimgUrl;
    }

    public void setMimgUrl(String mimgUrl) {
        this.mimgUrl = mimgUrl;
    }

    public String getmMobile() {
        return mMobile;
    }

    public void setmMobile(String mMobile) {
        this.mMobile = mMobile;
    }

    public String getmInviteCode() {
        return mInviteCode;
    }

    public void setmInviteCode(String mInviteCode) {
        this.mInviteCode = mInviteCode;
    }

    public float getmCunt() {
        return mCunt;
    }

    public void setmCunt(float mCunt) {
        this.mCunt = mCunt;
    }

    /**
     * The totals are floats, so decimal values such as 0.1 are held only approximately; format
     * them for display rather than comparing them for exact equality.
     */
    public float getmTatol() {
        return mTatol;
    }

    public void setmTatol(float mTatol) {
        this.mTatol = mTatol;
    }
}
