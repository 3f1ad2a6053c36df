/*
 * Stand-in for the WeChat SDK (com.tencent.mm.sdk), a payment service that no registry serves: only
 * the members that the app calls. A request sent to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public abstract int getType();
}
