/*
 * Shows the return orders awaiting review as a paged pull-to-refresh list, lets the user select
 * rows or act on a single row, and posts pass or veto decisions to the server. Pages are fetched
 * through XutilsHttpHelper and answered in callBackIsGood and callBackIsFail. mDownDrop decides
 * whether a successful page replaces the list (refresh or search) or is appended (pull-up), and
 * mPageIndex is given back when a pull-up fails. Selection lives in three places that are updated
 * together: each row's selected flag, the id strings in mOrderIdList and the running sum in
 * mOrderTotal. A review stores a code in mIdEntity before its confirm dialog opens, and the
 * dialog's OK button reads that code back.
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MRefundAuditXlistViewAdapt;
import ch.business.daf.adapter.MRefundAuditXlistViewAdapt.RefundAAdapCallBackToActivity;
import ch.business.daf.entity.MRefundAuditActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_dateSelect.WheelMain.MDateCallBackInter;
import ch.business.daf.utils_handler.MRefundAuditHandler;
import ch.business.daf.utils_json.MRefundAuditJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MPopupwindowUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;
import ch.business.daf.utils_viewholder.MRefundAuditViewHolder;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 *
 * 退貨審核Activity
 *
 */
@SuppressLint("ClickableViewAccessibility")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MRefundAuditActivity extends BaseActivity  implements OnRefreshListener2<ListView>, MDateCallBackInter, RefundAAdapCallBackToActivity, OnCheckedChangeListener{
	
	//返回
	private LinearLayout mBackLinear;
	//客户名称
	private EditText mCheckDateEdit;
	//客户名称查询
	private TextView mCheckOperaTex;
	//待审核全部
	private CheckBox mSelectAllCheckB;
	//审核通过
	private Button mByButt;
	//审核不通过
	private Button mFailButt;
	//合计
	private TextView mTotalTex;
	//退货审核listview
	private PullToRefreshListView mDataPullListV;
	//待审核标题
	private RelativeLayout mRelativeLayoutTitle;
	//下部
	private LinearLayout mLinearLayoutContext;
	//用于手势隐藏的linear
	private LinearLayout mLinearLayoutDate;
	//底部部分
	private LinearLayout mBottomLinear;
	//请求的数据搜索条件
	private String mSelectData="";
	//请求网络
	private XutilsHttpHelper mXutilsHttpHelper;
	//数据分页请求参数
	private int mPageIndex=1;
	/**
	 * Rows per page, sent as PageSize; both pull handlers set it back to 5 before they request.
	 */
	private int mPageSize=5;
	//刷新状态
	private boolean mDownDrop;
	//提示框
	private MDialogUtils mDialogUtils;
	//退货审核的json解析
	private MRefundAuditJson mRefundAuditJson;
	//退货审核的数据列表
	private List<MRefundAuditActivityInfo> mRefundAuditActivityInfosList;
	//退货审核适配器
	private MRefundAuditXlistViewAdapt mRefundAuditXlistViewAdapt;
	//点击类型
	private int mIdEntity;
	//退货审核原因的弹出窗口
	private PopupWindow mReasonPop;
	//原因的tex
	private TextView mReasonTex;
	//点击退货审核原因时的数据位置
	private int mDataListPosition;
	//退货原因布局
	private View mReasonView;
	//手势获取使用的变量
	private  int mDownY;
	//操作区域的展示/隐藏状态
	private boolean mIsFirstDown=false;
	/**
	 * mIsFirstDown is true only while the search bar is hidden, and mIsFirstMove only while it is
	 * shown. Each animation clears one flag as it starts and sets the other when it ends, so one
	 * swipe starts at most one animation, and a swipe the other way is ignored until the running
	 * one finishes.
	 */
	private boolean mIsFirstMove=true;
	//获取点击的列表的Position
	private int mMeetPosition;
	//订单ID
	private List<String> mOrderIdList;
	//订单id
	private int mOrderId;
	//订单状态
	private int mOrderState;
	//订单价格
	private float mOrderTotal;

	/**
	 * Besides returning the layout id, this adds the activity through addActivityToList;
	 * removeSingleActivity is what this class calls to leave the screen.
	 */
	@Override
	int getLayoutResID() {
		addActivityToList(this);
		return R.layout.activity_fragment_refundaudit;
	}

	/**
	 * Also inflates the reason popup's layout and finds its text view; initObject builds
	 * mReasonPop from mReasonView, so this must run before it.
	 */
	@Override
	void findViews() {
		//返回
		mBackLinear=getViewObjectOfId(R.id.LinearLayout_refundAuditActivity_back);
		//客户名称
		mCheckDateEdit=getViewObjectOfId(R.id.EditText_refundAuditActivity_dat);
		//客户名称查询
		mCheckOperaTex=getViewObjectOfId(R.id.TextView_refundAuditActivity_check);
		//待审核全部
		mSelectAllCheckB=getViewObjectOfId(R.id.CheckBox_refundAuditActivity_selectAll);
		//审核通过
		mByButt=getViewObjectOfId(R.id.Button_refundAuditActivity_By);
		//审核不通过
		mFailButt=getViewObjectOfId(R.id.Button_refundAuditActivity_Fail);
		//合计
		mTotalTex=getViewObjectOfId(R.id.TextView_refundAuditActivity_Ordertotal);
		//退货审核listview
		mDataPullListV=getViewObjectOfId(R.id.pull_refundAuditActivity_listview);
		//待审核标题
		mRelativeLayoutTitle=getViewObjectOfId(R.id.RelativeLayout_refundAuditActivity_stitle);
		//下部
		mLinearLayoutContext=getViewObjectOfId(R.id.LinearLayout_refundAuditActivity_Context);
		//用于手势隐藏的linear
		mLinearLayoutDate=getViewObjectOfId(R.id.LinearLayout_refundAuditActivity_check);
		//底部部分
		mBottomLinear=getViewObjectOfId(R.id.LinearLayout_refundAuditActivity_bottom);
		//获取退货弹出窗口布局
		mReasonView=LayoutInflater.from(this).inflate(R.layout.activity_popupwindow_reason, null);
		//退货内容Tex
		mReasonTex=(TextView)mReasonView.findViewById(R.id.TextView_poppupwindow_reason);
	}

	/**
	*
	* 配置View的属性
	*
	*/
	@Override
	void configureView() {
		//下拉刷新
		mDataPullListV.setMode(Mode.BOTH);
		// Proxy (true, false) styles only the header shown while pulling down; (false, true)
		// further below styles only the footer shown while pulling up.
		mDataPullListV.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mDataPullListV.getLoadingLayoutProxy(true, false).setRefreshingLabel("数据载入");
		mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel("松手刷新");
		//上拉加载
		mDataPullListV.getLoadingLayoutProxy(false, true).setLoadingDrawable(getResources().getDrawable(R.drawable.upordownsmall));
		mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");
		mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel("寻找新数据");
		mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel("松手加载");
	}

	/**
	*
	* 初始化对象
	*
	*/
	@Override
	void initObject() {
		//创建集合
		mRefundAuditActivityInfosList=new ArrayList<MRefundAuditActivityInfo>();
		//创建订单List
		mOrderIdList=new ArrayList<String>();
		//创建退货审核Json
		mRefundAuditJson=new MRefundAuditJson();
		//获取网络请求对象
		mXutilsHttpHelper=XutilsHttpHelper.getMHttpHelper();
		//提示框对象
		mDialogUtils=MDialogUtils.getDialogUtils();
		//创建PopupWindow
		mReasonPop=MPopupwindowUtils.getInstanceOFPup(this).ConfigPupOfLeftEnter(mReasonView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	/**
	*
	* 设置事件监听
	*
	*/
	@Override
	void setListeners() {
		//设置返回
		mBackLinear.setOnClickListener(this);
		//设置查询EditText
		mCheckDateEdit.setOnClickListener(this);
		//客户名称查询
		mCheckOperaTex.setOnClickListener(this);
		//下拉刷新
		mDataPullListV.setOnRefreshListener(this);
		//全选
		mSelectAllCheckB.setOnCheckedChangeListener(this);
		//审核通过
		mByButt.setOnClickListener(this);
		//审核不通过
		mFailButt.setOnClickListener(this);
		//设置手势
		mDataPullListV.getRefreshableView().setOnTouchListener(new OnTouchListener() {	
			// Watches raw touches on the inner ListView to hide the search bar on an upward swipe
			// and bring it back on a downward one.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// Baseline for the next move. It is also moved forward after every move event,
					// so each delta is measured from the previous event, not from the first touch.
					mDownY=(int) event.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					int MoveY=(int) event.getY();
					//向下偏移
					if (MoveY-mDownY>=15) {
						// Finger moved down by 15 px or more since the last event, e.g. from y=200
						// to y=216; the bar is shown only if it is currently hidden.
						if (mIsFirstDown) {
							//展示操作区域
							ShowCell();
							mIsFirstDown=false;
						}
					}
					
					// Finger moved up by more than 15 px, e.g. 200 to 184 (delta -16); a delta of
					// exactly -15 does nothing.
					if (MoveY-mDownY<-15) {
						if (mIsFirstMove) {
							//隐藏操作区域
							HideCell();
							mIsFirstMove=false;
						}
					}
					mDownY=MoveY;
					break;
				default:
					break;
				}
				// Returning false leaves the event to the ListView and the pull-to-refresh
				// handling, so scrolling still works.
				return false;
			}
		});
	}

	/**
	*
	* 隐藏操作区域
	*
	*/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void HideCell() {
		// Slides the content up by the bar's measured height plus 2 px while fading the bar to 20%
		// alpha over 300 ms; e.g. a 96 px bar moves the content from 0 to -98. The height is read
		// at call time, so a bar that has not been measured yet gives a slide of only 2 px.
		int TitleHeight=mLinearLayoutDate.getMeasuredHeight();
		AnimatorSet mAnimatorSet=new AnimatorSet();
		mAnimatorSet.playTogether(
				ObjectAnimator.ofFloat(mLinearLayoutContext, "translationY", 0,-TitleHeight-2),
				ObjectAnimator.ofFloat(mLinearLayoutDate,"alpha",1f,0.2f));
		//监听动画
		mAnimatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Only once the hide has finished can a downward swipe show the bar again.
				mIsFirstDown=true;
			}
		});
		mAnimatorSet.setDuration(300).start();
	}
	
	/**
	*
	* 展示操作区域
	*
	*/
	private void ShowCell() {
		// Reverse of HideCell: the content returns from -(height+2) to 0 and the bar fades back to
		// full alpha.
		int TitleHeight=mLinearLayoutDate.getMeasuredHeight();
		AnimatorSet mAnimatorSet=new AnimatorSet();
		mAnimatorSet.playTogether(
				ObjectAnimator.ofFloat(mLinearLayoutContext, "translationY",-TitleHeight-2,0),
				ObjectAnimator.ofFloat(mLinearLayoutDate,"alpha",0.2f,1f));
		//监听动画
		mAnimatorSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Allows the next upward swipe to hide the bar again.
				mIsFirstMove=true;
			}
		});
		mAnimatorSet.setDuration(300).start();
	}

	/**
	*
	* 初始化数据
	*
	*/
	@Override
	void initData() {
		//请求网络
		if (isNotNull(mXutilsHttpHelper)) {
			// The loading dialog stays open until callBackIsGood or callBackIsFail closes it.
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
			// Hands this activity to the helper before the first request; the result callbacks are
			// implemented in this class.
			mXutilsHttpHelper.setBackActivity(this);
			requestServerIsGetRefundAudit();
		}
	}

	/**
	*
	* 请求网络获取退货审核信息
	*
	*/
	private void requestServerIsGetRefundAudit() {
		// Posts the page query with MRefundAuditJson as the parser and mark 1602. The parsed rows
		// are expected in callBackIsGood, where mDownDrop decides whether they replace or extend
		// the list.
		if (isNotNull(mRefundAuditJson)) {
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/getCheckReturnOrder",
					getNetWorkRequestParamsIsRefundAudit(),
					mRefundAuditJson,
					1602);
		}
	}

	/**
	*
	* 获取请求参数
	*
	*/
	private RequestParams getNetWorkRequestParamsIsRefundAudit() {
		// Every value is sent as a string: UserId from shared preferences (-1 when missing), the
		// current search text, and the page position. E.g. the third pull-up after a refresh sends
		// PageIndex 4 and PageSize 5.
		RequestParams mParams=new RequestParams();
		//获取用户id
		mParams.addBodyParameter("UserId", new StringBuilder().append(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1)).toString());
		//查询字符串
		mParams.addBodyParameter("QueryString", new StringBuilder().append(mSelectData).toString());
		//第几页
		mParams.addBodyParameter("PageIndex", new StringBuilder().append(mPageIndex).toString());
		//每页条数
		mParams.addBodyParameter("PageSize", new StringBuilder().append(mPageSize).toString());
		return mParams;
	}

	/**
	*
	* 回调错误信息
	*
	*/
	@Override
	public void callBackIsFail(int mResult) {
		//判断有没有网络
		if (getNetworkStatus()) {
			//判断error
			if (mResult==0) {
				// Only a result code of 0 re-evaluates the bottom bar; any other code falls
				// through to the clean-up below.
				hideOrShowBottom();
			}
		}else {
			MToastUtils.showCase(this, "没有网络哦，检查你的网络吧");
		}
		// A failed pull-up gives its page back, so the next pull-up asks for the same page again.
		if (!mDownDrop&&mPageIndex>1) {
			mPageIndex--;
			// E.g. a failed request for page 3 sets mPageIndex back to 2. Raising mDownDrop means
			// a second failure before the next pull-up does not step back again.
			mDownDrop=true;
		}
		//隐藏刷新
		mDataPullListV.onRefreshComplete();
		// Closes the loading dialog whichever branch ran.
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}

	/**
	*
	* 隐藏或者显示底部
	*
	*/
	private void hideOrShowBottom() {
		// The approve/veto bar is shown only while rows exist and is hidden again once the list is
		// empty.
		if (mRefundAuditActivityInfosList.size()>0) {
			if (isNotNull(mBottomLinear)) {
				if (mBottomLinear.getVisibility()==View.GONE) {
					mBottomLinear.setVisibility(View.VISIBLE);
				}
			}
		}else {
			if (isNotNull(mBottomLinear)) {
				if (mBottomLinear.getVisibility()==View.VISIBLE) {
					mBottomLinear.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	*
	* 成功背回信息
	* @param::mList->数据集合/mMark->请求标记
	*
	*/
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// A non-null list is a page of rows. Any other answer goes to deleteOrderItem, which
		// removes the orders just reviewed; the review post is sent without a parser.
		if (isNotNull(mRefundAuditActivityInfosList)&&isNotNull(mList)) {
			//判断是否是刷新
			if (mDownDrop) {
				// Refresh or search: the old rows go, and so does every selection, because the
				// stored ids and total refer to rows that are being replaced.
				mRefundAuditActivityInfosList.clear();
				if (isNotNull(mOrderIdList)) {
					if (mOrderIdList.size()>0) {
						mOrderIdList.clear();
					}
				}
				//取消全选
				mSelectAllCheckB.setChecked(false);
				//合计
				mOrderTotal=0.0f;
				mTotalTex.setText("合计:¥0.0");
			}
			// Unchecked cast; the list is assumed to hold MRefundAuditActivityInfo items.
			mRefundAuditActivityInfosList.addAll((Collection<? extends MRefundAuditActivityInfo>) mList);
			// No page is waiting now, so a later failure gives none back.
			mDownDrop=true;
			// Creates the adapter on the first non-empty page; otherwise it only refreshes it.
			loadDataToAdapt();
		}else {
			//去除已经操作的订单
			deleteOrderItem();
		}
		//隐藏刷新
		mDataPullListV.onRefreshComplete();
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}

	/**
	*
	* 去出操作后的订单Item
	*
	*/
	private void deleteOrderItem() {
		// Codes 2 and 3 come from a row's own buttons and remove only that row; codes 0 and 1
		// remove every selected row.
		if (mIdEntity>1) {
			deleteOneOrderItem();
		}else if (isNotNull(mOrderIdList)&&isNotNull(mRefundAuditActivityInfosList)) {
			if (mOrderIdList.size()>0&&mRefundAuditActivityInfosList.size()>0) {
				// For each selected id, the first row whose order id as a string equals it is
				// removed, and the break stops the scan right after the removal. E.g. ids
				// ["12","15"] over rows 10, 12 and 15 leave only row 10.
				for (int i = 0; i < mOrderIdList.size(); i++) {
					for (int j = 0; j < mRefundAuditActivityInfosList.size(); j++) {
						if (new StringBuilder().append(mRefundAuditActivityInfosList.get(j).getOrderID()).toString().equals(mOrderIdList.get(i))) {
							mRefundAuditActivityInfosList.remove(mRefundAuditActivityInfosList.get(j));
							break;
						}
					}
				}
				// All selected rows are gone, so the selection state resets with them.
				mOrderIdList.clear();
				//改变适配器
				mRefundAuditXlistViewAdapt.notifyDataSetChanged();
				//取消全选
				mSelectAllCheckB.setChecked(false);
				//合计
				mOrderTotal=0.0f;
				mTotalTex.setText("合计:¥0.0");
			}
		}
		//判断是否显示无
		if (mRefundAuditActivityInfosList.size()==0) {
			//跳转审核订单页面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this,MCheckOrderActivity.class);
			// Runs after either branch, so reviewing the last loaded row also leaves this screen,
			// even when the server holds more pages that were never loaded.
			removeSingleActivity(this);
		}
	}

	/**
	*
	* 去除单个审核的订单, 其它订单和勾选不变
	*
	*/
	private void deleteOneOrderItem() {
		for (int j = 0; j < mRefundAuditActivityInfosList.size(); j++) {
			// Matched by the order id captured in reviewOneOrder, not by position, so the right
			// row is removed even if the list changed while the dialog was open.
			if (mRefundAuditActivityInfosList.get(j).getOrderID()==mOrderId) {
				if (mRefundAuditActivityInfosList.get(j).ismIsSelected()) {
					// Unselecting first takes the row's id out of mOrderIdList and its price off
					// the total. It must run before remove(j), because it reads the row at
					// position j.
					callBackIsUnselected(j);
				}
				mRefundAuditActivityInfosList.remove(j);
				break;
			}
		}
		mRefundAuditXlistViewAdapt.notifyDataSetChanged();
	}

	/**
	*
	* 数据加载至适配器
	*
	*/
	private void loadDataToAdapt() {
		// Once the adapter exists, later loads only notify it.
		if (isNotNull(mRefundAuditXlistViewAdapt)) {
			mRefundAuditXlistViewAdapt.notifyDataSetChanged();
		}else {
			// No adapter is made for an empty first page; the next non-empty page creates it.
			if (mRefundAuditActivityInfosList.size()>0) {
				//创建适配器
				mRefundAuditXlistViewAdapt=new MRefundAuditXlistViewAdapt(mRefundAuditActivityInfosList, this, R.layout.activity_fragment_refundaudit_listview_items);
				mRefundAuditXlistViewAdapt.sendCallBackToActivity(this);
				// The adapter and list view are passed to MRefundAuditHandlerOpera through an
				// empty message 0 instead of being attached here.
				new MRefundAuditHandler.MRefundAuditHandlerOpera(this,mRefundAuditXlistViewAdapt,mDataPullListV).sendEmptyMessage(0);
			}
		}
		hideOrShowBottom();
	}

	/**
	*
	* 点击监听
	*
	*/
	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		//返回
		case R.id.LinearLayout_refundAuditActivity_back:
			removeSingleActivity(this);
			break;
		//查询txt
		case R.id.TextView_refundAuditActivity_check:
			//关闭键盘
			stopKeyBoard();
			//搜索查询数据
			if (!"".equals(mCheckDateEdit.getText().toString().trim())) {
				// A new search starts again at page 1 and replaces the current rows.
				mSelectData=mCheckDateEdit.getText().toString().trim();
				mPageIndex=1;
				//是否是刷新
				mDownDrop=true;
				requestServerIsGetRefundAudit();
			}else {
				MToastUtils.showCase(this, "请输入代理姓名");
			}
			
			
			break;
		//审核不通过
		case R.id.Button_refundAuditActivity_Fail:
			if (isNotNull(mOrderIdList)&&mOrderIdList.size()>0) {
				// Code 1 means OK will veto all selected orders with status 3. The dialog's cancel
				// and OK buttons are routed back into this same click handler.
				mIdEntity=1;
				Window mWindowFail=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "退款审核", "确定要否决么？");
				TextView mCancelFailTex=(TextView)mWindowFail.findViewById(R.id.TextView_dialog_cancle);
				TextView mOkFailTex=(TextView)mWindowFail.findViewById(R.id.TextView_dialog_ok);
				mCancelFailTex.setOnClickListener(this);
				mOkFailTex.setOnClickListener(this);
			}else {
				MToastUtils.showCase(this, "请选择订单");
			}
			
			break;
		//通过退货审核
		case R.id.Button_refundAuditActivity_By:
			if (isNotNull(mOrderIdList)&&mOrderIdList.size()>0) {
				// Code 0 means OK will pass all selected orders with status 2.
				mIdEntity=0;
				Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "退款审核", "确定要通过么？");
				TextView mCancelTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
				TextView mOkTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
				mCancelTex.setOnClickListener(this);
				mOkTex.setOnClickListener(this);
			}else {
				MToastUtils.showCase(this, "请选择订单");
			}
			
			break;
		//dialog取消
		case R.id.TextView_dialog_cancle:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		//dialog确定
		case R.id.TextView_dialog_ok:
			// OK closes the confirm dialog first; the request then shows its own loading dialog.
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			
			// mIdEntity holds the value from the last button pressed: 0 and 1 from the bottom bar,
			// 2 and 3 from a row's own buttons.
			if (mIdEntity==0) {
				//通过退货审核
				if (isNotNull(mOrderIdList)) {
					mOrderState=2;	
					requestServerIsOrderReview();
				}	
			}else if (mIdEntity==1) {
				//不通过退货审核
				if (isNotNull(mOrderIdList)) {
					mOrderState=3;
					requestServerIsOrderReview();
				}	
			}else if (mIdEntity>1) {
				//单个退款审核
				mOrderState=mIdEntity;
				requestServerIsOrderReview();
			}
			break;
		default:
			break;
		}
	}

	/**
	*
	* 请求网络退货订单审核信息
	*
	*/
	private void requestServerIsOrderReview() {
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
		if (isNotNull(mXutilsHttpHelper)) {
			// No parser is given. callBackIsGood treats a null list as the end of a review and
			// prunes the rows.
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/checkReturnOrder",
					getNetWorkRequestParamOfOrderReview(),
					null,
					1600);
		}
	}

	/**
	*
	* 获取退货订单审核的参数
	*
	*/
	private RequestParams getNetWorkRequestParamOfOrderReview() {
		// OrderId is the single stored id for a row decision (codes 2 and 3), or the comma list
		// from getOrderIdStr for the bottom buttons. LevelId comes from the stored userLevel, -1
		// if missing.
		RequestParams mParams=new RequestParams();
		//userid
		mParams.addBodyParameter("UserId", new StringBuilder().append(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1)).toString());
		//订单id
		mParams.addBodyParameter("OrderId", mIdEntity>1 ? mOrderId+"" : getOrderIdStr());
		//订单状态
		mParams.addBodyParameter("Status", new StringBuilder().append(mOrderState).toString());
		//LeverID
		mParams.addBodyParameter("LevelId", new StringBuilder().append(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userLevel", -1)).toString());
		return mParams;
	}

	/**
	*
	* 订单id的拼接字符串
	*
	*/
	private String getOrderIdStr() {
		// Joins the ids with commas and no trailing comma: ["12","15","20"] gives "12,15,20", a
		// single id gives just that id, and an empty list gives an empty string.
		StringBuffer mBuffer=new StringBuffer();
		if (isNotNull(mOrderIdList)) {
			if (mOrderIdList.size()>0) {
				//判断是否只有一个
				if (mOrderIdList.size()==1) {
					mBuffer.append(mOrderIdList.get(0));
				}else {
					for (int i = 0; i < mOrderIdList.size(); i++) {
						//判断是否是最后一个元素
						if (i==mOrderIdList.size()-1) {
							mBuffer.append(mOrderIdList.get(i));
						}else {
							mBuffer.append(new StringBuilder().append(mOrderIdList.get(i)).append(",").toString());
						}
					}
				}
			}
		}
		return mBuffer.toString();
	}

	/**
	*
	* 回调date至Activity
	*
	*/
	@Override
	public void dateCallBackToActivity(String mSelectDate) {
		// Puts the picked date into the search field; it takes effect only when the search button
		// is pressed.
		mCheckDateEdit.setText(mSelectDate);
	}

	/**
	*
	* 回调通过时的Position
	*
	*/
	@Override
	public void callBackIsBy(int mPosition) {
		mDataListPosition=mPosition;
		if (isNotNull(mDialogUtils)) {
			// Code 2 marks a single-row pass; the dialog opens only when the dialog helper exists.
			reviewOneOrder(2, "确定要通过么？");
		}
	}

	/**
	*
	* 回调否决时的Position
	*
	*/
	@Override
	public void callBackIsVeto(int mPosition) {
		mDataListPosition=mPosition;
		if (isNotNull(mDialogUtils)) {
			// Code 3 marks a single-row veto.
			reviewOneOrder(3, "确定要否决么？");
		}
	}

	/**
	*
	* 单个退款审核: mIdEntity 2(通过)/3(否决) is also the status it sends
	*
	*/
	private void reviewOneOrder(int mEntity, String mMessage) {
		mIdEntity=mEntity;
		// The order id is read when the dialog opens, so deleteOneOrderItem can find the row again
		// by id after the list changes.
		mOrderId=mRefundAuditActivityInfosList.get(mDataListPosition).getOrderID();
		Window mWindow=mDialogUtils.completePromptBoxFrame(this, R.layout.dialog_frame, "退款审核", mMessage);
		// Cancel and OK return to responseClick, where OK reads mIdEntity.
		mWindow.findViewById(R.id.TextView_dialog_cancle).setOnClickListener(this);
		mWindow.findViewById(R.id.TextView_dialog_ok).setOnClickListener(this);
	}

	/**
	*
	* 回调点击查看否决/通过的原因
	*
	*/
	@Override
	public void callBackIsSeeReason(int mPosition) {
		mDataListPosition=mPosition;
		// Puts the row's remark text into the reason popup.
		mReasonTex.setText(mRefundAuditActivityInfosList.get(mPosition).getmRemark());
		//展示pop
		showPup();
	}

	/**
	*
	* 展示pop
	*
	*/
	@SuppressLint("NewApi")
	private void showPup() {
		// The popup is anchored to the reason area of the tapped row, so it is shown only when
		// that row's view is on screen.
		if (mReasonPop!= null&&mDataPullListV!=null) {
			//设置模式
			mReasonPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			//获取展示的ListView
			ListView mRealListV=mDataPullListV.getRefreshableView();
			//获取第一个展示Item
			int mFirstVisItem=mRealListV.getFirstVisiblePosition();
			//获取最后的展示Item
			int mLastVisItem=mRealListV.getLastVisiblePosition();
			//判断是否展示
			if (mDataListPosition>=mFirstVisItem-1&&mDataListPosition<=mLastVisItem) {
				//获取点击的ListView的Position
				View mItemView=mRealListV.getChildAt(mDataListPosition-mFirstVisItem+1);
				//判断类型
				if (mItemView.getTag() instanceof MRefundAuditViewHolder) {
					// The child index is data position minus first visible position plus one, so
					// data row p is taken as list row p+1; e.g. first visible 3 and p=5 give child
					// 3. A row whose tag is not an MRefundAuditViewHolder gets no popup.
					MRefundAuditViewHolder mAuditViewHolder=(MRefundAuditViewHolder)mItemView.getTag();
					// showAsDropDown with a gravity argument needs a newer API level, hence the
					// NewApi suppression. The popup is placed with a fixed upward offset from the
					// anchor.
					mReasonPop.showAsDropDown(mAuditViewHolder.getmReasonLinear(), 0, -648, Gravity.TOP);
				}
			}
		}
	}

	/**
	*
	* 下拉刷新
	*
	*/
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		//数据刷新
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Runs 500 ms after the pull: back to page 1 with no search text, and the next
				// success replaces the whole list.
				mDownDrop=true;
				mPageSize=5;
				mPageIndex=1;
				// The search is dropped with its field, so this refresh shows every row again.
				mSelectData="";
				requestServerIsGetRefundAudit();
				mCheckDateEdit.setText("");
			}
		}, 500);
		//隐藏刷新
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Stops the refresh animation after 5 s even if no reply has arrived; a reply ends
				// it sooner through the callbacks.
				mDataPullListV.onRefreshComplete();
			}
		}, 5000);
	}

	/**
	*
	* 上拉加载
	*
	*/
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		//数据刷新
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Append mode: the next success adds this page after the loaded rows, e.g. page 2
				// of five-row pages after page 1. A failure rolls mPageIndex back in
				// callBackIsFail.
				mDownDrop=false;
				mPageSize=5;
				++mPageIndex;
				requestServerIsGetRefundAudit();
			}
		}, 500);
		//隐藏刷新
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Same 5 s fallback as the pull-down.
				mDataPullListV.onRefreshComplete();
			}
		}, 5000);
	}

	/**
	*
	* 回调选中时的Position
	*
	*/
	@Override
	public void callBackIsSelect(int mPosition) {
		if (isNotNull(mRefundAuditActivityInfosList)) {
			// Marks the row and adds its id only once; contains() prevents a duplicate if the row
			// is selected twice.
			mRefundAuditActivityInfosList.get(mPosition).setmIsSelected(true);
			//添加订单ID
			if (isNotNull(mOrderIdList)) {
				if (!mOrderIdList.contains(new StringBuilder().append(mRefundAuditActivityInfosList.get(mPosition).getOrderID()).toString())) {
					mOrderIdList.add(new StringBuilder().append(mRefundAuditActivityInfosList.get(mPosition).getOrderID()).toString());
				}
			}
			//判断集合的长度
			if (mRefundAuditActivityInfosList.size()==1) {
				// With a single row, selecting it means selecting all. Checking the box runs
				// selectAll, which recomputes the total from zero, so the price is not added here.
				mSelectAllCheckB.setChecked(true);
			}else {
				if (isNotNull(mTotalTex)) {
					// The row's price is added to the running total.
					mOrderTotal+=mRefundAuditActivityInfosList.get(mPosition).getOrderSumPrice();
					mTotalTex.setText("合计:¥"+mOrderTotal);
				}
			}
		}
	}

	/**
	*
	* 回调取消时的Position
	*
	*/
	@Override
	public void callBackIsUnselected(int mPosition) {
		if (isNotNull(mRefundAuditActivityInfosList)) {
			mRefundAuditActivityInfosList.get(mPosition).setmIsSelected(false);
			// Unchecking the select-all box leaves the other rows selected, because
			// onCheckedChanged acts only on a check.
			mSelectAllCheckB.setChecked(false);
			//删除订单ID
			if (isNotNull(mOrderIdList)) {
				if (mOrderIdList.contains(new StringBuilder().append(mRefundAuditActivityInfosList.get(mPosition).getOrderID()).toString())) {
					mOrderIdList.remove(new StringBuilder().append(mRefundAuditActivityInfosList.get(mPosition).getOrderID()).toString());
				}
			}
			//计算合计
			if (isNotNull(mTotalTex)) {
				// Takes the row's price off the total; e.g. a total of 30.5 with a 10.5 row
				// removed shows 合计:¥20.0.
				mOrderTotal-=mRefundAuditActivityInfosList.get(mPosition).getOrderSumPrice();
				mTotalTex.setText("合计:¥"+mOrderTotal);
				if (mOrderTotal==0.0f) {
					mSelectAllCheckB.setChecked(false);
				}
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Only a check runs selectAll. An uncheck, including the ones made in code by the refresh
		// and unselect paths, leaves row selections as they are.
		switch (buttonView.getId()) {
		//全选
		case R.id.CheckBox_refundAuditActivity_selectAll:
			if (isChecked) {
				selectAll();
			}
			break;
		default:
			break;
		}
		
	}

	/**
	*
	* 全选
	*
	*/
	private void selectAll() {
		// Starts the total from zero and re-adds every row's price, so rows that were already
		// selected are not counted twice; e.g. rows priced 10.5 and 20 show 合计:¥30.5.
		if (isNotNull(mRefundAuditActivityInfosList)&&isNotNull(mRefundAuditXlistViewAdapt)) {
			mOrderTotal=0.0f;
			for (int i = 0; i < mRefundAuditActivityInfosList.size(); i++) {
				mRefundAuditActivityInfosList.get(i).setmIsSelected(true);
				//添加订单ID
				if (isNotNull(mOrderIdList)) {
					if (!mOrderIdList.contains(new StringBuilder().append(mRefundAuditActivityInfosList.get(i).getOrderID()).toString())) {
						mOrderIdList.add(new StringBuilder().append(mRefundAuditActivityInfosList.get(i).getOrderID()).toString());
					}
				}
				//合计
				mOrderTotal+=mRefundAuditActivityInfosList.get(i).getOrderSumPrice();
				// The adapter is notified inside the loop, once per row.
				mRefundAuditXlistViewAdapt.notifyDataSetChanged();
			}
			if (isNotNull(mTotalTex)) {
				//合计
				mTotalTex.setText("合计:¥"+mOrderTotal);
			}
			
		}
	}

	/**
	*
	* 取消全选
	*
	*/
	private void cancelAll() {
		// Clears every row's flag and the id list, and shows a total of 0.0.
		if (isNotNull(mRefundAuditActivityInfosList)&&isNotNull(mRefundAuditXlistViewAdapt)) {
			for (int i = 0; i < mRefundAuditActivityInfosList.size(); i++) {
				mOrderTotal=0.0f;
				mRefundAuditActivityInfosList.get(i).setmIsSelected(false);
				//清空订单List
				if (isNotNull(mOrderIdList)) {
					if (mOrderIdList.size()>0) {
						mOrderIdList.clear();
					}
				}
				mRefundAuditXlistViewAdapt.notifyDataSetChanged();
			}
			if (isNotNull(mTotalTex)) {
				//合计
				mTotalTex.setText("合计:¥"+0.0);
			}
		}
	}

}
