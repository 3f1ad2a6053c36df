/*
 * Holds shared key strings for intent extras, user fields and a broadcast, plus a result code, the
 * SharedPreferences file name and the charset name. The sending and reading sides must use the
 * same constant.
 */
package ch.business.daf.utils_operation;

/**
 * 静态存放字符串
 */
public class MConstStr {
    /**
     * 对象的键存储
     */
    public static final String M_USERNAME = "username";
    /**
     * Keys match by exact, case-sensitive text, so if a value changes, every writer and reader
     * must use the new text.
     */
    public static final String M_USERID = "userid";
    public static final String M_ISENABLED = "isEnabled";
    public static final String M_USERLEVEL = "userLevel";

    public static final String InveCode = "InveCode";

    /**
     * 数据的键存储
     */
    public static final String M_PHONE = "mPhone";
    /**
     * These two keys differ in capitalisation, mPhone against mcodes, so reference the constant
     * instead of retyping its text.
     */
    public static final String M_CODES = "mcodes";
    /**
     * SQTK广播的接听字符串
     */
    public static final String M_SQTK_BROADCASTRECEIVER = "SQTK_BROADCASTRECEIVER";

    /**
     * 剪切头像存储的图像字符串，本地键存储
     */
    public static final String M_PHOTOSTR_MARK = "mphotostrmark";

    /**
     * 剪切头像的结果码
     */
    public static final int CLIP_TOU_XIANG_RESULT = 23;

    // 微信支付成功后回传结果给跳转该界面的界面
    public static final String WX_PAY_RESULT = "payresult";

    /**
     * 静态跳转
     */
    public static final String M_WEBSTATE = "webState";
    /**
     * The key text is islogout rather than the constant's name, so match on the constant.
     */
    public static final String M_LOGOUT = "islogout";
    /**
     * The extra key for jumpSurfaceCarryMoneyActivity. Its text "mBail" differs from the constant
     * name, so match on the constant.
     */
    public static final String M_MONEY = "mBail";
    public static final String M_ORDERID = "orderid";

    /**
     * wechat
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * 发货地址
     */
    public static final String M_SEND_ADDRESS = "sendAddress";


    /**
     * SharedPreferences的文件名
     */
    public static final String M_SHAREDPREFERENCES_FILENAME = "mSharedPre_distributorInfo";
    /**
     * 用户的登录密码
     */
    public static final String M_PASSWORD = "mpassword";
    /**
     * 跳转到重新下单后，携带数量返回
     */
    public static final String M_CARGOINVENTORY_SUM = "mCargoInventorySum";
    /**
     * 跳转到重新下单后，携带bundle返回
     */
    public static final String M_CARGOINVENTORY_BUNDLE = "mCargoInventory_bundle";
    /**
     * 跳转到重新下单后，携带集合返回
     */
    public static final String M_CARGOINVENTORY_LISTDATA = "mCargoInventoryListData";
    /**
     * 跳转到重新下单后，携带运单号返回
     */
    public static final String M_TRACKINGNUMBER = "M_TRACKINGNUMBER";


    /**
     * 编码格式
     */
    public static final String CHARSET = "UTF-8";
}
