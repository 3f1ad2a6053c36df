/*
 * Lets the user pay a bail amount, received in the "mBail" extra, through Alipay or WeChat. For
 * Alipay, a click records payType "11", shows a loading dialog and posts to
 * Payment.asmx/PayMyAccount. callBackIsGood then hands the returned MAlipayInfo list to
 * MAliPayUtils and registers this activity as its MPayStateCallBack, whose mPaySuccess marks the
 * amount as paid. For WeChat, the click records payType "10" and starts MWeChatUtils.pay directly.
 * Its result arrives as a "payresult" broadcast whose "code" extra selects a toast. The
 * mResponseState flag is shared by the click handler and the response callback, and lets only an
 * Alipay click launch Alipay from a server response.
 */
package ch.business.daf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MAlipayInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_alipay.MAliPayUtils;
import ch.business.daf.utils_json.MAlipayJson;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;
import ch.business.daf.wxapi.MWeChatUtils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

public class MPayBailActivity extends BaseActivity implements MAliPayUtils.MPayStateCallBack {

    private XutilsHttpHelper mXutilsHttpHelper;
    private TextView mPayMoneyTex;
    private LinearLayout mPayZFBLinear, mPayWXLinear, mBackLinear;
    private PullToRefreshScrollView mToRefreshScrollView;
    private List<MAlipayInfo> mAlipayInfosList;
    private MAlipayJson mAlipayJson;
    private String mRequestState, mBail;

    private boolean mResponseState;

    /**
     * Codes "0", "-1" and "-2" map to success, failure and cancel toasts. Any other code is
     * ignored and shows nothing.
     */
    public BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getStringExtra("code")) {
                case "0":
                    MToastUtils.showCase(context, "支付成功");
                    break;
                case "-1":
                    MToastUtils.showCase(context, "亲,支付失败");
                    break;
                case "-2":
                    MToastUtils.showCase(context, "您取消了支付");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    int getLayoutResID() {
        // Adds this activity to the base class's list; the back click removes it again through
        // removeSingleActivity.
        addActivityToList(this);
        return R.layout.activity_fragment_paybail;
    }

    @Override
    void findViews() {
        mBackLinear = getViewObjectOfId(R.id.LinearLayout_MPayBailActivity_back);
        mPayMoneyTex = getViewObjectOfId(R.id.TextView_MPayBailActivity_PayMoney);
        mPayZFBLinear = getViewObjectOfId(R.id.LinearLayout_MPayBailActivity_zhifubao);
        mPayWXLinear = getViewObjectOfId(R.id.LinearLayout_MPayBailActivity_weixin);
        mToRefreshScrollView = getViewObjectOfId(R.id.pull_MPayBailActivity_scrollview);
    }

    @Override
    void configureView() {
        // Blank labels and a null drawable hide the pull header's text and icon, so pulling shows
        // only the scroll effect.
        mToRefreshScrollView.getLoadingLayoutProxy().setLastUpdatedLabel("");
        mToRefreshScrollView.getLoadingLayoutProxy().setLoadingDrawable(null);
        mToRefreshScrollView.getLoadingLayoutProxy().setPullLabel("");
        mToRefreshScrollView.getLoadingLayoutProxy().setRefreshingLabel("");
        mToRefreshScrollView.getLoadingLayoutProxy().setReleaseLabel("");

        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("payresult");
        registerReceiver(mBroadcastReceiver, mIntentFilter);
        if (isNotNull(getIntent())) {
            mBail = getIntent().getStringExtra("mBail");
            // Only the exact string "0.0" counts as paid; for example "0" or "0.00" would be shown
            // as an amount.
            if ("0.0".equals(mBail)) {
                mPayMoneyTex.setText("已支付");
            } else {
                // If the extra is missing, mBail is null and this concatenation displays the text
                // "null".
                mPayMoneyTex.setText(mBail + "");
            }
        }
    }

    @Override
    void initObject() {
        // This is a shared helper obtained from getMHttpHelper; initData gives it this activity
        // through setBackActivity.
        mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
        mAlipayInfosList = new ArrayList<MAlipayInfo>();
        mAlipayJson = new MAlipayJson();
    }

    @Override
    void setListeners() {
        mBackLinear.setOnClickListener(this);//返回
        mPayZFBLinear.setOnClickListener(this);//支付宝
        mPayWXLinear.setOnClickListener(this);//微信支付
    }

    @Override
    void initData() {
        if (isNotNull(mXutilsHttpHelper)) {
            mXutilsHttpHelper.setBackActivity(this);
        }
    }


    @Override
    void responseClick(int mWidgetId) {
        switch (mWidgetId) {
            case R.id.LinearLayout_MPayBailActivity_back://返回
                removeSingleActivity(this);
                break;
            case R.id.LinearLayout_MPayBailActivity_zhifubao://支付宝
                // Setting the flag to true is what allows callBackIsGood to start Alipay.
                mResponseState = true;
                mRequestState = "11";
                requestServerIsAlipay();
                break;
            case R.id.LinearLayout_MPayBailActivity_weixin://微信支付
                mResponseState = false;
                // mRequestState is read only when building request parameters, which the WeChat
                // path never does.
                mRequestState = "10";
                MWeChatUtils mPayUtils = MWeChatUtils.getPayInstance(this, null);
                mPayUtils.pay();
                break;
            default:
                break;
        }
    }

    /**
     * 请求接口
     */
    private void requestServerIsAlipay() {
        // The dialog is closed in callBackIsGood and in the offline branch of callBackIsFail.
        MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
        if (isNotNull(mAlipayJson)) {
            mXutilsHttpHelper.requestServerISPost("Payment.asmx/PayMyAccount", getNetWorkRequestParams(), mAlipayJson, 1300);
        }
    }

    /***
     * 获取请求接口所需要的参数
     */
    private RequestParams getNetWorkRequestParams() {
        RequestParams mParams = new RequestParams();
        // The stored user id defaults to -1, so with no saved user the server receives "-1".
        mParams.addBodyParameter("UserId", MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1) + "");
        mParams.addBodyParameter("total_fee", "0.01");
        mParams.addBodyParameter("spbill_create_ip", "");
        mParams.addBodyParameter("payType", mRequestState + "");
        return mParams;
    }

    @Override
    public void callBackIsFail(int mResult) {
        // While online, only result -1 gives feedback; every other failure code is silent.
        if (getNetworkStatus()) {
            switch (mResult) {
                case -1:
                    MToastUtils.showCase(this, "亲，服务器出现异常了");
                    break;
                default:
                    break;
            }
        } else {
            MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
            MToastUtils.showCase(this, "网络被移动吃了哦，检查你的网络吧");
        }
    }

    @Override
    public void callBackIsGood(List<?> mList, int mMark) {
        MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
        // The cast assumes mAlipayJson parsed the response into MAlipayInfo items; a response
        // after a WeChat click is dropped because mResponseState is false.
        if (isNotNull(mList) && mResponseState) {//支付宝支付
            mAlipayInfosList = (List<MAlipayInfo>) mList;
            MAliPayUtils mPayUtils = MAliPayUtils.getPayInstance(this);
            // The callback is registered before pay() so that a successful payment can reach
            // mPaySuccess here.
            mPayUtils.sendCallBackObject(this);
            mPayUtils.sendPayData(mAlipayInfosList);
            mPayUtils.pay();
        }
    }

    @Override
    public void mPaySuccess() {
        // Uses the same "paid" text that configureView shows for a "0.0" bail.
        mPayMoneyTex.setText("已支付");
    }
}
