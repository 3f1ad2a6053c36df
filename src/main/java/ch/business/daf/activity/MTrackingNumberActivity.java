/*
 * Shows the tracking numbers of one order and opens a logistics screen for the tapped number.
 * initData takes the order from the intent, shows a loading dialog and posts the order number
 * through the HTTP helper under mark 620. The helper answers through callBackIsGood or
 * callBackIsFail, which fill mTrackingNumberList, build or refresh the adapter and close the
 * dialog. Pull-down repeats the request and replaces the list, while pull-up only ends its own
 * animation. The hooks depend on each other: setListeners needs the views from findViews, and
 * initData needs the helper and parser made in initObject.
 */
package ch.business.daf.activity;

import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import ch.business.daf.R;
import ch.business.daf.adapter.MTrackingNumberAdapt;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.entity.MCheckOrderActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_json.MTrackingNumberJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:查看物流
 */
public class MTrackingNumberActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private PullToRefreshListView mDataPullListV;
    private LinearLayout mBackLinear;
    private MTrackingNumberAdapt mTrackingNumberAdapt;
    /**
     * Backing list handed to the adapter; it is only cleared and appended, never reassigned, so
     * notifyDataSetChanged sees each change.
     */
    private List<String> mTrackingNumberList;
    // 联网工具
    private XutilsHttpHelper mXutilsHttpHelper;
    private MTrackingNumberJson mTrackingNumberJson;
    private MCheckOrderActivityInfo mCheckOrderActivityInfo;

    // 是否是下拉刷新
    private boolean mDownDrop = false;

    @Override
    int getLayoutResID() {
        // 直接设置界面
        return R.layout.activity_trackingnumber;
    }

    @Override
    void findViews() {
        // 查找控件
        mBackLinear = getViewObjectOfId(R.id.LinearLayout_MTrackingNumberActivity_back);
        mDataPullListV = getViewObjectOfId(R.id.pull_MTrackingNumberActivity_listview);
    }

    /**
     * Rows fade from alpha 0 to 1 (duration argument 500), each starting 0.4 of that duration
     * after the one before. Both refresh ends are enabled, but the pull-up footer gets no drawable
     * and empty labels, so it shows nothing.
     */
    @Override
    void configureView() {
        // 处理查找的控件
        mDataPullListV.getRefreshableView().setLayoutAnimation(new LayoutAnimationController(MAnimationUtils.getAnimationUtils().getAlphaAnimation(500, 0.0f, 1.0f), 0.4f));
        // 设置支持刷新模式
        mDataPullListV.setMode(PullToRefreshBase.Mode.BOTH);
        // 下拉头的
        mDataPullListV.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
        mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mDataPullListV.getLoadingLayoutProxy(true, false).setRefreshingLabel("数据载入");
        mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel("松手刷新");
        // 上拉
        mDataPullListV.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
        mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel("");
        mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel("");
        mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel("");
    }

    @Override
    void initObject() {
        // 初始化对象
        mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
        mTrackingNumberJson = new MTrackingNumberJson();
        mCheckOrderActivityInfo = new MCheckOrderActivityInfo();
        mTrackingNumberList = new ArrayList<String>();
    }

    @Override
    void setListeners() {
        // 设置一些点击事件监听器等等什么的
        mBackLinear.setOnClickListener(this);
        mDataPullListV.setOnRefreshListener(this);
        mDataPullListV.setOnItemClickListener(this);
    }

    @Override
    void initData() {
        // 加载页面初始化的时候需要的数据
        if (isNotNull(getIntent())) {
            // The extra must carry the order info, because the request parameters read its order
            // number; without an intent nothing is requested and the list stays empty.
            mCheckOrderActivityInfo = (MCheckOrderActivityInfo) getIntent().getSerializableExtra("M_TRACKINGNUMBER");
            MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
            requestServerIsGetTrackingNumber();
        }
    }

    /**
     * Registers this activity as the helper's callback target before each request, so the reply to
     * this request comes back here; mark 620 lets callBackIsGood recognise it.
     */
    private void requestServerIsGetTrackingNumber() {
        if (isNotNull(mXutilsHttpHelper)) {
            // 注册接口
            mXutilsHttpHelper.setBackActivity(this);
            if (isNotNull(mTrackingNumberJson)) {
                mXutilsHttpHelper.requestServerISPostLogistics("Order/ExpressService/GetExpressList", getTrackingNumberRequestParams(), mTrackingNumberJson, 620);
            }
        }
    }

    private RequestParams getTrackingNumberRequestParams() {
        RequestParams mParams = new RequestParams();

        mParams.addQueryStringParameter("OrderNumber",
                new StringBuilder(String.valueOf(mCheckOrderActivityInfo.getmOrderNumber())).toString());
        return mParams;

    }

    @Override
    void responseClick(int mWidgetId) {
        switch (mWidgetId) {
            case R.id.LinearLayout_MTrackingNumberActivity_back:
                MDefApplication.getInstance().finishActivity();
                break;
            default:
                break;

        }
    }

    /**
     * Result 0 means the order has no tracking number and -1 a failed request; other codes only
     * close the dialog. The refresh animation is not ended here, so after a failed pull-down it
     * stops through the 3000 delay posted in onPullDownToRefresh.
     */
    @Override
    public void callBackIsFail(int mResult) {
        if (mResult == 0) {
            MToastUtils.showCase(this, "没有快递单号");
        } else if (mResult == -1) {
            MToastUtils.showCase(this, "请求失败");
        }
        MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
    }

    /**
     * Only replies marked 620 touch the list. A non-empty reply is appended, after a clear once a
     * pull-down has set mDownDrop, and its elements are cast to String unchecked. An empty or null
     * reply clears and redraws only after a pull-down, and always shows the no-more-data toast.
     * Every mark ends the refresh and closes the dialog.
     */
    @Override
    public void callBackIsGood(List<?> mList, int mMark) {
        if (mMark == 620) {
            if (isNotNull(mTrackingNumberList) && isNotNull(mList) && mList.size() > 0) {

                if (mDownDrop) {
                    mTrackingNumberList.clear();
                }
                mTrackingNumberList.addAll((List<String>) mList);
                loadDataToAdapt();

            } else {
                if (mDownDrop) {
                    mTrackingNumberList.clear();
                    // 加载到新界面
                    loadDataToAdapt();
                }
                MToastUtils.showCase(this, "没有数据了");
            }
        }

        // 回复刷新
        mDataPullListV.onRefreshComplete();
        // 关闭对话框
        MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
    }

    /**
     * The first call creates the adapter over mTrackingNumberList and attaches it; later calls
     * only notify, which works because the adapter holds that same list object.
     */
    private void loadDataToAdapt() {
        if (isNotNull(mTrackingNumberAdapt)) {
            mTrackingNumberAdapt.notifyDataSetChanged();
        } else {
            mTrackingNumberAdapt = new MTrackingNumberAdapt(mTrackingNumberList, this,
                    R.layout.activity_trackingnumber_listview_item);

            // 显示
            if (isNotNull(mDataPullListV)) {
                mDataPullListV.setAdapter(mTrackingNumberAdapt);
            }
        }

    }

    /**
     * The click position is one ahead of the list index, so position 1 opens entry 0. A null or
     * empty number shows a toast instead of opening MLogisticsActivity with the mExpressNumber
     * extra.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 切换到展示页面
        if (mTrackingNumberList.get(position - 1) != null && !"".equals(mTrackingNumberList.get(position - 1))) {
            MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceCarryString(MTrackingNumberActivity.this,
                    MLogisticsActivity.class, "mExpressNumber", mTrackingNumberList.get(position - 1));
        } else {
            MToastUtils.showCase(MTrackingNumberActivity.this, "没有快递单号，无法查看物流哦");
        }

    }

    /**
     * The request runs 500 after the pull, with mDownDrop set so the reply replaces the list. A
     * second runnable ends the refresh after 3000 in case no success callback has ended it.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                // 清空数据
                mDownDrop = true;
                requestServerIsGetTrackingNumber();
            }
        }, 500);
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mDataPullListV.onRefreshComplete();
            }
        }, 3000);
    }

    /**
     * Pull-up loads nothing more; the refresh is ended after 10 so the footer does not stay in its
     * loading state.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.postDelayed(new Runnable() {

            @Override
            public void run() {
                mDataPullListV.onRefreshComplete();
            }
        }, 10);
    }
}
