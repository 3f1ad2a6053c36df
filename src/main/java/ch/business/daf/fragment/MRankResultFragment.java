/*
 * Loads pages of ranking rows for the dates and ranking type passed in the arguments and shows
 * them in a pull-to-refresh list. Every load posts UserId, StartTime, EndTime, PageIndex, PageSize
 * 10 and Method to UserService.asmx/TopSale through XutilsHttpHelper, and results come back
 * through callBackIsGood, which acts only on mark 2011, or through callBackIsFail. mDownDrop and
 * mPageindex, set by the pull handlers, decide whether a good answer replaces mLeaderboardInfoList
 * or is appended to it. A progress view covers the list until the first answer or first failure,
 * and a floating header fades in once the list is scrolled past its first rows.
 */
package ch.business.daf.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import ch.business.daf.R;
import ch.business.daf.adapter.MRankResultAdapt;
import ch.business.daf.entity.MLeaderboardInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_json.MLeaderboardJson;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves as both the HTTP callback and the pull listener, so request state lives in its fields
 * between a pull and its answer.
 */
public class MRankResultFragment extends BaseFragment implements XutilsHttpHelper.callBackActivityOrFragment,PullToRefreshBase.OnRefreshListener2<ListView>{

    private PullToRefreshListView mDataPullListV;
    private RelativeLayout mProgressRelat;
    private LinearLayout mSuspensionHeadLinear;
    private View mHeadView;

    private String mStartDate = "";                         //记录开始时间，从搜索页面传递过来
    private String mEndDate = "";                           //记录结束时间，从搜索页面传递过来
    /**
     * Stays -1 when the arguments hold no rankType; it is sent as the Method parameter.
     */
    private int mRankType = -1;                             //记录排行类型，从搜索页面传递过来
    /**
     * 1-based page number posted as PageIndex. A pull down resets it to 1 and a pull up raises it
     * by one before each request; a failed load that was not a pull down lowers it by one.
     */
    private int mPageindex = 1;

    /**
     * Handed to the adapter on the first load that reaches loadDataToAdapt; later loads change it
     * in place and only notify the adapter.
     */
    private List<MLeaderboardInfo> mLeaderboardInfoList;    //服务器数据
    private XutilsHttpHelper mXutilsHttpHelper;             //网络请求
    private MLeaderboardJson mLeaderboardJson;              //数据解析
    private MRankResultAdapt mRankResultAdapt;              //适配器
    /**
     * Starts false, so the first load from initData is treated like a pull up: if it fails,
     * mPageindex drops from 1 to 0, and the next pull up raises it back to 1 and asks for the
     * first page again.
     */
    private boolean mDownDrop;                              //true表示下拉刷新，false表示上拉加载

    /**
     * 初始化显示页面布局文件
     *
     * @return
     */
    @Override
    int getLayoutResID() {
        return R.layout.fragment_rankresult;
    }

