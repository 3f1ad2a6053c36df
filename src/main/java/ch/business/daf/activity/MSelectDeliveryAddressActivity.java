/*
 * Shows the user's saved delivery addresses, lets them switch every row into an edit mode with
 * set-default and delete actions, and returns the tapped address to the screen that opened it. The
 * overridden setup hooks build the views, helpers and listeners. initData and onRestart then post
 * the address request with code 1902. Set-default (1901) and delete (1900) both read mReceiverId,
 * which the adapter callbacks set from the chosen row just before sending. Replies come back
 * through callBackIsGood, which rebuilds the adapter when a list arrives and otherwise asks for
 * the address list again.
 */
package ch.business.daf.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MSelectDeliveryAddressAdapt;
import ch.business.daf.customView.XListView;
import ch.business.daf.entity.MAddressInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_handler.MSelectDeliveryAddressHandler;
import ch.business.daf.utils_json.MGetAddressJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择收货地址Activity界面
 */
public class MSelectDeliveryAddressActivity extends BaseActivity implements MSelectDeliveryAddressAdapt.SelectDAAdapCallBackToActivity,AdapterView.OnItemClickListener{
	
	private Button mNewAddressButt;//新增收货地址
	private LinearLayout mBackLinear;//返回键触摸区
	private TextView mDeleteTex;//删除
	private TextView mOkTex;//完成删除
	private XListView mAddressXlistView;//收货信息列表元件
	
	/**
	 * Starts as an empty list, so the non-null check in callBackIsGood passes on the first reply.
	 * Each reply that carries a list replaces it, and displayView, hideView and the row callbacks
	 * all index into it.
	 */
	private List<MAddressInfo> mAddressInfosList;//显示列表
	MSelectDeliveryAddressAdapt mSelectDeliveryAddressAdapt;
	XutilsHttpHelper mXutilsHttpHelper;
	MGetAddressJson mGetAddressJson;
	/**
	 * Holds the id of the row last chosen for set-default or delete. Both request builders read
	 * it, so it has to be assigned before either request is sent.
	 */
	private int mReceiverId;//收货人ID
	
	@Override
	int getLayoutResID() {
		// Registered here so that removeSingleActivity, on back or on picking an address, can take
		// this screen off the same list.
		super.addActivityToList(this);//添加进Activity集合
		return R.layout.activity_fragment_selectdeliveryaddress;
	}

	@Override
	void findViews() {
		mNewAddressButt = super.getViewObjectOfId(R.id.Button_SelectDeliveryAddressActivity_newAddress);
		mBackLinear = super.getViewObjectOfId(R.id.LinearLayout_SelectDeliveryAddressActivity_back);
		mDeleteTex = super.getViewObjectOfId(R.id.TextView_SelectDeliveryAddressActivity_delete);
		mAddressXlistView = super.getViewObjectOfId(R.id.XListView_SelectDeliveryAddressActivity_Deliveryinfo);
		mOkTex = super.getViewObjectOfId(R.id.TextView_SelectDeliveryAddressActivity_ok);
	}

	@Override
	void configureView() {
		// 设置展示界面的属性
		mDeleteTex.setVisibility(View.GONE);
		mOkTex.setVisibility(View.GONE);
		mAddressXlistView.setPullLoadEnable(false);// 加载更多
		mAddressXlistView.setPullRefreshEnable(false);// 刷新功能
	}

	@Override
	void initObject() {
		// 该Activity的全局变量初始化
		mAddressInfosList = new ArrayList<MAddressInfo>();
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();//初始化网络获取类
		mGetAddressJson = new MGetAddressJson();//收货地址解析
	}

	@Override
	void setListeners() {
		// 加载Activity的监听事件
		mNewAddressButt.setOnClickListener(this);
		mBackLinear.setOnClickListener(this);
		mDeleteTex.setOnClickListener(this);
		mOkTex.setOnClickListener(this);
		mAddressXlistView.setOnItemClickListener(this);
	}

	@Override
	void initData() {
		// 从这里开始，加载数据
		if(isNotNull(mXutilsHttpHelper)){//判断对象为空
			// Set before requesting, here and again in onRestart, so that the helper reports
			// results back to this activity's callBackIsGood and callBackIsFail.
			mXutilsHttpHelper.setBackActivity(this);//是否请求成功
			requestServerIsGetAddress();//是否获取收货地址
		}
	}
	
