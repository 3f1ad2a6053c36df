/*
 * Shows the user's orders in a pull-to-refresh list, filtered by remark, consignee and date, and
 * lets the user cancel, fail, receive, delete or request a refund on a row. Queries and order
 * actions all go through the shared XutilsHttpHelper, and the results come back to callBackIsGood
 * or callBackIsFail, which tell them apart by mConfirmOrCancelMark, set just before each request.
 * Row actions run in two steps: an adapter callback stores the row index and an action code and
 * opens a confirm dialog, then the OK click in responseClick sends the request for that row.
 * mPageIndex and mDownDrop decide whether a result replaces or extends the list. A touch listener
 * slides the filter panel away and back as the list is dragged.
 */
package ch.business.daf.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MCheckOrderXlistViewAdapt;
import ch.business.daf.broadcast.MBroadCastManager;
import ch.business.daf.entity.MCheckOrderActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_dateSelect.ScreenInfo;
import ch.business.daf.utils_dateSelect.WheelMain;
import ch.business.daf.utils_handler.MCheckOrderHandler;
import ch.business.daf.utils_json.MCheckOrderJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @see   包:ch.business.daf.activity
 * @see   类名:查询订单界面
 * @see   功能说明:放置订单查询的界面
 */
@SuppressLint({ "ClickableViewAccessibility", "NewApi" })
public class MCheckOrderActivity extends BaseActivity implements  MCheckOrderXlistViewAdapt.CheckOAdapCallBackToActivity, PullToRefreshBase.OnRefreshListener2<ListView>,WheelMain.MDateCallBackInter{
	
	private EditText mProxyNameEdit;//代理名、备注名的输入框
	private EditText mShrNameEdit;//收货人的输入框
	private TextView mClearDataTex;//清除文字的标签
	private EditText mCalendarEdit;//日历选择的输入框
	private TextView mCheckOperaTex;//查询操作的标签1
	private TextView mShrCheckOperaTex;//查询操作的标签2
	private PullToRefreshListView mDataPullListV;//内容列表
	private LinearLayout mLinearLayoutContext;//内容布局集合
	private LinearLayout mBackLinear;//返回事件
	// Filters sent with each query. They are copied from the inputs only when a query button is
	// pressed, and a pull-down empties them.
	private String mSelectData="";//查询时间
	private String mProxyName="";//查询备注
	private String mShrName="";//查询收货人
	// Read from shared preferences in initObject, and -1 when none is stored. It is sent as UserId
	// with queries and with the cancel and review-failed requests.
	private int mUserId;//当前用户Id
	// Starts at 1. Each pull-up adds one, a search or pull-down resets it to 1, and a failed query
	// above page 1 takes one back.
	private int mPageIndex=1;//刷新当前页码
	private int mPageSize=5;//每页大小
	// Y of the previous touch event, not of the first press. Each move overwrites it, so the
	// 15-pixel threshold is measured between consecutive events.
	private int mDownY;//上一次触摸  y 的位置
	// True only while the panel is hidden. It is set when the hide animation ends and cleared as
	// soon as a downward swipe starts showing the panel.
	private boolean mIsFirstDown=false;//是否第一下拉
	// True while the panel is shown and may be hidden. It starts true and is set back only when
	// the show animation ends, so hide and show always alternate.
	private boolean mIsFirstMove = true;//是否第一次滑动
	private LinearLayout mLinearLayoutDate;//选择日期
	private RelativeLayout mRelativeLayoutTitle;//标题
	// When true, callBackIsGood clears the list before adding the result. The search buttons and
	// pull-down set it; pull-up clears it.
	private boolean mDownDrop;//下拉事件标记
	private MRefreshReceiver mRefreshReceiver;//SQTK接收事件申请退款
	private XutilsHttpHelper mXutilsHttpHelper;//网络请求帮助类
	private MCheckOrderJson checkOrderJson;//订单查询的Json解析对象
	
	@Override
	int getLayoutResID() {
		// Registered on every layout lookup, so removeSingleActivity can close it later.
		this.addActivityToList(this);//增加此Activiy到集合里，便于后面销毁展示
		return R.layout.activity_fragment_checkorder;
	}

