/*
 * "My" tab page: each of three rows opens its own Activity through MActivityJumpUtils, with the
 * views found in findViews and bound to onClick in setListeners.
 */
package ch.business.daf.fragment;

import android.view.View;
import android.widget.LinearLayout;

import ch.business.daf.R;
import ch.business.daf.activity.MMyTeamActivity;
import ch.business.daf.activity.MPersonageInfoActivity;
import ch.business.daf.activity.MRegisteredDistributorActivity;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.utils_operation.MActivityJumpUtils;

public class MMyFragment extends BaseFragment implements View.OnClickListener{
	
	private LinearLayout mRegisDistribMyLayout,mMyTeamMyLayout,mPersonInfoMyLayout;
	
	/**
	 * Set from the hosting Activity's Application in initObject.
	 */
	private MDefApplication defApplication;

	@Override
	int getLayoutResID() {
		return R.layout.fragment_wode;
	}

	@Override
	void findViews(View mLayoutView) {
		mRegisDistribMyLayout = (LinearLayout)mLayoutView.findViewById(R.id.LinearLayout_MMyFragment_zhucefenxiaoshang);
		mMyTeamMyLayout = (LinearLayout)mLayoutView.findViewById(R.id.LinearLayout_MMyFragment_wodetuandui);
		mPersonInfoMyLayout = (LinearLayout)mLayoutView.findViewById(R.id.LinearLayout_MMyFragment_gerenxinxi);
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
		mRegisDistribMyLayout.setOnClickListener(this);
		mMyTeamMyLayout.setOnClickListener(this);
		mPersonInfoMyLayout.setOnClickListener(this);
	}

	@Override
	void initData() {
		
	}

	/**
	 * Dispatches on the clicked view's id; an id that matches no case is ignored.
	 */
	@Override
	public void onClick(View mView) {
		switch(mView.getId()){
		case R.id.LinearLayout_MMyFragment_zhucefenxiaoshang://跳转注册分销商
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(getActivity(), MRegisteredDistributorActivity.class);
			break;
		case R.id.LinearLayout_MMyFragment_wodetuandui://跳转我的团队
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(getActivity(), MMyTeamActivity.class);
			break;
		case R.id.LinearLayout_MMyFragment_gerenxinxi://跳转个人信息
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(getActivity(), MPersonageInfoActivity.class);
			break;
		}
	}

}