	/**
	 * 请求网络是否获取收货地址
	 */
	private void requestServerIsGetAddress(){
		if(isNotNull(mGetAddressJson)){
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
			// Only this request passes a parser; the set-default and delete requests pass null for
			// it.
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/GetConsignee", getNetWorkRequestParamsIsGetAddress(), mGetAddressJson, 1902);
		}
	}
	
	/**
	 * 封装网络请求的请求参数是否获取收货地址
	 */
	private RequestParams getNetWorkRequestParamsIsGetAddress(){
		RequestParams mParams = new RequestParams();
		// The user id comes from shared preferences with a default of -1, so when no id is stored
		// the body carries "-1". Adding "" turns the int into the String the body needs.
		mParams.addBodyParameter("UserId", MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1)+"");//获取用户ID
		return mParams;
	}
	
	/**
	 * 请求网络是否修改默认地址
	 */
	private void requestServerIsSetDefault(){
		if(isNotNull(mXutilsHttpHelper)){
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/ChangeConsigneeStatus", getNetWorkRequestParamsIsSetDefault(), null, 1901);
		}
	}
	
	/**
	 * 封装网络请求的请求参数是否修改默认地址
	 */
	private RequestParams getNetWorkRequestParamsIsSetDefault(){
		RequestParams mParams = new RequestParams();
		// mReceiverId was set by callBackIsSetDefault just before this builder runs.
		mParams.addBodyParameter("ConId", mReceiverId+"");//获取修改默认地址
		mParams.addBodyParameter("UserId", MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1)+"");//获取用户ID
		return mParams;
	}
	
	/**
	 * 请求网络是否删除地址
	 */
	private void requestServerIsDeleteAddress(){
		if(isNotNull(mXutilsHttpHelper)){
			MDialogUtils.getDialogUtils().completeCustomPromptDialog(this, R.layout.my_view_loading);
			mXutilsHttpHelper.requestServerISPost("UserService.asmx/DeleteConsignee", getNetWorkRequestParamsIsDeleteAddress(), null, 1900);
		}
	}
	
	/**
	 * 封装网络请求的请求参数是否删除地址
	 */
	private RequestParams getNetWorkRequestParamsIsDeleteAddress(){
		RequestParams mParams = new RequestParams();
		mParams.addBodyParameter("ConId", mReceiverId+"");//收货人ID
		return mParams;
	}
	
	
	
	@Override
	void responseClick(int mWidgetId) {
		/**
		 * 响应点击事件
		 */
		switch (mWidgetId) {
		case R.id.LinearLayout_SelectDeliveryAddressActivity_back://返回
			removeSingleActivity(this);//返回到上一级操作
			break;
		case R.id.TextView_SelectDeliveryAddressActivity_delete://编辑
			// The delete label acts as the edit toggle. It only takes effect once the list exists.
			if(mAddressInfosList != null){
				displayView();//初始化显示控件的方法
			}
			break;
		case R.id.TextView_SelectDeliveryAddressActivity_ok://完成
			if(mAddressInfosList != null){
				hideView();
			}
			break;
		case R.id.Button_SelectDeliveryAddressActivity_newAddress://新建收货地址
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceActivity(this, MNewAddressActivity.class);
			break;
		}
	}
	
	/**
	 * 显示修改默认收货地址和删除收货地址的控件方法
	 */
	private void displayView(){
		if(isNotNull(mAddressInfosList)){
			for(int i=0; i<mAddressInfosList.size(); i++){
				// Every entry is flagged 1 and the adapter is notified once, so all rows redraw in
				// edit mode together. The edit label is then hidden and the done label shown.
				mAddressInfosList.get(i).setmSetDefaultOrDelete(1);//进入修改默认收货地址或删除收货地址的界面
			}
			// The adapter only exists after loadDataToAdapt has run, so displayView and hideView
			// rely on a list having been loaded first.
			mSelectDeliveryAddressAdapt.notifyDataSetChanged();//通知更新
			mDeleteTex.setVisibility(View.GONE);//编辑
			mOkTex.setVisibility(View.VISIBLE);//完成
			
		}
	}
	
	/**
	 * 隐藏修改默认收货地址和删除收货地址的控件方法
	 */
	private void hideView(){
		if(isNotNull(mAddressInfosList)){
			for(int i=0; i<mAddressInfosList.size(); i++){
				// Flag 0 puts the rows back in normal mode. hideView also runs after every load,
				// so a fresh list starts in normal mode, and it is what first makes the edit label
				// visible, since configureView hid it.
				mAddressInfosList.get(i).setmSetDefaultOrDelete(0);//修改默认收货地址成功或删除收货地址
			}
			mSelectDeliveryAddressAdapt.notifyDataSetChanged();//通知更新
			mDeleteTex.setVisibility(View.VISIBLE);//编辑
			mOkTex.setVisibility(View.GONE);//完成
		}
	}
	
	/**
	 * 设置默认DAID
	 */
	private void setDefaultOfReceiverId(){
		for(MAddressInfo mAddressInfo : mAddressInfosList){
			if(mReceiverId == mAddressInfo.getmReceiverId()){
				mAddressInfo.setmIsDefault(1);
			}
		}
		mSelectDeliveryAddressAdapt.notifyDataSetChanged();//通知更新
	}

	@Override
	public void callBackIsFail(int mResult) {
		// 完成失败
		
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// 完成成功
		if(isNotNull(mList) && isNotNull(mAddressInfosList)){
			mAddressInfosList = (List<MAddressInfo>) mList;
			loadDataToAdapt();
			hideView();
		}else{
			// Any other success, such as a set-default or delete reply without a list, triggers a
			// new address request so the display matches the server.
			if(isNotNull(mSelectDeliveryAddressAdapt)){
				if(isNotNull(mXutilsHttpHelper)){
					requestServerIsGetAddress();
					// If exactly one address was shown, it is taken as the one just deleted. With
					// size 1 the list is cleared and reloaded right away, so the last row
					// disappears without waiting for the new reply.
					if(mAddressInfosList.size() == 1){//全部删除地址的情况
						mAddressInfosList.clear();
						loadDataToAdapt();
					}
				}
			}
		}
	}
	
	/**
	 * 加载数据到适配器
	 */
	private void loadDataToAdapt(){
		if(mAddressInfosList.size() >= 0){
			// A new adapter is built on every load and registered for callbacks, so the row
			// buttons reach callBackIsSetDefault and callBackIsDelete.
			mSelectDeliveryAddressAdapt = new MSelectDeliveryAddressAdapt(mAddressInfosList, this, R.layout.activity_fragment_selectdeliveryaddress_listview_item);
			mSelectDeliveryAddressAdapt.sendCallBackToActivity(this);
			// The adapter and list view are handed to a handler with message 0 rather than
			// attached here; per the existing note, this message is required for the list to be
			// set up.
			new MSelectDeliveryAddressHandler.MSelectDeliveryAddressHandlerOpera(this, mSelectDeliveryAddressAdapt, mAddressXlistView).sendEmptyMessage(0);//必须发一个消息，对象对象界面初始化
		}
	}
	
	@Override
	protected void onRestart() {
		// 返回应用时重新获取收货地址
		super.onRestart();
		// Refetches whenever the screen comes back to the front, for example after returning from
		// MNewAddressActivity, so a newly added address appears.
		if(isNotNull(mXutilsHttpHelper)){
			mXutilsHttpHelper.setBackActivity(this);//是否请求成功
			requestServerIsGetAddress();//是否获取收货地址
		}
	}

	@Override
	public void callBackIsSetDefault(int mPosition) {
		// 修改默认收货地址
		if(isNotNull(mAddressInfosList)){
			// Here the position indexes the list directly, unlike onItemClick, which shifts it by
			// one.
			mReceiverId = mAddressInfosList.get(mPosition).getmReceiverId();//获取收货人ID
			requestServerIsSetDefault();//是否设置默认地址
		}
		
	}

	@Override
	public void callBackIsDelete(int mPosition) {
		// 删除收货地址
		if(isNotNull(mAddressInfosList)){
			mReceiverId = mAddressInfosList.get(mPosition).getmReceiverId();
			requestServerIsDeleteAddress();//请求网络
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 选择了哪个收货地址就返回哪个收货地址，并返回界面
		Intent mBackIntent = new Intent();
		// The clicked position is shifted down by one, so a tap at position 1 returns list index
		// 0. MAddressInfo is placed into the Intent as an extra, and the caller receives it under
		// result code 1001.
		mBackIntent.putExtra("sendAddress", mAddressInfosList.get(position-1));
		setResult(1001, mBackIntent);
		removeSingleActivity(this);//返回到上一级操作
	}

}
