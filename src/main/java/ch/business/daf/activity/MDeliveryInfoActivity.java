/*
 * Collects delivery details for a cart checkout and submits the order. initObject reads the cart
 * list and item count from the launching intent. initData shows the count and summed price, then
 * asks the server for the default consignee; that reply fills the receiver views and, while
 * mOrderType is 1, starts a postage request for that address. The address and postage requests
 * share one pair of callbacks, so mRequestMark is set before each send to say how the reply is
 * read. Picking an address elsewhere and switching delivery style or pickup method change the
 * state that dataToJson hand-builds into the CreateOrder payload on submit.
 */
package ch.business.daf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.entity.MAddressInfo;
import ch.business.daf.entity.MCargoFragmentInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_json.MGetAddressJson;
import ch.business.daf.utils_json.MGetShippingJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 此Activity 是填写收货地址信息以及备注信息之类的
 * 
 * 根据OrderType 判断是计算邮费还是不用计算邮费，1是计算，2是不用计算
 **/
public class MDeliveryInfoActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {
	private LinearLayout mBackLinear;
	private TextView mCargoSumTex, mCargoSumPriceTex, mReceiverTex,
			mReceiverCellTex, mReceiverAddressTex;
	private Button mSubmitButt;
	private LinearLayout mReceiverInfoLinear;// 有了地址信息显示的后，隐藏
	private TextView mSelectReceiverInfoTex;// 添加地址信息，没有地址信息显示的话，隐藏
	private RadioGroup mDeliverStyleRadioG;
	private EditText mRemark;
	/**
	 * Sent as OrderType. loadDefaultToView asks for postage only while this is 1. It becomes 2
	 * when the logistics option is accepted, and 1 again when express is chosen after that.
	 */
	private int mOrderType = 1;
	private RadioButton mDeliveryRadioB, mSinceMentionRadioB;// RadioButton
	private LinearLayout mLogisticsPieceLinear;
	private RadioButton mExpressSingleRadioB, mLogisticsAloneRadioB;
	private LinearLayout mShippingLinear;// 运费
	private TextView mShippingTex;// 运费

	// 物流
	private EditText LogisticsCompany, FreightRemarks;// 物流公司信息，运费多少

	private List<MCargoFragmentInfo> mCargoInventoryList;
	private int mCargoSumCount;
	private Intent mGetDataIntent;
	private List<MAddressInfo> mAddressInfosList;
	/**
	 * Id of the address the order is sent with. It comes from the first default address or from
	 * the picked address, and stays 0 until either arrives.
	 */
	private int AddressID;
	XutilsHttpHelper mXutilsHttpHelper;
	private MGetAddressJson mGetAddressJson;
	private MGetShippingJson mGetShippingJson;

	private StringBuffer mJsonSB;
	private StringBuffer mShippingJsonSB;
	private RadioGroup mDeliveryMethodRadioG;
	/**
	 * Both callBackIsGood and callBackIsFail branch on this value. The CreateOrder request leaves
	 * it as it was.
	 */
	private int mRequestMark;// 0 等于请求默认地址信息 1 等于请求运费信息

	/**
	 * Float.parseFloat reads this when the order JSON is built, so it must hold a numeric string.
	 * It holds the first element of the postage reply, or is reset to "0" for free shipping.
	 */
	private String mShippingStr = "0";// 运费

	/**
	 * Also gates the express branch of onCheckedChanged. Choosing express recomputes postage only
	 * after an accepted switch to logistics has set this to true.
	 */
	private boolean mIsCalculatePostage;// 是否可以计算邮费，10件或者以上可以计算
	/**
	 * onRestart reloads the default address unless this is false. The address picker result sets
	 * it false, so the chosen address survives that one restart, and onRestart then sets it back
	 * to true.
	 */
	private boolean mIsRefreshAddress = true;// 是否从新刷新地址

	private int mPickupType = 2;// 1自提，2，送货上门，默认选中的是送货上门

