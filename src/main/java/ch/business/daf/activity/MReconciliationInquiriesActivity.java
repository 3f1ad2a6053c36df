/*
 * Hosts a single fragment container. initData adds a MReconciliationProcessFragment into the
 * frame. The back control either pops the fragment back stack or, when the stack is empty, asks
 * MDefApplication to finish its most recently added activity. The network callbacks and
 * refreshBottomState do nothing here.
 */
package ch.business.daf.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import ch.business.daf.R;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.fragment.MReconciliationProcessFragment;

import java.util.List;

/**
 * 对账查询Activity: hosts MReconciliationProcessFragment, which adds MReconciliationResultsFragment
 * on the back stack.
 */
public class MReconciliationInquiriesActivity extends BaseFragmentActivity {

	private LinearLayout mBackLinear;//返回键触摸区
	private MReconciliationProcessFragment mReconciliationProcessFragment;

	@Override
	int getLayoutResID() {
		return R.layout.activity_reconciliationinquiries;
	}

	@Override
	void findViews() {
		mBackLinear = (LinearLayout) super.getViewObjectOfId(R.id.LinearLayout_MReconciliationInquiriesActivity_back);
	}

	@Override
	void configureView() {
	}

	@Override
	void initObject() {
		// Created once per activity instance, before initData adds it to the container.
		mReconciliationProcessFragment = new MReconciliationProcessFragment();
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
	}

	@Override
	void initData() {
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		// The first fragment is added without addToBackStack, so it never counts in
		// getBackStackEntryCount. A count of 0 therefore means only this page is showing.
		mFragmentTransaction.add(R.id.FrameLayout_MReconciliationInquiriesActivity_replaceFM, mReconciliationProcessFragment).commit();
	}

	@Override
	void refreshBottomState(int mPosition) {
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MReconciliationInquiriesActivity_back:
			// Back pops the result page first; with nothing stacked it closes the screen.
			FragmentManager mFragmentManager = getSupportFragmentManager();
			if (0 == mFragmentManager.getBackStackEntryCount()) {
				// finishActivity() with no argument finishes whichever activity was added to
				// MDefApplication's stack last.
				MDefApplication.getInstance().finishActivity();
			} else {
				mFragmentManager.popBackStack();
			}
			break;
		}
	}

	@Override
	public void callBackIsFail(int mResult) {
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
	}

}