	@Override
	void findViews() {
		mBackLinear=this.getViewObjectOfId(R.id.LinearLayout_checkOrderActivity_back);
		mProxyNameEdit = this.getViewObjectOfId(R.id.EditText_checkOrderActivity_dat);
		mShrNameEdit = this.getViewObjectOfId(R.id.EditText_checkOrderActivity_shr);
		mClearDataTex = this.getViewObjectOfId(R.id.TextView_checkOrderActivity_clear);
		mCalendarEdit=this.getViewObjectOfId(R.id.EditText_checkOrderActivity_calendar);
		mCheckOperaTex=this.getViewObjectOfId(R.id.TextView_checkOrderActivity_check);
		mShrCheckOperaTex=this.getViewObjectOfId(R.id.TextView_checkOrderActivity_check2);
		mDataPullListV=this.getViewObjectOfId(R.id.pull_MCheckOrderActivity_listview);
		mRelativeLayoutTitle=this.getViewObjectOfId(R.id.RelativeLayout_checkOrderActivity_stitle);
		mLinearLayoutContext=this.getViewObjectOfId(R.id.LinearLayout_checkOrderActivity_Context);
		mLinearLayoutDate=this.getViewObjectOfId(R.id.LinearLayout_checkOrderActivity_check);
		// Both name inputs get the same filter: CJK characters only, with the length checked
		// before each insert.
		setEditTextChineseOnly(mProxyNameEdit);//设置输入框只能输入中文
		setEditTextChineseOnly(mShrNameEdit);
	}

	@Override
	void configureView() {
		// Rows fade in as the list lays them out, and each child starts 0.4 of the animation's
		// length after the one before.
		mDataPullListV.setLayoutAnimation(new LayoutAnimationController(MAnimationUtils.getAnimationUtils().getAlphaAnimation(800, 0.0F, 1.0F), 0.4F));
		// BOTH enables the header and the footer, which lead to onPullDownToRefresh and
		// onPullUpToRefresh below.
		mDataPullListV.setMode(PullToRefreshBase.Mode.BOTH);
		// The (true, false) proxy sets up the header labels for pull-down.
		mDataPullListV.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		mDataPullListV.getLoadingLayoutProxy(true,false).setRefreshingLabel("数据载入");// 刷新时
		mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel("松手刷新");// 下来达到一定距离时，显示的提示
		// The (false, true) proxy sets up the footer labels for pull-up.
		mDataPullListV.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel("寻找新数据");
		mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载");
    }

