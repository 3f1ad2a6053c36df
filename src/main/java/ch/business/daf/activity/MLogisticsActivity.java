/*
 * Shows the tracking history for one shipment. initData takes the number from the "mExpressNumber"
 * intent extra, shows a loading dialog and posts it to ExpressService/NewExpressInformation.
 * callBackIsGood fills a list header with MLogisticsJson.gongsiname and the number, then loads the
 * first result's tracking entries into an adapter that is created once and reused. Pulling down
 * repeats the request after 500 ms and ends the refresh animation at 3000 ms; pulling up fetches
 * nothing and only ends the animation after 1000 ms.
 */
package ch.business.daf.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MLogisticsAdapter;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.entity.MLogisticsInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_json.MLogisticsJson;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**    
 * 简单介绍：物流页面
 */
public class MLogisticsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>,XutilsHttpHelper.callBackActivityOrFragment{
	/** 引入:用户跳转返回界面,返回按钮*/
	private LinearLayout mBackLinear;
	/** 引入:下拉刷新控件*/
	private PullToRefreshListView mDataPullListV;
	/** 引入:项目头部*/
	private View mHeadView;
	/** 引入:邮递公司*/
	private TextView mCompanyTex;
	/** 引入:物流单号*/
	private TextView mTrackingNumberTex;
	/** 获取:辅助类*/
	private XutilsHttpHelper mXutilsHttpHelper;
	/** 引入:物流信息集合*/
	private List<MLogisticsInfo> mLogisticsInfoList;
	/** 引入:物流信息适配器*/
	private MLogisticsAdapter mLogisticsAdapter;
	/** 引入:物流解析对象*/
	private MLogisticsJson mLogisticsJson;
	/** 加入:物流单号*/
	private String mExpressNumber;
	
	
	
	@Override
	int getLayoutResID() {
		return R.layout.activity_logistics;
	}

