/*
 * Screen with two tappable rows that open MRefundApplicationActivity and MRefundAuditActivity.
 * findViews looks the rows up, setListeners registers this fragment as the click listener for
 * both, and onClick starts the matching activity through the shared jump helper. The configureView
 * and initData hooks are left empty.
 */
package ch.business.daf.fragment;

import android.view.View;
import android.widget.LinearLayout;

import ch.business.daf.R;
import ch.business.daf.activity.MRefundApplicationActivity;
import ch.business.daf.activity.MRefundAuditActivity;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.utils_operation.MActivityJumpUtils;

public class MAftermarFragment extends BaseFragment implements  View.OnClickListener{

	private LinearLayout mRefundAftermarLayout;
	private LinearLayout mCheckAftermarLayout;
	private MDefApplication   defApplication;
	
	@Override
	int getLayoutResID() {
		return R.layout.fragment_shouhou;
	}

	@Override
	void findViews(View mLayoutView) {
		mRefundAftermarLayout=(LinearLayout) mLayoutView.findViewById(R.id.LinearLayout_MAftermarFragment_tuikuangshenqing);
		mCheckAftermarLayout=(LinearLayout) mLayoutView.findViewById(R.id.LinearLayout_MAftermarFragment_tuikuangshenhe);
	
	}

	@Override
	void configureView() {
		
		
	}

	
	@Override
	void initObject() {
		// The cast assumes the running application class is MDefApplication; any other application
		// class throws ClassCastException here.
		defApplication=(MDefApplication) getActivity().getApplication();
		
	}

	@Override
	void setListeners() {
		mRefundAftermarLayout.setOnClickListener(this);
		mCheckAftermarLayout.setOnClickListener(this);
	}

	@Override
	void initData() {
		
	}

	@Override
	public void onClick(View mView) {
		// Branches on the id of the tapped row; a view with any other id is ignored.
		switch (mView.getId()) {
		case R.id.LinearLayout_MAftermarFragment_tuikuangshenqing:
			 MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(getActivity(), MRefundApplicationActivity.class);
			 break;
		case R.id.LinearLayout_MAftermarFragment_tuikuangshenhe:
			 MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(getActivity(), MRefundAuditActivity.class);
			 break;
		}
		
	}

}
