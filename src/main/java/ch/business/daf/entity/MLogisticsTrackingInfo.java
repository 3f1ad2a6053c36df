/*
 * Describes one tracking step as plain strings giving where and when the shipment arrived, plus a
 * flag for whether this step is the newest. Nothing here keeps that flag unique across a list, so
 * whoever fills MLogisticsInfo decides which steps carry it.
 */
package ch.business.daf.entity;

/**
 * 物流到达地址,时间
 */
public class MLogisticsTrackingInfo {
    // 物流到达地址
    private String mLogisticsAddress;
    // 物流到达时间
    private String mTimeArrival;
    // 物流是否是最新动态
    private boolean mIsNewAddress;

    public String getmLogisticsAddress() {
        return mLogisticsAddress;
    }

    public void setmLogisticsAddress(String mLogisticsAddress) {
        this.mLogisticsAddress = mLogisticsAddress;
    }

    public String getmTimeArrival() {
        return mTimeArrival;
    }

    public void setmTimeArrival(String mTimeArrival) {
        this.mTimeArrival = mTimeArrival;
    }

    public boolean ismIsNewAddress() {
        return mIsNewAddress;
    }

    public void setmIsNewAddress(boolean mIsNewAddress) {
        this.mIsNewAddress = mIsNewAddress;
    }
}
