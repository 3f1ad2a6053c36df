/*
 * Stand-in for the Alipay SDK's pay call, a payment service that no registry serves: only what
 * MAliPayUtils calls. pay() is called off the main thread and answers at once; the answer is
 * "cancelled" (resultStatus 6001), so nothing is ever paid. Only a test's own call of setPaid
 * makes it answer paid (resultStatus 9000).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid = false;

    /** For tests only. */
    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    public PayTask(Activity activity) {
    }

    /** The answer, as "resultStatus={code};memo={text};result={the order when paid}". */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        if (orderInfo == null || orderInfo.length() == 0) {
            return "resultStatus={4001};memo={订单参数错误};result={}";
        }
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
