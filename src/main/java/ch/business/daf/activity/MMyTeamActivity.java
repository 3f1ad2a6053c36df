/*
 * Loads and shows the user's team. initData registers this activity on the HTTP helper and posts
 * to UserService.asmx/GetMyTeam with the "userid" that MLoginActivity stores after login.
 * callBackIsGood swaps in the returned list and, when it is non-empty, builds an adapter and hands
 * it with the XListView to MMyTeamHandler.MMyTeamHandlerOpera by sending message 0.
 * Pull-to-refresh and load-more are both off, so the list is fetched once per initData.
 */
package ch.business.daf.activity;

import android.util.Log;
import android.widget.LinearLayout;

import ch.business.daf.R;
import ch.business.daf.adapter.MMyTeamXlistViewAdapt;
import ch.business.daf.customView.XListView;
import ch.business.daf.entity.MMyTeamActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_handler.MMyTeamHandler;
import ch.business.daf.utils_json.MMyTeamJson;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**    
 * 简单介绍：我的团队界面
 */
public class MMyTeamActivity extends BaseActivity{
	/** 引入:用户跳转返回界面,返回按钮*/
	private LinearLayout mBackLinear;
	/** 引入:团队展示控件*/
	private XListView mTeamXListView;
	/** 引入:Xlistview适配器*/
	MMyTeamXlistViewAdapt  myTeamXlistViewAdapt;
	/** 获得:帮助类*/
	private XutilsHttpHelper mXutilsHttpHelper;
	/** 获得:我的团队数据模型封装*/
	private List<MMyTeamActivityInfo> mMyTeamXListViewList;
	/** 加入:我的团队解析对象*/
	private MMyTeamJson  myTeamJson;
	@Override
	int getLayoutResID() {
		this.addActivityToList(this);
		return R.layout.activity_fragment_myteam;
	}

	@Override
	void findViews() {
		mTeamXListView = this.getViewObjectOfId(R.id.XListView_myteamActivity_teaminfo);
		mBackLinear = this.getViewObjectOfId(R.id.LinearLayout_myteamActivity_back);
		
	}

	@Override
	void configureView() {
		//实现默认不加载
		mTeamXListView.setPullLoadEnable(false);
		//实现默认不需要下拉刷新的样式
		mTeamXListView.setPullRefreshEnable(false);
	}

	@Override
	void initObject() {
		mMyTeamXListViewList = new ArrayList<MMyTeamActivityInfo>();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		//我的团队解析对象
		myTeamJson        = new MMyTeamJson();
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		
	}

	@Override
	void initData() {
		if(isNotNull(mXutilsHttpHelper))
		{
			//将Activity实例传递给帮助类
			  mXutilsHttpHelper.setBackActivity(this);
			  //请求服务器去获取我的团队数据
			  requestServerIsGetMyTeam();
		}		
	}
	/**
	 * 简单描述：请求服务器去获取我的团队数据
	 * 备注：无
	 */
	private void requestServerIsGetMyTeam()
	{
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
		if(isNotNull(myTeamJson))
		{
			// Uses myTeamJson as the parser and 1100 as the request number.
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/GetMyTeam", getNetWorkRequestParams(), myTeamJson, 1100);
		}
	}
	/**
	 * 简单描述：封装网络请求所需要的Bean的方法
	 * @return RequestParams 网络请求所需要的Bean
	 * 备注：无
	 */
	private RequestParams getNetWorkRequestParams()
	{
		RequestParams mParams = new RequestParams();
		// Reads "userid" with -1 as the default, so a user who never logged in sends "-1".
		mParams.addBodyParameter("UserId", new StringBuilder().append(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid",-1)).toString());
		return mParams;
	}
	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_myteamActivity_back:     //返回界面点击事件
			this.removeSingleActivity(this);
			break;
		default:
			break;
		}
		
	}
	/**
	 * 简单描述：网络访问失败子类回调
	 * @param mResult 返回值
	 * 备注：无
	 */
	@Override
	public void callBackIsFail(int mResult) {
		// Only a lost connection gives a message; failures while online are silent.
		if(this.getNetworkStatus() == false)
		{
			MToastUtils.showCase(this, "网络被移动吃了哦，检查你的网络吧");
		}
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
		if(isNotNull(mMyTeamXListViewList))
		{
			if(isNotNull(mList))
			{
				// Logs the size of the previous list, before the next line replaces it, e.g. 0 on
				// the first reply.
				Log.e("我是网络", "" + mMyTeamXListViewList.size());
				mMyTeamXListViewList = (List<MMyTeamActivityInfo>) mList;
				//刷新界面ListView控件的数据
				loadDataToAdapt();
			}
		}
		
	}
	/**
	 * 简单描述：刷新界面ListView控件的数据
	 * 备注：无
	 */
	private void loadDataToAdapt()
	{
		// An empty reply shows nothing; each non-empty reply builds a new adapter rather than
		// updating the old one.
		if(mMyTeamXListViewList.size() > 0)
		{
			Log.e("我有数据", "" + mMyTeamXListViewList.size());
			myTeamXlistViewAdapt = new MMyTeamXlistViewAdapt(mMyTeamXListViewList, this, R.layout.activity_fragment_myteam_listview_items);
			//调用Handle控制ListView,已达到更好的显示效果
			new MMyTeamHandler.MMyTeamHandlerOpera(this, myTeamXlistViewAdapt, mTeamXListView).sendEmptyMessage(0);
		}
	}
	
}
