/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a payment service that no registry serves: only
 * the members that the app calls. WeChat's answer: errCode 0 done, -1 error, -2 cancelled.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;

    public abstract int getType();
}
