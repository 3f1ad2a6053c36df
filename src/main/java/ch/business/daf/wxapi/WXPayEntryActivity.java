/*
 * Receives the WeChat Pay result and relays it inside the app as a broadcast. onCreate builds an
 * IWXAPI and hands the launching intent to handleIntent, with this activity as the handler, so the
 * SDK can dispatch it to onReq or onResp. For pay responses, the error code goes into a
 * "payresult" broadcast, and the activity then closes.
 */
package ch.business.daf.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;


    @Override
    public void onCreate(Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        initObject();
    }

    /**
     * 初始化对象
     */
    private void initObject() {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("微信回调", resp.errCode + "");
        // 5: 微信支付回调
        if (resp.getType() == 5) {
            Intent mIntent = new Intent("payresult");
            // setPackage limits delivery to receivers in this app's own package.
            mIntent.setPackage(getPackageName());
            // Only codes 0, -1 and -2 add a "code" extra, as a string such as "-2"; any other code
            // still sends the broadcast, just without that extra.
            switch (resp.errCode) {
                case 0:
                    // 同意支付成功
                    mIntent.putExtra("code", "" + 0);
                    break;
                case -1:
                    // 付款发生错误
                    mIntent.putExtra("code", "" + -1);
                    break;
                case -2:
                    // 用户取消了支付
                    mIntent.putExtra("code", "" + -2);
                    break;
            }
            sendBroadcast(mIntent);
            // finish() runs only for pay responses; other response types leave the activity open.
            finish();
        }
    }


}
