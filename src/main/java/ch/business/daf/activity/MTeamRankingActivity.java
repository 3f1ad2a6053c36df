/*
 * Team ranking screen that puts one ranking fragment into a frame when its data is loaded. The
 * back area pops the fragment back stack while it has entries and closes the activity through the
 * application object once the stack is empty.
 */
package ch.business.daf.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import ch.business.daf.R;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.fragment.MQueryRankingFragment;

import java.util.List;

/**
 * 战队排行榜Activity
 */
public class MTeamRankingActivity extends BaseFragmentActivity{
	
	private LinearLayout mBackLinear;//返回键触摸区
	private MQueryRankingFragment mQueryRankingFragment;

	@Override
	int getLayoutResID() {
		return R.layout.activity_teamranking;
	}

	@Override
	void findViews() {
		mBackLinear = (LinearLayout)super.getViewObjectOfId(R.id.LinearLayout_MTeamRankingActivity_back);
	}

	@Override
	void configureView() {
	}

	@Override
	void initObject() {
		mQueryRankingFragment = new MQueryRankingFragment();
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
	}

	@Override
	void initData() {
		FragmentTransaction mFragmentTransaction = getSupportFragmentManager().beginTransaction();//需要fragment的事务
		// The first fragment is added without addToBackStack, so it never counts as a back-stack
		// entry and the stack count starts at 0.
		mFragmentTransaction.add(R.id.FrameLayout_MTeamRankingActivity_replaceFM, mQueryRankingFragment).commit();
	}

	@Override
	void refreshBottomState(int mPosition) {
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MTeamRankingActivity_back:
			FragmentManager mFragmentManager = getSupportFragmentManager();
			int mStackCount = mFragmentManager.getBackStackEntryCount();
			// With a count of 0, only the first fragment is showing and back closes the screen.
			// With a count of 1, for example after the fragment pushed one page, back pops that
			// page instead.
			if(0 == mStackCount){
				MDefApplication.getInstance().finishActivity();
			}else{
				getSupportFragmentManager().popBackStack();//Fragment的回栈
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
