/*
 * Lists orders waiting for review, pages them from the server with pull-to-refresh and keyword
 * search, and lets the user approve or veto either the ticked orders or one row. initData posts
 * getCheckOrder (request code 60) with a parser, and the HTTP helper reports back through
 * callBackIsGood with parsed rows or through callBackIsFail. A review posts checkOrder (code 61)
 * with no parser, and its success lands in the non-list branch of callBackIsGood, which removes
 * the reviewed rows. Several fields are shared state: mDownDrop chooses between replacing and
 * appending rows, mPageIndex tracks the page, and mIdEntity tells the dialog's OK click whether a
 * batch or a single row is being reviewed. mOrderIdList and mOrderTotal follow the ticked rows and
 * their summed price.
 */
package ch.business.daf.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MAuditOrderXlistViewAdapt;
import ch.business.daf.entity.MAuditOrderActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_dateSelect.WheelMain;
import ch.business.daf.utils_handler.MAuditOrderHandler;
import ch.business.daf.utils_json.MAuditOrderJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @Describle 订单管理->进入审核订单界面
 */
@SuppressLint("ClickableViewAccessibility")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MAuditOrderActivity extends BaseActivity implements
		MAuditOrderXlistViewAdapt.AuditOAdapCallBackToActivity,
		PullToRefreshBase.OnRefreshListener2<ListView>, WheelMain.MDateCallBackInter,
		CompoundButton.OnCheckedChangeListener {
	/** 返回按钮 **/
	private LinearLayout mBackLinear;
	/** 关键字查询 **/
	private EditText mCheckDateEdit;
	/** 查询按钮 **/
	private TextView mCheckOperaTex;
	/** 搜索时间选择动画载体 **/
	private LinearLayout mLinearLayoutDate;
	/** 数据加载列表控件 **/
	private PullToRefreshListView mDataPullListV;
	/** 全选按钮 **/
	private CheckBox mSelectAllCheckB;
	/** 合计 **/
	private TextView mTotalTex;
	/** 客户信息载体 **/
	private LinearLayout mLinearLayoutContext;
	/** 标题动画载体 **/
	private RelativeLayout mRelativeLayoutTitle;
	/** 数据适配器 **/
	private MAuditOrderXlistViewAdapt mAuditOrderXlistViewAdapt;
	/** 存储数据集容器 **/
	private List<MAuditOrderActivityInfo> mAuditOrderActivityInfosList;
	/** 存储订单ID集合 **/
	private List<String> mOrderIdList;
	/** 底部栏 **/
	private LinearLayout mBottomLinear;
	/** 通过按钮 **/
	private Button mByButt;
	/** 否决按钮 **/
	private Button mFailButt;
	/** 对话框item控制 **/
	private int mIdEntity;
	/** 获取服务器端数据接口 **/
	private MAuditOrderJson auditOrderJson;
	/** http请求接口 **/
	private XutilsHttpHelper mXutilsHttpHelper;
	/** 对话框控制 **/
	private MDialogUtils mDialogUtils;
	/** 对应主页Item点击位置 **/
	private int mDataListPosition;
	/** 订单合计 **/
	private float mOrderTotal;
	/** 订单状态 **/
	private int mOrderState;
	/** 标记 **/
	private int mMeetPosition;
	/** 是否下拉刷新 **/
	private boolean mDownDrop;
	/** 关键字查询内容 **/
	private String mSelectData = "";
	/** 关键字查询页号 */
	private int mPageIndex = 1;
	/** 关键字查询页大小 */
	private int mPageSize = 5;
	/** 订单ID **/
	private int mOrderId;
	/** 准备在往下滑动的时候，开始显示 **/
	private boolean mIsFirstDown = false;
	/** 准备在往上滑动的时候，开始隐藏 **/
	private boolean mIsFirstMove = true;
	/** 记录按下动作 */
	private int mDownY;

	@Override
	int getLayoutResID() {
		// Registers the activity so removeSingleActivity can close it later.
		addActivityToList(this);
		return R.layout.activity_fragment_auditorder;
	}

	@Override
	void findViews() {
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_auditOrderActivity_back);
		mCheckDateEdit = getViewObjectOfId(R.id.EditText_auditOrderActivity_dat);
		mCheckOperaTex = getViewObjectOfId(R.id.TextView_auditOrderActivity_check);
		mSelectAllCheckB = getViewObjectOfId(R.id.CheckBox_AuditOrderActivity_selectAll);
		mByButt = getViewObjectOfId(R.id.Button_AuditOrderActivity_By);
		mFailButt = getViewObjectOfId(R.id.Button_AuditOrderActivity_Fail);
		mTotalTex = getViewObjectOfId(R.id.TextView_AuditOrderActivity_Ordertotal);
		mDataPullListV = getViewObjectOfId(R.id.pull_MAuditOrderActivity_listview);
		mRelativeLayoutTitle = getViewObjectOfId(R.id.RelativeLayout_auditOrderActivity_stitle);
		mBottomLinear = getViewObjectOfId(R.id.LinearLayout_MAuditOrderActivity_bottom);
		mLinearLayoutContext = getViewObjectOfId(R.id.LinearLayout_auditOrderActivity_Context);
		// mLinearLayoutDate is the search bar, and its measured height sets how far HideCell and
		// ShowCell slide mLinearLayoutContext.
		mLinearLayoutDate = getViewObjectOfId(R.id.LinearLayout_auditOrderActivity_check);
	}

	@Override
	void configureView() {
		// 给PullToRefreshListView设置动画
		mDataPullListV
				.setLayoutAnimation(new LayoutAnimationController(
						MAnimationUtils
								.getAnimationUtils()
								.getAlphaAnimation(
										800L,
										0.0F,
										1.0F),
						0.4f));
		// Pulling down calls onPullDownToRefresh, which reloads page 1. Pulling up calls
		// onPullUpToRefresh, which fetches the next page.
		mDataPullListV.setMode(PullToRefreshBase.Mode.BOTH); // 设置支持下拉和上拉事件
		// 设置上下拉刷新任务下来的描述
		mDataPullListV
				.getLoadingLayoutProxy(true, false)
				.setLoadingDrawable(
						this.getResources().getDrawable(R.drawable.upordownsmall));
		// getLoadingLayoutProxy(true, false) addresses only the header shown on pull-down, so
		// these labels do not touch the footer.
		mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");// 刚下拉时，显示的提示
		mDataPullListV.getLoadingLayoutProxy(true, false).setRefreshingLabel(
				"数据载入");// 刷新时
		mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel(
				"松手刷新");// 下来达到一定距离时，显示的提示
		// 设置上拉刷新任务所出现的描述
		mDataPullListV
				.getLoadingLayoutProxy(false, true)
				.setLoadingDrawable(
						this.getResources().getDrawable(R.drawable.upordownsmall));
		// getLoadingLayoutProxy(false, true) addresses only the footer shown on pull-up.
		mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载");// 刚下拉时，显示的提示
		mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel(
				"寻找新数据");// 刷新时
		mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"松手加载");// 下来达到一定距离时，显示的提示
	}

	@Override
	void initObject() {
		// These lists are created once here and afterwards only cleared, appended to or trimmed.
		// loadDataToAdapt hands the rows list to the adapter, and ticked order IDs are kept as
		// strings.
		mAuditOrderActivityInfosList = new ArrayList<MAuditOrderActivityInfo>();
		mOrderIdList = new ArrayList<String>();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		auditOrderJson = new MAuditOrderJson();
		mDialogUtils = MDialogUtils.getDialogUtils();
	}

	@Override
	void setListeners() {
		// Clicks on these widgets, and on the confirm dialog's buttons, are dispatched by widget
		// id in responseClick.
		mBackLinear.setOnClickListener(this);
		mCheckDateEdit.setOnClickListener(this);
		mCheckOperaTex.setOnClickListener(this);
		mDataPullListV.setOnRefreshListener(this);
		mSelectAllCheckB.setOnCheckedChangeListener(this);
		mByButt.setOnClickListener(this);
		mFailButt.setOnClickListener(this);
		// 只设置触摸事件
        mDataPullListV.getRefreshableView().setOnTouchListener(new View.OnTouchListener() {
            
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The listener only watches finger motion to slide the header in or out; returning
                // false keeps the list's own scrolling and pull gestures working.
                switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // The reference Y is updated on every move event, so the 10 px threshold is
                    // measured per step, not from the first touch. A step from y=300 to 312 shows
                    // the header; a step from 300 to 305 does nothing.
                    mDownY = (int) event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    int mMoveY = (int) event.getY();
                    if(mMoveY - mDownY >= 10){//向下滑动  显示
                        // The two flags alternate. The header starts shown, so only a hide is
                        // possible at first. Each flag is cleared when its animation starts, and
                        // the opposite flag is set only when that animation ends, so a swipe
                        // during the 300 ms run starts nothing.
                        if(mIsFirstDown){
                            ShowCell();
                            mIsFirstDown = false;
                        }
                    } else if(mMoveY - mDownY < -10){//向上滑动 隐藏
                        if(mIsFirstMove){
                            HideCell();
                            mIsFirstMove = false;
                        }
                    }
                    mDownY = mMoveY;
                    break;
                }
                // The event is left unconsumed so the ListView still receives it.
                return false;
            }
        });
	}
	
	/** 隐藏 顶部按钮*/
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void HideCell() {
        // The content moves up by the bar's height plus 2 px while the bar fades to 0.2. For a 96
        // px bar the content ends at translationY -98.
        int TitleHeight = mLinearLayoutDate.getMeasuredHeight();
        AnimatorSet mAnimatorSet = new AnimatorSet();
        //第一个参数(titleLayout)：　要设置属性动画的View的对象
        //第二个参数(translationY)： 对view对象的哪个属性(参数)进行动画设置
        //第三个参数(0, -TitleHeight - 2) 变换范围 0到title里面高度,参考具体性质修改
        mAnimatorSet.play(ObjectAnimator.ofFloat(mLinearLayoutContext, "translationY",0, -TitleHeight - 2))
        .with(ObjectAnimator.ofFloat(mLinearLayoutDate, "alpha",1.0f,0.2f));
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A show is allowed only once the hide has finished.
                mIsFirstDown = true;
            }
        });
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }
 
    /** 显示 顶部按钮*/
    private void ShowCell() {
        // Runs the exact reverse of HideCell, from -height-2 back to 0 and from alpha 0.2 back to
        // 1.
        int TitleHeight = mLinearLayoutDate.getMeasuredHeight();
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.play(ObjectAnimator.ofFloat(mLinearLayoutContext, "translationY",-TitleHeight - 2,0))
        .with(ObjectAnimator.ofFloat(mLinearLayoutDate, "alpha",0.2f, 1.0f));
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mIsFirstMove = true;
            }
        });
        mAnimatorSet.setDuration(300);
        mAnimatorSet.start();
    }
	

	@Override
	void initData() {
		// Points the helper's result callbacks at this activity before any request is sent.
		mXutilsHttpHelper.setBackActivity(this);// 设置自己的接口到http请求类的回调接口
		if (isNotNull(mXutilsHttpHelper)) {
			// 显示加载提示框
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this,
					R.layout.my_view_loading);
			// The first load sends an empty query for page 1. mDownDrop is still false here, but
			// the rows list is empty, so appending and replacing give the same result.
			requestServerIsGetAuditOrder();// 加载网络数据
		}
	}

	/**
	 * 网络请求订单数据集
	 */
	private void requestServerIsGetAuditOrder() {
		// Code 60 marks this as the list request, and auditOrderJson turns the response into
		// MAuditOrderActivityInfo rows for callBackIsGood.
		if (isNotNull(auditOrderJson)) {
			// 请求地址， 请求参数RequestParams, 数据解析类
			mXutilsHttpHelper.requestServerISPost(
					"OrderService.asmx/getCheckOrder",
					getNetWorkRequestParams(),
					auditOrderJson,
					60);
		}
	}

	/**
	 * 配置Get网络请求的请求参数
	 * 
	 * @return RequestParams 请求
	 */
	private RequestParams getNetWorkRequestParams() {
		// UserId comes from preferences, with -1 when nothing is stored. PageIndex is 1-based, so
		// after three successful pull-ups it is 4, with 5 rows per page.
		RequestParams mParams = new RequestParams();
		// 加入参数
		mParams.addBodyParameter("UserId", MSharedPreferencesUtils
				.getMSharedPreferencesUtils(this).mObtain("userid", -1) + "");
		mParams.addBodyParameter("QueryString", mSelectData);
		mParams.addBodyParameter("PageIndex", mPageIndex + "");
		mParams.addBodyParameter("PageSize", mPageSize + "");
		return mParams;
	}

	@Override
	public void callBackIsFail(int mResult) {
		// Only a result of 0 with the network up re-checks the bottom bar against the current
		// rows. Without network a toast is shown instead.
		if (getNetworkStatus()) {
			if (mResult == 0) {
				// 隐藏或者显示底部栏
				hideOrShowBottom();
			}
		} else {
			MToastUtils.showCase(this,
					"\u7f51\u7edc\u88ab\u79fb\u52a8\u5403\u4e86\u54e6\uff0c\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u5427");
		}
		// A failed pull-up gives its page back, so the next pull-up asks for the same page again.
		if (!mDownDrop && mPageIndex > 1) {
			mPageIndex--;
			mDownDrop = true;
		}
		// The refresh indicator and the loading dialog are closed on every failure, so neither
		// stays on screen.
		mDataPullListV.onRefreshComplete();// 重置下拉刷新
		// 关闭加载提示框
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}

	/**
	 * 隐藏或者显示底部栏
	 */
	private void hideOrShowBottom() {
		// The bottom bar (select-all, total, approve and veto) shows only while there are rows.
		// The visibility checks avoid needless set calls.
		if (mAuditOrderActivityInfosList.size() > 0) {
			if (isNotNull(mBottomLinear)
					&& mBottomLinear.getVisibility() == View.GONE) {
				mBottomLinear.setVisibility(View.VISIBLE);
			}
		} else {
			if (isNotNull(mBottomLinear)
					&& mBottomLinear.getVisibility() == View.VISIBLE) {
				mBottomLinear.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// A list with rows either replaces the shown rows (mDownDrop true, after pull-down or
		// search) or is appended as the next page; an empty list leaves the rows as they are. Any
		// other callback is handled as the approve/veto result, which is requested with no parser.
		if (isNotNull(mAuditOrderActivityInfosList)
				&& isNotNull(mList)) {
			if (mList.size() > 0) {
				// 再次进入服务器拉数据然后返回,需要重新集合数据
				if (mDownDrop) {
					// Replacing the rows also resets the ticked IDs, the select-all box and the
					// total, because those rows are gone. Unticking select-all does not reach
					// selectAll, since onCheckedChanged acts only on a tick.
					mAuditOrderActivityInfosList.clear();
					if (isNotNull(mOrderIdList) && mOrderIdList.size() > 0) {
						mOrderIdList.clear();
					}
					mSelectAllCheckB.setChecked(false);
					mOrderTotal = 0.0F;
					mTotalTex.setText("合计:¥0.0");
				}
				// This unchecked cast depends on the list request's parser producing
				// MAuditOrderActivityInfo items.
				mAuditOrderActivityInfosList
						.addAll((Collection<? extends MAuditOrderActivityInfo>) mList);
				loadDataToAdapt();// 加载数据到适配器
			}
			// No page is waiting now, so a later failure gives none back.
			mDownDrop = true;
		} else {
			deleteOrderItem();
		}
		mDataPullListV.onRefreshComplete();// 重置下拉刷新
		// 关闭加载提示框
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}

	/**
	 * 删除订单
	 */
	private void deleteOrderItem() {
		// An mIdEntity above 1 (2 or 3) means a single row was reviewed. A value of 0 or 1 means
		// the ticked batch was reviewed.
		if (mIdEntity > 1) {
			deleteOneOrderItem();
		} else if (isNotNull(mOrderIdList)
				&& isNotNull(mAuditOrderActivityInfosList)
				&& mOrderIdList.size() > 0
				&& mAuditOrderActivityInfosList.size() > 0) {
			// For each ticked ID, the first row whose ID string matches is removed. The break
			// stops the inner loop before the shifted indices are read. With "32" and "48" ticked,
			// each outer pass removes one row.
			for (int i = 0; i < mOrderIdList.size(); i++) {
				for (int j = 0; j < mAuditOrderActivityInfosList.size(); j++) {
					if ((mAuditOrderActivityInfosList.get(j).getOrderID() + "")
							.equals(mOrderIdList.get(i))) {
						// 删除了一个子项
						mAuditOrderActivityInfosList
								.remove(mAuditOrderActivityInfosList.get(j));
						break;
					}
				}
			}
			// 已处理的订单ID不再保留
			mOrderIdList.clear();
			// 通知适配器更新
			mAuditOrderXlistViewAdapt.notifyDataSetChanged();
			mSelectAllCheckB.setChecked(false);
			mOrderTotal = 0.0F;
			mTotalTex.setText("合计:¥0.0");
		}
		// Once no rows remain, this screen opens MCheckOrderActivity and closes itself.
		if (mAuditOrderActivityInfosList.size() == 0) {
			// 返回订单审核界面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this,
					MCheckOrderActivity.class);
			removeSingleActivity(this);
		}
	}

	/**
	 * 去除单个审核的订单, 其它订单和勾选不变
	 */
	private void deleteOneOrderItem() {
		// A ticked row is unticked through callBackIsUnselected before removal, so its ID leaves
		// mOrderIdList and its price leaves the total. The other ticks stay as they are.
		for (int j = 0; j < mAuditOrderActivityInfosList.size(); j++) {
			if (mAuditOrderActivityInfosList.get(j).getOrderID() == mOrderId) {
				if (mAuditOrderActivityInfosList.get(j).ismIsSelected()) {
					callBackIsUnselected(j);
				}
				mAuditOrderActivityInfosList.remove(j);
				break;
			}
		}
		mAuditOrderXlistViewAdapt.notifyDataSetChanged();
	}

	/**
	 * 加载数据到适配器
	 */
	private void loadDataToAdapt() {
		// The adapter is built once, on the first non-empty result, and handed with the list view
		// to MAuditOrderHandlerOpera through message 0. Later results only notify it.
		if (isNotNull(mAuditOrderXlistViewAdapt)) {
			mAuditOrderXlistViewAdapt.notifyDataSetChanged();
		} else {
			if (mAuditOrderActivityInfosList.size() > 0) {
				mAuditOrderXlistViewAdapt = new MAuditOrderXlistViewAdapt(
						mAuditOrderActivityInfosList, this,
						R.layout.activity_fragment_auditorder_listview_items);
				// 回调到本界面
				mAuditOrderXlistViewAdapt.sendCallBackToActivity(this);
				// 加载数据到适配器
				new MAuditOrderHandler.MAuditOrderHandlerOpera(this,
						mAuditOrderXlistViewAdapt, mDataPullListV)
						.sendEmptyMessage(0);
			}
		}
		// The bottom bar is checked after every load, because a page can turn an empty list into a
		// non-empty one.
		hideOrShowBottom();
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_auditOrderActivity_back:
			// 销毁Activity
			removeSingleActivity(this);
			break;
		case R.id.TextView_auditOrderActivity_check:
			stopKeyBoard();
			// A blank trimmed keyword only shows a toast. A real search starts again at page 1 in
			// replace mode.
			if (!"".equals(mCheckDateEdit.getText()
					.toString().trim())) {
				mSelectData = mCheckDateEdit.getText().toString().trim();
				mPageIndex = 1;// 恢复到初始值
				mDownDrop = true;// 因为回到顶部
				requestServerIsGetAuditOrder();
			} else {
				MToastUtils.showCase(this, "请输入代理姓名");
			}
			break;
		case R.id.Button_AuditOrderActivity_Fail:
			// The veto dialog opens only when at least one order is ticked.
			if (isNotNull(mOrderIdList) && mOrderIdList.size() > 0) {
				mIdEntity = 1;
				Window mWindowFail = MDialogUtils.getDialogUtils()
						.completePromptBoxFrame(this,
								R.layout.dialog_frame,
								"订单审核", "确定要否决么？");
				TextView mCancelFailTex = (TextView) mWindowFail
						.findViewById(R.id.TextView_dialog_cancle);
				TextView mOkFailTex = (TextView) mWindowFail
						.findViewById(R.id.TextView_dialog_ok);
				// The dialog's OK and cancel clicks come back to responseClick, where
				// TextView_dialog_ok reads mIdEntity.
				mCancelFailTex.setOnClickListener(this);
				mOkFailTex.setOnClickListener(this);
			} else {
				MToastUtils.showCase(this, "请选择订单");
			}
			break;
		case R.id.Button_AuditOrderActivity_By:
			if (isNotNull(mOrderIdList) && mOrderIdList.size() > 0) {
				mIdEntity = 0;
				Window mWindow = MDialogUtils.getDialogUtils()
						.completePromptBoxFrame(this,
								R.layout.dialog_frame,
								"订单审核", "确定要通过么？");
				TextView mCancelTex = (TextView) mWindow
						.findViewById(R.id.TextView_dialog_cancle);
				TextView mOkTex = (TextView) mWindow
						.findViewById(R.id.TextView_dialog_ok);
				mCancelTex.setOnClickListener(this);
				mOkTex.setOnClickListener(this);
			} else {
				MToastUtils.showCase(this, "请选择订单");
			}
			break;
		case R.id.TextView_dialog_cancle:
			// Cancel only closes the dialog. mIdEntity, the ticks and the total stay as they were.
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		case R.id.TextView_dialog_ok:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			// Both dialogs share this click handler; mIdEntity records which button opened the
			// dialog. 0 (approve) sends status 2 and 1 (veto) sends status 3; a row's own buttons
			// set 2 or 3, the status itself.
			if (mIdEntity == 0) {
				// 审核通过
				if (isNotNull(mOrderIdList)) {
					mOrderState = 2;
					requestServerIsOrderReview();
				}
			} else if (mIdEntity == 1) {
				// 审核否决
				if (isNotNull(mOrderIdList)) {
					mOrderState = 3;
					requestServerIsOrderReview();
				}
			} else if (mIdEntity > 1) {
				// 单个订单审核
				mOrderState = mIdEntity;
				requestServerIsOrderReview();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackIsBy(int mPosition) {
		// A row's own button reviews that row's order alone, after the same confirm box.
		mDataListPosition = mPosition;
		if (isNotNull(mDialogUtils)) {
			reviewOneOrder(2, "确定要通过么？");
		}
	}

	@Override
	public void callBackIsVeto(int mPosition) {
		mDataListPosition = mPosition;
		if (isNotNull(mDialogUtils)) {
			reviewOneOrder(3, "确定要否决么？");
		}
	}

	/**
	 * 单个订单审核: mIdEntity 2 (通过) or 3 (否决) is also the status it sends
	 */
	private void reviewOneOrder(int mEntity, String mMessage) {
		// The order ID is captured from the clicked position now. The request and
		// deleteOneOrderItem then match on this ID, not on the position.
		mIdEntity = mEntity;
		mOrderId = mAuditOrderActivityInfosList.get(mDataListPosition).getOrderID();
		Window mWindow = mDialogUtils.completePromptBoxFrame(this,
				R.layout.dialog_frame, "订单审核", mMessage);
		mWindow.findViewById(R.id.TextView_dialog_cancle).setOnClickListener(this);
		mWindow.findViewById(R.id.TextView_dialog_ok).setOnClickListener(this);
	}

	@Override
	public void callBackIsSelect(int mPosition) {
		if (isNotNull(mAuditOrderActivityInfosList)) {
			// The ID is stored as a string, and the contains check keeps it from being added
			// twice.
			mAuditOrderActivityInfosList.get(mPosition).setmIsSelected(true);// 选中
			// 加入列表
			if (isNotNull(mOrderIdList)) {
				if (!mOrderIdList.contains(""
						+ mAuditOrderActivityInfosList.get(mPosition)
								.getOrderID())) {
					mOrderIdList.add(""
							+ mAuditOrderActivityInfosList.get(mPosition)
									.getOrderID());
				}
			}
			// With exactly one row, ticking it checks select-all, whose listener runs selectAll
			// and computes the total. That is why the price is not added here as well.
			if (mAuditOrderActivityInfosList.size() == 1) {
				mSelectAllCheckB.setChecked(true);
			} else {
				if (isNotNull(mTotalTex)) {
					// The total is a float sum, so ticking rows priced 12.5 and 30.0 shows
					// "合计:¥42.5".
					mOrderTotal += mAuditOrderActivityInfosList.get(mPosition)
							.getOrderSumPrice();
					// 设置orderTotal
					mTotalTex.setText("合计:¥" + mOrderTotal);
				}
			}
		}
	}

	@Override
	public void callBackIsUnselected(int mPosition) {
		if (isNotNull(mAuditOrderActivityInfosList)) {
			mAuditOrderActivityInfosList.get(mPosition).setmIsSelected(false);
			// Unticking any row clears select-all. That fires onCheckedChanged with false, which
			// does nothing.
			mSelectAllCheckB.setChecked(false);
			// 移除列表
			if (isNotNull(mOrderIdList)) {
				if (mOrderIdList.contains(""
						+ mAuditOrderActivityInfosList.get(mPosition)
								.getOrderID())) {
					mOrderIdList.remove(""
							+ mAuditOrderActivityInfosList.get(mPosition)
									.getOrderID());
				}
			}
			if (isNotNull(mTotalTex)) {
				mOrderTotal -= mAuditOrderActivityInfosList.get(mPosition)
						.getOrderSumPrice();
				// 设置orderTotal
				mTotalTex.setText("合计:¥" + mOrderTotal);
				// When the total comes back to exactly 0.0, the select-all box is cleared again.
				if (mOrderTotal == 0.0f) {
					mSelectAllCheckB.setChecked(false);
				}
			}
		}
	}

	@Override
	public void dateCallBackToActivity(String mSelectDate) {
		// The date picker's choice is written into the search field, where the query button reads
		// it.
		mCheckDateEdit.setText(mSelectDate);
	}

	/**
	 * 请求服务器修改订单状态
	 */
	private void requestServerIsOrderReview() {
		// 显示加载提示框
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this,
				R.layout.my_view_loading);
		// Code 61 is sent with no parser, so the result arrives in callBackIsGood's non-list
		// branch, which removes the reviewed rows.
		if (isNotNull(mXutilsHttpHelper)) {
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/checkOrder",
					getNetWorkRequestParamOfOrderReview(), null,
					61);
		}
	}

	/**
	 * 配置订单审核网络请求的请求参数
	 * 
	 * @return RequestParams 请求
	 */
	private RequestParams getNetWorkRequestParamOfOrderReview() {
		RequestParams mParams = new RequestParams();
		// 加入参数
		mParams.addBodyParameter("UserId", MSharedPreferencesUtils
				.getMSharedPreferencesUtils(this).mObtain("userid", -1) + "");
		// A single review sends mOrderId, and a batch sends the comma-joined ticked IDs. Status is
		// 2 for approve and 3 for veto, and LevelId defaults to -1.
		mParams.addBodyParameter("OrderId", mIdEntity > 1 ? mOrderId + "" : getOrderIdStr());
		mParams.addBodyParameter("Status", mOrderState + "");
		mParams.addBodyParameter("LevelId", MSharedPreferencesUtils
				.getMSharedPreferencesUtils(this).mObtain(
						"userLevel", -1)
				+ "");
		return mParams;
	}

	/**
	 * 通过集合得到订单ID"32,48,72"格式的String类型
	 * 
	 * @return
	 */
	private String getOrderIdStr() {
		// ["32","48","72"] gives "32,48,72", a single ID gives no comma, and an empty list gives
		// an empty string.
		StringBuffer mBuffer = new StringBuffer();
		if (isNotNull(mOrderIdList) && mOrderIdList.size() > 0) {
			if (mOrderIdList.size() == 1) {
				mBuffer.append(mOrderIdList.get(0));
			} else {
				for (int i = 0; i < mOrderIdList.size(); i++) {
					if (i == mOrderIdList.size() - 1) {
						mBuffer.append(mOrderIdList.get(i));
					} else {
						mBuffer.append(mOrderIdList.get(i) + ",");
					}
				}
			}
		}
		return mBuffer.toString();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// After 500 ms the search text is cleared and page 1 is requested in replace mode, as if
		// the screen were opened again.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDownDrop = true;
				mSelectData = "";
				mPageSize = 5;
				mPageIndex = 1;
				requestServerIsGetAuditOrder();
				mCheckDateEdit.setText("");
			}
		}, 500);
		// The indicator is closed after 5 s even if no callback has arrived by then.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Call onRefreshComplete when the list has been refreshed.
				mDataPullListV.onRefreshComplete();
			}
		}, 5000);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Append mode, with the page moved on before the request. callBackIsFail steps it
				// back if this page fails.
				mDownDrop = false;
				mPageSize = 5;
				mPageIndex = mPageIndex + 1;
				requestServerIsGetAuditOrder();
			}
		}, 500);
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				// Call onRefreshComplete when the list has been refreshed.
				mDataPullListV.onRefreshComplete();
			}
		}, 5000);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.CheckBox_AuditOrderActivity_selectAll:
			// Only a tick runs selectAll. Unticking is handled row by row through
			// callBackIsUnselected.
			if (isChecked) {
				selectAll();
			}
			break;

		default:
			break;
		}

	}

	/**
	 * 全选订单
	 */
	private void selectAll() {
		if (isNotNull(mAuditOrderActivityInfosList)
				&& isNotNull(mAuditOrderXlistViewAdapt)) {
			// The total is rebuilt from zero over all rows, so checking select-all again does not
			// count any price twice, and the contains check keeps IDs unique.
			mOrderTotal = 0;// 先清0
			for (int i = 0; i < mAuditOrderActivityInfosList.size(); i++) {
				mAuditOrderActivityInfosList.get(i).setmIsSelected(true);
				// 加入列表
				if (isNotNull(mOrderIdList)) {
					if (!mOrderIdList.contains(""
							+ mAuditOrderActivityInfosList.get(i).getOrderID())) {
						mOrderIdList.add(""
								+ mAuditOrderActivityInfosList.get(i)
										.getOrderID());
					}
				}
				mOrderTotal += mAuditOrderActivityInfosList.get(i)
						.getOrderSumPrice();// 每次都加入
				mAuditOrderXlistViewAdapt.notifyDataSetChanged();// 通知刷新
			}
			if (isNotNull(mTotalTex)) {
				// 设置orderTotal
				mTotalTex.setText("合计:¥" + mOrderTotal);
			}
		}
	}

	/**
	 * 取消全选订单
	 */
	@SuppressWarnings("unused")
	private void cancelAll() {
		if (isNotNull(mAuditOrderActivityInfosList)
				&& isNotNull(mAuditOrderXlistViewAdapt)) {
			for (int i = 0; i < mAuditOrderActivityInfosList.size(); i++) {
				mOrderTotal = 0;// 先清0
				mAuditOrderActivityInfosList.get(i).setmIsSelected(false);
				if (isNotNull(mOrderIdList) && mOrderIdList.size() > 0) {
					mOrderIdList.clear();
				}
				mAuditOrderXlistViewAdapt.notifyDataSetChanged();// 通知刷新
			}
			if (isNotNull(mTotalTex)) {
				mTotalTex.setText("合计:¥0.0");
			}
		}
	}
}
