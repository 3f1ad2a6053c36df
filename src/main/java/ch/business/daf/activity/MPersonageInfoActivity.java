/*
 * Shows the signed-in user's profile page and lets the user change the avatar, recharge, change
 * the password, open settings or log out. When the page starts, initData shows a loading dialog
 * and posts the stored user id to GetUserInfo. A reply with rows reaches callBackIsGood, and
 * configView fills the avatar and text fields from row 0. Tapping the avatar opens a
 * gallery/camera chooser, and the picked image is sent to a clip screen. The clipped file is
 * decoded, Base64-encoded into mPhotoBinaryStr and posted to UpdateUserImg. Clicks from the page
 * and from every dialog it opens go to one switch in responseClick, sorted by view id.
 */
package ch.business.daf.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.customView.MDefCircularImageView;
import ch.business.daf.customView.RippleView;
import ch.business.daf.entity.MPersonageInfoActivityInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_json.MPersonageInfoJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MConstStr;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MPictureUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;
import ch.business.daf.utils_photodisplay.MDefFullScDlgForBroswer;

import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人中心
 */
public class MPersonageInfoActivity extends BaseActivity {
	/**
	 * Both ripple views are switched off in configureView, so they never start on this page.
	 */
	private RippleView mRippleViewOne; //水波纹1
	private RippleView mRippleViewTwo; //水波纹2
	private LinearLayout mBackLinear; //返回键
	private ImageView mHomePageImage; //首页
	
	private MDefCircularImageView mCircularImage; //圆形头像
	private TextView mUserTex; //用户
	private TextView mLevelTex; //级别
	private TextView mInvitationTex; //邀请码
	private TextView mCellTex; //电话
	private TextView mCurrentSalesVolumeTex; //当前销量
	private TextView mSalesTeamTex; //销售团队
	private LinearLayout mPayBailLinear; //我要充值
	private LinearLayout mChangePassLinear; //修改密码
	private LinearLayout mSetUpLinear; //设置
	private Button mDropOutButt; //退出
	
	/**
	 * Views inside the photo chooser dialog are looked up again on each avatar tap, because every
	 * tap builds a new dialog window.
	 */
	private LinearLayout mDialogLinearLayout;
	private TextView mGalleryTex; //相册     TextView_MEnrolmentTwoFragment_selectPhoto_gallery
	private TextView mCameraTex; //拍照    TextView_MEnrolmentTwoFragment_selectPhoto_take
	private Button mCancelButt; //取消  Button_MEnrolmentTwoFragment_selectPhoto_cancel
	private Window mWindow;
	/**
	 * Stays null until a clipped avatar comes back. While it is set, a long press previews this
	 * local file instead of the server URL.
	 */
	private File mSelectPhotoFile;
	private String mSelectPhotoName;

	/**
	 * Starts empty, so checks made before a reply arrives see no rows. A GetUserInfo reply
	 * replaces it, and row 0 is read as the user's record.
	 */
	private List<MPersonageInfoActivityInfo> mPersonageInfosList; //个人信息的集合

	private MPersonageInfoJson mPersonageInfoJson; //解析数据集合
	/**
	 * Holds the Base64 text of the clipped bitmap. It is empty until a clip result decodes, and it
	 * is sent as the fileStr body field.
	 */
	private String mPhotoBinaryStr = ""; //转换后的图片数据流

	private XutilsHttpHelper mXutilsHttpHelper; //网络访问器

	@Override
	int getLayoutResID() {
		addActivityToList(this); //把这个activity存入到BaseActivity
		return R.layout.activity_fragment_personageinfo;
	}

	@Override
	void findViews() {
		mRippleViewOne = getViewObjectOfId(R.id.RippleView_personageInfoActivity_one);
		mRippleViewTwo = getViewObjectOfId(R.id.RippleView_personageInfoActivity_two);
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_personageInfoActivity_back);
		mHomePageImage = getViewObjectOfId(R.id.ImageView_personageInfoActivity_shouye); //首页
		
