/*
 * Shows the cargo lines handed over in a Bundle and lets the user change each line's quantity,
 * keeping a running item count and grand total on screen. initObject reads the list and count from
 * the intent and builds the adapter. initData makes this activity the adapter's callback receiver,
 * attaches the adapter and computes the starting total. The adapter's callBackIsJia and
 * callBackIsJian then each update one entry, redraw that row through localUpdateItem and adjust
 * the count and total. The confirm button passes the edited list and count on to
 * MDeliveryInfoActivity.
 */
package ch.business.daf.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.LayoutAnimationController;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MCargoInventoryXlistViewAdapt;
import ch.business.daf.customView.XListView;
import ch.business.daf.entity.MCargoFragmentInfo;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MAnimationUtils;

import java.util.List;

public class MCargoInventoryActivity extends BaseActivity implements MCargoInventoryXlistViewAdapt.CargoInvAdapCallBackToActivity{
	
	private List<MCargoFragmentInfo> mCargoInventoryList  ;
	private Intent mGetDataIntent;
	/**
	 * Total quantity across all lines. It starts from the value passed in and changes by one per
	 * callback.
	 */
	private int mCargoSumCount;
	private LinearLayout mBackLinear;
	private TextView mCargoSumTex;
	private XListView mCargoXListv ;
	private MCargoInventoryXlistViewAdapt mCargoInventoryXlistViewAdapt;
	private Button mOkButt;
	/**
	 * Starts at 0 and is only ever added to. getCargoSumPrice must therefore run once, in
	 * initData; a second call would double the total.
	 */
	private float mOrderTotalGrand  = 0;
	private TextView mCargoSumPriceTex;
	
	
	
	@Override
	int getLayoutResID() {

		addActivityToList(this);
		return R.layout.activity_fragment_cargo_cargoinventory; 
	}
	
	@Override
	void findViews() {

		mBackLinear = getViewObjectOfId(R.id.LinearLayout_MCargoInventoryActivity_back);
		mCargoSumTex = getViewObjectOfId(R.id.TextView_MCargoInventoryActivity_total);
		mCargoSumPriceTex = getViewObjectOfId(R.id.TextView_MCargoInventoryActivity_sumPrice);
		mOkButt = getViewObjectOfId(R.id.Button_MCargoInventoryActivity_ok);
		
		mCargoXListv = getViewObjectOfId(R.id.XListView_MCargoInventoryActivity_orderinfo);
	}

	@Override
	void configureView() {

		mCargoXListv.setPullLoadEnable(false);
		mCargoXListv.setPullRefreshEnable(false);
		mCargoXListv.setLayoutAnimation(new LayoutAnimationController(
				MAnimationUtils.getAnimationUtils().getAlphaAnimation(800L,
						0.0f, 1.0f), 0.4f));
		
		
	}

	@Override
	void initObject() {

		mGetDataIntent = getIntent();
		// The starting intent must carry this bundle; getBundleExtra returns null otherwise, and
		// the next line would fail on it.
		Bundle mBundle = mGetDataIntent.getBundleExtra("mCargoInventory_bundle");
		// Unchecked cast: the serialized value must be a List of MCargoFragmentInfo, stored under
		// the same key that the confirm button uses for the next screen.
		mCargoInventoryList = (List<MCargoFragmentInfo>) mBundle.getSerializable("mCargoInventoryListData");
		mCargoSumCount = mBundle.getInt("mCargoInventorySum");
		mCargoInventoryXlistViewAdapt = new MCargoInventoryXlistViewAdapt(mCargoInventoryList, this, R.layout.activity_fragment_neworder_listview_items);
	}

	@Override
	void setListeners() {

		mBackLinear.setOnClickListener(this);
	    mOkButt.setOnClickListener(this);
	}

	@Override
	void initData() {

		// The receiver is set before setAdapter, so callbacks from the first rows drawn already
		// reach this activity.
		mCargoInventoryXlistViewAdapt.sendCallBackToActivity(this);
		mCargoXListv.setAdapter(mCargoInventoryXlistViewAdapt);
		// The count is wrapped in a red font tag; for a count of 3, the number 3 is shown in red
		// inside the surrounding text.
		mCargoSumTex.setText(Html.fromHtml("共<font color=\"#ff0000\">"+mCargoSumCount+"</font>件"));
		// Example: two lines with sum prices "12.5" and "3" give a total of 15.5, displayed as
		// 15.5.
		mCargoSumPriceTex.setText(getCargoSumPrice()+"");
	}

