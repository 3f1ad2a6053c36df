/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a payment service that no registry serves: only
 * the members that the app calls. The answer to a payment request.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

    @Override
    public int getType() {
        return PayReq.TYPE;
    }
}
