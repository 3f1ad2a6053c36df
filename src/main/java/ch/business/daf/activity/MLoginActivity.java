/*
 * Shows a login screen, or skips it when the stored "islogout" value is 1. On the login button the
 * account is read, the password is passed through mDesAndBase64Encry, both are checked for blanks
 * and then posted to UserService.asmx/Login through mXutilsHttpHelper. Replies are handled in
 * callBackIsGood and callBackIsFail, and onStart gives this activity to the helper with
 * setBackActivity. A good reply stores the user's id, level, bail flag and account in shared
 * preferences, blanks any saved password, sets "islogout" to 1 and opens MainActivity, which is
 * what lets directLogin skip this screen next time.
 */
package ch.business.daf.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.customView.MDefLoginEditText;
import ch.business.daf.entity.MLoginActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_encryption.MDesAndBase64Encry;
import ch.business.daf.utils_json.MLoginJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.List;

/**    
 * 简单介绍：用户登录界面
 */
public class MLoginActivity extends BaseActivity{
	/** 引入:用户账户编辑框控件*/
	private MDefLoginEditText mAccountEdit;
	/** 引入:用户密码编辑框控件*/
	private MDefLoginEditText mPasswordEdit;
	/** 引入:操作手册图片按钮*/
	private ImageView mHomeImage;
	/** 引入:忘记密码文本框控件*/
	private TextView mForgetPasswTex;
	/** 引入:注册文本框控件*/
	private TextView mRegisterTex;
	/** 引入:登录按钮*/
	private Button mLoginButt;
	/** 引入:操作手册文本框控件*/
	private TextView mOperationTex;
	/** 引入:分享文本框控件*/
	private TextView mShareTex;
	/** 获取:辅助类*/
	private XutilsHttpHelper mXutilsHttpHelper;
	/** 获取:加密对象*/
	MDesAndBase64Encry mDesAndBase64Encry;
	/** 获取:用户输入的账户*/
	private String mAccount;
	/** 获取:用户输入的密码*/
	private String mPassword;
	/** 加入:加载解析对象*/
	private MLoginJson mLoginJson;
	/** 引入:登录数据模型封装*/
	private List<MLoginActivityInfo> mLoginList;
	/**
	 * Registers the activity and runs the stay-logged-in check before the layout id is returned,
	 * so a remembered user is sent to MainActivity from here.
	 */
	@Override
	int getLayoutResID() {
		addActivityToList(this);
		/*
		 *  去判断用户是否保持登录
		 */
		directLogin();
		return R.layout.activity_login;
	}
	@Override
	void findViews() {
		mAccountEdit = getViewObjectOfId(R.id.EditText_loginActivity_phonenumber);
		mPasswordEdit = getViewObjectOfId(R.id.EditText_loginActivity_password);
		mHomeImage = getViewObjectOfId(R.id.ImageView_loginActivity_shouye);
		mForgetPasswTex = getViewObjectOfId(R.id.TextView_loginActivity_forgetpassword);
		mRegisterTex = getViewObjectOfId(R.id.TextView_loginActivity_register);
		// The login button has the id named Button_loginActivity_register; responseClick matches
		// that same id for the login action, not for registration.
		mLoginButt = getViewObjectOfId(R.id.Button_loginActivity_register);
		mOperationTex = getViewObjectOfId(R.id.TextView_LoginActivity_Operation_Manual);
		mShareTex = getViewObjectOfId(R.id.TextView_LoginActivity_share);
	}
	@Override
	void configureView() {
		/**
		 * 将注册成功的信息展示到登录界面
		 */
		mAccountEdit.setText(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("username"));
		// callBackIsGood writes an empty string to "mpassword", so after any successful login this
		// field comes up blank.
		mPasswordEdit.setText(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("mpassword"));
	}
	@Override
	void initObject() {
		mLoginList = new ArrayList<MLoginActivityInfo>();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		mLoginJson = new MLoginJson();
		try {
			// A failing constructor is only printed, which leaves mDesAndBase64Encry null.
			mDesAndBase64Encry =  new MDesAndBase64Encry();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}
	@Override
	void setListeners() {
		mForgetPasswTex.setOnClickListener(this);
		mRegisterTex.setOnClickListener(this);
		mHomeImage.setOnClickListener(this);
		mLoginButt.setOnClickListener(this);
		mOperationTex.setOnClickListener(this);
		mShareTex.setOnClickListener(this);
	}
	@Override
	void initData() {
		
	}
	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		// The image and the Operation_Manual text both open MOperationManualActivity; the image
		// passes state 1 and the text passes 0.
		case R.id.ImageView_loginActivity_shouye:   //操作手册点击事件
			//用于跳转到Web操作手册页面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceToWebCarryStateActivity(this, MOperationManualActivity.class,1);
			break;
		case R.id.TextView_loginActivity_forgetpassword:   //忘记密码点击事件
			//用于跳转到忘记密码第一个界面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MForPasswordOneActivity.class);
			break;
		case R.id.TextView_loginActivity_register:   //注册账号点击事件
			//用于跳转到注册界面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MEnrolmentActivity.class);
			break;
		case R.id.Button_loginActivity_register:   //登录按钮点击事件
			//用于发起跳转到平台界面
			stopKeyBoard();
			// The fields must be read first, because goLogin only checks and sends mAccount and
			// mPassword as they were last set here.
			getUserAccountANDPassword();
			goLogin();
			break;
		case R.id.TextView_LoginActivity_share:    //分享点击事件
			//提示开始分享
			MToastUtils.showCase(this, "开始分享");
			break;
		case R.id.TextView_LoginActivity_Operation_Manual:    //操作手册点击事件
			//用于跳转到Web操作手册页面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceToWebCarryStateActivity(this, MOperationManualActivity.class,0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 简单描述：检查用户的登录状况
	 * 备注：以便得到用户的状况
	 */
	private void directLogin()
	{
		// Reads "islogout" with -1 as the default, so a fresh install or any value other than 1
		// keeps the user here; only 1, written by callBackIsGood, skips ahead.
		if(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("islogout",-1) == 1)
		{
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MainActivity.class);
			removeSingleActivity(this);
		}
	}
	/**
	 * 简单描述：发起跳转，用于用户登录
	 * 备注：以便于操作
	 */
	private void goLogin()
	{
		// The checks split blanks by which field is empty: a blank account with a password gives
		// the account hint, a blank password with an account gives the password hint, and "" with
		// "" fails both and lands in the third check for the combined hint. The request is reached
		// only when both fields are non-empty.
		if(mAccount == null || (mAccount.equals("") && mPassword != null && !mPassword.equals("")))
		{
			hintAccountState("NULL");
		}
		else if(mPassword == null || (mPassword.equals("") && mAccount != null && !mAccount.equals("")))
		{
			hintPasswordState("NULL");
		}
		else if(mAccount == null || (mAccount.equals("") && mPassword == null) || mPassword.equals(""))
		{
			hintAccountANDPasswordState("NULL");
		}
		else
		{
			/*
			 * 用于弹出提示框
			 */
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
			/*
			 * 去请求服务器进行进行登录
			 */
			requestServerIsLogin();
		}
	}
	/**
	 * 简单描述：使用网络框架去请求服务器
	 * 备注：无
	 */
	private void requestServerIsLogin()
	{
		if(isNotNull(mXutilsHttpHelper) && isNotNull(mLoginJson))
		{
			// Nothing is sent if either object is null; the request uses mLoginJson as its parser
			// and 300 as its number.
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/Login", getNetWorkRequestParams(), mLoginJson, 300);
		}
	}
	/**
	 * 简单描述：获得参数
	 * @return 参数内容
	 * 备注：无
	 */
	private RequestParams getNetWorkRequestParams()
	{
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("Number", mAccount);
		// mPassword only ever holds encode() output or an empty string, so the typed password is
		// not sent as entered.
		mParams.addBodyParameter("PassWord", mPassword);
		return mParams;
	}
	
