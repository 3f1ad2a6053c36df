/*
 * Receives WeChat SDK callbacks, ignoring requests and showing one fixed toast for any response.
 */
package ch.business.daf.wxapi;

import android.app.Activity;

import ch.business.daf.utils_operation.MToastUtils;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    public void onReq(BaseReq arg0) {
    }

    @Override
    public void onResp(BaseResp arg0) {
        MToastUtils.showCase(WXEntryActivity.this, "正在调用微信API");
    }
}