	@Override
	int getLayoutResID() {
		addActivityToList(this);
		return R.layout.activity_fragment_deliveryinfo;
	}

	@Override
	void findViews() {
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_MDeliveryInfoActivity_back);
		mLogisticsPieceLinear=getViewObjectOfId(R.id.LinearLayout_MDeliveryInfoActivity_LogisticsPiece);
		// 商品数量统计，总价统计
		mCargoSumTex = getViewObjectOfId(R.id.TextView_MDeliveryInfoActivity_total);
		mCargoSumPriceTex = getViewObjectOfId(R.id.TextView_MDeliveryInfoActivity_sumPrice);
		// 提交地址订单个人信息
		mSubmitButt = getViewObjectOfId(R.id.Button_MDeliveryInfoActivity_submit);
		// 选择收货地址信息的父级布局
		mReceiverInfoLinear = getViewObjectOfId(R.id.LinearLayout_MDeliverInfoActivity_ReceiverInfo);
		mSelectReceiverInfoTex = getViewObjectOfId(R.id.TextView_MDeliverInfoActivity_ReceiverPlaceholder);
		// Textview 信息数据的显示
		mReceiverTex = getViewObjectOfId(R.id.TextView_MDeliveryInfoActivity_shouhuoren);
		mReceiverCellTex = getViewObjectOfId(R.id.TextView_MDeliveryInfoActivity_shouhuoren_cell);
		mReceiverAddressTex = getViewObjectOfId(R.id.TextView_MDeliveryInfoActivity_shouhuodizhi);
		// 送货方式
		// 配送方式控制
		mDeliverStyleRadioG = getViewObjectOfId(R.id.RadioGroup_MDeliverInfoActivity_DeliverStyle);
		mLogisticsAloneRadioB = getViewObjectOfId(R.id.RadioButton_MDeliverInfoActivity_LogisticsAlone);
		mExpressSingleRadioB = getViewObjectOfId(R.id.RadioButton_MDeliverInfoActivity_ExpressSingle);
		// 配送途径控制
		mDeliveryMethodRadioG = getViewObjectOfId(R.id.RadioGroup_MDeliverInfoActivity_DeliveryMethod);
		mSinceMentionRadioB = getViewObjectOfId(R.id.RadioButton_MDeliverInfoActivity_SinceMention);
		mDeliveryRadioB = getViewObjectOfId(R.id.RadioButton_MDeliverInfoActivity_Delivery);
		// 备注编辑框
		mRemark = getViewObjectOfId(R.id.EditText_MDeliveryInfoActivity_Remark);
		// 运费
		mShippingLinear = getViewObjectOfId(R.id.LinearLayout_MDeliveryInfoActivity_shiping);
		mShippingTex = getViewObjectOfId(R.id.TextView_MDeliveryInfoActivity_shiping);
		// 物流相关数据
		LogisticsCompany = getViewObjectOfId(R.id.EditText_MDeliveryInfoActivity_LogisticsCompany);
		FreightRemarks = getViewObjectOfId(R.id.EditText_MDeliveryInfoActivity_FreightRemarks);
	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {
		mAddressInfosList = new ArrayList<MAddressInfo>();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		mGetAddressJson = new MGetAddressJson();
		mGetShippingJson = new MGetShippingJson();

		// 获取传递的数据
		mGetDataIntent = getIntent();
		// The launching intent must carry this bundle. getBundleExtra returns null when it is
		// absent, and the next line would then throw.
		Bundle mBundle = mGetDataIntent.getBundleExtra("mCargoInventory_bundle");
		mCargoInventoryList = (List<MCargoFragmentInfo>) mBundle.getSerializable("mCargoInventoryListData");
		// This item count is displayed, checked against the ten-item logistics rule and sent as
		// Quantity.
		mCargoSumCount = mBundle.getInt("mCargoInventorySum");

	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mSubmitButt.setOnClickListener(this);
		mSelectReceiverInfoTex.setOnClickListener(this);
		mReceiverInfoLinear.setOnClickListener(this);
		// Both groups report to the same onCheckedChanged, which tells them apart by group id.
		mDeliverStyleRadioG.setOnCheckedChangeListener(this);
		mDeliveryMethodRadioG.setOnCheckedChangeListener(this);

	}

