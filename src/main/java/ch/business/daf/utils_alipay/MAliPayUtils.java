package ch.business.daf.utils_alipay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import ch.business.daf.entity.MAlipayInfo;
import ch.business.daf.utils_operation.MConstStr;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * 支付宝支付: builds the order string from the parameters the server sent (already signed there),
 * hands it to the Alipay SDK off the main thread, and reports a paid order back on the main
 * thread.
 */
public class MAliPayUtils {

    /**
     * The SDK's resultStatus for a paid order.
     */
    private static final String M_PAY_SUCCESS = "9000";

    private Context mContext;
    private MPayStateCallBack mPayStateCallBack;
    private List<MAlipayInfo> mAlipayInfosList;

    /**
     * 支付结果回调
     */
    public interface MPayStateCallBack {
        /**
         * Called on the main thread when the order is paid.
         */
        void mPaySuccess();
    }

    private MAliPayUtils(Context pContext) {
        this.mContext = pContext;
    }

    /**
     * A new instance for each payment, so no screen is kept after it is gone.
     *
     * @param pContext the paying screen, an Activity (the SDK shows its pages from it)
     */
    public static MAliPayUtils getPayInstance(Context pContext) {
        return new MAliPayUtils(pContext);
    }

    /**
     * @param pPayStateCallBack told when the order is paid
     */
    public void sendCallBackObject(MPayStateCallBack pPayStateCallBack) {
        this.mPayStateCallBack = pPayStateCallBack;
    }

    /**
     * @param pAlipayInfosList the payment parameters from MAlipayJson; the first entry is paid
     */
    public void sendPayData(List<MAlipayInfo> pAlipayInfosList) {
        this.mAlipayInfosList = pAlipayInfosList;
    }

    /**
     * 支付: runs the SDK's pay call on a worker thread and calls mPaySuccess on the main thread
     * only when the answer's resultStatus is 9000. Nothing happens without payment data.
     */
    public void pay() {
        if (mAlipayInfosList == null || mAlipayInfosList.isEmpty()) {
            return;
        }
        final String mOrderInfo = getOrderInfo(mAlipayInfosList.get(0));
        final Activity mActivity = (Activity) mContext;
        final MPayStateCallBack mCallBack = mPayStateCallBack;
        final Handler mMainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask mPayTask = new PayTask(mActivity);
                String mResult = mPayTask.pay(mOrderInfo, true);
                if (M_PAY_SUCCESS.equals(getResultStatus(mResult)) && mCallBack != null) {
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mCallBack.mPaySuccess();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 订单信息: key="value" pairs joined by &amp;, for the fields the server sent, then the
     * url-encoded sign and the sign type.
     */
    private String getOrderInfo(MAlipayInfo mAlipayInfo) {
        StringBuilder mOrderBuilder = new StringBuilder();
        appendParam(mOrderBuilder, "partner", mAlipayInfo.getmPartner());
        appendParam(mOrderBuilder, "seller_id", mAlipayInfo.getmSeller_id());
        appendParam(mOrderBuilder, "out_trade_no", mAlipayInfo.getmOut_trade_no());
        appendParam(mOrderBuilder, "subject", mAlipayInfo.getmSubject());
        appendParam(mOrderBuilder, "body", mAlipayInfo.getmBody());
        appendParam(mOrderBuilder, "total_fee", mAlipayInfo.getmTotal_fee());
        appendParam(mOrderBuilder, "notify_url", mAlipayInfo.getmNotify_url());
        appendParam(mOrderBuilder, "service", mAlipayInfo.getmService());
        appendParam(mOrderBuilder, "payment_type", mAlipayInfo.getmPayment_type());
        appendParam(mOrderBuilder, "_input_charset", mAlipayInfo.getM_Input_charset());
        appendParam(mOrderBuilder, "it_b_pay", mAlipayInfo.getmIt_b_pay());
        appendParam(mOrderBuilder, "return_url", mAlipayInfo.getmReturn_url());
        String mSign = mAlipayInfo.getmSign();
        if (mSign != null) {
            try {
                mSign = URLEncoder.encode(mSign, MConstStr.CHARSET);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        appendParam(mOrderBuilder, "sign", mSign);
        appendParam(mOrderBuilder, "sign_type", mAlipayInfo.getmSign_type());
        return mOrderBuilder.toString();
    }

    /**
     * Appends &amp;key="value"; a field the server did not send (null) is left out.
     */
    private void appendParam(StringBuilder mOrderBuilder, String mKey, String mValue) {
        if (mValue == null) {
            return;
        }
        if (mOrderBuilder.length() > 0) {
            mOrderBuilder.append("&");
        }
        mOrderBuilder.append(mKey).append("=\"").append(mValue).append("\"");
    }

    /**
     * @param mResult the SDK's answer, "resultStatus={code};memo={text};result={...}"
     * @return the code, or null when the answer has none
     */
    private static String getResultStatus(String mResult) {
        if (mResult == null) {
            return null;
        }
        String mKey = "resultStatus={";
        int mStart = mResult.indexOf(mKey);
        if (mStart < 0) {
            return null;
        }
        mStart += mKey.length();
        int mEnd = mResult.indexOf("}", mStart);
        if (mEnd < 0) {
            return null;
        }
        return mResult.substring(mStart, mEnd);
    }
}
