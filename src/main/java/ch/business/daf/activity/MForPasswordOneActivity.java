/*
 * First step of password recovery. A click on the next button reads the phone, rejects it if it is
 * empty or shorter than 11 characters, and otherwise asks the server for a code. A successful
 * response passes the phone and the returned code to MForPasswordTwoActivity and sets mOperaState.
 * When this screen then stops, onStop shows a toast and finishes it; the back key clears the flag
 * first, so onStop does neither.
 */
package ch.business.daf.activity;

import android.view.KeyEvent;
import android.widget.Button;
import android.widget.EditText;

import ch.business.daf.R;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_json.MEnrolmentOneGetCodesJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

public class MForPasswordOneActivity extends BaseActivity {

	private EditText mInputPhoneEdit;
	private Button mNextButt;

	/**
	 * Trimmed text of the phone field, re-read on every click of the next button.
	 */
	private String mUserPhone;

	private XutilsHttpHelper mXutilsHttpHelper;
	private MEnrolmentOneGetCodesJson mEnrolmentOneGetCodesJson;

	private String mCodes;// 验证码
	/**
	 * Set only by a successful code response and cleared by the back key; onStop reads it.
	 */
	private boolean mOperaState; // 是否点击操作

	@Override
	int getLayoutResID() {
		// Also registers this activity in the base class's list each time the layout is requested.
		addActivityToList(this);
		return R.layout.activiry_forgotpassword_one;
	}

	@Override
	void findViews() {
		mInputPhoneEdit = getViewObjectOfId(R.id.EditText_forgotPasswordOneActivity_edit_cellnumber);
		mNextButt = getViewObjectOfId(R.id.Button_forgotPasswordOneActivity_next);

	}

	@Override
	void initObject() {
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		mEnrolmentOneGetCodesJson = new MEnrolmentOneGetCodesJson();
	}

	@Override
	void configureView() {
		mNextButt.setClickable(true);
	}

	@Override
	void setListeners() {
		mNextButt.setOnClickListener(this);
	}

	@Override
	void initData() {

	}

	/**
	 * 获取用户输入的手机号
	 */
	private void getUserPhone() {
		mUserPhone = mInputPhoneEdit.getText().toString().trim();
	}

	/**
	 * 处理下一步
	 */
	private void goForPasswordNext() {
		// Only length is checked, e.g. "1381234" has 7 characters and is rejected, while any text
		// of 11 or more characters passes.
		if (mUserPhone == null || mUserPhone.equals("")
				|| mUserPhone.length() < 11) {
			hintPhoneState(mUserPhone);
		} else {
			// Disabled so repeated taps cannot send more requests; callBackIsFail enables it
			// again.
			mNextButt.setClickable(false);
			requestServerIsGetCodes();
		}
	}

	/**
	 * 请求服务器，获取验证码
	 */
	private void requestServerIsGetCodes() {
		if (mXutilsHttpHelper == null
				|| !isNotNull(mEnrolmentOneGetCodesJson)) {
			return;
		}

		// The receiver is set before each request so the response reaches this screen; 100 is
		// passed as the mark.
		mXutilsHttpHelper.setBackActivity(this);
		mXutilsHttpHelper.requestServerISPost(
				"UserService.asmx/getRePassVerCode",
				getNetWorkRequestParams(), mEnrolmentOneGetCodesJson, 100);
	}

	/**
	 * 构建提交网络数据的集合
	 */
	private RequestParams getNetWorkRequestParams() {
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("Number", mUserPhone);
		return mParams;
	}

	/**
	 * 手机号相关的提示
	 * 
	 * @param mStr
	 */
	private void hintPhoneState(String mStr) {
		// An empty phone and a too-short phone get different toasts.
		if (mStr.equals("")) {
			MToastUtils.showCase(this, "\u624b\u673a\u53f7\u4e0d\u80fd\u4e3a\u7a7a");
		} else if (mStr.length() < 11) {
			MToastUtils.showCase(this, "\u624b\u673a\u53f7\u683c\u5f0f\u6709\u8bef");
		}

	}

	@Override
	void responseClick(int mWidgetId) {

		switch (mWidgetId) {
		case R.id.Button_forgotPasswordOneActivity_next:
			getUserPhone();
			goForPasswordNext();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mOperaState) {
			// Runs only after a successful code response, when the next screen has covered this
			// one, so this screen leaves the back stack once the user moves on.
			sendAuthCode();
			finish();
		}

	}

	private void sendAuthCode() {
		MToastUtils.showCase(getApplicationContext(),
				"\u5df2\u53d1\u9001\u9a8c\u8bc1\u7801\u5230\u60a8\u7684\u624b\u673a\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
	}

	@Override
	public void callBackIsFail(int mResult) {

		// Re-enabled so the user can retry after any failure.
		mNextButt.setClickable(true);
		if (!getNetworkStatus()) {
			MToastUtils.showCase(this,
					"\u7f51\u7edc\u88ab\u79fb\u52a8\u5403\u4e86\u54e6\uff0c\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u5427");
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		if (!isNotNull(mList)) {
			return;
		}
		// The first list entry is taken as the code and must be a String.
		mCodes = (String) mList.get(0);
		// Kept disabled because the screen is about to be left.
		mNextButt.setClickable(false);
		mOperaState = true;
		jumpNext();

	}

	/**
	 * 跳转进入ForgotPasswordTwoActivity
	 */
	private void jumpNext() {
		// The keys "mPhone" and "mcodes" must match the extras read in
		// MForPasswordTwoActivity.initData.
		MActivityJumpUtils.getActivityJumpUtils()
				.jumpSurfaceCarryInfoActivity(this,
						MForPasswordTwoActivity.class, "mPhone", mUserPhone,
						"mcodes", mCodes);

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Clearing the flag keeps onStop from showing the code toast when the user leaves with
			// back.
			mOperaState = false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
