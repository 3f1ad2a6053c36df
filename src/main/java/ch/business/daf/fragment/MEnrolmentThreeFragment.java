/*
 * Final registration step: checks that the password and its confirmation are both filled in and
 * equal after trimming. It then passes the trimmed password to the host activity through
 * EThreeBackToActivity. The activity is bound in onAttach and must implement that interface.
 */
package ch.business.daf.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ch.business.daf.R;
import ch.business.daf.utils_operation.MToastUtils;

public class MEnrolmentThreeFragment extends BaseFragment implements View.OnClickListener{

	private EditText mPasswordEdit, mAgainPasswordEdit;
	private Button mRegisterButt;

	@Override
	int getLayoutResID() {
		return R.layout.fragment_enrolmentthree;
	}

	@Override
	void findViews(View mLayoutView) {
		mRegisterButt = (Button) mLayoutView.findViewById(R.id.Button_MEnrolmentThreeFragment_register);
		mPasswordEdit = (EditText) mLayoutView.findViewById(R.id.MDefLoginEditText_MEnrolmentThreeFragment_inputPassword);
		mAgainPasswordEdit = (EditText) mLayoutView.findViewById(R.id.MDefLoginEditText_MEnrolmentThreeFragment_confirmPassword);
	}

	@Override
	void initObject() {
		
	}

	@Override
	void configureView() {
		
	}

	@Override
	void setListeners() {
		mRegisterButt.setOnClickListener(this);
	}

	@Override
	void initData() {
		
	}

	//UI事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Button_MEnrolmentThreeFragment_register:
			// With no host callback the click is ignored without any message.
			if (null != mBackToActivity) {
				if (!"".equals(mPasswordEdit.getText().toString().trim()) && !"".equals(mAgainPasswordEdit.getText().toString().trim())) {
					// Both values are trimmed before comparing, so "abc " and "abc" count as
					// equal, and the password sent has no outer spaces.
					if (mPasswordEdit.getText().toString().trim().equals(mAgainPasswordEdit.getText().toString().trim())) {
						mBackToActivity.threeFragmentCallback(mPasswordEdit.getText().toString().trim());
					}else {
						MToastUtils.showCase(getActivity(), "两次输入不同");
					}
				}else {
					MToastUtils.showCase(getActivity(), "请不全信息");
				}//信息完整性检查
			}//接口检查
			
			break;
		default:
			break;
		}
	}
	
	//中转信息
	private EThreeBackToActivity mBackToActivity;
	public interface EThreeBackToActivity {
		public void threeFragmentCallback(String pass);
	}

	//回调依赖
	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		if (null != mActivity) {
			// The cast throws ClassCastException if the host activity does not implement
			// EThreeBackToActivity.
			mBackToActivity = (EThreeBackToActivity)mActivity;
		}
	}
}
