/*
 * Groups a shipment's carrier name and tracking number with its list of tracking steps, each step
 * an MLogisticsTrackingInfo. All three fields are null until their setters are called. The list is
 * kept and returned as the same reference, so changes a caller makes to it show through the
 * getter.
 */
package ch.business.daf.entity;

import java.util.List;

/**
 * 订单物流信息
 */
public class MLogisticsInfo {

    // 物流公司名称
    private String mLogisticsCompany;
    // 快递单号
    private String mTrackingNumber;
    // 物流到达时间 地址
    private List<MLogisticsTrackingInfo> mTrackingInfosList;

    public String getmLogisticsCompany() {
        return mLogisticsCompany;
    }

    public void setmLogisticsCompany(String mLogisticsCompany) {
        this.mLogisticsCompany = mLogisticsCompany;
    }

    public String getmTrackingNumber() {
        return mTrackingNumber;
    }

    public void setmTrackingNumber(String mTrackingNumber) {
        this.mTrackingNumber = mTrackingNumber;
    }

    public List<MLogisticsTrackingInfo> getmTrackingInfosList() {
        return mTrackingInfosList;
    }

    public void setmTrackingInfosList(List<MLogisticsTrackingInfo> mTrackingInfosList) {
        this.mTrackingInfosList = mTrackingInfosList;
    }
}
