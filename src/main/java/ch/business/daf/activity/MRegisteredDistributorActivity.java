/*
 * Registers a distributor: the screen collects name, ID number, an ID photo, phone, emergency
 * phone, verification code, WeChat ID, region, street address and a password twice, checks them
 * and posts them to the server. Each click, including clicks on buttons inside the dialogs it
 * opens, is routed through responseClick by view id. The chosen photo reaches the form through
 * onActivityResult, which stores it as a Base64 string that registration requires. The code
 * request and the registration are both posted through the shared HTTP helper, and each result
 * comes back to callBackIsGood.
 */
package ch.business.daf.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_addressSelect.McustomDialog;
import ch.business.daf.utils_encryption.MDesAndBase64Encry;
import ch.business.daf.utils_handler.MCountdownHandler;
import ch.business.daf.utils_json.MEnrolmentOneGetCodesJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MFormatValidationUtils;
import ch.business.daf.utils_operation.MPictureUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;
import ch.business.daf.utils_photodisplay.MDefFullScDlgForBroswer;

import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

@SuppressLint("NewApi") 
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MRegisteredDistributorActivity extends BaseActivity  implements McustomDialog.MAddresCallBackInter{

	
	private LinearLayout mBackLinear;
	private EditText mNameEdit;
	private EditText mIDCodeEdit;
	private LinearLayout mIDCodePhotoLinear;
	private ImageView mIDCodePhotoImage;
	private EditText mCellEdit;
	private EditText mUrgentCellEdit;
	private EditText mCodesEdit;
	private Button mGetCodesButt;
	private EditText mWeiXinEdit;
	private TextView mPCDTex;//省市区
	private EditText mAddressEdit;
	private LinearLayout mDropDownLinear;//下拉框，选择收货地址
	private ImageView mDropDownImage;
	private EditText mPasswordEdit;
	private EditText mAgainPasswordEdit;
	private Button mRegisterButton;
	private TextView mLoginTex;
	/**
	 * 以下是选择图片的dialgo
	 */
	private TextView mGalleryTex;
	private TextView mCameraTex;
	private Button mCancelButt;
	private LinearLayout mDialogLinearLayout;
	/**
	 * Window of the photo-source dialog; it is reassigned each time that dialog opens so the
	 * gallery, camera and cancel views can be looked up inside it.
	 */
	private Window mWindow;
	/**
	 * 保存所选图片的文件名和文件
	 */
	private String mSelectPhotoName;
	/**
	 * Stays null until a picked or captured photo has been saved to disk; the long-click preview
	 * reads its path.
	 */
	private File mSelectPhotoFile;
	
	/**
	 * 自定义收货地址对话框
	 */
	private McustomDialog mCustomDialog;
	/**
	 * 向服务器发送信息METHOD
	 */
	private XutilsHttpHelper mXutilsHttpHelper;
	/**
	 * 解析获取验证码的json
	 */
	private MEnrolmentOneGetCodesJson mEnrolmentOneGetCodesJson;
	
	//操作状态,标记是获取验证码还是注册
	private boolean mOperaState;
	
	// 图片的Base64字符串
	private String mPhotoBinaryStr = "";
	//DES安全加密
	MDesAndBase64Encry mDesAndBase64Encry;
	
	@Override
	int getLayoutResID() {
		// Adds this activity to the base class's activity list before handing back the layout, so
		// removeSingleActivity can later take it off that list.
		addActivityToList(this);
		return R.layout.activity_fragment_registereddistributoractivity;
	}

	@Override
	void findViews() {
		mBackLinear=getViewObjectOfId(R.id.LinearLayout_RegisteredDistributorActivity_back);
		mNameEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_inputname);
		mIDCodeEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_identityCard);
		mIDCodePhotoLinear=getViewObjectOfId(R.id.LinearLayout_RegisteredDistributorActivity_photo);
		mIDCodePhotoImage=getViewObjectOfId(R.id.ImageView_RegisteredDistributorActivity_identityCard);
		mCellEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_cell);
		mUrgentCellEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_EmergencyContact);
		mCodesEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_authcode);
		mGetCodesButt=getViewObjectOfId(R.id.Button_RegisteredDistributorActivity_again_authcode);
		mWeiXinEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_Weixin);
		mPCDTex=getViewObjectOfId(R.id.TextView_RegisteredDistributorActivity_ProvinceCityDistrict);
		mAddressEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_Address);
		mDropDownLinear=getViewObjectOfId(R.id.LinearLayout_RegisteredDistributorActivity_dropdDown);
		mDropDownImage=getViewObjectOfId(R.id.ImageView_RegisteredDistributorActivity_dropDown);
		mPasswordEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_inputPassword);
		mAgainPasswordEdit=getViewObjectOfId(R.id.EditText_RegisteredDistributorActivity_confirmPassword);
		mRegisterButton=getViewObjectOfId(R.id.Button_RegisteredDistributorActivity_ok);
		mLoginTex=getViewObjectOfId(R.id.TextView_RegisteredDistributorActivity_login);

	}

	@Override
	void configureView() {
		
	}

	@Override
	void initObject() {
		// The address dialog is obtained here, but the callback target is passed to it only when
		// the drop-down is clicked.
		mCustomDialog=McustomDialog.getInstance(MRegisteredDistributorActivity.this);
		mXutilsHttpHelper=XutilsHttpHelper.getMHttpHelper();
		mEnrolmentOneGetCodesJson=new MEnrolmentOneGetCodesJson();
		// If construction throws, the encryptor stays null, and the encode call in
		// getNetWorkRequestParams fails inside its catch, so the request is sent without a
		// UserPass parameter.
		try {
			mDesAndBase64Encry=new MDesAndBase64Encry();
		} catch (InvalidKeyException | NoSuchAlgorithmException
				| InvalidKeySpecException e) {
			e.printStackTrace();
		}
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(MRegisteredDistributorActivity.this);
		mIDCodePhotoLinear.setOnClickListener(this);
		mDropDownLinear.setOnClickListener(this);
		mGetCodesButt.setOnClickListener(this);
		mRegisterButton.setOnClickListener(this);
		mLoginTex.setOnClickListener(this);
		// A short click on the photo area opens the source picker, and a long click previews the
		// saved photo full screen; returning true consumes the long press so it does not also
		// count as a click.
		mIDCodePhotoLinear.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// The preview opens only after a photo file has been saved; before that, a toast
				// tells the user to tap first and long-press afterwards.
				if (mSelectPhotoFile != null && !"".equals(mSelectPhotoFile)) {
					MDefFullScDlgForBroswer.newInstance(
							MRegisteredDistributorActivity.this, mSelectPhotoFile.getAbsolutePath(), 1).show(getFragmentManager(), MDefFullScDlgForBroswer.TAG_NAME);
				} else {
					MToastUtils.showCase(MRegisteredDistributorActivity.this, "请短按设置照片,之后长按可看大图");
				}
				return true;
			}
		});
	}

	@Override
	void initData() {
		
	}

	@Override
	void responseClick(int mWidgetId) {
		// Form widgets and the buttons of the dialogs opened here share this one switch, so every
		// dialog button id must be handled here as well.
		switch (mWidgetId) {
		case R.id.LinearLayout_RegisteredDistributorActivity_back:
			removeSingleActivity(this);
			break;
		case R.id.TextView_RegisteredDistributorActivity_login: {
			// This local Window hides the field of the same name; its cancel and ok views route
			// back here as TextView_dialog_cancle and TextView_dialog_ok.
			Window mWindow=MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "登录", "此操作会置空当前记住的账号密码哦？");
			TextView mCancelTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
			TextView mOkTex=(TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
			mCancelTex.setOnClickListener(this);
			mOkTex.setOnClickListener(this);
			break;
		}
		case R.id.LinearLayout_RegisteredDistributorActivity_photo:	
			// The keyboard is hidden first so it does not cover the bottom dialog.
			stopKeyBoard();
			mWindow=MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.fragment_enrolmenttwo_photosselect);
			mGalleryTex=(TextView)mWindow.findViewById(R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery);
			mCameraTex=(TextView)mWindow.findViewById(R.id.TextView_MEnrolmentTwoFragment_selectPhoto_take);
			mCancelButt=(Button)mWindow.findViewById(R.id.Button_MEnrolmentTwoFragment_selectPhoto_cancel);
			mDialogLinearLayout=(LinearLayout)mWindow.findViewById(R.id.LinearLayout_MEnrolmentTwoFragment_selectPhoto_head);
			mGalleryTex.setOnClickListener(this);
			mCameraTex.setOnClickListener(this);
			mCancelButt.setOnClickListener(this);
			break;
		case R.id.Button_RegisteredDistributorActivity_again_authcode:
			// Only emptiness and a length of 11 are checked before the code is requested; for
			// example "1380013800" (10 digits) gets the "enter a correct phone number" toast. The
			// countdown starts before the request is sent, whatever the server later answers.
			if (!"".equals(mCellEdit.getText().toString().trim())) {
				if (mCellEdit.getText().toString().trim().length() == 11) {
					mOperaState=false;
					stopKeyBoard();
					getCodesCountdown();
					requestServerIsGetCodes();
				}else{
					MToastUtils.showCase(this, "请输入正确的手机号");
				}
				
			} else {
				MToastUtils.showCase(MRegisteredDistributorActivity.this, "请输入手机号");
			}
			break;
		case R.id.LinearLayout_RegisteredDistributorActivity_dropdDown:
			stopKeyBoard();
			// The arrow rotates, then this activity is registered as the callback, so
			// addressCallBackToActivity receives the chosen province, city and district.
			mDropDownImage.startAnimation(MAnimationUtils.getAnimationUtils().getRotateAnimation());
			if (mCustomDialog!=null) {
				mCustomDialog.sendCallBackObject(MRegisteredDistributorActivity.this);
				mCustomDialog.popUpAddressBox(R.layout.dialog_address_select, this, getWindow().getDecorView());
			}
			break;
		case R.id.Button_RegisteredDistributorActivity_ok:
			// Every text field must be non-empty after trimming, and a photo must have been
			// encoded. The region text stays empty until an address is chosen, so the form cannot
			// pass until then.
			if ("".equals(mNameEdit.getText().toString().trim())||
				"".equals(mIDCodeEdit.getText().toString().trim())||
				"".equals(mCellEdit.getText().toString().trim())||
				"".equals(mUrgentCellEdit.getText().toString().trim())||
				"".equals(mCodesEdit.getText().toString().trim())||
				"".equals(mWeiXinEdit.getText().toString().trim())||
				"".equals(mPCDTex.getText().toString().trim())||
				"".equals(mAddressEdit.getText().toString().trim())||
				"".equals(mPasswordEdit.getText().toString().trim())||
				"".equals(mAgainPasswordEdit.getText().toString().trim())||
				"".equals(mPhotoBinaryStr)) {
				MToastUtils.showCase(MRegisteredDistributorActivity.this, "请补全信息");
			} else {
				// Checks run in a fixed order, and only the first failure shows its toast: ID
				// number, then main phone differs from emergency phone, then main phone length 11,
				// then emergency phone length 11 together with isMobileNO, then the two passwords
				// match. For example, "13800138000" in both phone fields stops at the second
				// check.
				if (MFormatValidationUtils.IDCardValidate(mIDCodeEdit.getText().toString().trim())) {
					if (mCellEdit.getText().toString().trim().equals(mUrgentCellEdit.getText().toString().trim())) {
						MToastUtils.showCase(MRegisteredDistributorActivity.this, "两次输入的手机号不能一样，请换一个手机号");
					} else {
						if (mCellEdit.getText().toString().trim().length()==11) {
							if (mUrgentCellEdit.getText().toString().trim().length()==11&&MFormatValidationUtils.isMobileNO(mUrgentCellEdit.getText().toString().trim())) {
								// Both passwords are compared after trimming, so "abc " and "abc"
								// count as equal.
								if (!mPasswordEdit.getText().toString().trim().equals(mAgainPasswordEdit.getText().toString().trim())) {
									MToastUtils.showCase(this, "两次输入密码不同，请重新输入");
								} else {
									mOperaState=true;
									requestServerIsRegister();
								}
							}else{
								MToastUtils.showCase(this, "请输入正确的紧急联系方式");
							}						
						}else{
							MToastUtils.showCase(this, "手机号输入格式有误");
						}
					}
				}else{
					MToastUtils.showCase(this, "请输入正确的身份证号");
				}
			}
			break;
		case R.id.TextView_dialog_cancle:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		case R.id.TextView_dialog_ok:
			// Confirming login sets islogout to 0 and blanks the stored username and password,
			// then opens the login screen, asks the application to finish activities including
			// MainActivity, and closes the prompt.
			MSharedPreferencesUtils.getMSharedPreferencesUtils(MRegisteredDistributorActivity.this).mWrite("islogout", 0);
			/*
			 * 以下是置空系统记录的账号密码
			 */
			MSharedPreferencesUtils.getMSharedPreferencesUtils(MRegisteredDistributorActivity.this).mWrite("username", "");
			MSharedPreferencesUtils.getMSharedPreferencesUtils(MRegisteredDistributorActivity.this).mWrite("mpassword", "");
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(MRegisteredDistributorActivity.this, MLoginActivity.class);
			MDefApplication.getInstance().finishActivity();
			MDefApplication.getInstance().finishActivity(MainActivity.class);
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		case R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			// Request code 2 (gallery) and request code 1 (camera) must match the branches in
			// onActivityResult.
			MActivityJumpUtils.getActivityJumpUtils().jumpHideGalleryForResultActivity(this, 2);
			break;
		case R.id.TextView_MEnrolmentTwoFragment_selectPhoto_take:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			MActivityJumpUtils.getActivityJumpUtils().jumpHideCameraForResultActivity(this, 1);	
			break;
		case R.id.Button_MEnrolmentTwoFragment_selectPhoto_cancel:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 函数：getCodesCountdown
	 * 作用：获取验证码的倒计时线程
	 */
	private void getCodesCountdown(){
		// Sends message 100001 to a countdown handler bound to the code button.
		new MCountdownHandler.MCountdownHandlerOpera(mGetCodesButt).sendEmptyMessage(100001);	
	}

	/************************************使用网络 ************************************/
	/**
	 * 函数：requestServerIsGetCodes
	 * 作用：向服务器请求获取验证码
	 */
	private void requestServerIsGetCodes(){
		// Mark 1801 tags the code request, and mEnrolmentOneGetCodesJson is passed as the parser
		// for its reply.
		if (mXutilsHttpHelper!=null&&isNotNull(mEnrolmentOneGetCodesJson)) {
			mXutilsHttpHelper.setBackActivity(MRegisteredDistributorActivity.this);
			// Only the trimmed phone number is sent, as the Number body parameter.
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/getNewVerCode", getNetWorkRequestParamsIsGetCodes(), mEnrolmentOneGetCodesJson, 1801);
		}
	}
	
	/**
	 * 函数：getNetWorkRequestParamsIsGetCodes
	 * 作用：设置获取验证码的请求参数
	 * @return
	 */
	private RequestParams getNetWorkRequestParamsIsGetCodes(){
		RequestParams mParams=new RequestParams();
		mParams.addBodyParameter("Number", mCellEdit.getText().toString().trim());//手机号
		return mParams;
	}

	
	/**
	 * 函数：requestServerIsRegister
	 * 作用：向服务器发送注册请求
	 */
	private void requestServerIsRegister(){
		if (isNotNull(mXutilsHttpHelper)) {
			mXutilsHttpHelper.setBackActivity(MRegisteredDistributorActivity.this);
			// Registration is posted with mark 1800 and no parser object.
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/RegisterByDis", getNetWorkRequestParams(), null, 1800);
		}
	}
	
	/**
	 * 函数：getNetWorkRequestParams
	 * 作用：设置注册的请求参数
	 * @return
	 */
	private RequestParams getNetWorkRequestParams(){
		RequestParams mParams=new RequestParams();
		mParams.addBodyParameter("UserName", mNameEdit.getText().toString().trim());//姓名
		try {
			mParams.addBodyParameter("UserPass", mDesAndBase64Encry.encode(mPasswordEdit.getText().toString().trim()));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mParams.addBodyParameter("WXCode", mWeiXinEdit.getText().toString().trim());//微信号
		mParams.addBodyParameter("IDCode", mIDCodeEdit.getText().toString().trim());//身份证号
		mParams.addBodyParameter("MBNumber", mCellEdit.getText().toString().trim());//手机号
		mParams.addBodyParameter("TelNumber", mUrgentCellEdit.getText().toString().trim());//紧急联系方式
		mParams.addBodyParameter("VerCode", mCodesEdit.getText().toString().trim());//验证码
		// Region and street are joined with no separator, so "A-B-C" and "Road 5" are sent as
		// "A-B-CRoad 5".
		mParams.addBodyParameter("Address", mPCDTex.getText().toString().trim()+mAddressEdit.getText().toString().trim());//地址
		mParams.addBodyParameter("FileStr", mPhotoBinaryStr);//图片信息
		// Reads the stored userid, defaulting to -1, and appends "" to turn it into a string; with
		// nothing stored, "-1" is sent.
		mParams.addBodyParameter("UserId", MSharedPreferencesUtils.getMSharedPreferencesUtils(MRegisteredDistributorActivity.this).mObtain("userid", -1)+"");
		
		return mParams;
	}
	
	
	//选择图片逻辑
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		// A name of the form <current millis>.png is made for every result, even a cancelled one,
		// but it is used only when a photo is saved.
		mSelectPhotoName=System.currentTimeMillis()+".png";
		if (resultCode==RESULT_OK) {
			if (requestCode==1) {
				// The camera branch does not read the intent; it decodes the fixed file
				// company.png from the app directory, rotated by that file's own recorded degree.
				// It passes 200, 100 to comp, while the gallery branch passes 100, 100.
				Bitmap bitmap = MPictureUtils.comp(this, BitmapFactory.decodeFile(
						new File(MPictureUtils.getAppDir(), "company.png").getAbsolutePath()), 200, 100, MPictureUtils
						.getBitmapDegree(new File(MPictureUtils.getAppDir(), "company.png").getAbsolutePath()));
				// The compressed bitmap is written under the timestamp name. If saving returns
				// null, neither the Base64 string nor the preview changes, so an earlier photo
				// stays in effect.
				mSelectPhotoFile = MPictureUtils.saveBitmap2file(bitmap, mSelectPhotoName, 60);
				if (mSelectPhotoFile!=null) {
					/*
					 * 这里将bitmap转为Base64字符串
					 */
					mPhotoBinaryStr=MPictureUtils.Bitmap2StrByBase64(bitmap);
					// The preview is loaded from the saved file rather than the in-memory bitmap,
					// using RGB_565 and fallback drawables for loading and error.
					Picasso.with(this).
					load(mSelectPhotoFile).
					placeholder(R.drawable.ico_hard).
					error(R.drawable.ic_launcher).
					config(Bitmap.Config.RGB_565).
					into(mIDCodePhotoImage);
				}
			} else {
				if (requestCode == 2) {//相册
					// The gallery result's Uri is resolved to a file path twice, once to decode it
					// and once to read its rotation degree.
					Bitmap bitmap = MPictureUtils.comp(this,BitmapFactory.decodeFile(MPictureUtils.getAbsoluteImagePath(this, data.getData())),100,100, MPictureUtils.getBitmapDegree(MPictureUtils.getAbsoluteImagePath(this,data.getData())));
					mSelectPhotoFile = MPictureUtils.saveBitmap2file(bitmap,mSelectPhotoName, 60);
					if (mSelectPhotoFile!=null) {
						/*
						 * 这里将bitmap转为Base64字符串
						 */
						mPhotoBinaryStr=MPictureUtils.Bitmap2StrByBase64(bitmap);
						Picasso.with(this).
						load(mSelectPhotoFile).
						placeholder(R.drawable.ico_hard).
						error(R.drawable.ic_launcher).
						config(Bitmap.Config.RGB_565).
						into(mIDCodePhotoImage);
					}
				}
			}
		
		}
	}
	
	
	/**
	 * 请求失败的回调
	 */
	@Override
	public void callBackIsFail(int mResult) {
	
		
	}

	/**
	 * 请求成功的回调
	 * 
	 * @param mList
	 * @param mMark
	 */
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// mMark is not read; the branch depends only on whether the list is null. A non-null list
		// shows a "please wait" toast. A null list sets islogout to 0, opens login and removes
		// this activity.
		if (isNotNull(mList)) {
			MToastUtils.showCase(this, "正在获取请稍后");
		} else {
			MSharedPreferencesUtils.getMSharedPreferencesUtils(MRegisteredDistributorActivity.this).mWrite("islogout", 0);
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(MRegisteredDistributorActivity.this, MLoginActivity.class);
			this.removeSingleActivity(this);
		}
			
	}


	/**
	 * 从收货地址的dialog中返回活动的回调函数
	 */
	@Override
	public void addressCallBackToActivity(String mProvinceName,
			String mCityName, String mDistrictName, String mProvinceCode,
			String mCityCode, String mDistrictCode) {
		// Only the names are kept, joined by "-", for example "P-C-D"; the three codes are
		// dropped.
		mPCDTex.setText(mProvinceName+"-"+mCityName+"-"+mDistrictName);
	}

}