	@Override
	void initData() {
		mCargoSumTex.setText(Html.fromHtml("共<font color=\"#ff0000\">"
				+ mCargoSumCount + "</font>件"));
		mCargoSumPriceTex.setText(getCargoSumPrice() + "");
		// Continues only when the helper is present, as every other isNotNull guard in this
		// class does before using its object.
		if (isNotNull(mXutilsHttpHelper)) {
			mXutilsHttpHelper.setBackActivity(this);
			requestServerIsGetAddress();
		}
	}

	/**
	 * 计算结束总额
	 * 
	 * @return
	 */
	private float getCargoSumPrice() {
		// Adds each line total, parsed from its string, as a float. For example, lines "12.5" and
		// "7.5" give 20.0. A null list gives 0, and a non-numeric total throws
		// NumberFormatException.
		float mOrderTotalGrand = 0;
		if (mCargoInventoryList != null) {
			// 商品数量统计
			for (int i = 0; i < mCargoInventoryList.size(); i++) {
				mOrderTotalGrand += Float.parseFloat(mCargoInventoryList.get(i)
						.getCargoSumPrice());
			}
		}
		return mOrderTotalGrand;
	}

	/**
	 * 是否有默认的地址，没有地址的话显示 添加地址信息界面
	 **/
	private void requestServerIsGetAddress() {
		if (isNotNull(mGetAddressJson)) {
			// Set before sending so the success callback reads the reply as a list of addresses.
			mRequestMark = 0;
			// The loading dialog stays open until one of the two callbacks closes it.
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this,
					R.layout.my_view_loading);
			mXutilsHttpHelper.requestServerISPost(
					"UserService.asmx/GetDefaultConsignee",
					getNetWorkRequestParamsIsGetAddress(), mGetAddressJson,
					22);
		}

	}

	private RequestParams getNetWorkRequestParamsIsGetAddress() {
		RequestParams mParams = new RequestParams();
		// The user id is read from shared preferences under "userid". When nothing is stored, the
		// default -1 is sent.
		mParams.addBodyParameter(
				"UserId",
				MSharedPreferencesUtils.getMSharedPreferencesUtils(this)
						.mObtain("userid", -1)
						+ "");
		return mParams;
	}

	/* 提交订单 */
	private void requestServerIsNewOrder() {
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this,
				R.layout.my_view_loading);
		// No parser is passed here. That is why the success path for this call reaches the result
		// screen, and it also leaves mRequestMark unchanged.
		mXutilsHttpHelper.requestServerISPost(
				"OrderService.asmx/CreateOrder",
				getNetWorkRequestParams(), null, 21);
	}

	private RequestParams getNetWorkRequestParams() {
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("dataInfo", dataToJson());
		return mParams;
	}

	/**
	 * 转义用户输入，避免破坏JSON结构
	 **/
	private static String escapeJson(String value) {
		// Backslashes are doubled first, so the backslashes added in front of quotes are not
		// doubled again. For example, a"b becomes a\"b, and a line break becomes the two
		// characters \n.
		return value.replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	private String dataToJson() {
		mJsonSB = new StringBuffer();
		// Each goods object is followed by a comma. The last one instead closes the array with "}
		// ],", so the order fields can follow. Two items give {"Goods": [ {…},{…} ], and then the
		// fields.
		mJsonSB.append("{\"Goods\": [ ");
		if (isNotNull(mCargoInventoryList)) {
			for (int i = 0; i < mCargoInventoryList.size(); i++) {
				if (i == mCargoInventoryList.size() - 1) {
					mJsonSB.append("{ \""
							+ "ProductId"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoId()
							+ ","
							+ " \""
							+ "Count"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoSum()
							+ ","
							+ "\""
							+ "Price"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoPrice()
							+ "} ],");
				} else {
					mJsonSB.append("{ \""
							+ "ProductId"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoId()
							+ ","
							+ " \""
							+ "Count"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoSum()
							+ ","
							+ "\""
							+ "Price"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoPrice()
							+ "},");
				}
			}

			// Numbers are written unquoted. Text from the receiver views, remark, logistics
			// company and freight box goes through escapeJson inside quotes. The receiver values
			// are read from the TextViews that loadDefaultToView filled, not from the address
			// list.
			mJsonSB.append("\""
					+ "UserId"
					+ "\":"
					+ MSharedPreferencesUtils.getMSharedPreferencesUtils(this)
							.mObtain("userid",
									-1)
					+ ","
					+ " \""
					+ "Cons"
					+ "\""
					+ ": \""
					+ escapeJson(mReceiverTex.getText().toString().trim())
					+ "\","
					+ "\""
					+ "ConsPhone"
					+ "\""
					+ ": \""
					+ escapeJson(mReceiverCellTex.getText().toString().trim())
					+ "\""
					+ ","
					+ "\"ConsAddress\": \""
					+ escapeJson(mReceiverAddressTex.getText().toString().trim())
					+ "\","
					+ "\"Quantity\":"
					+ mCargoSumCount
					+ ","
					+ "\"PayAmount\":"
					+ getCargoSumPrice()
					+ ","
					+ "\"OrderType\":"
					+ mOrderType
					+ ","
					+ "\"Remark\":"
					+ "\""
					+ escapeJson(mRemark.getText().toString().trim())
					+ "\","+
					/* 物流公司信息 */
					"\"LogisticsCompany\":"
					+ "\""
					+ escapeJson(LogisticsCompany.getText().toString().trim())
					+ "\","
					+ "\"PickupType\":" + mPickupType + ","
					+ "\"Freight\":" + "\""
					+ escapeJson(FreightRemarks.getText().toString().trim())
					+ "\"," + "\"Postage\":" + Float.parseFloat(mShippingStr) + ","
					+ "\"AddressID\":" + AddressID + "}");

		}
		return mJsonSB.toString();
	}

	/**
	 * 根据商品信息获取运费
	 **/
	private void requestServerIsGetShipping() {
		if (isNotNull(mGetShippingJson)) {
			// This method leaves mRequestMark alone; its callers set it to 1 first. No loading
			// dialog is shown for this request.
			mXutilsHttpHelper.requestServerISPost(
					"OrderService.asmx/getOrderPostage",
					getNetWorkRequestParamsIsGetShipping(), mGetShippingJson,
					20);
		}
	}

	private RequestParams getNetWorkRequestParamsIsGetShipping() {
		RequestParams mParams = new RequestParams();
		// Sends the first address's receiver id as ProvinceID, so the list must not be empty.
		// Callers only get here while the receiver block is visible, and loadDefaultToView shows
		// that block only when the list has entries.
		mParams.addBodyParameter("ProvinceID", mAddressInfosList.get(0)
				.getmReceiverId() + "");
		mParams.addBodyParameter("Goods", dataGetShippingToJson());
		return mParams;
	}

	/**
	 * 获取邮费的json数据
	 **/
	private String dataGetShippingToJson() {
		// Builds an array of ProductId and Count pairs, with the last pair closing it. For
		// example, two lines give [{ "ProductId":5, "Count":2},{ "ProductId":8, "Count":1}].
		mShippingJsonSB = new StringBuffer();
		mShippingJsonSB.append("[");
		if (isNotNull(mCargoInventoryList)) {
			for (int i = 0; i < mCargoInventoryList.size(); i++) {
				if (i == mCargoInventoryList.size() - 1) {

					mShippingJsonSB.append("{ \""
							+ "ProductId"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoId()
							+ ","
							+ " \""
							+ "Count"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoSum() + "}]");
				} else {
					mShippingJsonSB.append("{ \""
							+ "ProductId"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoId()
							+ ","
							+ " \""
							+ "Count"
							+ "\":"
							+ mCargoInventoryList.get(i).getCargoSum() + "},");
				}

			}
		}
		return mShippingJsonSB.toString();
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_MDeliveryInfoActivity_back:
			removeSingleActivity(this);
			break;
		case R.id.LinearLayout_MDeliverInfoActivity_ReceiverInfo:
		case R.id.TextView_MDeliverInfoActivity_ReceiverPlaceholder:
			// 跳转到选择收货地址界面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivityForResult(this,
					MSelectDeliveryAddressActivity.class, 1002);
			break;
		case R.id.Button_MDeliveryInfoActivity_submit:
			// 存在收货地址信息，下单
			if (mXutilsHttpHelper != null) {
				// The visible receiver block is the sign that an address has been loaded or
				// picked.
				if (mReceiverInfoLinear.getVisibility() == View.VISIBLE) {
					mXutilsHttpHelper.setBackActivity(this);
					
					// Express orders are sent at once. Logistics orders need the remark, the
					// company and the freight amount, checked in that order, and only the first
					// empty one is reported.
					if(mExpressSingleRadioB.isChecked()){
						// 提交订单
						requestServerIsNewOrder();
					}else{
						if(TextUtils.isEmpty(mRemark.getText().toString().trim())){
							MToastUtils.showCase(this, "请输入备注");
						}else if(TextUtils.isEmpty(LogisticsCompany.getText().toString().trim())){
							MToastUtils.showCase(this, "请输入物流公司");
						}else if(TextUtils.isEmpty(FreightRemarks.getText().toString().trim())){
							MToastUtils.showCase(this, "请输入运费多少元");
						}else{
							// 提交订单
							requestServerIsNewOrder();
						}
					}
				
				} else {
					MToastUtils.showCase(this, "请选择收货地址");
				}
			}
			break;
		}
	}

	@Override
	public void callBackIsFail(int mResult) {
		// A failed address request re-renders from the current address list. A failed postage
		// request is not sent again, or it would repeat for as long as it fails.
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
		if (mRequestMark == 0) {
			loadDefaultToView();
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		if (mList != null) {
			// Responses are told apart by mRequestMark, not by mMark. The address request sets it
			// to 0 and the shipping request to 1 just before sending. A null list only comes back
			// for CreateOrder, which passes no parser, so it is read as a placed order.
			if (mRequestMark == 0) {
				if (mAddressInfosList != null) {
					// The parsed reply replaces the list object. Later reads of the first address,
					// for the order and for postage, therefore use server data.
					mAddressInfosList = (List<MAddressInfo>) mList;
					// The first returned address becomes the default, and its id is what the order
					// sends as AddressID. With none, the placeholder shows.
					if (mAddressInfosList.size() > 0) {
						AddressID = mAddressInfosList.get(0).getmReceiverId();
					}
					loadDefaultToView();
				}
			} else if (mRequestMark == 1) {
				// The postage is the string form of the first reply element. It is kept for the
				// Postage field and shown between dashes.
				mShippingStr = mList.get(0).toString();
				mShippingTex.setText("-" + mList.get(0).toString() + "RMB-");
			}
		} else {// 跳转到结果界面
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MCheckOrderActivity.class);
			removeSingleActivity(this);
			MDefApplication.getInstance().finishActivity(
					MCargoInventoryActivity.class);
		}

		// Runs after any navigation, so the dialog is also closed when the order result screen
		// opens.
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}

	/**
	 * 装载数据到视图层上
	 **/
	private void loadDefaultToView() {
		// With no address, the placeholder shows and the submit handler refuses to order.
		if (isNotNull(mAddressInfosList) && mAddressInfosList.size() > 0) {
			mSelectReceiverInfoTex.setVisibility(View.GONE);
			mReceiverInfoLinear.setVisibility(View.VISIBLE);
			mReceiverTex.setText(mAddressInfosList.get(0).getmReceiverName());
			mReceiverCellTex.setText(mAddressInfosList.get(0)
					.getmReceiverCell());
			mReceiverAddressTex.setText(mAddressInfosList.get(0)
					.getmReceiverAddress());
		} else {
			mSelectReceiverInfoTex.setVisibility(View.VISIBLE);
			mReceiverInfoLinear.setVisibility(View.GONE);
		}

		// The mark is switched to 1 even when no request is sent. A later failed callback then
		// does not re-render the address.
		if (mOrderType == 1) {
			mRequestMark = 1;
			if (mReceiverInfoLinear.getVisibility() == View.VISIBLE) {
				if (isNotNull(mXutilsHttpHelper)) {
					mXutilsHttpHelper.setBackActivity(this);
					// 获取邮费
					requestServerIsGetShipping();
				}
			} else {
				mShippingTex.setText("-选择地址再计算邮费-");
			}

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1002:
			// The picker answers with result code 1001 and puts the address under "sendAddress".
			// That address becomes the list's single entry, so both the order and the postage use
			// it.
			if (resultCode == 1001) {// 返回地址数据
				MAddressInfo mAddressInfo = (MAddressInfo) data.getSerializableExtra("sendAddress");
				if (isNotNull(mAddressInfosList)&& isNotNull(mAddressInfo)) {
					mAddressInfosList.clear();
					mAddressInfosList.add(mAddressInfo);
					AddressID = mAddressInfo.getmReceiverId();
					mIsRefreshAddress = false;
					loadDefaultToView();
				}
			}
			break;
		}
	}

	/**
	 * RadioButton控制
	 **/
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (group.getId() == R.id.RadioGroup_MDeliverInfoActivity_DeliverStyle) {// 送货方式
			if (checkedId == mLogisticsAloneRadioB.getId()) {// 选择物流单的时候判断购买的商品数量
				// For example, 9 items give a toast and a revert to express, while 10 items show
				// the logistics fields with postage 0 and OrderType 2.
				if (mCargoSumCount >= 10) {
					mLogisticsPieceLinear.setVisibility(View.VISIBLE);
					mIsCalculatePostage = true;
					mOrderType = 2;
					mShippingStr = "0";
					mShippingTex.setText("-包邮-");
				} else {
					MToastUtils.showCase(this, "少于十件不能发物流单");
					mIsCalculatePostage = false;
					// Reverting fires onCheckedChanged again with the express id.
					// mIsCalculatePostage is already false then, so that call changes nothing and
					// requests no postage.
					mExpressSingleRadioB.setChecked(true);
				}

			} else if (checkedId == mExpressSingleRadioB.getId()) {
				if (mIsCalculatePostage) {
					mLogisticsPieceLinear.setVisibility(View.GONE);
					mOrderType = 1;
					mRequestMark = 1;
					if (mReceiverInfoLinear.getVisibility() == View.VISIBLE) {
						if (isNotNull(mXutilsHttpHelper)) {
							mXutilsHttpHelper.setBackActivity(this);
							// 获取邮费
							requestServerIsGetShipping();
						}
					} else {
						mShippingTex.setText("-选择地址再计算邮费-");
						MToastUtils.showCase(this, "没有地区咋计算邮费呢，先选个地址吧");
					}
				}
			}
		}else if(group.getId()==R.id.RadioGroup_MDeliverInfoActivity_DeliveryMethod){//送货途径
			// This value is sent as PickupType. Home delivery, 2, stays selected until self pickup
			// is chosen.
			if(checkedId==mSinceMentionRadioB.getId()){//自提
				mPickupType=1;
			}else if(checkedId==mDeliveryRadioB.getId()){//送货上门
				mPickupType=2;
			}
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (mIsRefreshAddress) {// 是否重新刷新地址信息
			if (isNotNull(mXutilsHttpHelper)) {
				// The list is cleared before the request. If the request fails, callBackIsFail
				// re-renders from the empty list and shows the placeholder.
				mAddressInfosList.clear();
				mXutilsHttpHelper.setBackActivity(this);
				requestServerIsGetAddress();
				
			}
		}
		// Set back to true, so the next restart reloads the address unless another pick clears it
		// again.
		mIsRefreshAddress = true;
	}

}