		mCircularImage = getViewObjectOfId(R.id.MDefCircularImageView_personageInfoActivity_photo);
		mUserTex = getViewObjectOfId(R.id.TextView_personageInfoActivity_name);
		mLevelTex = getViewObjectOfId(R.id.TextView_personageInfoActivity_level);
		mInvitationTex = getViewObjectOfId(R.id.TextView_personageInfoActivity_InvitationCode);
		mCellTex = getViewObjectOfId(R.id.TextView_personageInfoActivity_cell);
		mCurrentSalesVolumeTex = getViewObjectOfId(R.id.TextView_personageInfoActivity_Currentsalesvolume);
		mSalesTeamTex = getViewObjectOfId(R.id.TextView_personageInfoActivity_SalesTeam);
		mPayBailLinear = getViewObjectOfId(R.id.LinearLayout_personageInfoActivity_payBail);
		mChangePassLinear = getViewObjectOfId(R.id.LinearLayout_personageInfoActivity_changePass);
		mSetUpLinear = getViewObjectOfId(R.id.LinearLayout_personageInfoActivity_setup);
		mDropOutButt = getViewObjectOfId(R.id.Button_personageInfoActivity_dropOut);
	}

	@Override
	void configureView() {
		//配置水波纹
		mRippleViewOne.setRippleIsStart(false);
		mRippleViewTwo.setRippleIsStart(false);
		//配置动画
		mCurrentSalesVolumeTex.setAnimation(
				MAnimationUtils.
				getAnimationUtils().
				getHybridATAnimation(MAnimationUtils.getAnimationUtils().getAlphaAnimation(1000, 0, 1), 
						MAnimationUtils.getAnimationUtils().getTranslateAnimation(1000, 1, 0, 0, -2, 0)));
		mSalesTeamTex.setAnimation(
				MAnimationUtils.
				getAnimationUtils().
				getHybridATAnimation(MAnimationUtils.getAnimationUtils().getAlphaAnimation(1000, 0, 1), 
						MAnimationUtils.getAnimationUtils().getTranslateAnimation(1000, 1, 0, 0, -2, 0)));
	}

	@Override
	void initObject() {
		mPersonageInfosList = new ArrayList<MPersonageInfoActivityInfo>();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		mPersonageInfoJson = new MPersonageInfoJson();
	}

	@Override
	void setListeners() {
		// The activity itself listens for each of these views, and responseClick picks the action
		// by view id.
		mBackLinear.setOnClickListener(this);
		mPayBailLinear.setOnClickListener(this);
		mChangePassLinear.setOnClickListener(this);
		mSetUpLinear.setOnClickListener(this);
		mDropOutButt.setOnClickListener(this);
		mCircularImage.setOnClickListener(this);
		mHomePageImage.setOnClickListener(this);
		// Returning true consumes the long press, so the ordinary click that opens the photo
		// chooser does not also fire. Mode 1 is passed for a local file path and mode 0 for the
		// server URL.
		mCircularImage.setOnLongClickListener(new View.OnLongClickListener() {
			
			@SuppressLint("NewApi")
			@Override
			public boolean onLongClick(View v) {
				if(mSelectPhotoFile != null && !mSelectPhotoFile.equals("")) {
					MDefFullScDlgForBroswer.newInstance(MPersonageInfoActivity.this,mSelectPhotoFile.getAbsolutePath(),1).show(getFragmentManager(),MDefFullScDlgForBroswer.TAG_NAME);
				} else if(isNotNull(mPersonageInfosList) && !mPersonageInfosList.isEmpty()) {
					MDefFullScDlgForBroswer.newInstance(MPersonageInfoActivity.this,mPersonageInfosList.get(0).getMimgUrl(),0).show(getFragmentManager(),MDefFullScDlgForBroswer.TAG_NAME);
				}
				return true;
			}
		});
	}

	@Override
	void initData() {
		//请求网络数据
		mXutilsHttpHelper.setBackActivity(this);
		
		if(isNotNull(mXutilsHttpHelper)) {
			// The loading dialog opens before the request is sent. In the shown code it is closed
			// only by the offline branch of callBackIsFail.
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this,R.layout.my_view_loading);
			
			requestServerIsGetInfo();
		}
	}
	
	/**
	 * 当请求网络失败的时候
	 */
	@Override
	public void callBackIsFail(int mResult) {
		// With a network connection, only result -1 shows a toast and any other code is ignored.
		// Without a connection, the loading dialog is closed and a toast is shown whatever the
		// code.
		if(getNetworkStatus()) { //有网络
			if(mResult == -1) {
				MToastUtils.showCase(this, "亲，服务器出现异常了");
			}
		} else { //没网络
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			MToastUtils.showCase(this, "网络被移动吃了哦，检查你的网络吧");
		}
	}
	
	/**
	 * 当网络请求成功的时候
	 */
	@Override
	public void callBackIsGood(List<?> mList,int mMark) {
		// The list is filled from the server reply only when both lists pass the check and the reply
		// has a row; otherwise the avatar is redrawn from the locally clipped file instead of a server URL.
		if(isNotNull(mList) && mList.size() > 0 && isNotNull(mPersonageInfosList)) {
			// mMark is not checked, so replies tagged 1400 and 1401 go through the same test. The
			// cast assumes the reply rows are MPersonageInfoActivityInfo. For example, a one-row
			// GetUserInfo reply replaces the empty list and configView reads row 0.
			mPersonageInfosList = (List<MPersonageInfoActivityInfo>)mList; //数据获取到了
			//配置视图
			configView();
		} else {
			// RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4, which halves the avatar
			// bitmap's memory.
			Picasso.with(this)
			.load(mSelectPhotoFile)
			.placeholder(R.drawable.ico_hard)
			.error(R.drawable.ico_hard)
			.config(Bitmap.Config.RGB_565)
			.into(mCircularImage);
		}
	}
	
	/**
	 * 配置视图
	 * 1. ImageView
	 * 2. TextView
	 */
	public void configView() {
		// fit() scales the image to the view's measured size, and Picasso waits until the view has
		// been laid out before it loads.
		Picasso.with(this)
		.load(mPersonageInfosList.get(0).getMimgUrl())
		.fit()
		.placeholder(R.drawable.ico_hard)
		.error(R.drawable.ico_hard)
		.config(Bitmap.Config.RGB_565)
		.into(mCircularImage);
		mUserTex.setText(mPersonageInfosList.get(0).getmUserName());
		// An empty level name shows a fixed "no level yet" text instead of a blank field.
		if(mPersonageInfosList.get(0).getmLevelName().equals("") || mPersonageInfosList.get(0).getmLevelName() == "") {
			mLevelTex.setText("还没级呢");
		} else {
			mLevelTex.setText(mPersonageInfosList.get(0).getmLevelName());
		}
		mCellTex.setText(mPersonageInfosList.get(0).getmMobile());
		mInvitationTex.setText(mPersonageInfosList.get(0).getmInviteCode());
		// Appending "" turns the count into a String, so setText treats it as text. A bare int
		// would be read as a string resource id.
		mCurrentSalesVolumeTex.setText(mPersonageInfosList.get(0).getmCunt()+"");
		mSalesTeamTex.setText(mPersonageInfosList.get(0).getmTatol()+"");
	}
	
	@Override
	void responseClick(int mWidgetId) {
		switch(mWidgetId) {
			case R.id.LinearLayout_personageInfoActivity_back: //返回
				removeSingleActivity(this);
				break;
			case R.id.ImageView_personageInfoActivity_shouye:
				//跳回首页
				MActivityJumpUtils.getActivityJumpUtils().
				jumpSurfaceActivity(this, MainActivity.class);
				break;
			// The braces scope this local mWindow, so the dropOut case can declare its own mWindow
			// in the same switch. Each local hides the mWindow field.
			case R.id.MDefCircularImageView_personageInfoActivity_photo: { //改头像
				// Each tap inflates the chooser again and attaches new listeners to its gallery,
				// camera and cancel views.
				Window mWindow = MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.fragment_enrolmenttwo_photosselect);
				mGalleryTex = (TextView)mWindow.findViewById(R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery);
				mCameraTex = (TextView)mWindow.findViewById(R.id.TextView_MEnrolmentTwoFragment_selectPhoto_take);
				mCancelButt = (Button)mWindow.findViewById(R.id.Button_MEnrolmentTwoFragment_selectPhoto_cancel);
				mDialogLinearLayout = (LinearLayout)mWindow.findViewById(R.id.LinearLayout_MEnrolmentTwoFragment_selectPhoto_head);
				mGalleryTex.setOnClickListener(this);
				mCameraTex.setOnClickListener(this);
				mCancelButt.setOnClickListener(this);
				mXutilsHttpHelper.setBackActivity(this);
				break;
			}
			case R.id.LinearLayout_personageInfoActivity_payBail: //充值
				//判断网络
				if(getNetworkStatus()) { //有网
					//跳转到我要充值的界面
					if(isNotNull(mPersonageInfosList) && mPersonageInfosList.size()>0) {
						MActivityJumpUtils.getActivityJumpUtils().
						jumpSurfaceCarryMoneyActivity(this, MPayBailActivity.class, mPersonageInfosList.get(0).getmAmount()+"");
					} else {
						MToastUtils.showCase(this, "没有数据哦，请重新进来，刷新页面");
					}
				} else {
					MToastUtils.showCase(this,"没网，您不需要支付");
				}
				break;
			case R.id.LinearLayout_personageInfoActivity_changePass: //修改密码
				//跳转到修改密码的界面
				MActivityJumpUtils.getActivityJumpUtils().
				jumpSurfaceActivity(this, MChangePasswordActivity.class);
				break;
			case R.id.LinearLayout_personageInfoActivity_setup: //设置
				//跳转至设置界面
				MActivityJumpUtils.getActivityJumpUtils().
				jumpSurfaceActivity(this, MSettingsActivity.class);
				break;
			case R.id.Button_personageInfoActivity_dropOut: //退出
				// The confirm dialog's cancel and ok views are handled by the cases just below.
				Window mWindow = MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame,"注销登录", "确定要退出当前账号么？");
				TextView mCancelTex = (TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
				TextView mOkTex = (TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
				mCancelTex.setOnClickListener(this);
				mOkTex.setOnClickListener(this);
				break;
			case R.id.TextView_dialog_cancle:
				MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
				break;
			case R.id.TextView_dialog_ok:
				//设置退出
				MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mWrite("islogout", 0);
				//跳转至登陆页面
				MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MLoginActivity.class);
				//destroy 当前Activity
				MDefApplication.getInstance().finishActivity();
				MDefApplication.getInstance().finishActivity(MainActivity.class);
				MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
				break;
			// The gallery is opened with request code 2 and the camera with request code 1.
			// onActivityResult uses these codes to tell the sources apart.
			case R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery:
				MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
				MActivityJumpUtils.getActivityJumpUtils().
				jumpHideGalleryForResultActivity(MPersonageInfoActivity.this, 2);
				break;
			case R.id.TextView_MEnrolmentTwoFragment_selectPhoto_take:
				MDialogUtils.getDialogUtils()
				.closeCompleteCustomPromptDialog();
				MActivityJumpUtils.getActivityJumpUtils().jumpHideCameraForResultActivity(this, 1);  
				break;
			case R.id.Button_MEnrolmentTwoFragment_selectPhoto_cancel: //取消
				MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The name comes from the current time in milliseconds; for example, 1234 gives
		// "1234.png".
		mSelectPhotoName = new StringBuilder(System.currentTimeMillis()+"").append(".png").toString();
		if(resultCode == Activity.RESULT_OK) {
			// For a camera result the image is expected at company.png in the app directory. For a
			// gallery result the returned content URI is resolved to a file path, and either path
			// is sent to the clip screen.
			if(requestCode == 1) {
				MActivityJumpUtils.getActivityJumpUtils()
				.jumpActivityToClip(MPersonageInfoActivity.this, MClipPhotoActivity.class, 
						new File(MPictureUtils.getAppDir(), "company.png").getAbsolutePath());
			} else if(requestCode == 2){
				MActivityJumpUtils.getActivityJumpUtils().
				jumpActivityToClip(this, MClipPhotoActivity.class, MPictureUtils.getAbsoluteImagePath(this, data.getData()));
			}
		} else {
			// Results that are not RESULT_OK land here, so the clip screen's own result code
			// and its "clipFilePath" extra are handled in this branch.
			if(isNotNull(data) && resultCode == MConstStr.CLIP_TOU_XIANG_RESULT) {
				String mPhotoPath = data.getStringExtra("clipFilePath");
				//改变圆形头像，并把数据流提交到服务器
				mSelectPhotoFile = new File(mPhotoPath);
				//获取到位图
	    		Bitmap mPhotoBitmap = BitmapFactory.decodeFile(mPhotoPath);
	    		if(isNotNull(mPhotoBitmap)) {
	    			// The encoded string must be stored before the request is built, because
	    			// getNetWorkRequestParamsIsSetPhoto reads the field rather than taking it as
	    			// an argument.
	    			mPhotoBinaryStr = MPictureUtils.Bitmap2StrByBase64(mPhotoBitmap);
	    			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
	    			//提交到服务器，并且更换头像
					requestServerIsModifyAvatar();
	    		}
			}
		}
	}
	
	//1. 更换头像 UserService.asmx/UpdateUserImg
	private void requestServerIsModifyAvatar() {
		// The avatar upload passes a null parser with mark 1401, while the info request passes
		// mPersonageInfoJson with mark 1400.
		if(isNotNull(mXutilsHttpHelper)) {
			mXutilsHttpHelper.
			requestServerISPost("UserService.asmx/UpdateUserImg", 
					getNetWorkRequestParamsIsSetPhoto(), 
					null, 
					1401);
		}
	}
	
	//2. 获取个人信息 UserService.asmx/GetUserInfo
	private void requestServerIsGetInfo() {
		// Only the parser is checked here, not the helper. initData has already confirmed the
		// helper before it calls this method.
		if(isNotNull(mPersonageInfoJson)) {
			mXutilsHttpHelper.
			requestServerISPost("UserService.asmx/GetUserInfo", 
					getNetWorkRequestParamsIsGetInfo(), 
					mPersonageInfoJson, 
					1400);
		}
	}

	/**
	 * 1. 更换头像
	 * @return
	 */
	private RequestParams getNetWorkRequestParamsIsSetPhoto() {
		RequestParams mParams = new RequestParams();
		// The user id is read from preferences with a default of -1, so a missing id is sent as
		// the string "-1".
		mParams.addBodyParameter("UserId",MSharedPreferencesUtils.getMSharedPreferencesUtils(this)
				.mObtain("userid", -1)+"");
		mParams.addBodyParameter("fileStr", mPhotoBinaryStr);
		return mParams;
	}
	
	/**
	 * 2. 获取个人信息
	 * @return
	 */
	private RequestParams getNetWorkRequestParamsIsGetInfo() {
		RequestParams mParams = new RequestParams();
		// The info request sends only UserId, read with the same -1 default as the avatar upload.
		mParams.addBodyParameter("UserId",MSharedPreferencesUtils.getMSharedPreferencesUtils(this)
				.mObtain("userid", -1)+"");
		return mParams;
	}
}
