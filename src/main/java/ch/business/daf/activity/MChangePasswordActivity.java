/*
 * Collects the old password, the new password and its confirmation, checks them locally, and posts
 * a password-change request through the shared XutilsHttpHelper. initObject gets the helper and
 * the encoder, and initData points the helper back at this activity, which implements
 * callBackIsGood and callBackIsFail. The OK click is the only path that sends the request. A
 * successful reply clears the stored login values and closes the screen, while the back control
 * only removes the activity.
 */
package ch.business.daf.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import ch.business.daf.R;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_encryption.MDesAndBase64Encry;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

public class MChangePasswordActivity extends BaseActivity {

	private XutilsHttpHelper mXutilsHttpHelper;
	MDesAndBase64Encry mDesAndBase64Encry;

	private LinearLayout mBackLinear;
	private EditText mOldPassEdit, mNewPassEdit, mConfirmNewPass;
	private Button mOKbutt;

	@Override
	int getLayoutResID() {
		// Registers this activity with addActivityToList, so the back control and the success
		// callback can later close it with removeSingleActivity.
		addActivityToList(this);
		return R.layout.activity_fragment_changepassword;
	}

	@Override
	void findViews() {
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_MChangePasswordActivity_back);
		mOldPassEdit = getViewObjectOfId(R.id.EditText_MChangePasswordActivity_OldPassword);
		mNewPassEdit = getViewObjectOfId(R.id.EditText_MChangePasswordActivity_NewPassword);
		mConfirmNewPass = getViewObjectOfId(R.id.EditText_MChangePasswordActivity_ConfirmNewPassword);
		mOKbutt = getViewObjectOfId(R.id.Button_MChangePasswordActivity_ok);
	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		try {
			mDesAndBase64Encry = new MDesAndBase64Encry();
		} catch (InvalidKeyException | NoSuchAlgorithmException
				| InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mOKbutt.setOnClickListener(this);
	}

	@Override
	void initData() {
		// Hands this activity to the shared helper so that the helper's replies can come back
		// through callBackIsGood and callBackIsFail.
		mXutilsHttpHelper.setBackActivity(this);
	}

	/**
	 * 请求服务器修改密码
	 */
	private void requestServerIsChangePass() {
		// If the helper was never obtained, nothing is sent and no message is shown; otherwise the
		// form from getNetWorkRequestParams is posted to the UpdatePassWord endpoint.
		if (isNotNull(mXutilsHttpHelper)) {
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/UpdatePassWord", getNetWorkRequestParams(), null, 40);
		}
	}
	
	/**
	 * 获取基本的请求参数
	 */
	private RequestParams getNetWorkRequestParams(){
		RequestParams mParams = new RequestParams();
		// UserId comes from the preference key "userid", with -1 when it is absent, and is turned
		// into text by appending "", so 42 becomes "42".
		mParams.addBodyParameter("UserId", MSharedPreferencesUtils.getMSharedPreferencesUtils(
				this).mObtain("userid", -1)
				+ "");
		try {
			// Both passwords are sent only after MDesAndBase64Encry encodes them. If encoding
			// throws, the exception is printed and the params are returned without the password
			// fields not yet added, so the request still goes out.
			mParams.addBodyParameter("OldPass", mDesAndBase64Encry.encode(mOldPassEdit.getText()
					.toString()));
			mParams.addBodyParameter("NewPass", mDesAndBase64Encry.encode(mNewPassEdit.getText()
					.toString()));
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		return mParams;
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MChangePasswordActivity_back:
			removeSingleActivity(this);
			break;
		case R.id.Button_MChangePasswordActivity_ok:
			// All three fields must be non-empty before anything else is checked. Only then is the
			// new password compared with the confirmation; for example, "abc" against "abd" shows
			// the mismatch toast and sends nothing. The old password is never compared with the
			// new one.
			if ("".equals(mOldPassEdit.getText().toString())
					|| "".equals(mNewPassEdit.getText().toString())
					|| "".equals(mConfirmNewPass.getText().toString())) {
				MToastUtils.showCase(this, "请填写完整信息");
			} else {
				if (mNewPassEdit.getText().toString()
						.equals(mConfirmNewPass.getText().toString())) {
					requestServerIsChangePass();
				} else {
					MToastUtils.showCase(this, "两次输入的密码不同，请重新输入");
				}
			}
			break;
		}
	}

	@Override
	public void callBackIsFail(int mResult) {

	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// Password changed: drop the stored login so the user signs in again
		MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite(
				"islogout", 0);
		MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite(
				"mpassword", "");
		removeSingleActivity(this);
	}

}
