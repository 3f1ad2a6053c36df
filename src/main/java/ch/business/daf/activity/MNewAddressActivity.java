/*
 * Collects a consignee, phone number, province-city-district choice and street address, and posts
 * them to the server as a new delivery address. The region comes from McustomDialog, which reports
 * back through addressCallBackToActivity. That method fills the region label and keeps the
 * district code in mZipCode. The save button first requires all four text fields to be non-blank.
 * requestServerIsNewAddress then shows a loading dialog, makes this activity the helper's callback
 * receiver and posts the fields. A success callback closes the screen.
 */
package ch.business.daf.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_addressSelect.McustomDialog;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 新增收货地址Activity界面: MSelectDeliveryAddressActivity reloads its list in onRestart.
 */
public class MNewAddressActivity extends BaseActivity implements McustomDialog.MAddresCallBackInter {

	private LinearLayout mBackLinear;//返回键触摸区
	private EditText mConsigneeEdit;//收货人
	private EditText mCellEdit;//手机号
	private LinearLayout mDropDownLinear;//省市区选择
	private ImageView mDropDownImage;
	private TextView mPCDTex;//省市区
	private EditText mAddressEdit;//详细地址
	private Button mOkButt;//保存

	private McustomDialog mCustomDialog;
	private XutilsHttpHelper mXutilsHttpHelper;
	/**
	 * Filled only by addressCallBackToActivity, so it stays "" until a region has been chosen.
	 */
	private String mZipCode = "";//区县编码

	@Override
	int getLayoutResID() {
		// Supplying the layout id has a side effect: every call of getLayoutResID also registers
		// this activity through addActivityToList.
		addActivityToList(this);
		return R.layout.activity_fragment_newaddress;
	}

	@Override
	void findViews() {
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_MNewAddressActivity_back);
		mConsigneeEdit = getViewObjectOfId(R.id.EditText_MNewAddressActivity_consignee);
		mCellEdit = getViewObjectOfId(R.id.EditText_MNewAddressActivity_cell);
		mDropDownLinear = getViewObjectOfId(R.id.LinearLayout_MNewAddressActivity_dropdDown);
		mDropDownImage = getViewObjectOfId(R.id.ImageView_MNewAddressActivity_dropDown);
		mPCDTex = getViewObjectOfId(R.id.TextView_MNewAddressActivity_ProvinceCityDistrict);
		mAddressEdit = getViewObjectOfId(R.id.EditText_MNewAddressActivity_address);
		mOkButt = getViewObjectOfId(R.id.Button_MNewAddressActivity_ok);
	}

	@Override
	void configureView() {
	}

	@Override
	void initObject() {
		// The dialog instance comes from McustomDialog.getInstance with this activity, and the
		// click handler checks it for null before using it.
		mCustomDialog = McustomDialog.getInstance(MNewAddressActivity.this);
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mDropDownLinear.setOnClickListener(this);
		mOkButt.setOnClickListener(this);
	}

	@Override
	void initData() {
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MNewAddressActivity_back:
			removeSingleActivity(this);
			break;
		case R.id.LinearLayout_MNewAddressActivity_dropdDown:
			// The arrow spins before the box opens. The dialog is handed this activity as its
			// MAddresCallBackInter before popUpAddressBox, so the chosen region can come back to
			// addressCallBackToActivity.
			mDropDownImage.startAnimation(MAnimationUtils.getAnimationUtils().getRotateAnimation());
			if (mCustomDialog != null) {
				mCustomDialog.sendCallBackObject(MNewAddressActivity.this);
				mCustomDialog.popUpAddressBox(R.layout.dialog_address_select, this, getWindow().getDecorView());
			}
			break;
		case R.id.Button_MNewAddressActivity_ok:
			// Each field is trimmed first, so whitespace-only input such as "   " counts as
			// missing and shows the toast instead of sending a request.
			if ("".equals(mConsigneeEdit.getText().toString().trim()) ||
				"".equals(mCellEdit.getText().toString().trim()) ||
				"".equals(mPCDTex.getText().toString().trim()) ||
				"".equals(mAddressEdit.getText().toString().trim())) {
				MToastUtils.showCase(this, "请补全信息");
			} else {
				requestServerIsNewAddress();
			}
			break;
		}
	}

	/**
	 * 向服务器发送新增收货地址的请求
	 */
	private void requestServerIsNewAddress() {
		// With no helper nothing happens at all, not even the loading dialog.
		if (isNotNull(mXutilsHttpHelper)) {
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
			// The callback receiver is set before the post so this activity's callBackIsGood or
			// callBackIsFail gets the answer. The post passes null where the product screen passes
			// a JSON parser, and 1903 is the mark for this request.
			mXutilsHttpHelper.setBackActivity(this);
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/AddConsignee", getNetWorkRequestParams(), null, 1903);
		}
	}

	/**
	 * 新增收货地址的请求参数: 用户ID，收货人，手机号，省市区加详细地址，区县编码
	 */
	private RequestParams getNetWorkRequestParams() {
		RequestParams mParams = new RequestParams();
		// The stored user id defaults to -1, so without a saved id the body carries "-1".
		// Concatenating with "" turns the number into text.
		mParams.addBodyParameter("UserId", MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1) + "");
		mParams.addBodyParameter("Consignee", mConsigneeEdit.getText().toString().trim());
		mParams.addBodyParameter("Mobile", mCellEdit.getText().toString().trim());
		// The region label and the street are joined with no separator: "P-C-D" plus "No. 5 Road"
		// gives "P-C-DNo. 5 Road".
		mParams.addBodyParameter("Address", mPCDTex.getText().toString().trim() + mAddressEdit.getText().toString().trim());
		mParams.addBodyParameter("ZipCode", mZipCode);
		return mParams;
	}

	@Override
	public void callBackIsFail(int mResult) {
	}

	/**
	 * Any success closes the screen, whatever list or mark arrives.
	 */
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// 新增成功，返回收货地址列表
		removeSingleActivity(this);
	}

	@Override
	public void addressCallBackToActivity(String mProvinceName, String mCityName, String mDistrictName,
			String mProvinceCode, String mCityCode, String mDistrictCode) {
		// The label joins the three names with "-", so "P", "C" and "D" give "P-C-D". Only the
		// district code is kept; the province and city codes are dropped.
		mPCDTex.setText(mProvinceName + "-" + mCityName + "-" + mDistrictName);
		// A null district code is stored as "", so the ZipCode parameter is always a non-null
		// string.
		mZipCode = mDistrictCode == null ? "" : mDistrictCode;
	}

}
