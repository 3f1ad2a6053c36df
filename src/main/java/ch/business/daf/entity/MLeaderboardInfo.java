/*
 * Holds one leaderboard row as a mutable bean whose getters and setters do no checking. Its ints
 * default to 0 and its strings to null until set, and unlike some sibling beans it is not
 * Serializable.
 */
package ch.business.daf.entity;

/**
 * 排行榜
 */
public class MLeaderboardInfo {

    // 序号
    private int mNoun;
    // 代理商ID
    private int mProxyID;
    // 代理商名字
    private String mProxyName;
    // 代理商的箱数总量
    private int mQuantity;
    // 代理商所在的区域
    private String mParentName;

    /**
     * The place number is only stored here and is never computed from mQuantity, so the order of
     * the rows is up to whoever fills them.
     */
    public int getmNoun() {
        return mNoun;
    }

    public void setmNoun(int mNoun) {
        this.mNoun = mNoun;
    }

    public int getmProxyID() {
        return mProxyID;
    }

    public void setmProxyID(int mProxyID) {
        this.mProxyID = mProxyID;
    }

    public String getmProxyName() {
        return mProxyName;
    }

    public void setmProxyName(String mProxyName) {
        this.mProxyName = mProxyName;
    }

    public int getmQuantity() {
        return mQuantity;
    }

    public void setmQuantity(int mQuantity) {
        this.mQuantity = mQuantity;
    }

    public String getmParentName() {
        return mParentName;
    }

    public void setmParentName(String mParentName) {
        this.mParentName = mParentName;
    }
}