	@Override
	void initObject() {
		mRefreshReceiver=new MRefreshReceiver();
		mUserId=MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1);//获取用户ID
		// Created empty here and kept for the activity's life. Each result is either cleared into
		// this same list or appended to it.
		mCheckOrderXlistViewList = new ArrayList<>();
		mXutilsHttpHelper=XutilsHttpHelper.getMHttpHelper();
		checkOrderJson=new MCheckOrderJson();
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mProxyNameEdit.setOnClickListener(this);
		mCalendarEdit.setOnClickListener(this);
		mClearDataTex.setOnClickListener(this);
		mCheckOperaTex.setOnClickListener(this);
		mShrCheckOperaTex.setOnClickListener(this);
		mDataPullListV.setOnRefreshListener(this);
		// Watches raw touches on the inner ListView to slide the filter panel. Returning false
		// lets the list still scroll on the same events.
		mDataPullListV.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction()){
				case MotionEvent.ACTION_DOWN:
					mDownY=(int)event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					//如果是向上滑动，让titlebar隐藏
					int lastY= mDownY;//记录上次y的值
					int mMoveY=(int)event.getY();//为滑动时候的 y的值
					//大于一定值才有效果
					if(mMoveY-mDownY>=15){
						// Example: the previous event was at y=100 and this one is at y=120. The
						// gap of 20 is at least 15, so the panel is shown if it is hidden.
						if(mIsFirstDown){
							ShowCell();
							mIsFirstDown=false;//下拉一次就不让第二次搜索到了
						}
					}
					//向上滑动
					else if(mMoveY-mDownY<-15){
						// An upward step of more than 15 pixels hides the panel, but only if it is
						// shown. A step between -15 and +15 only moves mDownY.
						if(mIsFirstMove){
							HideCell();
							mIsFirstMove=false;
						}
					}
					// Moves the reference to this event, so a slow drag whose steps stay under 15
					// pixels never triggers either animation.
					mDownY=mMoveY;
					break;
				}
				return false;
			}
		});
	}
	//向上收起布局
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void HideCell() {
		// The distance is twice the date row's measured height plus 2 pixels, so a 40-pixel row
		// moves the panel to -82. The height is read now, so it is zero if the row has not been
		// measured yet.
		int TitleHeight=mLinearLayoutDate.getMeasuredHeight()*2;
		ObjectAnimator mAnimatorHide=ObjectAnimator.ofFloat(mLinearLayoutContext, "translationY", 0,-TitleHeight-2);
		mAnimatorHide.addListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only from this point may a downward swipe show the panel again. A swipe during
				// the animation is ignored.
				mIsFirstDown=true;
			}
		});
		mAnimatorHide.setDuration(300).start();
	}
	//向下放下布局
	private void ShowCell() {
		int TitleHeight=mLinearLayoutDate.getMeasuredHeight()*2;
		// Starts from -(2 × height) - 2, where the hide ended, and animates back to 0.
		ObjectAnimator mAnimatorShow=ObjectAnimator.ofFloat(mLinearLayoutContext, "translationY", -TitleHeight-2,0);
		mAnimatorShow.addListener(new AnimatorListenerAdapter() {
			
			@Override
			public void onAnimationEnd(Animator animation) {
				// Re-enables hiding once the panel is fully back in place.
				mIsFirstMove=true;
			}
		});
		mAnimatorShow.setDuration(300).start();
	}

	@Override
	void initData() {
		IntentFilter mFilter=new IntentFilter();
		mFilter.addAction("SQTK_BROADCASTRECEIVER");
		// Registered here and unregistered in onDestroy. The receiver marks the stored row as
		// refund under review.
		MBroadCastManager.getInstance().registerReceiver(this, mRefreshReceiver, mFilter);
		// Points the helper's callbacks at this activity before the first request is sent.
		mXutilsHttpHelper.setBackActivity(this);
		if(this.isNotNull(mXutilsHttpHelper)){
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);//初始化访问网络条
			// The first load uses empty filters, page 1 and page size 5.
			requestServerIsSelectOrder();//初始化请求
		}
	}
	//请求服务器获取我查询的订单
	private void requestServerIsSelectOrder(){
		if(this.isNotNull(checkOrderJson)){
			// Setting -1 makes callBackIsFail roll the page back. It also keeps callBackIsGood
			// from applying a row update left over from an earlier order action.
			mConfirmOrCancelMark=-1;//查询不是订单操作
			// Only the query passes checkOrderJson as the parser; the order requests below pass
			// null.
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/getOrderByCondition", getNetWorkRequestParams(), checkOrderJson, 75);
		}
	}
	//查询网络参数
	private RequestParams getNetWorkRequestParams(){
		RequestParams mParams=new RequestParams();
		// Every value goes as a string, and unset filters go as empty strings. For example, the
		// third page sends PageIndex=3 and PageSize=5, and a missing user id sends UserId=-1.
		mParams.addBodyParameter("UserId", mUserId+"");//当前用户ID
		mParams.addBodyParameter("Timer", mSelectData);//查询日期
		mParams.addBodyParameter("QueryString", mProxyName);//查询备注
		mParams.addBodyParameter("Consignee", mShrName);//查询收货人
		mParams.addBodyParameter("PageIndex", mPageIndex+"");//页码
		mParams.addBodyParameter("PageSize", mPageSize+"");//每页大小
		return mParams;
	}
	//网络异常调用
	@Override
	public void callBackIsFail(int mResult) {
		// The toast appears only when the device reports no connection. The dialog is closed and
		// the refresh ended in every case.
		if(!getNetworkStatus()){
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			MToastUtils.showCase(MCheckOrderActivity.this, "网络被移动吃了哦，检查你的网络吧");
		}
		// Rolls the page back, after a failed query only, so the next pull-up asks for the same
		// page again. For example, page 3 fails, the index returns to 2, and the next pull-up
		// requests 3. Page 1 is never lowered.
		if(mPageIndex>1&&mConfirmOrCancelMark==-1){
			mPageIndex--;
		}
		mDataPullListV.onRefreshComplete();//通知刷新完成
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();//关闭当前自定义网络加载小动画
	}
	//数据加载成功
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// A non-null mList is treated as a query page. When it is null, the branches below choose
		// the row update from mConfirmOrCancelMark, which the OK click set before its request.
		if (this.isNotNull(mCheckOrderXlistViewList)&&this.isNotNull(mList)) {
			if (mDownDrop) {//清空原有集合
				mCheckOrderXlistViewList.clear();
			}
			// The cast is unchecked, so elements are only checked as MCheckOrderActivityInfo when
			// the list is read.
			mCheckOrderXlistViewList.addAll((Collection<? extends MCheckOrderActivityInfo>) mList);// 将数据合并到一个集合中
			loadDataToAdapt();
			mDataPullListV.onRefreshComplete();//通知刷新完成
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();//关闭当前自定义网络加载小动画
		}else if(mConfirmOrCancelMark==0){
			this.updateListViewItemIsCancel();//更新ListView某项 取消
		}else if(mConfirmOrCancelMark==1){
			this.updateListViewItemIsConfirm();//更新ListView某项 审核失败
		}else if(mConfirmOrCancelMark==2){
			this.updateListViewItemIsReceipt();//更新ListView某项 已完结
		}else if(mConfirmOrCancelMark==3){
			this.deleteOrderItem();//删除订单item
		}
		
	}
	//删除订单item
	private void deleteOrderItem() {
		if(isNotNull(mCheckOrderXlistViewList)&&isNotNull(checkOrderXlistViewAdapt)){
			// The index was stored when the dialog opened. If the list has since become shorter,
			// nothing is removed.
			if(mCheckOrderXlistViewList.size()>mDataListPosition){
				// remove(Object) takes out the first element equal to the one found at the stored
				// index.
				mCheckOrderXlistViewList.remove(mCheckOrderXlistViewList.get(mDataListPosition));
				checkOrderXlistViewAdapt.notifyDataSetChanged();
			}
		}
	}
	//更新ListView某项 取消
	private void updateListViewItemIsCancel(){
		// The row is updated only while the stored position is still in the list, which a refresh
		// may have shortened.
		if(isNotNull(mCheckOrderXlistViewList)&&mCheckOrderXlistViewList.size()>mDataListPosition&&isNotNull(checkOrderXlistViewAdapt)&&this.isNotNull(mDataPullListV)){
			mCheckOrderXlistViewList.get(mDataListPosition).setApprovalStatus(5);
			checkOrderXlistViewAdapt.localUpdateItem(mDataListPosition, "已取消",mDataPullListV);
		}
	}
	//更新ListView某项 审核失败
	private void updateListViewItemIsConfirm(){
		if(isNotNull(mCheckOrderXlistViewList)&&mCheckOrderXlistViewList.size()>mDataListPosition&&isNotNull(checkOrderXlistViewAdapt)&&this.isNotNull(mDataPullListV)){
			// Same guard as the cancel update; here the status becomes 0 and the row shows the
			// review-failed label.
			mCheckOrderXlistViewList.get(mDataListPosition).setApprovalStatus(0);
			checkOrderXlistViewAdapt.localUpdateItem(mDataListPosition, "审核失败",mDataPullListV);
		}
	}
	//更新ListView某项 退款中
	private void updateListViewItemIsSQTK(){
		if(isNotNull(mCheckOrderXlistViewList)&&mCheckOrderXlistViewList.size()>mDataListPosition&&isNotNull(checkOrderXlistViewAdapt)&&this.isNotNull(mDataPullListV)){
			// Runs only from the SQTK broadcast and uses the index stored by
			// callBackIsRequestRefund.
			mCheckOrderXlistViewList.get(mDataListPosition).setApprovalStatus(6);
			checkOrderXlistViewAdapt.localUpdateItem(mDataListPosition, "退款审核中",mDataPullListV);
		}
	}
	//更新ListView某项 已完结
	private void updateListViewItemIsReceipt(){
		if(isNotNull(mCheckOrderXlistViewList)&&mCheckOrderXlistViewList.size()>mDataListPosition&&isNotNull(checkOrderXlistViewAdapt)&&this.isNotNull(mDataPullListV)){
			// Status 10 marks the order finished after a receipt is confirmed.
			mCheckOrderXlistViewList.get(mDataListPosition).setApprovalStatus(10);
			checkOrderXlistViewAdapt.localUpdateItem(mDataListPosition, "已完结",mDataPullListV);
		}
	}
	//数据加载到适配器中去
	private void loadDataToAdapt() {
		// Once the adapter exists, a new result only needs a change notification.
		if(isNotNull(checkOrderXlistViewAdapt)){
			checkOrderXlistViewAdapt.notifyDataSetChanged();
		}else{
			// An empty first result builds nothing, so the adapter is created by the first
			// non-empty result.
			if(mCheckOrderXlistViewList.size()>0){
				checkOrderXlistViewAdapt = new MCheckOrderXlistViewAdapt(mCheckOrderXlistViewList, this,R.layout.activity_fragment_checkorder_listview_items);
				checkOrderXlistViewAdapt.sendCallBackToActivity(this);// 将回传方法对象传递到Apat
				// The new adapter is handed to the handler through message 0; this method does not
				// set it on the list itself.
				MCheckOrderHandler.MCheckOrderHandlerOpera mCheckOrderHandlerOpera = new MCheckOrderHandler.MCheckOrderHandlerOpera(this,checkOrderXlistViewAdapt,mDataPullListV);
				mCheckOrderHandlerOpera.sendEmptyMessage(0);
			}
		}
	}
	private List<MCheckOrderActivityInfo> mCheckOrderXlistViewList;// 定义一个集合，用来存储网络访问到的数据，作为参数传递到其它方法去呈现数据
	private MCheckOrderXlistViewAdapt checkOrderXlistViewAdapt;// 声明一个适配器对象，存储数据，呈现ListView
	// Row index saved by the last row callback. The OK click, the row updates and the SQTK
	// receiver all read it.
	private int mDataListPosition;//存放List集合的下标
	// Which confirm dialog is open: 0 cancel, 1 review failed, 2 refund, 3 receipt, 4 delete.
	// Receipt and delete map to marks 2 and 3.
	private int mIdEntity;//用来标识点击了什么按钮
	private int mConfirmOrCancelMark;//标记订单操作  0为取消订单 1为审核失败 2为确认收货 3为删除订单 -1为查询
	//取消订单
	@Override
	public void callBackIsCancel(int mPosition) {
		// Every confirm action follows the same pattern: store the row and the action code, open
		// the dialog, and let responseClick act on OK.
		mDataListPosition=mPosition;
		mIdEntity=0;
		Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "订单查询", "确定要取消该订单么？");
		TextView mCancelTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
		TextView mOkTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
		// Both dialog buttons lead to responseClick through this activity's click handling.
		mCancelTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
	}
	//确认订单
	@Override
	public void callBackIsOk(int mPosition) {
		mDataListPosition=mPosition;
		mIdEntity=1;
		Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "订单查询", "确定后这条单子就打回去了哦！");
		TextView mCancelTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
		TextView mOkTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
		mCancelTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
	}
	//申请退款
	@Override
	public void callBackIsRequestRefund(int mPosition) {
		mDataListPosition=mPosition;
		mIdEntity=2;
		Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "订单查询", "确定要申请退款么？");
		TextView mCancelTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
		TextView mOkTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
		mCancelTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
	}
	//跟踪物流
	@Override
	public void callBackIsLogistics(int mPosition) {
		// Needs no confirmation. It opens the tracking screen with the row's object when the index
		// is in range.
		if(mCheckOrderXlistViewList!=null&&mCheckOrderXlistViewList.size()>mPosition){
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceCarryObject(MCheckOrderActivity.this, MTrackingNumberActivity.class, "M_TRACKINGNUMBER",mCheckOrderXlistViewList.get(mPosition));
		}
	}
	//确定收货
	@Override
	public void callBackIsReceipt(int mPosition) {
		mDataListPosition=mPosition;
		mIdEntity=3;
		Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "订单查询", "确定收货么？");
		TextView mCancelTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
		TextView mOkTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
		mCancelTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
	}
	//删除订单
	@Override
	public void callBackIsDeleteOrder(int mPosition) {
		mDataListPosition=mPosition;
		mIdEntity=4;
		Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "订单查询", "确定要删除该订单么？");
		TextView mCancelTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
		TextView mOkTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
		mCancelTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
		
	}
	// Filled from the chosen row just before each order request and read by the parameter
	// builders.
	private int mOrderId;//订单号
	//删除订单
	private void requestServerIsDeleteOrder(){
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);//初始化访问网络条
		// Delete sends only OrderId, using the same parameters as the receipt request.
		mXutilsHttpHelper.requestServerISPost("OrderService.asmx/DeleteOrder", getNetWorkRequestParamsIsReceipt(), null,73);
	}
	//取消订单
	private void requestServerIsCancelOrder(){
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);//初始化访问网络条
		if(this.isNotNull(checkOrderJson)){
			// Cancel and review-failed both send UserId and OrderId.
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/CancleOrder", getNetWorkRequestParamsIsCancelOrder(), null,70);
		}
	}
	//确认订单
	private void requestServerIsConfirmOrder(){
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);//初始化访问网络条
		if(this.isNotNull(checkOrderJson)){
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/checkFailOrder", getNetWorkRequestParamsIsCancelOrder(), null,71);
		}
	}
	//收货
	private void requestServerIsReceipt(){
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);//初始化访问网络条
		if(this.isNotNull(checkOrderJson)){
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/OrderEnd", getNetWorkRequestParamsIsReceipt(), null,72);
		}
	}
	//确认收货参数
	private RequestParams getNetWorkRequestParamsIsReceipt(){
		RequestParams mParams=new RequestParams();
		mParams.addBodyParameter("OrderId",mOrderId+"");//订单号
		return mParams;
	}
	//取消 or 确认订单参数
	private RequestParams getNetWorkRequestParamsIsCancelOrder(){
		RequestParams mParams=new RequestParams();
		mParams.addBodyParameter("UserId",mUserId+"");//用户ID
		mParams.addBodyParameter("OrderId",mOrderId+"");//订单号
		return mParams;
	}
	/**************************选择时间********************************/
	@Override
	public void dateCallBackToActivity(String mSelectDate) {
		// Only fills the field. The date is used when a query button is next pressed.
		mCalendarEdit.setText(mSelectDate);
	}

	@Override
	void responseClick(int mWidgetId) {
		switch(mWidgetId){
		case R.id.LinearLayout_checkOrderActivity_back:
			this.removeSingleActivity(this);//关闭当前Activity
			break;
		case R.id.EditText_checkOrderActivity_calendar://打开日期选项框
			ScreenInfo screenInfo = new ScreenInfo(this);
			WheelMain wheelMain = new WheelMain();
			// These setters are static, so the range from 1900 to the current year holds for every
			// WheelMain.
			WheelMain.setSTART_YEAR(1900) ;
			WheelMain.setEND_YEAR(Calendar.getInstance().get(Calendar.YEAR));
			wheelMain.screenheight = screenInfo.getHeight();
			//选择将日期放回属性框
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			// Calendar.MONTH is zero-based, so January is passed as 0.
			int month = calendar.get(Calendar.MONTH);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			wheelMain.sendCallBackObject(this);
			wheelMain.popUpDateBox(mLinearLayoutDate, R.layout.dialog_date_select, MCheckOrderActivity.this,year,month,day);//打开日期选择框
			break;
		case R.id.TextView_checkOrderActivity_clear://清除时间
			// Clears only the date field. mSelectData keeps the last searched date until the next
			// search or pull-down.
			if(!"".equals(mCalendarEdit.getText().toString())){
				mCalendarEdit.setText("");
			}
			break;
		case R.id.TextView_checkOrderActivity_check2://地址+日期查询订单
			this.stopKeyBoard();
			// This button needs a consignee or a date, and the other query button needs a remark
			// or a date. Both then send all three fields.
			if("".equals(mShrNameEdit.getText().toString().trim())&&"".equals(mCalendarEdit.getText().toString().trim())){
				MToastUtils.showCase(this, "请置入查询信息");
			}else{
				this.mShrName=mShrNameEdit.getText().toString().trim();
				this.mProxyName=mProxyNameEdit.getText().toString().trim();
				this.mSelectData=mCalendarEdit.getText().toString().trim();
				// A new search starts at page 1 and replaces the list.
				this.mPageIndex=1;
				this.mDownDrop=true;//用来控制是否清空集合后再加数据
				MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);//初始化访问网络条
				this.requestServerIsSelectOrder();//请求服务器获取我查询的订单
			}
			break;
		case R.id.TextView_checkOrderActivity_check://备注+日期查询订单
			stopKeyBoard();
			if("".equals(mProxyNameEdit.getText().toString().trim())&&"".equals(mCalendarEdit.getText().toString().trim())){
				MToastUtils.showCase(this, "请置入查询信息");
			}else{
				this.mProxyName=mProxyNameEdit.getText().toString().trim();
				this.mShrName=mShrNameEdit.getText().toString().trim();
				this.mSelectData=mCalendarEdit.getText().toString().trim();
				this.mPageIndex=1;
				this.mDownDrop=true;//用来控制是否清空集合后再加数据
				MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);//初始化访问网络条
				this.requestServerIsSelectOrder();//请求服务器获取我查询的订单
			}
			break;
		case R.id.TextView_dialog_cancle:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();//关闭当前自定义网络加载小动画
			break;
		case R.id.TextView_dialog_ok:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();//关闭当前自定义网络加载小动画
			// Each OK branch sets the mark that callBackIsGood uses, copies the row's order ID
			// into mOrderId, then sends the request.
			if(mIdEntity==0){//取消订单
				if(mCheckOrderXlistViewList!=null&&mCheckOrderXlistViewList.size()>0){
					this.mConfirmOrCancelMark=0;
					mOrderId=mCheckOrderXlistViewList.get(mDataListPosition).getOrderID();//获取取消订单号
					this.requestServerIsCancelOrder();//取消订单
				}
			}else if(mIdEntity==1){//确认订单   审核失败
				if(mCheckOrderXlistViewList!=null&&mCheckOrderXlistViewList.size()>0){
					this.mConfirmOrCancelMark=1;
					mOrderId=mCheckOrderXlistViewList.get(mDataListPosition).getOrderID();//获取订单号
					this.requestServerIsConfirmOrder();//确认订单
				}
			}else if(mIdEntity==2){//申请退款
				// Refund sends no request from here. The row becomes "refund under review" only
				// when the SQTK broadcast arrives, and it uses the mDataListPosition stored by
				// callBackIsRequestRefund, so that index must not change in between.
				MActivityJumpUtils.getActivityJumpUtils().jumpActivitySendOrderId(MCheckOrderActivity.this, MRefundCauseActivity.class, "orderid", mCheckOrderXlistViewList.get(mDataListPosition).getOrderID());//传送当前订单号过去
			}else if(mIdEntity==3){//确认收货
				if(mCheckOrderXlistViewList!=null&&mCheckOrderXlistViewList.size()>0){
					// Receipt uses mark 2, which callBackIsGood turns into the finished status.
					this.mConfirmOrCancelMark=2;
					mOrderId=mCheckOrderXlistViewList.get(mDataListPosition).getOrderID();//获取订单号
					this.requestServerIsReceipt();//确认收货
				}
			}else if(mIdEntity==4){//删除订单
				if(mCheckOrderXlistViewList!=null&&mCheckOrderXlistViewList.size()>0){
					// Mark 3 makes a null-list success remove the row locally.
					this.mConfirmOrCancelMark=3;
					mOrderId=mCheckOrderXlistViewList.get(mDataListPosition).getOrderID();//获取订单号
					this.requestServerIsDeleteOrder();//删除订单
				}
			}
			break;
		}
	}
	@Override
	protected void onRestart() {
		if(isNotNull(mXutilsHttpHelper)){
			// Runs before super.onRestart and points the helper's callbacks back at this activity
			// each time it returns after being stopped.
			mXutilsHttpHelper.setBackActivity(this);
		}
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with the registration in initData.
		MBroadCastManager.getInstance().unregisterReceiver(this, mRefreshReceiver);
		super.onDestroy();
	}
	//下拉刷新
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// After 500 ms, all filters and inputs are cleared and page 1 is requested with mDownDrop
		// set, so the result replaces the list.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDownDrop=true;
				mSelectData="";
				mProxyName="";
				mShrName="";
				mPageSize=5;
				mPageIndex=1;
				// The fields are already empty, so the request carries no filters even though the
				// inputs are cleared after it.
				requestServerIsSelectOrder();//刷新获取数据
				mProxyNameEdit.setText("");
				mShrNameEdit.setText("");
				mCalendarEdit.setText("");
			}
		}, 500);
		// Ends the refresh indicator after 5 seconds whatever the request does. The callbacks may
		// end it earlier.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDataPullListV.onRefreshComplete();// 通知刷新完成
			}
		}, 5000);
	}
	//上拉加载回调
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		 refreshView.postDelayed(new Runnable() {
			 @Override
			public void run() {
				// Pull-up appends: the list is kept and the next page is requested. A failure
				// takes the index back in callBackIsFail.
				mDownDrop=false;
				mPageSize=5;
				mPageIndex++;
				requestServerIsSelectOrder();
			}
		 }, 500);
		 refreshView.postDelayed(new Runnable() {
			 @Override
			public void run() {
				 mDataPullListV.onRefreshComplete();// 通知刷新完成
			}
		 }, 5000);
	}
	/**
	 *设置EditText不可输入特殊字符，只能输入中文，最多5个字
	 */
	public static void setEditTextChineseOnly(EditText editText){
		// Returning an empty string drops the inserted text, and returning null keeps it. A
		// deletion has an empty source, so dropping it still deletes, and text at the cap can be
		// erased.
		InputFilter filter=new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				String specialChars="[`~!@#$%^&*()+=|{}':;'\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。、？]";
				Pattern pattern=Pattern.compile(specialChars);
				Matcher matcher=pattern.matcher(source.toString());
				// One special character anywhere rejects the whole insert. The cap reads the
				// length before the change, so at 4 characters an insert of any length can still
				// pass, while at 5 every insert is refused.
				if(matcher.find()||editText.getText().length()>=5){//包含特殊字符或已满5个字时不能输入
					return "";
				}else{
					// Any character outside the accepted blocks refuses the whole insert. For
					// example, '中国' passes and '中a' does not.
					for (int i = start; i < end; i++) {
						if (!isChinese(source.charAt(i))) {
							return "";
						}
					}
					return null;
				}
			}
		};
		// setFilters replaces any filters set on the field earlier, such as a length limit from
		// the layout.
		editText.setFilters(new InputFilter[]{filter});
	}
	//判断字符是否属于中文字符及中文标点所在的区块
	public static boolean isChinese(char c) {
		// '中' is in CJK Unified Ideographs and counts; 'a' is Basic Latin and does not. Fullwidth
		// letters and digits fall in the halfwidth and fullwidth block and do count.
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}
	//实现数据加载广播事件
	class MRefreshReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent mIntent) {
			// Updates the row at mDataListPosition to status 6. It only acts once the adapter
			// exists, that is, after the first non-empty page was shown.
			if(MCheckOrderActivity.this.isNotNull(mIntent)&&isNotNull(checkOrderXlistViewAdapt)){
				updateListViewItemIsSQTK();
			}
		}
	}
	
}