	/**
	 * 简单描述：提示账号输入错误
	 * @param mState 提示类型
	 * 备注：账号为空
	 */
	private void hintAccountState(String mState)
	{
		// Only "NULL" and "error" produce a message; any other state shows nothing, and goLogin
		// only passes "NULL".
		if(mState.equals("NULL"))
		{
			MToastUtils.showCase(this, "账号不能为空");
		}
		else if(mState.equals("error"))
		{
			MToastUtils.showCase(this, "账号输入有误,请核对后再次输入");
		}
	}

	/**
	 * 简单描述：提示密码输入错误
	 * @param mState提示类型
	 * 备注：密码为空
	 */
	private void hintPasswordState(String mState)
	{
		if(mState.equals("NULL"))
		{
			MToastUtils.showCase(this, "密码不能为空");
		}
		else if(mState.equals("error"))
		{
			MToastUtils.showCase(this, "密码输入有误,请核对后再次输入");
		}
	}
	/**
	 * 简单描述：提示账号或密码输入错误
	 *@param mState提示类型
	 * 备注：账号或密码为空
	 */
	private void hintAccountANDPasswordState(String mState)
	{
		if(mState.equals("NULL"))
		{
			// Reached when both fields are empty.
			MToastUtils.showCase(this, "账号密码不能为空");
		}
		else if(mState.equals("error"))
		{
			MToastUtils.showCase(this, "账号与密码输入有误,请核对后再次输入");
		}
	}
	/**
	 * 简单描述：获得用户输入的账号，密码
	 * 备注：无
	 */
	private void getUserAccountANDPassword()
	{
		
		    // trim() drops surrounding spaces, so an account of only spaces counts as empty in
		    // goLogin.
		    mAccount = mAccountEdit.getText().toString().trim();
		try {
			//最后一道工序使用加密算法，生成密文传输给服务器
			if(!mPasswordEdit.getText().toString().trim().equals(""))
			{
				// The trimmed text is encoded; a blank field is stored as "" instead so goLogin
				// can report it as empty.
				mPassword = mDesAndBase64Encry.encode(mPasswordEdit.getText().toString().trim());
			}
			else
			{
				mPassword = "";
			}
		} catch (Exception e) {
			// Any error is only printed, and mPassword keeps whatever value the previous attempt
			// left.
			e.printStackTrace();
		}
	}
	/**
	 * 简单描述：网络访问失败子类回调
	 * @param mResult 返回值
	 *备注：无
	 */
	@Override
	public void callBackIsFail(int mResult) {
			// With a network, only result -1 gives a message (a timeout) and other codes stay
			// silent; without one, the no-network message shows whatever the code.
			if(getNetworkStatus() == true)
			{
				switch (mResult) {
				case -1:
					/*
					 * 去提示用户，请求连接超时
					 */
					MToastUtils.showCase(this, "亲，请求超时了，网络不给力啊");
					break;
				
				default:
					break;
				}
			}
			else
			{
				MToastUtils.showCase(this, "网络被移动吃了哦，检查你的网络吧");
			}
	}
	/**
	 * 简单描述：网络访问成功子类回调
	 * @param mList 返回实体集合
	 * @param mMark 工厂标识
	 * 备注：无
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// A null list does nothing, so the user stays on this screen.
		if(isNotNull(mList))
		{
			mLoginList = (List<MLoginActivityInfo>) mList;
			// Only the first element and its first distributor entry are read, so the reply needs
			// at least one of each or get(0) throws. The "userid" stored here is what
			// MMyTeamActivity sends as UserId, and "islogout" = 1 is what directLogin checks on
			// the next launch.
			if(mLoginList != null)
			{
					//存储用户的Id到相应的存储空间
					MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite("userid",mLoginList.get(0).getmDistributorInfoList().get(0).getmUserID());
					//存储用户的等级到相应的存储空间
					MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite("userLevel",mLoginList.get(0).getmDistributorInfoList().get(0).getmLevelID());
					//存储用户的保证金是否交齐到相应的存储空间
					MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite("isEnabled",mLoginList.get(0).getmDistributorInfoList().get(0).getmBailIsPay());
					
					//存储用户的账号到相应的存储空间
					MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite("username",mAccount);
					//不存储用户密码的明文，置空以前存下的
					MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite("mpassword","");
					//表面用户启用了信任登录
					MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite("islogout",1);
					
			}
			//表明登录成功，跳转到主界面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MainActivity.class);
			// The same jump-then-remove pair that directLogin uses.
			removeSingleActivity(this);
		}
	}
	/**
	 * 简单描述：将当前Activity的实例传递给XUtilsHttpHelper类去使用
	 * 备注：以便于当前Activity能够作为回调
	 */
	@Override
	protected void onStart() {
		//将当前Activity的实例传递给XUtilsHttpHelper类去使用
		super.onStart();
		// Registering on every start, not once, points the helper from getMHttpHelper back at this
		// activity after other screens such as MMyTeamActivity have called setBackActivity; the
		// null check covers a helper not yet created.
		if(isNotNull(mXutilsHttpHelper))
		mXutilsHttpHelper.setBackActivity(this);
	}
	@Override
	protected void onStop() {
		super.onStop();	
	}
}
