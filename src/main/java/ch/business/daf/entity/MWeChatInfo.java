/*
 * Groups five private String values used for a WeChat Pay request, each null until assigned.
 */
package ch.business.daf.entity;

/**
 * 微信支付的实体类，包含appid，mch_id等
 */

public class MWeChatInfo {

    private String mAppid;
    private String mBody;
    private String mMch_id;
    private String mNonce_str;
    private String mNotifg_url;
}
