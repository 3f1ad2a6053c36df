/*
 * Sends a WeChat Pay request through one shared SDK handle. getPayInstance lazily builds a single
 * instance, which creates the IWXAPI, registers the app id and keeps the context and info list.
 * pay() then checks that the WeChat app is installed, shows a toast if it is not, and otherwise
 * fills a PayReq from fixed values and sends it.
 */
package ch.business.daf.wxapi;

import android.content.Context;

import ch.business.daf.entity.MWeChatInfo;
import ch.business.daf.utils_operation.MToastUtils;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class MWeChatUtils {
    private IWXAPI api;
    private List<MWeChatInfo> mWeChatInfosList;
    private Context mContext;
    static MWeChatUtils mWeChatUtils;

    private MWeChatUtils(Context pContext, List<MWeChatInfo> pWeChatInfosList) {
        this.mContext = pContext;
        api = WXAPIFactory.createWXAPI(pContext, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
        // A null list becomes an empty list, so mWeChatInfosList is never null after construction.
        if (pWeChatInfosList != null) {
            mWeChatInfosList = pWeChatInfosList;
        } else {
            mWeChatInfosList = new ArrayList<>();
        }

    }

    /**
     * Only the first call's context and list are used; later calls return the existing instance
     * and ignore their arguments.
     */
    public static MWeChatUtils getPayInstance(Context pContext, List<MWeChatInfo> pWeChatInfosList) {
        if (mWeChatUtils == null) {
            synchronized (MWeChatUtils.class) {
                // Rechecks under the class lock so two threads that both saw null do not each
                // build an instance.
                if (mWeChatUtils != null) {
                    return mWeChatUtils;
                }
                mWeChatUtils = new MWeChatUtils(pContext, pWeChatInfosList);
            }
        }
        return mWeChatUtils;
    }

    public void pay() {
        // Without the app installed, no request is sent and the user only sees a toast.
        if (!api.isWXAppInstalled()) {
            MToastUtils.showCase(mContext, "检测到您的设备未安装微信");
            return;
        }

        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = "YOUR_PARTNER_ID";
        req.prepayId = "YOUR_PREPAY_ID";// 微信支付返回的prepayId 订单标识
        req.nonceStr = "1470735369";
        req.timeStamp = "1470735369";
        req.packageValue = "Sign=WXPay";
        req.sign = "YOUR_PAY_SIGN";
        req.extData = "app data"; // 可选
        api.sendReq(req);
    }
}
