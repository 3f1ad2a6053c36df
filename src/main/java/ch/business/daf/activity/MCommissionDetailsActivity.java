/*
 * Shows recent and cumulative commission text views, each given the same combined fade and
 * translate animation, and a back control that removes the activity. initData loads nothing and
 * callBackIsGood is empty, so the only reply handling is callBackIsFail, which turns failure
 * results into toasts.
 */
package ch.business.daf.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MToastUtils;

import java.util.List;

/**
 * 我的佣金详情
 */
public class MCommissionDetailsActivity extends BaseActivity {

	private LinearLayout mBackLinear;
	private TextView mRecentCommissionTex, mCumulativeCommissionTex;

	@Override
	int getLayoutResID() {
		// Registers the activity so that the back control can remove it with removeSingleActivity.
		addActivityToList(this);
		return R.layout.activity_fragment_commissiondetails;
	}

	@Override
	void findViews() {
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_MCommissionDetailActivity_back);
		mRecentCommissionTex = getViewObjectOfId(R.id.TextView_MCommissionDetailActivity_recentCommission);
		mCumulativeCommissionTex = getViewObjectOfId(R.id.TextView_MCommissionDetailActivity_cumulativeCommission);
	}

	@Override
	void configureView() {
		// Each view gets its own animation built by separate identical calls, so the two views do
		// not share one Animation object.
		mRecentCommissionTex.setAnimation(MAnimationUtils.getAnimationUtils()
				.getHybridATAnimation(
						MAnimationUtils.getAnimationUtils().getAlphaAnimation(
								1000, 0f, 1f),
						MAnimationUtils.getAnimationUtils()
								.getTranslateAnimation(1000, 1, 0f, 0f,
										-2f, 0f)));
		mCumulativeCommissionTex.setAnimation(MAnimationUtils.getAnimationUtils()
				.getHybridATAnimation(
						MAnimationUtils.getAnimationUtils().getAlphaAnimation(
								1000, 0f, 1f),
						MAnimationUtils.getAnimationUtils()
								.getTranslateAnimation(1000, 1, 0f, 0f,
										-2f, 0f)));
	}

	@Override
	void initObject() {

	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
	}

	@Override
	void initData() {
	}

	@Override
	public void callBackIsFail(int mResult) {
		// Network status is checked first, so when offline the network message shows whatever
		// mResult is. When online, 0 shows the check-username-and-password message and -1 the
		// server-error message; any other value shows nothing.
		if (getNetworkStatus()) {
			if (mResult == 0) {
				MToastUtils.showCase(this, "亲，请检查用户名和密码");

			} else if (mResult == -1) {
				MToastUtils.showCase(this, "亲，服务器出现异常了");
			}
		} else {
			MToastUtils.showCase(this, "网络被移动吃了哦，检查你的网络吧");
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {

	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MCommissionDetailActivity_back:
			removeSingleActivity(this);
			break;
		}
	}

}