	/**
	 * Sums every line's sum-price string. A string that does not parse as a float throws
	 * NumberFormatException, and a null list returns the total unchanged.
	 */
	private float getCargoSumPrice(){
		if (mCargoInventoryList != null) {
			for (int i = 0; i < mCargoInventoryList.size(); i++) {
				mOrderTotalGrand += Float.parseFloat(mCargoInventoryList.get(i).getCargoSumPrice());
			}
			
		}
		return mOrderTotalGrand;
		
	}
	
	
	@Override
	public void callBackIsFail(int mResult) {

	}
	
	
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		
	}

	@Override
	void responseClick(int mWidgetId) {

		switch (mWidgetId) {
		case R.id.LinearLayout_MCargoInventoryActivity_back:
			removeSingleActivity(this);
			break;
		case R.id.Button_MCargoInventoryActivity_ok:
			// Hands on the list and count under the same keys that initObject reads, so the edited
			// quantities travel with them.
			MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceCarryBundleActivity(this, MDeliveryInfoActivity.class, "mCargoInventoryListData", "mCargoInventory_bundle", mCargoInventoryList, "mCargoInventorySum", mCargoSumCount);
			break;
		default:
			break;
		}
		
	}
	
	
	@Override
	public void callBackIsJia(int mPosition) {
		
		if(isNotNull(mCargoInventoryList) && isNotNull(mCargoInventoryXlistViewAdapt) && isNotNull(mCargoXListv)){
			// The count label is hidden once the count reaches 0 in callBackIsJian; the next
			// increase shows it again and restores the price colour.
			if (mCargoSumTex.getVisibility() == View.INVISIBLE) {
				mCargoSumTex.setVisibility(View.VISIBLE);
				mCargoSumPriceTex.setTextColor(Color.parseColor("#CD5C5C"));
			}
			
			// Example: unit price "2.5" and quantity 3 give a new quantity of 4 and a line price
			// of 10.0. The grand total then rises by one unit price, 2.5, and the count by one.
			int mUpdateCargoSum = mCargoInventoryList.get(mPosition).getCargoSum()+1;
			float mUpdateCargoSumPrice = Float.parseFloat(mCargoInventoryList.get(mPosition).getCargoPrice())*mUpdateCargoSum;
			mCargoInventoryList.get(mPosition).setCargoSum(mUpdateCargoSum);
			mCargoInventoryList.get(mPosition).setCargoSumPrice(mUpdateCargoSumPrice+"");
			// Only the changed row is redrawn, not the whole list.
			mCargoInventoryXlistViewAdapt.localUpdateItem(mPosition, mUpdateCargoSum, mUpdateCargoSumPrice, mCargoXListv);
			mOrderTotalGrand += Float.parseFloat(mCargoInventoryList.get(mPosition).getCargoPrice());
			mCargoSumCount++;
			mCargoSumPriceTex.setText(mOrderTotalGrand+"");
			mCargoSumTex.setText(Html.fromHtml("共<font color=\"#ff0000\">"+mCargoSumCount+"</font>件"));
		}
	}

	@Override
	public void callBackIsJian(int mPosition) {
		
		// Quantity 0 is the floor: a line already at 0 is left unchanged, so this path never takes
		// it below zero.
		if ((mCargoInventoryList.get(mPosition).getCargoSum())>0) {
			
			if(isNotNull(mCargoInventoryList) && isNotNull(mCargoInventoryXlistViewAdapt) && isNotNull(mCargoXListv)){

				int mUpdateCargoSum = mCargoInventoryList.get(mPosition).getCargoSum()-1;
				float mUpdateCargoSumPrice = Float.parseFloat(mCargoInventoryList.get(mPosition).getCargoPrice())*mUpdateCargoSum;
				mCargoInventoryList.get(mPosition).setCargoSum(mUpdateCargoSum);
				mCargoInventoryList.get(mPosition).setCargoSumPrice(mUpdateCargoSumPrice+"");
				mCargoInventoryXlistViewAdapt.localUpdateItem(mPosition, mUpdateCargoSum, mUpdateCargoSumPrice, mCargoXListv);
				// Subtracts one unit price, mirroring the increase; for unit price 2.5 and a total
				// of 10.0, the total becomes 7.5.
				mOrderTotalGrand -= Float.parseFloat(mCargoInventoryList.get(mPosition).getCargoPrice());
				mCargoSumCount--;
				// At zero items the count label is hidden and the price turns grey until an
				// increase restores them.
				if (mCargoSumCount == 0) {
					mCargoSumTex.setVisibility(View.INVISIBLE);
					mCargoSumPriceTex.setTextColor(Color.parseColor("#AAAAAA"));
				}
				mCargoSumPriceTex.setText(mOrderTotalGrand+"");
				mCargoSumTex.setText(Html.fromHtml("共<font color=\"#ff0000\">"+mCargoSumCount+"</font>件"));
			}
		}
		
	}
	@Override
	public void callBackIsEditTextChange(int mPosition) {
		
	}
}
