/*
 * Shows a paged list of refund requests, loaded from the server through a shared HTTP helper that
 * answers through callBackIsGood or callBackIsFail. Pull-down, the search button and the first
 * load fetch page 1 and replace the list. Pull-up fetches the next page and appends it; mDownDrop
 * records which of the two a pending reply belongs to. Row actions from the adapter store the row
 * position and open a confirm dialog, whose OK button, routed back through responseClick, posts a
 * cancel or confirm request and then updates only that row. A touch listener on the list slides
 * the search bar out of view and back in as the user scrolls.
 */
package ch.business.daf.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MRefundApplicationXlistViewAdapt;
import ch.business.daf.adapter.MRefundApplicationXlistViewAdapt.RefundApplyAdapCallBackToActivity;
import ch.business.daf.entity.MRefundApplicationActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_dateSelect.WheelMain.MDateCallBackInter;
import ch.business.daf.utils_handler.MRefundApplicationHandler;
import ch.business.daf.utils_json.MRefundApplicationJson;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MPopupwindowUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;
import ch.business.daf.utils_viewholder.MRefundApplicationViewHolder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @see 退款申请
 * 原因说明的pup通过showAsDropDown挂到对应Item的控件上显示。
 */
@SuppressLint("ClickableViewAccessibility")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MRefundApplicationActivity extends BaseActivity implements
		  OnRefreshListener2<ListView>,MDateCallBackInter,RefundApplyAdapCallBackToActivity{
	/**
	 * Parser handed to the list request; the request is only sent while it is non-null.
	 */
	private MRefundApplicationJson mRefundApplicationJson;
	private LinearLayout mBackLinear,mLinearLayoutDate;
	private EditText mCheckDateEdit;
	private TextView mCheckOperaTex;
	/**
	 * Search text sent as QueryString; set by the search button and reset by pull-down.
	 */
	private String mSelectData="";
	private View mReasonView;
	private TextView mReasonTex;
	private PopupWindow mReasonPop;
	private RelativeLayout mRelativeLayoutTitle;
	private LinearLayout mLinearLayoutContext;
	private XutilsHttpHelper mXutilsHttpHelper;
	/**
	 * 1-based page number; pull-up raises it before requesting, and a failed pull-up lowers it
	 * again.
	 */
	private int mPageIndex=1;
	/**
	 * Rows per page, sent as PageSize; each refresh sets it back to 5.
	 */
	private int mPageSize=5;
	private PullToRefreshListView mDataPullListV;
	private MRefundApplicationXlistViewAdapt mRefundApplicationXlistViewAdapt;
	/**
	 * The adapter is built on this same list object, so clearing or appending here changes what
	 * the list shows once the adapter is notified.
	 */
	private List<MRefundApplicationActivityInfo> mRefundApplicationActivityInfosList;
	//判断网络加载请求过来的数据是下拉刷新还是上拉加载数据
	private boolean mDownDrop;
	//判断操作是取消退款（true）还是确认不可退款（false）
	private boolean mConfirmOrCancelMark;
	//所操作的集合的Item
	private int mDataListPosition;
	//所操作的对话框类型：0取消退款，1确认不可退款
	private int mIdEntity;
	//需要的订单的Id
	private int mOrderId;
	/**
	 * Y of the previous touch event, shared with the touch listener; it is overwritten on every
	 * move, so the 10 px threshold applies per event and not per gesture.
	 */
	private int mDownY;
	/**
	 * Set only when a hide animation ends, so the bar can be shown again only after it has been
	 * hidden.
	 */
	private boolean mIsFirstDown=false;
	/**
	 * Starts true, so the first upward scroll hides the bar; it is set back to true only when a
	 * show animation ends.
	 */
	private boolean mIsFirstMove=true;
	@Override
	int getLayoutResID() {
		// Registers this activity in the base class's activity list before the layout id is
		// returned; the back button removes it again.
		addActivityToList(this);
		return R.layout.activity_fragment_refundapplication;
	}

	@Override
	void findViews() {
		mBackLinear=getViewObjectOfId(R.id.LinearLayout_refundapplicationActivity_back);
		mCheckDateEdit=getViewObjectOfId(R.id.EditText_refundapplicationActivity_dat);
		mCheckOperaTex=getViewObjectOfId(R.id.TextView_refundapplicationActivity_check);
		mDataPullListV=getViewObjectOfId(R.id.pull_refundapplicationActivity_listview);
		mRelativeLayoutTitle=getViewObjectOfId(R.id.RelativeLayout_refundapplicationActivity_stitle);
		mLinearLayoutContext=getViewObjectOfId(R.id.LinearLayout_refundapplicationActivity_Context);
		mLinearLayoutDate=getViewObjectOfId(R.id.LinearLayout_refundapplicationActivity_check);
		// Popup content is inflated with no parent, since it is placed in a PopupWindow rather
		// than in this layout.
		mReasonView=LayoutInflater.from(this).inflate(R.layout.activity_popupwindow_reason, null);
		mReasonTex=(TextView) mReasonView.findViewById(R.id.TextView_poppupwindow_reason);
	}

	@Override
	void configureView() {
		// BOTH turns on pull-down (onPullDownToRefresh) and pull-up (onPullUpToRefresh).
		mDataPullListV.setMode(Mode.BOTH);
		// getLoadingLayoutProxy(true, false) affects only the start (top) loading layout, so these
		// labels apply to pull-down.
		mDataPullListV.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		mDataPullListV.getLoadingLayoutProxy(true, false).setRefreshingLabel("数据载入");// 刷新时
		mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel("松手刷新");// 下拉达到一定距离时，显示的提示
		
		// getLoadingLayoutProxy(false, true) affects only the end (bottom) loading layout, so
		// these labels apply to pull-up.
		mDataPullListV.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚上拉时，显示的提示
		mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel("寻找新数据");// 刷新时
		mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载");// 上拉达到一定距离时，显示的提示
	}

	@Override
	void initObject() {
		// The list must exist before any reply arrives, because callBackIsGood fills it only when
		// it is non-null.
		mRefundApplicationActivityInfosList=new ArrayList<MRefundApplicationActivityInfo>();
		mXutilsHttpHelper=XutilsHttpHelper.getMHttpHelper();
		mRefundApplicationJson=new MRefundApplicationJson();
		// The popup takes the full width and wraps its content in height.
		mReasonPop=MPopupwindowUtils.getInstanceOFPup(this).ConfigPupOfLeftEnter(mReasonView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mCheckDateEdit.setOnClickListener(this);
		mCheckOperaTex.setOnClickListener(this);
		mDataPullListV.setOnRefreshListener(this);
		/**
		 * @see View内容滑动展示动画
		 */
		mDataPullListV.getRefreshableView().setOnTouchListener(new OnTouchListener() {
			//瞬间移动的点（开始和移动）
			private int mMoveY;
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returns false below, so the list still gets every event and scrolls normally;
				// this listener only watches the movement.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mDownY=(int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					mMoveY=(int) event.getY();
					// A move of 10 px or more downward since the last event shows the bar, but
					// only once after it was hidden. For example, y going from 200 to 212 gives
					// +12.
					if(mMoveY-mDownY>=10){
						if(mIsFirstDown){
							ShowCell();
							mIsFirstDown=false;
						}
					}else if(mMoveY-mDownY<-10){
						// A move of more than 10 px upward hides the bar once, for example y going
						// from 300 to 285 gives -15; the flag blocks repeats until a show
						// finishes.
						if(mIsFirstMove){
							HideCell();
							mIsFirstMove=false;
						}
					}
					// Keeps the last y so the next move is measured from here.
					mDownY=mMoveY;
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return false;
			}
		});
	}
	
	/**
	 * @see 隐藏视图
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void HideCell(){
		// Uses the bar's measured height, which is zero until layout has run.
		int TitleHeight=mLinearLayoutDate.getMeasuredHeight();
		AnimatorSet mAnimatorSet=new AnimatorSet();
		// Moves the content up by the bar height plus 2 px while fading the bar to 0.2 alpha. For
		// a 96 px bar the content ends at translationY -98.
		mAnimatorSet.playTogether(
				ObjectAnimator.ofFloat(mLinearLayoutContext, "translationY", 0,-TitleHeight-2),
		ObjectAnimator.ofFloat(mLinearLayoutDate, "alpha", 1.0f,0.2f));
		// Lets ShowCell run only after this animation has finished.
		mAnimatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mIsFirstDown=true;
			}
		});
		// Both animators run together for 300 ms.
		mAnimatorSet.setDuration(300).start();
	}
	
	/**
	 * @see 显示视图
	 */
	private void ShowCell(){
		// Reverses HideCell: the content goes from -height-2 back to 0 and the bar fades from 0.2
		// back to 1.0.
		int TitleHeight=mLinearLayoutDate.getMeasuredHeight();
		AnimatorSet mAnimatorSet=new AnimatorSet();
		mAnimatorSet.playTogether(
				ObjectAnimator.ofFloat(mLinearLayoutContext,"translationY", -TitleHeight-2,0),
				ObjectAnimator.ofFloat(mLinearLayoutDate, "alpha",0.2f,1.0f));
		// Allows the next hide only once this animation has finished.
		mAnimatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				mIsFirstMove=true;
			}
		});
		mAnimatorSet.setDuration(300).start();
	}

	@Override
	void initData() {
		// Shows the loading dialog before the first request; the callbacks close it again.
		if(isNotNull(mXutilsHttpHelper)){
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
			// Registers this activity with the helper, and the request that follows is tagged
			// 1502.
			mXutilsHttpHelper.setBackActivity(this);
			requestServerIsRefundApp();
		}
	}

	/**
	 * @see 请求退款申请
	 */
	private void requestServerIsRefundApp(){
		if(isNotNull(mRefundApplicationJson)){
			// Sends the list query as a POST with the page parameters and this parser.
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/getReturnOrder",getNetWorkRequestParamsIsRefundApp(),mRefundApplicationJson,1502);}
	}
	
	private RequestParams getNetWorkRequestParamsIsRefundApp() {
		RequestParams mParams=new RequestParams();
		// The user id comes from shared preferences, with -1 when none is stored.
		mParams.addBodyParameter("UserId",String.valueOf(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1)));
		// The page number and size are read here when the request is built, so they must be set
		// before requestServerIsRefundApp is called.
		mParams.addBodyParameter("QueryString", mSelectData);
		mParams.addBodyParameter("PageIndex", String.valueOf(mPageIndex));
		mParams.addBodyParameter("PageSize", String.valueOf(mPageSize));
		return mParams;
	}

	@Override
	public void callBackIsFail(int mResult) {
		// The no-network toast is only an extra hint; the page rollback and closing the indicators
		// happen either way.
		if(!getNetworkStatus()){
			MToastUtils.showCase(this, "没有网络哦，检查你的网络吧");
		}
		// A failed pull-up gives its page back, so the next pull-up asks for the same page again.
		if(!mDownDrop&&mPageIndex>1){
			mPageIndex--;
			mDownDrop=true;
		}
		// Ends the pull indicator and the loading dialog on every failure, whatever kind of
		// request failed.
		mDataPullListV.onRefreshComplete();
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}
	
	
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// A non-null list is taken as a page of rows. A null list is taken as the reply to the
		// last cancel or confirm, and mConfirmOrCancelMark picks which row update runs.
		if(isNotNull(mRefundApplicationActivityInfosList)&&isNotNull(mList)){
			// Down-pull and a new search replace the list, while up-pull appends the next page to
			// it. Then no page is waiting, and a later failure gives none back.
			if(mDownDrop)
				mRefundApplicationActivityInfosList.clear();
			mRefundApplicationActivityInfosList.addAll((Collection<? extends MRefundApplicationActivityInfo>) mList);
			mDownDrop=true;
			// The first non-empty page creates the adapter; later pages only notify it.
			loadDataToAdapt();
		}else{
			//刷新显示，更新Item
			if(mConfirmOrCancelMark){
				updateListViewItemIsCancel();
			}else{
				updateListViewItemIsConfirm();
			}
		}
		// Completed in both branches, so a pull started before an action reply also ends here.
		mDataPullListV.onRefreshComplete();
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}
	
	private void updateListViewItemIsCancel(){
		if(isNotNull(mRefundApplicationActivityInfosList)&&mRefundApplicationActivityInfosList.size()>0){
			if(isNotNull(mRefundApplicationXlistViewAdapt)&&isNotNull(mDataPullListV)){
				// Only the row at mDataListPosition changes: its status becomes 5 and the adapter
				// redraws that single view as 已取消, not the whole list.
				mRefundApplicationActivityInfosList.get(mDataListPosition).setApprovalStatus(5);
				mRefundApplicationXlistViewAdapt.localUpdateItem(mDataListPosition,"已取消", mDataPullListV);
			}
		}
	}
	
	private void updateListViewItemIsConfirm(){
		if(isNotNull(mRefundApplicationActivityInfosList)&&mRefundApplicationActivityInfosList.size()>0){
			if(isNotNull(mRefundApplicationXlistViewAdapt)&&isNotNull(mDataPullListV)){
				// Same as the cancel case, but with status 0 and the label 审核不通过.
				mRefundApplicationActivityInfosList.get(mDataListPosition).setApprovalStatus(0);
				mRefundApplicationXlistViewAdapt.localUpdateItem(mDataListPosition,"审核不通过", mDataPullListV);
			}
		}
	}
	
	/**
	 * @see 加载数据到Adapt
	 */
	private void loadDataToAdapt(){
		// The adapter already holds the shared list, so notifying it is enough to show the cleared
		// or appended rows.
		if(isNotNull(mRefundApplicationXlistViewAdapt)){
			mRefundApplicationXlistViewAdapt.notifyDataSetChanged();
		}else{
			// An empty first result creates no adapter, so a later non-empty reply will create it.
			if(mRefundApplicationActivityInfosList.size()>0){
				mRefundApplicationXlistViewAdapt=new MRefundApplicationXlistViewAdapt(mRefundApplicationActivityInfosList, this, R.layout.activity_fragment_refundapplication_listview_items);
				mRefundApplicationXlistViewAdapt.sendCallBackToActivity(this);
				// Passes the new adapter and the list view to a handler as empty message 0; the
				// adapter is not attached here.
				new MRefundApplicationHandler.MRefundApplicationHandlerOpera(this,mRefundApplicationXlistViewAdapt,mDataPullListV).sendEmptyMessage(0);
			}
		}
	}
	
	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_refundapplicationActivity_back:
			// Back removes this activity through the base class list.
			removeSingleActivity(this);
			break;
		case R.id.TextView_refundapplicationActivity_check:
			stopKeyBoard();
			// Searches only with non-blank trimmed text; otherwise a toast asks for the agent
			// name.
			if(!("".equals(mCheckDateEdit.getText().toString().trim()))){
				mSelectData=mCheckDateEdit.getText().toString().trim();
				// A search starts again at page 1 and replaces the list, like a pull-down.
				mPageIndex=1;
				mDownDrop=true;
				requestServerIsRefundApp();
			}else{
				MToastUtils.showCase(this, "请输入代理姓名");
			}
			break;
		case R.id.TextView_dialog_cancle:
			// Dialog cancel only closes the dialog; the stored position and dialog type stay as
			// they are.
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		case R.id.TextView_dialog_ok:
			// The confirm dialog is closed first, then requestServerIsCancelRefund or
			// requestServerIsConfirmFail opens the loading dialog.
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			// mIdEntity was set by the adapter callback that opened the dialog: 0 leads to cancel
			// refund, 1 to confirm no refund. The order id is read from the stored row just before
			// sending.
			if(mIdEntity==0) {
				if(mRefundApplicationActivityInfosList!=null&&mRefundApplicationActivityInfosList.size()>0){
					mConfirmOrCancelMark=true;
					mOrderId=mRefundApplicationActivityInfosList.get(mDataListPosition).getOrderID();
					requestServerIsCancelRefund();
				}
			}else if(mIdEntity==1){
				if(mRefundApplicationActivityInfosList!=null&&mRefundApplicationActivityInfosList.size()>0){
					mConfirmOrCancelMark=false;
					mOrderId=mRefundApplicationActivityInfosList.get(mDataListPosition).getOrderID();
					requestServerIsConfirmFail();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * @see 日期回调
	 */
	@Override
	public void dateCallBackToActivity(String mSelectDate) {
		// Date picker results go into the search field but are not sent until the search button is
		// pressed.
		mCheckDateEdit.setText(mSelectDate);
	}
	
	/**
	 * @see 请求取消退款
	 */
	private void requestServerIsCancelRefund(){
		// No parser is passed, so the reply takes the null-list branch in callBackIsGood and
		// updates the row as cancelled.
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
		if(isNotNull(mXutilsHttpHelper)){
			// Tagged 1501; the body is the user id and mOrderId.
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/CancleReturnOrder",getNetWorkRequestParamsIsCancelOrder(),null,1501);}
	}
	
	/**
	 * @see 请求确定不可退款
	 */
	private void requestServerIsConfirmFail(){
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
		if(isNotNull(mXutilsHttpHelper)){
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/checkFailReturnOrder",getNetWorkRequestParamsIsCancelOrder(),null,1500);}
	}
	
	private RequestParams getNetWorkRequestParamsIsCancelOrder() {
		RequestParams mParams=new RequestParams();
		mParams.addBodyParameter("UserId",String.valueOf(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1)));
		// mOrderId must be set from the chosen row before this is built.
		mParams.addBodyParameter("OrderId", String.valueOf(mOrderId));
		return mParams;
	}
	
	@Override
	public void callBackIsCancelRefund(int mPosition) {
		// The position is kept for the OK click and for the later row update.
		mDataListPosition=mPosition;
		mIdEntity=0;
		// The dialog's buttons are looked up in its window and wired to this activity, so clicks
		// reach responseClick by id.
		Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "退款申请", "确定要取消退款么！");
		TextView mCancelTex=(TextView) mWindow.findViewById(R.id.TextView_dialog_cancle);
		TextView mOkTex=(TextView) mWindow.findViewById(R.id.TextView_dialog_ok);
		mCancelTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
	}

	@Override
	public void callBackIsOkFail(int mPosition) {
		mDataListPosition=mPosition;
		// Type 1 makes the OK button send the confirm request (code 1500) instead of the cancel.
		mIdEntity=1;
		Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "退款申请", "确认后，此单将不能退款！");
		TextView mCancelTex=(TextView) mWindow.findViewById(R.id.TextView_dialog_cancle);
		TextView mOkTex=(TextView) mWindow.findViewById(R.id.TextView_dialog_ok);
		mCancelTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
	}

	@Override
	public void callBackIsSeeReason(int mPosition) {
		mDataListPosition=mPosition;
		// The remark of the tapped row fills the popup text before it is shown.
		mReasonTex.setText(mRefundApplicationActivityInfosList.get(mPosition).getmRemark());
		showPup();
	}

	/**
	 * @see 显示pup
	 */
	@SuppressLint("NewApi")
	private void showPup(){
		// SOFT_INPUT_ADJUST_RESIZE is set on the popup before every show.
		if(mReasonPop!=null&&mDataPullListV!=null){
			mReasonPop.setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			ListView mRealListV=mDataPullListV.getRefreshableView();
			int mFirstVisItem=mRealListV.getFirstVisiblePosition();
			int mLastVisItem=mRealListV.getLastVisiblePosition();
			// Only shows the popup when the row is on screen or one place before it; otherwise the
			// tap does nothing.
			if(mDataListPosition>=mFirstVisItem-1&&mDataListPosition<=mLastVisItem){
				// The child index is the position minus the first visible position plus one. For
				// example, position 7 with the first visible at 5 reads child 3.
				View mItemView=mRealListV.getChildAt(mDataListPosition-mFirstVisItem+1);
				// Only a row view tagged with this holder can give the anchor.
				if(mItemView.getTag() instanceof MRefundApplicationViewHolder){
					MRefundApplicationViewHolder mApplicationViewHolder=(MRefundApplicationViewHolder) mItemView.getTag();
					// The popup drops down from the row's reason area at a fixed vertical offset
					// of -648.
					mReasonPop.showAsDropDown(mApplicationViewHolder.getmReasonLinear(), 0, -648,Gravity.TOP);
				}
			}
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Runs 500 ms later: resets the search text, page 1 and size 5, then requests and clears
		// the search field.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDownDrop=true;
				mSelectData="";
				mPageSize=5;
				mPageIndex=1;
				requestServerIsRefundApp();
				// Clearing the field does not change mSelectData, which was already reset above.
				mCheckDateEdit.setText("");
			}
		}, 500);
		// Ends the pull indicator after 5 s even if no reply has come back.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDataPullListV.onRefreshComplete();
			}
		}, 5000);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Marks the reply as append-only, so callBackIsGood keeps existing rows and
				// callBackIsFail can undo the page step.
				mDownDrop=false;
				mPageSize=5;
				// For example, page 2 becomes 3 here; if the request fails, callBackIsFail sets it
				// back to 2.
				mPageIndex+=1;
				requestServerIsRefundApp();
			}
		}, 500);
		// Same 5 s cutoff as pull-down, ending the footer indicator without waiting for the reply.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDataPullListV.onRefreshComplete();
			}
		}, 5000);
	}
}
