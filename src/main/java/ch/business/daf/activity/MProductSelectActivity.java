/*
 * Screen that shows the new-address layout but uses its back row to post a product-list request
 * for the stored user instead of closing. initObject obtains the XutilsHttpHelper and creates the
 * two JSON parser objects. initData registers this activity with the helper, so request outcomes
 * come back through callBackIsFail and callBackIsGood. Request bodies are built from values read
 * through MSharedPreferencesUtils.
 */
package ch.business.daf.activity;

import android.widget.LinearLayout;

import ch.business.daf.R;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_json.MCargoJson;
import ch.business.daf.utils_json.MCheckOrderJson;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/*******************************************************************************************************************************************
 * 产品选择2
 *******************************************************************************************************************************************/
public class MProductSelectActivity extends BaseActivity {

	private LinearLayout mBackLinear;
	/**
	 * Obtained in initObject; the requests below are all posted through it.
	 */
	XutilsHttpHelper mXutilsHttpHelper;
	/**
	 * Parser handed to the helper with the product-list request; the request is skipped while it
	 * is null.
	 */
	MCargoJson cargoJson;
	private MCheckOrderJson checkOrderJson;


	@Override
	int getLayoutResID() {

		// Adds itself to the inherited activity list once, since BaseActivity.onCreate calls this
		// before setting the layout.
		addActivityToList(this);
		return R.layout.activity_fragment_newaddress;
	}

	@Override
	void findViews() {

		// The only view bound here; its click starts the product-list request.
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_MNewAddressActivity_back);

	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {

		// The helper, the order parser and the cargo parser are all created here, before initData
		// and any click can use them.
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		checkOrderJson = new MCheckOrderJson();
		cargoJson = new MCargoJson();
	}

	@Override
	void setListeners() {

		mBackLinear.setOnClickListener(this);
	}

	@Override
	void initData() {
		// Registers this activity with the helper before setListeners runs, so before any click
		// can send a request.
		mXutilsHttpHelper.setBackActivity(this);
	}

	@Override
	void responseClick(int mWidgetId) {

		switch (mWidgetId) {
		case R.id.LinearLayout_MNewAddressActivity_back:
			// The back row posts a request rather than finishing, so this screen stays open.
			requestServerIsGetCargo();
			break;

		default:
			break;
		}
	}


	@Override
	public void callBackIsFail(int mResult) {

		// Without a network, one message covers every result code. With a network, 0 and -1 get
		// separate messages, and other codes show nothing.
		if (getNetworkStatus()) {
			if (mResult == 0) {
				MToastUtils.showCase(this, "\u4eb2\uff0c\u8bf7\u68c0\u67e5\u4f60\u7684\u8f93\u5165");
			} else if (mResult == -1) {
				MToastUtils.showCase(this, "\u4eb2\uff0c\u8bf7\u6c42\u8d85\u65f6\u4e86\uff0c\u7f51\u7edc\u4e0d\u7ed9\u529b\u554a");
			}
		} else {
			MToastUtils.showCase(this, "\u7f51\u7edc\u88ab\u79fb\u52a8\u5403\u4e86\u54e6\uff0c\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u5427");
		}
	}
	
	
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		
	}
	

	
	/**************************************************************************************************************************************** 
	 * 请用客户ID查询购物车
	 ****************************************************************************************************************************************/
	private void requestServerIsGetCargo() {
		// initObject sets the parser in onCreate before listeners exist, so this check passes for
		// any click.
		if (cargoJson != null) {
			// Posts to the relative path with the user id and level as body fields. The cargo
			// parser and the int 80 go to the helper alongside the request.
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/getProductList", getNetWorkRequestParams(),
					cargoJson, 80);

		}
	} 
	/**************************************************************************************************************************************** 
	 * 请用客户ID，客户Token，查询字段，Consignee（收货人），PageIndex（页数），PageSize（一页多少条数据）查询订单
	 ****************************************************************************************************************************************/
	private void requestServerIsGetOrders() {
		if (isNotNull(checkOrderJson)) {
			mXutilsHttpHelper.requestServerISPost("OrderService.asmx/getOrderByCondition", getNetWorkRequestParamsIsGetOrders(),
					checkOrderJson, 75);

		}
	}
	/***************************************************************************************************************************************
	 * 上传数据UserId = 客户Id  Timer = 客户Token  QueryString = 查询值 Consignee = 收货人 PageIndex = 页数  PageSize = 一页多少条数据
	 ***************************************************************************************************************************************/
	private RequestParams getNetWorkRequestParamsIsGetOrders() {
		// The stored user id, then fixed strings. PageIndex 1 with PageSize 5 asks for the first page
		// of five orders.
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("UserId", String.valueOf(MSharedPreferencesUtils
				.getMSharedPreferencesUtils(this).mObtain("userid", -1)));
		mParams.addBodyParameter("Timer", "");
		mParams.addBodyParameter("QueryString", "");
		mParams.addBodyParameter("Consignee", "");
		mParams.addBodyParameter("PageIndex", "1");
		mParams.addBodyParameter("PageSize", "5");
		return mParams;

	}


	/*************************************************************************************************************************************** 
	 * 上传数据userId = 客户Id，UserLevel = 客户等级
	 ***************************************************************************************************************************************/
	private RequestParams getNetWorkRequestParams() {
		// Both values are read from preferences on each call, with -1 passed as the second
		// argument to mObtain, and turned into text with String.valueOf.
		RequestParams mParams = new RequestParams();
		String mUserid = String.valueOf(MSharedPreferencesUtils
				.getMSharedPreferencesUtils(this).mObtain("userid", -1));
		String mUserLevel = String.valueOf(MSharedPreferencesUtils
				.getMSharedPreferencesUtils(this).mObtain("userLevel", -1));
		// The field names differ in case, userId versus UserLevel; keep them exactly as written
		// when editing.
		mParams.addBodyParameter("userId", mUserid);
		mParams.addBodyParameter("UserLevel", mUserLevel);
		return mParams;
	}
}