    /**
     * 初始化控件
     *
     * @param mLayoutView
     */
    @Override
    void findViews(View mLayoutView) {
        mDataPullListV = (PullToRefreshListView) getViewObjectOfId(R.id.pull_MRankResultFragment_listview);
        mProgressRelat = (RelativeLayout) getViewObjectOfId(R.id.RelativeLayout_MRankResultFragment_progress);
        mSuspensionHeadLinear = (LinearLayout) getViewObjectOfId(R.id.LinearLayout_MRankResultFragment_SuspensionHead);
        // Inflated without a parent; it only serves as the list's first header row.
        mHeadView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_rankresult_listview_headview,null);
    }

    /**
     * 初始化基础数据
     */
    @Override
    void initObject() {
        mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
        mLeaderboardInfoList = new ArrayList<>();
        mLeaderboardJson = new MLeaderboardJson();
    }

    /**
     * 配置控件显示
     */
    @Override
    void configureView() {
        //初始化PullToRefreshListView的刷新方式
        mDataPullListV.setMode(PullToRefreshBase.Mode.BOTH);
        // The (true, false) proxy styles the pull-down layout at the top; the (false, true) block
        // below styles the pull-up layout at the bottom.
        mDataPullListV.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.upordown));
        mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
        mDataPullListV.getLoadingLayoutProxy(true, false).setRefreshingLabel("数据载入");
        mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel("松手刷新");// 可以松手时，显示的提示

        mDataPullListV.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.upordown));
        mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
        mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel("寻找新数据");
        mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载");// 可以松手时，显示的提示

        // firstVisibleItem in the scroll listener counts this header as a row.
        mDataPullListV.getRefreshableView().addHeaderView(mHeadView);//在listview最前面设置一个头项，使悬浮栏显示在下面

        // The list stays behind the progress view until the first response, or a first load
        // without network, swaps them.
        mDataPullListV.setVisibility(View.GONE);
        mProgressRelat.setVisibility(View.VISIBLE);
    }

    /**
     * 安装监听事件
     */
    @Override
    void setListeners() {
        mDataPullListV.setOnRefreshListener(this);
        mDataPullListV.getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Past the first two rows the header fades in; back near the top it fades out.
                // Checking visibility first keeps each scroll callback from starting a fade toward
                // the state already shown.
                if (firstVisibleItem >= 2){
                    if (mSuspensionHeadLinear.getVisibility() == View.GONE){
                        suspensionHeadShowAnimator();
                    }
                }else {
                    if (mSuspensionHeadLinear.getVisibility() == View.VISIBLE){
                        suspensionHeadHideAnimator();
                    }
                }
            }
        });
    }

    /**
     * 悬浮栏显示动画
     */
    private void suspensionHeadShowAnimator(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mSuspensionHeadLinear,"alpha",0.0f, 1.0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible when the fade starts so the alpha change from 0 to 1 can be seen.
                mSuspensionHeadLinear.setVisibility(View.VISIBLE);
            }
        });
        objectAnimator.setDuration(200).start();
    }

    /**
     * 悬浮栏隐藏动画
     */
    private void suspensionHeadHideAnimator(){
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mSuspensionHeadLinear,"alpha",1.0f, 0.0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Set to GONE only after the fade ends, so it stays VISIBLE for those 200 ms.
                mSuspensionHeadLinear.setVisibility(View.GONE);
            }
        });
        objectAnimator.setDuration(200).start();
    }

    /**
     * 导入数据
     */
    @Override
    void initData() {
        // Without arguments the empty dates and rankType -1 stay; getString gives null for a key
        // that is absent.
        if (getArguments() != null){
            mStartDate = getArguments().getString("startDate");
            mEndDate = getArguments().getString("endDate");
            mRankType = getArguments().getInt("rankType",-1);
        }

        // The first request waits 500 ms; with no network, callBackIsFail(-1) still swaps the
        // progress view for the list so the user can pull again.
        mDataPullListV.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getNetworkStatus()){
                    requestServerIsQueryRanking();
                }else {
                    MToastUtils.showCase(getActivity(),"请检查您的网络");
                    callBackIsFail(-1);
                }
            }
        },500);
    }

    /**
     * 请求服务器传递数据
     */
    private void requestServerIsQueryRanking() {
        if (mXutilsHttpHelper != null) {
            // Set on every request so the helper's results come back to this fragment; 2011 is the
            // mark callBackIsGood checks for.
            mXutilsHttpHelper.setBackFragment(this);
            if (mLeaderboardJson != null) {
                mXutilsHttpHelper.requestServerISPostFragment("UserService.asmx/TopSale", getQueryRankRequestParams(), mLeaderboardJson, 2011);

            }
        }
    }

    /**
     * 将获得的排行榜参数整理成RequestParams类型的数据
     *
     * @return
     */
    private RequestParams getQueryRankRequestParams() {
        RequestParams mParams = new RequestParams();                            // XUtil需要使用的参数
        // The user id stored under userid is read with a default of -1 and sent as text, so with
        // no stored id the server receives -1.
        mParams.addBodyParameter("UserId", new StringBuilder(String.valueOf(MSharedPreferencesUtils.getMSharedPreferencesUtils(getActivity()).mObtain("userid", -1))).toString());                //用户ID
        mParams.addBodyParameter("StartTime", mStartDate);          //开始时间
        mParams.addBodyParameter("EndTime", mEndDate);             //结束时间
        // After two pull ups from the start, this sends 3.
        mParams.addBodyParameter("PageIndex", new StringBuilder(String.valueOf(mPageindex)).toString());           //当前页码
        // A fixed 10 rows per page, the unit mPageindex counts in.
        mParams.addBodyParameter("PageSize", "10");                 //页面大小
        mParams.addBodyParameter("Method", new StringBuilder(String.valueOf(mRankType)).toString());           //排行类型
        return mParams;
    }

    /**
     * 加载服务器失败时回调
     * @param mResult
     */
    @Override
    public void callBackIsFail(int mResult) {
        // On failure the list is shown in place of the progress view, even if it is empty. A
        // failed load gives its page back, so the next pull up asks for it again.
        if (!mDownDrop) mPageindex--;
        // Stops the pull indicator whichever pull started the load.
        mDataPullListV.onRefreshComplete();
        if (mDataPullListV.getVisibility() == View.GONE){
            mDataPullListV.setVisibility(View.VISIBLE);
            mProgressRelat.setVisibility(View.GONE);
        }
    }

    /**
     * 加载服务器成功时回调
     * @param mList
     * @param mMark
     */
    @Override
    public void callBackIsGood(List<?> mList, int mMark) {
        if (mMark == 2011){
            // Any answer, an empty one too, shows the list in place of the progress view, so it
            // can be pulled again.
            if (mDataPullListV.getVisibility() == View.GONE){
                mDataPullListV.setVisibility(View.VISIBLE);
                mProgressRelat.setVisibility(View.GONE);
            }
            // A non-empty page is appended, after the list is cleared on a pull down. On a pull up
            // an empty page changes nothing and mPageindex keeps its raised value, so if page 4
            // comes back empty the next pull up asks for page 5.
            if (mLeaderboardInfoList != null && mList != null && mList.size() > 0){
                if (mDownDrop) {
                    mLeaderboardInfoList.clear();
                }

                // The whole page is added at once, after the rows already held.
                mLeaderboardInfoList.addAll((Collection<? extends MLeaderboardInfo>) mList);
                loadDataToAdapt();
            }else {
                // An empty answer to a pull down empties the list, so old rows do not stay on
                // screen.
                if (mDownDrop) {
                    mLeaderboardInfoList.clear();
                    loadDataToAdapt();
                }
            }
        }
        // Runs for any mark, ending the pull indicator even for answers this fragment ignores.
        mDataPullListV.onRefreshComplete();
    }

    /**
     * 更新适配器
     */
    private void loadDataToAdapt(){
        // Only the first call builds and sets the adapter; later calls just notify it of the
        // in-place list changes.
        if (mRankResultAdapt != null){
            mRankResultAdapt.notifyDataSetChanged();
        }else{
            mRankResultAdapt = new MRankResultAdapt(mLeaderboardInfoList,getActivity(), R.layout.fragment_rankresult_listview_item);
            if (mDataPullListV != null){
                mDataPullListV.setAdapter(mRankResultAdapt);
            }
        }
    }

    /**
     * 下拉刷新事件
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // mDownDrop and the page reset are set only inside this delayed run and only with network,
        // so without network the earlier mode and page stay.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getNetworkStatus()) {
                    mDownDrop = true;
                    mPageindex = 1;
                    requestServerIsQueryRanking();
                } else {
                    MToastUtils.showCase(getActivity(), "请检查您的网络");
                    mDataPullListV.onRefreshComplete();
                }
            }
        }, 500);

        // Ends the indicator after 5 s even if no callback has arrived by then.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataPullListV.onRefreshComplete();
            }
        }, 5000);
    }

    /**
     * 上拉刷新事件
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getNetworkStatus()) {
                    mDownDrop = false;
                    // Raised before the request; callBackIsFail lowers it again, so if page 3
                    // fails mPageindex returns to 2.
                    mPageindex++;
                    requestServerIsQueryRanking();
                } else {
                    MToastUtils.showCase(getActivity(), "请检查您的网络");
                    mDataPullListV.onRefreshComplete();
                }
            }
        }, 500);

        // The same 5 s cap on the indicator as in the pull-down handler.
        refreshView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mDataPullListV.onRefreshComplete();
            }
        }, 5000);
    }
}
