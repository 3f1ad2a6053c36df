/*
 * First registration step: the user enters a name, an 11-character phone number, an invitation
 * code and a verification code. The get-code button starts a countdown on itself and posts the
 * phone number to the server. XutilsHttpHelper then calls back into this fragment, which keeps the
 * returned code in mCodes. The next button compares the typed code with mCodes. On a match it
 * hides this fragment behind MEnrolmentTwoFragment on the back stack and hands the four trimmed
 * values to the host activity, which must implement EOneBackToActivity.
 */
package ch.business.daf.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import ch.business.daf.R;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_handler.MCountdownHandler;
import ch.business.daf.utils_json.MEnrolmentOneGetCodesJson;
import ch.business.daf.utils_operation.MConstInt;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class MEnrolmentOneFragment extends BaseFragment implements XutilsHttpHelper.callBackActivityOrFragment ,View.OnClickListener{
	
	
	private EditText mInputNameEdit, mInputCellEdit, mInputInvitationEdit, mInputAuthCodeEdit;
	private Button mNextButt, mGetCodesButt;
	/**
	 * Code returned by the server. It stays null until callBackIsGood runs, so the next step is
	 * refused before a reply arrives, because equals(null) is false.
	 */
	private String mCodes;
	/**
	 * Static, so the invitation code written in addFragmentToBackStack outlives this instance and
	 * can be read from other classes. It holds the untrimmed text.
	 */
	public static String InveCode;
	
	//数据依赖
	private XutilsHttpHelper mXutilsHttpHelper;
	private MEnrolmentOneGetCodesJson mEnrolmentOneGetCodesJson;//注册取验证码

	@Override
	int getLayoutResID() {
		return R.layout.fragment_enrolmentone;
	}

	@Override
	void findViews(View mLayoutView) {
		mInputNameEdit = (EditText) mLayoutView.findViewById(R.id.EditText_MEnrolmentOneFragment_inputname);
		mInputCellEdit = (EditText) mLayoutView.findViewById(R.id.EditText_MEnrolmentOneFragment_cell);
		mInputInvitationEdit = (EditText) mLayoutView.findViewById(R.id.EditText_MEnrolmentOneFragment_inputinvitation);
		mNextButt = (Button) mLayoutView.findViewById(R.id.Button_MEnrolmentOneFragment_next);
		mGetCodesButt = (Button) mLayoutView.findViewById(R.id.Button_MEnrolmentOneFragment_getauthcode);
		mInputAuthCodeEdit = (EditText) mLayoutView.findViewById(R.id.EditText_MEnrolmentOneFragment_authcode);
	}

	@Override
	void initObject() {
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		mEnrolmentOneGetCodesJson = new MEnrolmentOneGetCodesJson();
	}

	@Override
	void configureView() {
		
	}

	@Override
	void setListeners() {
		mNextButt.setOnClickListener(this);
		mGetCodesButt.setOnClickListener(this);
	}

	@Override
	void initData() {
		
	}

	//UI事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//获取验证码
		case R.id.Button_MEnrolmentOneFragment_getauthcode:
			if (!"".equals(mInputCellEdit.getText().toString().trim())) {
				// Only the length is checked, not the characters, so any 11 characters pass. A
				// 10-digit number is rejected with a toast.
				if (mInputCellEdit.getText().toString().trim().length() == 11) {
					stopKeyBoard();//隐藏软键盘
					// The countdown starts before the request is sent, whether or not the request
					// later succeeds.
					getCodesCountdown();
					requestServerIsGetCodes();
				}else {
					MToastUtils.showCase(getActivity(), "手机号格式错误,请重新输入");
				}//手机格式检查
			}else {
				MToastUtils.showCase(getActivity(), "请输入手机号");
			}//空号码检查
			break;
		case R.id.Button_MEnrolmentOneFragment_next:
			// Without a host callback the click does nothing, not even a toast.
			if (null != mBackToActivity) {
				//信息完整性检查
				if (!"".equals(mInputNameEdit.getText().toString().trim()) && !"".equals(mInputCellEdit.getText().toString().trim())
						&& !"".equals(mInputAuthCodeEdit.getText().toString().trim()) 
						&& !"".equals(mInputInvitationEdit.getText().toString().trim())) {
					//验证码检查
					if (mInputAuthCodeEdit.getText().toString().trim().equals(mCodes)) {
						// Step two is added and committed before the activity receives the entered
						// data.
						addFragmentToBackStack();//添加回退栈，切换下一步
						//中转信息给activity			
						mBackToActivity.oneFragmentCallback(mInputNameEdit.getText().toString().trim(), 
								mInputCellEdit.getText().toString().trim(), mInputAuthCodeEdit.getText().toString().trim(),
								mInputInvitationEdit.getText().toString().trim());
					}else {
						MToastUtils.showCase(getActivity(), "验证码不正确，请重新输入");
					}//验证码检查
				}else {
					MToastUtils.showCase(getActivity(), "请补全信息");
				}//信息完整性检查
			}//接口有效性检查
			break;
		default:
			break;
		}
	}
	//请求服务器，获取验证码
	private void requestServerIsGetCodes() {
		if (null != mXutilsHttpHelper && null != mEnrolmentOneGetCodesJson) {
			// Sets this fragment as the helper's receiver right before the request, so the reply
			// is delivered to callBackIsGood or callBackIsFail here.
			mXutilsHttpHelper.setBackFragment(this);
			mXutilsHttpHelper.requestServerISPostFragment("UserService.asmx/getNewVerCode", 
						getNetWorkRequestParams(), mEnrolmentOneGetCodesJson, 2000);
		}
	}
	//获取网络请求参数
    private RequestParams getNetWorkRequestParams(){
        RequestParams mParams = new RequestParams();
        mParams.addBodyParameter("Number", mInputCellEdit.getText().toString().trim());
        return mParams;
    }
	//设置验证码倒数
	private void getCodesCountdown() {
		// A new handler is created on each click, bound to the get-code button it counts down on.
		new MCountdownHandler.MCountdownHandlerOpera(mGetCodesButt).sendEmptyMessage(100001);
		
	}
	//添加FragmentTransaction到回退栈
	private void addFragmentToBackStack() {
		FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
		MEnrolmentTwoFragment mTwoFragment = new MEnrolmentTwoFragment();
		InveCode=mInputInvitationEdit.getText().toString();//记录邀请码
		// Saved under the key "InveCode", also untrimmed, so the stored value can differ from the
		// trimmed code passed to the activity by surrounding spaces.
		MSharedPreferencesUtils.getMSharedPreferencesUtils(getActivity()).mWrite("InveCode", mInputInvitationEdit.getText().toString());
		// Using hide plus add instead of replace keeps this fragment and its typed input alive.
		// Popping the back stack shows it again, which calls onHiddenChanged(false).
		mFragmentTransaction.setCustomAnimations(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]
								, MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1])
				.hide(MEnrolmentOneFragment.this).add(R.id.FrameLayout_MEnrolmentActivity_replaceFM, mTwoFragment)
				.addToBackStack(null).commit();
	}
	//Show, Hide时回调
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {//隐藏时隐藏登录按钮
			// getActivity() is null once the fragment is detached, so the activity's login view is
			// only touched while attached.
			if (null != getActivity()) {
				getActivity().findViewById(R.id.TextView_MEnrolmentActivity_login).setVisibility(View.INVISIBLE);
				getActivity().findViewById(R.id.TextView_MEnrolmentActivity_login).setEnabled(false);
			}
		}else {
			if (null != getActivity()) {
				getActivity().findViewById(R.id.TextView_MEnrolmentActivity_login).setVisibility(View.VISIBLE);
				getActivity().findViewById(R.id.TextView_MEnrolmentActivity_login).setEnabled(true);
			}
		}
	}
	
	//中转信息
	private EOneBackToActivity mBackToActivity;
	public interface EOneBackToActivity {
		public void oneFragmentCallback(String Name, String Phone, String CheckCode, String InviteCode);
	}

	//回调依赖
	@Override
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		if (null != mActivity) {
			// The cast throws ClassCastException if the host activity does not implement
			// EOneBackToActivity.
			mBackToActivity = (EOneBackToActivity)mActivity;
		}
	}
	
	//网络请求返回值
	@Override
	public void callBackIsFail(int mResult) {
		
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		if (null != mList) {
			// Only the first element is used as the code, so the list must be non-empty.
			mCodes = mList.get(0).toString();
		}
	}
}
