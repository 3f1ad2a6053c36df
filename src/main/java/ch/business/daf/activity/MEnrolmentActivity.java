/*
 * Runs a three-step registration. It shows the first step's fragment, collects each step's values
 * through the three fragment callbacks into fields, and posts them all once the third step
 * supplies a password. Call order matters: oneFragmentCallback and twoFragmentCallback only store
 * values, while threeFragmentCallback encodes the password and sends the request, so any field not
 * yet delivered stays null in the request. Server answers come back through callBackIsGood and
 * callBackIsFail because initData registers this activity with the HTTP helper. A success shows a
 * toast and moves to MLoginActivity; the back area and the login text lead to the same screen.
 */
package ch.business.daf.activity;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.fragment.MEnrolmentOneFragment;
import ch.business.daf.fragment.MEnrolmentThreeFragment;
import ch.business.daf.fragment.MEnrolmentTwoFragment;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_encryption.MDesAndBase64Encry;
import ch.business.daf.utils_json.MEnrolmentJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;

/**
 * 注册的入口Activity
 */
public class MEnrolmentActivity extends BaseFragmentActivity implements
		MEnrolmentOneFragment.EOneBackToActivity,
		MEnrolmentTwoFragment.ETwoBackToActivity,
		MEnrolmentThreeFragment.EThreeBackToActivity {
	private LinearLayout mBackLinear;

	private MEnrolmentOneFragment mOneFragment;
	/**
	 * Created in initObject and committed once in initData, where it carries only the initial add
	 * of the first fragment.
	 */
	private FragmentTransaction mFragmentTransaction;
	public TextView mLoginTex;
	private XutilsHttpHelper mXutilsHttpHelper;
	private MEnrolmentJson mEnrolmentJson;

	/**
	 * Used by threeFragmentCallback to encode the password; stays null if its constructor throws
	 * in initObject.
	 */
	MDesAndBase64Encry mDesAndBase64Encry;

	/*
	 * 注册发送服务器
	 */

	private String mUserName; // 用户名
	/**
	 * Each of these fields is written only by a fragment callback and read only by
	 * getNetWorkRequestParams, and each is null until its callback runs.
	 */
	private String mVerCode;// 验证码
	private String mInveCode;// 邀请码
	private String mMBNumber;// 代表手机号
	private String mWXCode;// 微信号
	private String mUserPass;// 用户设置密码
	private String mIDCode;// 身份证号
	private String mTelNumber;// 固定电话
	private String mAddress;// 家庭住址
	private String mFileStr;// 照片数据
	/**
	 * Remains 0 until twoFragmentCallback delivers a level.
	 */
	private int mLevelID; // 等级

	@Override
	int getLayoutResID() {
		return R.layout.activity_enrolment_main;
	}

	@Override
	void findViews() {
		mBackLinear = (LinearLayout) getViewObjectOfId(R.id.LinearLayout_MEnrolmentActivity_back);
		mLoginTex = (TextView) getViewObjectOfId(R.id.TextView_MEnrolmentActivity_login);
	}

	@Override
	void configureView() {
		mLoginTex.setVisibility(View.VISIBLE);
	}

	@Override
	void initObject() {
		mOneFragment = new MEnrolmentOneFragment();
		mFragmentTransaction = getSupportFragmentManager().beginTransaction();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		mEnrolmentJson = new MEnrolmentJson();
		try {
			mDesAndBase64Encry = new MDesAndBase64Encry();
		} catch (InvalidKeyException | NoSuchAlgorithmException
				| InvalidKeySpecException e) {
			// On failure the field stays null, and the encode call in threeFragmentCallback then
			// throws inside its own try.
			e.printStackTrace();
		}
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mLoginTex.setOnClickListener(this);
	}

	@Override
	void initData() {
		if (isNotNull(mFragmentTransaction)) {
			// Puts the first step's fragment into the frame container, which starts the flow.
			mFragmentTransaction.add(
					R.id.FrameLayout_MEnrolmentActivity_replaceFM, mOneFragment)
					.commit();

		}

		if (isNotNull(mXutilsHttpHelper)) {

			// Registered once here rather than before each request, so the registration response
			// is delivered to this activity's callbacks.
			mXutilsHttpHelper.setBackActivity(this);
		}
	}

	@Override
	void refreshBottomState(int mPosition) {

	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MEnrolmentActivity_back:
		// The back area and the login text fall through to the same jump.
		case R.id.TextView_MEnrolmentActivity_login:
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this,
					MLoginActivity.class);
			break;

		default:
			break;
		}
	}

	/**
	 * 请求服务器，获取注册结果
	 */
	private void requestServerIsRegister() {
		if (isNotNull(mXutilsHttpHelper) && isNotNull(mEnrolmentJson)) {
			// Mark 90 and the mEnrolmentJson parser go with the post; nothing is sent if either
			// the helper or the parser is null.
			mXutilsHttpHelper.requestServerISPost(
					"UserService.asmx/RegisterByInveCode_V2_2",
					getNetWorkRequestParams(), mEnrolmentJson, 90);
		}
	}

	/**
	 * 构建提交网络数据的集合
	 */
	private RequestParams getNetWorkRequestParams() {
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("UserName", mUserName);
		mParams.addBodyParameter("UserPass", mUserPass);
		mParams.addBodyParameter("WXCode", mWXCode);
		mParams.addBodyParameter("IDCode", mIDCode);
		mParams.addBodyParameter("MBNumber", mMBNumber);
		mParams.addBodyParameter("TelNumber", mTelNumber);
		mParams.addBodyParameter("VerCode", mVerCode);
		mParams.addBodyParameter("Address", mAddress);
		mParams.addBodyParameter("FileStr", mFileStr);
		mParams.addBodyParameter("InveCode", mInveCode);
		// The int level goes out as its decimal text, e.g. 3 becomes "3".
		mParams.addBodyParameter("Level_ID",
				new StringBuilder(String.valueOf(mLevelID)).toString());
		return mParams;
	}

	@Override
	public void callBackIsFail(int mResult) {
		// Only a missing network gets a toast; a failure while online shows nothing.
		if (!getNetworkStatus()) {
			MToastUtils.showCase(this,
					"\u7f51\u7edc\u88ab\u79fb\u52a8\u5403\u4e86\u54e6\uff0c\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u5427");
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// Neither mList nor mMark is read, so every success response leads to the same toast and
		// jump.
		MToastUtils.showCase(this,
				"\u606d\u559c\u4f60\uff0c\u6ce8\u518c\u6210\u529f\uff0c\u5feb\u5f00\u542f\u4f60\u7684\u8d22\u5bcc\u4e4b\u8def\u5427");
		MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this,
				MLoginActivity.class);
	}

	@Override
	public void oneFragmentCallback(String mUserName, String mCell,
			String mCodes, String mInveCode) {
		this.mUserName = mUserName;
		mVerCode = mCodes;
		// The first step's cell number becomes MBNumber and its code becomes VerCode.
		this.mMBNumber = mCell;
		this.mVerCode = mCodes;
		this.mInveCode = mInveCode;
	}

	@Override
	public void twoFragmentCallback(String mWeiXin, String mIDCode,
			String mTelNumber, String mPhotoBinaryStr, String mAddress,
			int levelID) {
		mFileStr = mPhotoBinaryStr;
		mWXCode = mWeiXin;
		this.mIDCode = mIDCode;
		this.mTelNumber = mTelNumber;
		this.mAddress = mAddress;
		mLevelID = levelID;
	}

	@Override
	public void threeFragmentCallback(String mPassword) {

		try {
			// Only the encoded form is stored, so UserPass never carries the plain password; if
			// encoding throws, mUserPass keeps its previous value.
			mUserPass = mDesAndBase64Encry.encode(mPassword);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The only caller of requestServerIsRegister, so finishing the third step is what submits
		// the whole registration.
		requestServerIsRegister();
	}

}
