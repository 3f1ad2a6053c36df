/*
 * Registration form that looks up its input fields and responds to clicks. The back control
 * removes this screen, and the login text and the OK button both open the login activity. Taps on
 * the birthday field, the auth-code button and the address field only show a toast. callBackIsFail
 * picks a message from the network state and the result code, and callBackIsGood does nothing.
 */
package ch.business.daf.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MToastUtils;

import java.util.List;

/**
 * 注册界面
 */
public class MRegisterActivity extends BaseActivity {
	private TextView mLoginTex;
	private EditText mInputNameEdit;
	private EditText mInputBirthdayEdit;
	private EditText mInputIdentityCardEdit;
	private EditText mInputCellEdit;
	private EditText mInputAuthCodeEdit;
	private EditText mInputContactAddressEdit;
	private EditText mInputInvitationEdit;
	private Button mGetAuthCodeButt;
	private Button mRegisterOkButt;
	private LinearLayout mBackLinear;

	@Override
	int getLayoutResID() {
		// The activity joins the shared activity list as its layout is requested; the back click
		// later takes it off that list via removeSingleActivity.
		addActivityToList(this);
		return R.layout.activity_register;
	}

	@Override
	void findViews() {
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_registerActivity_back);
		mLoginTex = getViewObjectOfId(R.id.TextView_registerActivity_login);
		mInputNameEdit = getViewObjectOfId(R.id.EditText_registerActivity_inputname);
		mInputBirthdayEdit = getViewObjectOfId(R.id.EditText_registerActivity_inputbirthday);
		mInputIdentityCardEdit = getViewObjectOfId(R.id.EditText_registerActivity_inputidentityCard);
		mInputCellEdit = getViewObjectOfId(R.id.EditText_registerActivity_cell);
		mInputAuthCodeEdit = getViewObjectOfId(R.id.EditText_registerActivity_authcode);
		mInputContactAddressEdit = getViewObjectOfId(R.id.EditText_registerActivity_inputcontactAddress);
		mInputInvitationEdit = getViewObjectOfId(R.id.EditText_registerActivity_inputinvitation);
		mGetAuthCodeButt = getViewObjectOfId(R.id.Button_registerActivity_again_authcode);
		mRegisterOkButt = getViewObjectOfId(R.id.Button_registerActivity_ok);
	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {

	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mLoginTex.setOnClickListener(this);
		mGetAuthCodeButt.setOnClickListener(this);
		mRegisterOkButt.setOnClickListener(this);
		// These two EditTexts get click listeners so that a tap on them is routed to responseClick
		// by its view id, like a button.
		mInputBirthdayEdit.setOnClickListener(this);
		mInputContactAddressEdit.setOnClickListener(this);
	}

	@Override
	void initData() {

	}

	private void goLogin() {
		// This opens the login activity without removing this one from the activity list.
		MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MLoginActivity.class);
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_registerActivity_back:
			removeSingleActivity(this);
			break;
		case R.id.TextView_registerActivity_login:
			goLogin();
			break;
		case R.id.EditText_registerActivity_inputbirthday:
			MToastUtils.showCase(getApplicationContext(), "年月表正在制作中");
			break;
		case R.id.Button_registerActivity_again_authcode:
			MToastUtils.showCase(getApplicationContext(), "正在疯狂联网中");
			break;
		case R.id.EditText_registerActivity_inputcontactAddress:
			MToastUtils.showCase(getApplicationContext(), "正在等待数据的到来");
			break;
		case R.id.Button_registerActivity_ok:
			// This does the same jump as goLogin; no field values are read before leaving.
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MLoginActivity.class);
			break;

		default:
			break;
		}
	}

	@Override
	public void callBackIsFail(int mResult) {
		// Network status is checked first: when offline the network toast is shown whatever
		// mResult is. When online, 0 gives the username and password toast, -1 gives the
		// server-error toast, and any other code shows nothing.
		if(getNetworkStatus()){
			if(mResult == 0){
				MToastUtils.showCase(this, "亲，请检查用户名和密码");
			}else if(mResult == -1){
				MToastUtils.showCase(this, "亲，服务器出现异常了");
			}
		}else{
			MToastUtils.showCase(this, "网络被移动吃了哦，检查你的网络吧");
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {

	}

}
