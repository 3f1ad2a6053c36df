/*
 * Second step of password recovery. It shows the phone from step one and keeps the expected code,
 * lets the user request a new code, and resets the password once the entered code matches and both
 * password entries agree. A TextWatcher on the new-password field enables the confirm field and
 * the OK button only while that field has text. Both requests register this activity with the HTTP
 * helper first: the code request uses mark 201 with a parser, and the reset request uses mark 200
 * with none.
 */
package ch.business.daf.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_encryption.MDesAndBase64Encry;
import ch.business.daf.utils_handler.MCountdownHandler;
import ch.business.daf.utils_json.MEnrolmentOneGetCodesJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

public class MForPasswordTwoActivity extends BaseActivity implements
		TextWatcher {
	private TextView mUserPhoneTex;
	private EditText mAuthCodeEdit;
	private EditText mPasswordEdit;
	private EditText mAgainPasswordEdit;
	private Button mOkButt;
	private Button mRegainAuthCodeButt;

	/**
	 * The intent from step one, read once in initData for the phone and the code.
	 */
	Intent mForPasswordOneActivityInte;

	private XutilsHttpHelper mXutilsHttpHelper;
	private MEnrolmentOneGetCodesJson mEnrolmentOneGetCodesJson;

	String mAuthCode;// 获得验证码
	String mPassword;// 密码
	String mAgainPassword;// 确认密码
	/**
	 * Expected code: first the "mcodes" extra, then the first entry of each later response that
	 * carries a list; goResetPassword compares the typed code against it.
	 */
	private String mCodes;// 验证码
	/**
	 * True after an OK click and false after a regain click; onStop finishes the screen only while
	 * it is true.
	 */
	private boolean mOperaState;// Button表单点击状态

	MDesAndBase64Encry mDesAndBase64Encry;

	/**
	 * Starts as an empty, non-null list so the null check in callBackIsGood passes; it is then
	 * replaced by the response list.
	 */
	List<String> mCodesList;

	@Override
	int getLayoutResID() {
		addActivityToList(this);
		return R.layout.activity_forgotpassword_two;
	}

	@Override
	void findViews() {

		mUserPhoneTex = getViewObjectOfId(R.id.TextView_forPasswordTwoActivity_phone);
		mAuthCodeEdit = getViewObjectOfId(R.id.EditText_forPasswordTwoActivity_edit_authcode);
		mPasswordEdit = getViewObjectOfId(R.id.EditText_forPasswordTwoActivity_edit_setpassword);
		mAgainPasswordEdit = getViewObjectOfId(R.id.EditText_forPasswordTwoActivity_edit_okpassword);
		mOkButt = getViewObjectOfId(R.id.Button_forgotPasswordTwoActivity_ok);
		mRegainAuthCodeButt = getViewObjectOfId(R.id.Button_forPasswordTwoActivity_regain);
	}

	@Override
	void configureView() {
	}

	@Override
	void initObject() {
		mCodesList = new ArrayList<>();

		mForPasswordOneActivityInte = getIntent();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		mEnrolmentOneGetCodesJson = new MEnrolmentOneGetCodesJson();
		try {
			mDesAndBase64Encry = new MDesAndBase64Encry();
		} catch (InvalidKeyException | NoSuchAlgorithmException
				| InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}

	@Override
	void setListeners() {
		mOkButt.setOnClickListener(this);
		mRegainAuthCodeButt.setOnClickListener(this);
		// Only the new-password field is watched; edits to the code or confirm field do not change
		// the enabled state.
		mPasswordEdit.addTextChangedListener(this);
	}

	@Override
	void initData() {
		if (isNotNull(mForPasswordOneActivityInte)) {

			String mLastPhone = mForPasswordOneActivityInte
					.getStringExtra("mPhone").trim();

			mCodes = mForPasswordOneActivityInte.getStringExtra("mcodes");
			// An empty phone leaves the label's layout text in place.
			if (mLastPhone == null || mLastPhone.equals("")) {
			} else {

				mUserPhoneTex.setText(mLastPhone.toString());
			}
		}
		// The confirm field and the OK button start disabled until the watcher sees password text.
		initViewState();
	}

	private void initViewState() {
		mAgainPasswordEdit.setEnabled(false);
		mOkButt.setEnabled(false);

	}

	/**
	 * 获取用户信息
	 */
	private void getUserInputInfo() {
		// Trimming means input made only of spaces counts as empty in goResetPassword.
		mAuthCode = mAuthCodeEdit.getText().toString().trim();
		mPassword = mPasswordEdit.getText().toString().trim();
		mAgainPassword = mAgainPasswordEdit.getText().toString().trim();
	}

	/**
	 * 获取新的验证码
	 */
	private void getAuthCodeAgain() {
		requestServerIsGetCodes();
	}

	/**
	 * 校验输入，通过后提交新的密码
	 */
	private void goResetPassword() {
		// Any empty field stops here with a single toast.
		if (mAuthCode == null || mAuthCode.equals("")
				|| mPassword == null || mPassword.equals("")
				|| mAgainPassword == null || mAgainPassword.equals("")) {
			MToastUtils.showCase(getApplicationContext(),
					"\u8bf7\u8865\u5145\u5b8c\u6574\u4fe1\u606f");
		} else {

			// All four outcomes of the two checks are covered: a wrong code with matching
			// passwords, a right code with different passwords, and both wrong each get their own
			// toast; only the right code with matching passwords, e.g. "1234" against mCodes
			// "1234" and "abc" twice, reaches the request.
			if (!mAuthCode.equals(mCodes) && mPassword.equals(mAgainPassword)) {
				MToastUtils.showCase(getApplicationContext(),
						"\u9a8c\u8bc1\u7801\u8f93\u5165\u9519\u8bef\uff0c\u8bf7\u8f93\u5165\u6700\u65b0\u7684\u9a8c\u8bc1\u7801\u54e6");
			} else if (mAuthCode.equals(mCodes)
					&& !mPassword.equals(mAgainPassword)) {
				MToastUtils.showCase(getApplicationContext(),
						"\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u76f8\u7b26");
			} else if (!mAuthCode.equals(mCodes)
					&& !mPassword.equals(mAgainPassword)) {
				MToastUtils.showCase(getApplicationContext(),
						"\u80fd\u4e0d\u80fd\u7ed9\u70b9\u5fc3\uff0c\u5168\u9519\u4e86\uff0c\u5927\u59b9\u5b50");
			} else {
				requestServerIsResetPassword();
			}
		}
	}

	/**
	 * 请求服务器，获取验证码
	 */
	private void requestServerIsGetCodes() {
		if (mXutilsHttpHelper == null || mEnrolmentOneGetCodesJson == null) {
			return;
		}

		mXutilsHttpHelper.setBackActivity(this);
		// The number comes from the phone label, so a new code goes to the phone shown on screen.
		mXutilsHttpHelper.requestServerISPost(
				"UserService.asmx/getNewVerCode",
				getNetWorkRequestParamsIsGetCodes(),
				mEnrolmentOneGetCodesJson, 201);
	}

	/**
	 * 请求服务器，提交新的密码
	 */
	private void requestServerIsResetPassword() {
		if (mXutilsHttpHelper == null) {
			return;
		}

		mXutilsHttpHelper.setBackActivity(this);
		mXutilsHttpHelper.requestServerISPost(
				"UserService.asmx/ResetPassWord",
				getNetWorkRequestParamsIsResetPassword(), null, 200);
	}

	/**
	 * 构建提交网络数据的集合_RequestAuthCode
	 */
	private RequestParams getNetWorkRequestParamsIsGetCodes() {
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("Number", mUserPhoneTex
				.getText().toString().trim());
		return mParams;
	}

	/**
	 * 构建提交网络数据的集合_RequestResetOlderPassword
	 */
	private RequestParams getNetWorkRequestParamsIsResetPassword() {
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("Number", mUserPhoneTex
				.getText().toString().trim());
		// The code sent is the one the user typed, read again from the field.
		mParams.addBodyParameter("verCode", mAuthCodeEdit
				.getText().toString().trim());
		try {
			// If encoding throws, no Password parameter is added, yet the request is still
			// returned and sent.
			mParams.addBodyParameter("Password",mDesAndBase64Encry.encode(mPasswordEdit
					.getText().toString().trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mParams;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// True only after the last click was OK, so leaving the screen then removes it from the
		// base class's list and finishes it.
		if (mOperaState) {
			removeSingleActivity(this);
			finish();
		}
	}

	@Override
	public void callBackIsFail(int mResult) {

		if (getNetworkStatus()) {
			// While online, result 0 and result -1 get their own toasts and other values show
			// nothing; offline, only the network toast is shown.
			if (mResult == 0) {
				MToastUtils.showCase(this, "\u4eb2\uff0c\u624b\u673a\u53f7\u53ef\u80fd\u4e0d\u5b58\u5728\u54e6");
			} else if (mResult == -1) {
				MToastUtils.showCase(this, "\u4eb2\uff0c\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\u4e86");
			}
		} else {
			MToastUtils.showCase(this,
					"\u7f51\u7edc\u88ab\u79fb\u52a8\u5403\u4e86\u54e6\uff0c\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u5427");
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// A response with a list replaces the expected code with its first entry; a callback
		// without a list sends the user to MLoginActivity.
		if (isNotNull(mList) && isNotNull(mCodesList)) {
			mCodesList = (List<String>) mList;
			mCodes = mCodesList.get(0);
		} else {
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this,
					MLoginActivity.class);
		}
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.Button_forPasswordTwoActivity_regain:
			// The regain click clears the flag, starts the countdown on the regain button, and
			// then asks for a new code.
			mOperaState = false;
			getCodesCountdown();
			getAuthCodeAgain();
			break;
		case R.id.Button_forgotPasswordTwoActivity_ok:
			// The flag is set before validation, so it stays true even when validation shows an
			// error toast.
			mOperaState = true;
			getUserInputInfo();
			goResetPassword();
			break;

		default:
			break;
		}

	}

	/**
	 * 启动重新获取验证码按钮的倒计时
	 */
	private void getCodesCountdown() {
		MCountdownHandler.MCountdownHandlerOpera mMCountdownHandlerOpera = new MCountdownHandler.MCountdownHandlerOpera(
				mRegainAuthCodeButt);
		// Sends message 100001 to a new handler that is built around the regain button.
		mMCountdownHandlerOpera.sendEmptyMessage(100001);

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		Log.e("MForPasswordA", "onTextChanged");
		// All three fields are re-read here, so mPassword is current when afterTextChanged runs.
		getUserInputInfo();
	}

	@Override
	public void afterTextChanged(Editable s) {
		Log.e("MForPasswordA", " afterTextChanged");
		// An empty trimmed password disables the confirm field and the OK button; any other text
		// enables both.
		if (mPassword.equals("") || mPassword == "") {
			mAgainPasswordEdit.setEnabled(false);
			mOkButt.setEnabled(false);
		} else {
			mOkButt.setEnabled(true);
			mAgainPasswordEdit.setEnabled(true);
		}
	}
}