	@Override
	void findViews() {
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_MLogisticsActivity_back);
		mDataPullListV = getViewObjectOfId(R.id.pull_MLogisticsActivity_listview);
		// Inflated without a parent because it becomes a list header in configureView rather than
		// part of the activity layout, so its two text views are found on the header itself
		// instead of through getViewObjectOfId.
		mHeadView = LayoutInflater.from(this).inflate(R.layout.activity_logistics_listview_headview,null);
		mCompanyTex   = (TextView) mHeadView.findViewById(R.id.TextView_MLogisticsActivity_company);
		mTrackingNumberTex = (TextView) mHeadView.findViewById(R.id.TextView_MLogisticsActivity_trackingNumbe);
	}

	/**
	 * getLoadingLayoutProxy(true, false) styles the pull-down layout at the top and (false, true)
	 * the pull-up layout at the bottom, so each group of four calls sets up one end; Mode.BOTH
	 * enables both gestures, and the header goes on the ListView wrapped by getRefreshableView.
	 */
	@Override
	void configureView() {
		/*
		 * 用于实现PullToRefreshListView的下拉刷新与上拉加载
		 */
		//实现它的二级加载模式
		mDataPullListV.setMode(PullToRefreshBase.Mode.BOTH);
		//设置PullToRefreshListView的下拉刷新时的加载标记
		mDataPullListV.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		//设置PullToRefreshListView的下拉刷新标签
		mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		//设置PullToRefreshListView的下拉刷新时的标签
		mDataPullListV.getLoadingLayoutProxy(true, false).setRefreshingLabel("数据载入");
		//设置PullToRefreshListView的放松刷新时的标签
		mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel("松手刷新");
		//设置PullToRefreshListView的上拉加载时的加载标记
		mDataPullListV.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		//设置PullToRefreshListView的上拉加载时的标签
		mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		//设置PullToRefreshListView的上拉加载是的标签
		mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel("寻找新数据");
		//设置PullToRefreshListView的放松加载时的标签
		mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载");
		
		
		//为ListView添加头部
		mDataPullListV.getRefreshableView().addHeaderView(mHeadView);
		
		
	}

	/**
	 * The list starts empty rather than null because callBackIsGood only accepts a reply while it
	 * is non-null.
	 */
	@Override
	void initObject() {
		//获得辅助类对象
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		//获得实体对象
		mLogisticsInfoList = new ArrayList<>();
		//加载解析对象
		mLogisticsJson    = new MLogisticsJson();
		
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mDataPullListV.setOnRefreshListener(this);
	}

	@Override
	void initData() {
		// Without an intent mExpressNumber stays null and is still sent as ExpressNumber.
		if(isNotNull(getIntent()))
		{
			//获得订单物流单号
			mExpressNumber = getIntent().getStringExtra("mExpressNumber");
		}
		//弹出提示框
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
		//请求更新数据
		requestServerIsGetLogistics();
	}
	/**
	 * 简单描述：请求服务器去刷新数据
	 * 备注：无
	 */
	private void requestServerIsGetLogistics()
	{
		// setBackActivity is called before every request, including those from pull-to-refresh, so
		// the helper is pointed at this screen each time.
		if(isNotNull(mXutilsHttpHelper))
		{
			//将Activity实例传递给帮助类
			  mXutilsHttpHelper.setBackActivity(this);
			  //去请求数据
			  if(isNotNull(mLogisticsJson))
			  {
				  // Uses requestServerISPostLogistics rather than requestServerISPost, with 1000
				  // as the request number.
				  mXutilsHttpHelper.requestServerISPostLogistics("ExpressService/NewExpressInformation", getLogisticsRequestParams(), mLogisticsJson, 1000);
			  }
		}
	}
	/**
	 * 简单描述：封装网络请求所需要的Bean的方法
	 * @return RequestParams 网络请求所需要的Bean
	 * 备注：无
	 */
	private RequestParams getLogisticsRequestParams()
	{
		RequestParams mParams = new RequestParams();
		//获得订单编号
		mParams.addBodyParameter("ExpressNumber", mExpressNumber);
		return mParams;
	}
	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MLogisticsActivity_back:    //返回点击事件
			MDefApplication.getInstance().finishActivity();
			break;
		default:
			break;
		}
		
	}
	/**
	 * 简单描述：下拉刷新事件方法
	 * 备注：为PullToRefreshListView提供
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// The 500 ms task starts a new request; the 3000 ms task ends the animation whether or not
		// a reply has come, and callBackIsGood also ends it when data arrives.
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				requestServerIsGetLogistics();
			}
		},500);
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mDataPullListV.onRefreshComplete();
			}
		},3000);
	}
	/**
	 * 简单描述：上拉加载更多的方法
	 * @param refreshView 刷新控件
	 * 备注：为PullToRefreshListView提供
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

		// Only the animation is ended; no further page is requested, so pulling up never adds
		// entries.
		refreshView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				mDataPullListV.onRefreshComplete();
				
			}
		},1000);
	}
	/**
	 * 简单描述：网络访问失败子类回调
	 * @param mResult 返回值
	 * 备注：无
	 */
	@Override
	public void callBackIsFail(int mResult) {
		// Closes the loading dialog on every failure and shows one message whatever mResult is.
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
		MToastUtils.showCase(this, "网络异常");
	}
	/**
	 * 简单描述：网络访问成功子类回调
	 * @param mList 返回实体集合
	 * @param mMark 工厂标识
	 * 备注：无
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		if(isNotNull(mLogisticsInfoList))
		{
			if(isNotNull(mList))
			{
				// The reply replaces the list object instead of being appended, so each refresh
				// shows only the newest result.
				mLogisticsInfoList = (List<MLogisticsInfo>) mList;
				//刷新界面数据
				refreshListView();
				//关闭提示框
				MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			}
		}
		// Ends the pull animation on every reply, including a null one.
		mDataPullListV.onRefreshComplete();
	}
	/**
	 * 简单描述：刷新界面数据
	 * 备注：无
	 */
	private void refreshListView()
	{
		// The company text is read from the static field MLogisticsJson.gongsiname, not from the
		// returned list; StringBuilder.append turns any value, null included, into text for
		// setText.
		mCompanyTex.setText(new StringBuilder().append(MLogisticsJson.gongsiname).toString());
		mTrackingNumberTex.setText(new StringBuilder().append(mExpressNumber).toString());
		// Only the first MLogisticsInfo is used, so get(0) needs a non-empty reply; later replies
		// swap the adapter's mList and call notifyDataSetChanged instead of building a new
		// adapter.
		if(isNotNull(mLogisticsAdapter))
		{
			//更新界面数据
			mLogisticsAdapter.mList = mLogisticsInfoList.get(0).getmTrackingInfosList();
			mLogisticsAdapter.notifyDataSetChanged();
		}
		else
		{
			mLogisticsAdapter = new MLogisticsAdapter(mLogisticsInfoList.get(0).getmTrackingInfosList(), this, R.layout.activity_logistics_listview_item);
			if(isNotNull(mDataPullListV))
			{
				mDataPullListV.setAdapter(mLogisticsAdapter);
			}
		}
	}
}
