/*
 * Orders tab page: six rows, bound to onClick in setListeners, either start an Activity (order
 * query, order review, reconciliation, team ranking, product selection) or, for a new order, call
 * back into the host Activity through NewOrderBackToActivity. findViews also fills a version label
 * with text from getVersion, which reads the installed package's version name.
 */
package ch.business.daf.fragment;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.activity.MAuditOrderActivity;
import ch.business.daf.activity.MCheckOrderActivity;
import ch.business.daf.activity.MProductSelectActivity;
import ch.business.daf.activity.MReconciliationInquiriesActivity;
import ch.business.daf.activity.MTeamRankingActivity;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.utils_operation.MActivityJumpUtils;

public class MOrdersFragment extends BaseFragment implements
		View.OnClickListener {

	private LinearLayout mNewOrderLayout, mQueryOrdersLayout,
			mCheckOrdersLayout, mReconciliationInLayout,mTeamRankLayout,mSelectLayout;
	private TextView mVersion;
	private MDefApplication defApplication;

	@Override
	int getLayoutResID() {
		return R.layout.fragment_dingdan;
	}

	@Override
	void findViews(View mLayoutView) {
		mNewOrderLayout = (LinearLayout) mLayoutView
				.findViewById(R.id.LinearLayout_OrdersFragment_xinjiandingdan);
		mQueryOrdersLayout = (LinearLayout) mLayoutView
				.findViewById(R.id.LinearLayout_OrdersFragment_dingdanchaxun);
		mCheckOrdersLayout = (LinearLayout) mLayoutView
				.findViewById(R.id.LinearLayout_OrdersFragment_dingdanshenhe);
		mReconciliationInLayout = (LinearLayout) mLayoutView
				.findViewById(R.id.LinearLayout_OrdersFragment_duizhangchaxun);
		mTeamRankLayout = (LinearLayout)mLayoutView.findViewById(R.id.LinearLayout_OrdersFragment_ranking);
		mSelectLayout = (LinearLayout)mLayoutView.findViewById(R.id.LinearLayout_OrdersFragment_select);
		// The label is filled while the views are found, so getVersion runs with the Activity
		// already attached.
		mVersion =  (TextView)getViewObjectOfId(R.id.tv_version);
		mVersion.setText(getVersion());
	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {
		defApplication = (MDefApplication) getActivity().getApplication();
	}

	@Override
	void setListeners() {
		mNewOrderLayout.setOnClickListener(this);
		mQueryOrdersLayout.setOnClickListener(this);
		mCheckOrdersLayout.setOnClickListener(this);
		mReconciliationInLayout.setOnClickListener(this);
		mTeamRankLayout.setOnClickListener(this);
		mSelectLayout.setOnClickListener(this);
	}

	@Override
	void initData() {

	}

	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.LinearLayout_OrdersFragment_xinjiandingdan://新建订单，回调到Activity
			// A new order is handled by the host Activity rather than by starting another screen;
			// while the callback is null, the tap does nothing.
			if (mBackToActivity != null) {
				mBackToActivity.newOrderCallback();
			}
			break;
		case R.id.LinearLayout_OrdersFragment_dingdanchaxun:// 订单查询
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(
					getActivity(), MCheckOrderActivity.class);
			break;
		case R.id.LinearLayout_OrdersFragment_dingdanshenhe:// 订单审核
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(
					getActivity(), MAuditOrderActivity.class);
			break;
		case R.id.LinearLayout_OrdersFragment_duizhangchaxun:// 对账查询
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(
					getActivity(), MReconciliationInquiriesActivity.class);
			break;
		case R.id.LinearLayout_OrdersFragment_ranking://团队排名
			MActivityJumpUtils.getActivityJumpUtils()
			.jumpSurfaceActivity(getActivity(),
					MTeamRankingActivity.class);
			break;
		case R.id.LinearLayout_OrdersFragment_select://选择
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(
					getActivity(), MProductSelectActivity.class);
			break;
		}
	}

	/**
	 * The host Activity must implement this, because onAttach casts the Activity to it.
	 */
	public interface NewOrderBackToActivity {
		public void newOrderCallback();
	}

	private NewOrderBackToActivity mBackToActivity;

	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		if (mActivity != null) {
			// Fails with a ClassCastException if the attached Activity does not implement
			// NewOrderBackToActivity.
			mBackToActivity = (NewOrderBackToActivity) mActivity;
		}
	}

	/**
	 * Prefixes the version_name string to the package's versionName; if the lookup throws, the
	 * stack trace is printed and the can_not_find_version_name string is returned instead.
	 */
	public String getVersion() {
		try {
			PackageManager manager = getActivity().getPackageManager();
			PackageInfo info = manager.getPackageInfo(getActivity().getPackageName(), 0);
			String version = info.versionName;
			return getString(R.string.version_name) + version;
	
	 } catch (Exception e) {
	  e.printStackTrace();
	  return getString(R.string.can_not_find_version_name);
	 }
	}
	
}
