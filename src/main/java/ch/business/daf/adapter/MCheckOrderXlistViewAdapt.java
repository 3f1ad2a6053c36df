/*
 * Binds each order record to a recycled list row. The row shows the consignee, address and status
 * label, one inflated line per cargo item, optional base and proxy contact sections, the totals,
 * and only the action buttons that fit the order's status. Action buttons carry their row position
 * as a tag and send clicks through onClick to the registered CheckOAdapCallBackToActivity.
 * localUpdateItem lets the caller restyle one visible row in place after an action, without
 * rebinding the whole list. The list, inflater and layout id come from MListOrGridBaseAdapter,
 * whose getView calls mGetView.
 */
package ch.business.daf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MCheckOrderActivityInfo;
import ch.business.daf.entity.MCheckOrderXlistVChildInfo;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MCheckOrderViewHolder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

/**
 * Item type is MCheckOrderActivityInfo. The adapter itself is the click listener for every action
 * button in every row, so one instance serves all rows and tells them apart by view id and tag.
 */
public class MCheckOrderXlistViewAdapt extends MListOrGridBaseAdapter<MCheckOrderActivityInfo> implements View.OnClickListener {

	/**
	 * The list may be null, in which case the base class substitutes an empty list. mXMLID is the
	 * row layout inflated for each new row.
	 */
	public MCheckOrderXlistViewAdapt(List<MCheckOrderActivityInfo> mList,Context mContext,int mXMLID) {
		super(mList ,mContext ,mXMLID);
	}
	
	@SuppressLint({ "InflateParams", "ResourceAsColor" })
	@Override
	View mGetView(Object object,View convertView ,View mXmlLayoutView ,int position,ViewGroup parent ,int mXmlID) {
		MCheckOrderViewHolder  checkOrderViewHolder;
		if(convertView==null){
			checkOrderViewHolder = new MCheckOrderViewHolder();
			convertView= mInflater.inflate(mXmlID, null);
			checkOrderViewHolder.setmHarvestManTex(getItemsView(convertView,R.id.TextView_checkOrderActivity_listviewItem_shouhuoren));
			checkOrderViewHolder.setmHarvestManPhoneTex(getItemsView(convertView,R.id.TextView_checkOrderActivity_listviewItem_shouhuoren_cell));
			checkOrderViewHolder.setmHarvestAddressTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_shouhuodizhi));
			checkOrderViewHolder.setmApprovalStatusTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_state));
			checkOrderViewHolder.setmCargoDetailLinear(getItemsView(convertView ,R.id.Linearlayout_checkOrderActivity_listviewItem_dynamicallyAdd_cargoDetail));	
			checkOrderViewHolder.setmOtherOrderLinear(getItemsView(convertView ,R.id.LinearLayout_checkOrderActivity_listviewItem_otherOrder));
			checkOrderViewHolder.setmBaseNameLinear(getItemsView(convertView ,R.id.LinearLayout_checkOrderActivity_listviewItem_Base));
			checkOrderViewHolder.setmBaseNameTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_BaseName));
			checkOrderViewHolder.setmBasePhoneTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_BasePhone));
			checkOrderViewHolder.setmDirectlyProxyLinear(getItemsView(convertView ,R.id.LinearLayout_checkOrderActivity_listviewItem_Directly));
			checkOrderViewHolder.setmDirectlyProxyNameTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_DirectlyProxyName));
			checkOrderViewHolder.setmDirectlyProxyPhoneTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_DirectlyProxyPhone));
			checkOrderViewHolder.setmOrderCreateDateTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_date));
			checkOrderViewHolder.setmOrderSumPriceTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_sumprices));
			checkOrderViewHolder.setmTotalPostageTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_Freight));
			checkOrderViewHolder.setmTrackingNumberTex(getItemsView(convertView ,R.id.TextView_checkOrderActivity_listviewItem_trackingNumber));
			checkOrderViewHolder.setmCancelOrderButt(getItemsView(convertView ,R.id.Button_checkOrderActivity_listviewItem_cancel));
			checkOrderViewHolder.setmDeleteOrderButt(getItemsView(convertView ,R.id.Button_checkOrderActivity_listviewItem_deleteOrder));
			checkOrderViewHolder.setmOkOrderButt(getItemsView(convertView ,R.id.Button_checkOrderActivity_listviewItem_Ok));
			checkOrderViewHolder.setmRequestRefundButt(getItemsView(convertView ,R.id.Button_checkOrderActivity_listviewItem_RequestRefund));
			checkOrderViewHolder.setmLogisticsButt(getItemsView(convertView ,R.id.Button_checkOrderActivity_listviewItem_Logistics));
			checkOrderViewHolder.setmReceiptButt(getItemsView(convertView ,R.id.Button_checkOrderActivity_listviewItem_Receipt));
			// Storing the holder in the tag is what lets the else branch and localUpdateItem find
			// these views again without findViewById.
			convertView.setTag(checkOrderViewHolder);
			
		}else{
			checkOrderViewHolder =(MCheckOrderViewHolder)convertView.getTag();
		}
		
		MCheckOrderActivityInfo   checkOrderActivityInfo   = (MCheckOrderActivityInfo)object;
		// A recycled row still holds the cargo lines of its previous order, so clearing first
		// keeps lines from piling up on every scroll.
		checkOrderViewHolder.getmCargoDetailLinear().removeAllViews();
		checkOrderViewHolder.getmHarvestManTex().setText(checkOrderActivityInfo.getConsignee());
		checkOrderViewHolder.getmHarvestManPhoneTex().setText(checkOrderActivityInfo.getPhone());
		checkOrderViewHolder.getmHarvestAddressTex().setText(checkOrderActivityInfo.getAddress());
		// Status codes 0 through 10 each map to one fixed label. Any other code sets no text, so a
		// recycled row keeps whatever label it showed before.
		if (checkOrderActivityInfo.getApprovalStatus() == 0) {
			checkOrderViewHolder.getmApprovalStatusTex().setText("审核失败");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 1) {
			checkOrderViewHolder.getmApprovalStatusTex().setText("待审核");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 2) {
			checkOrderViewHolder.getmApprovalStatusTex().setText("审核中");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 3) {
			checkOrderViewHolder.getmApprovalStatusTex().setText("待确认");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 4) {

			checkOrderViewHolder.getmApprovalStatusTex().setText("审核通过");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 5) {

			checkOrderViewHolder.getmApprovalStatusTex().setText("已取消");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 6) {

			checkOrderViewHolder.getmApprovalStatusTex().setText("退款审核中");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 7) {

			checkOrderViewHolder.getmApprovalStatusTex().setText("同意退款");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 8) {

			checkOrderViewHolder.getmApprovalStatusTex().setText("退款失败");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 9) {

			checkOrderViewHolder.getmApprovalStatusTex().setText("已发货");
		} else if (checkOrderActivityInfo.getApprovalStatus() == 10) {
			checkOrderViewHolder.getmApprovalStatusTex().setText("已完结");

		}
		
		List<MCheckOrderXlistVChildInfo>  mChildInfoList = checkOrderActivityInfo.getmApprovalStatusOrderList();
		// isNotNull is true for a non-null list, so a null cargo list adds no lines.
		if(isNotNull(mChildInfoList)){
			// One child view is inflated per cargo item on every bind, so a row with 3 items
			// inflates 3 views each time it is bound.
			for(int i =0;i<mChildInfoList.size();i++){
				View  mCargoDetailView  = mInflater.inflate(R.layout.activity_listviewitems_child_commodityreuse, null);
				TextView mCargoNameTex     = (TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradename);
				TextView mCargoPriceTex    = (TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradeprice);
				TextView mCargoNumberTex   = (TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradesum);
				// Names over 20 characters are split after the 19th character with a newline, and
				// MStringUtils.replaceBlank then runs on the result. For a 25-character name that
				// gives 19 characters, a newline, then the last 6. A name of exactly 20 characters
				// is left whole.
				if(mChildInfoList.get(i).getCargoName().length()>20){
					mCargoNameTex.setText(MStringUtils.replaceBlank(mChildInfoList.get(i).getCargoName().substring(0,19).toString() + "\n"+mChildInfoList.get(i).getCargoName().substring(19,mChildInfoList.get(i).getCargoName().length())));
				}else{
					mCargoNameTex.setText(mChildInfoList.get(i).getCargoName());
				}
				// Price and count are appended to fixed prefix symbols exactly as their getters
				// return them, with no formatting.
				mCargoPriceTex.setText("¥" + mChildInfoList.get(i).getCargoPrice());
				mCargoNumberTex.setText("×" + mChildInfoList.get(i).getCargoSum());
				checkOrderViewHolder.getmCargoDetailLinear().addView(mCargoDetailView);
			}
		}
		// The base contact section is hidden when the base name is null or empty. The name check
		// alone decides this, and the phone is read only when the section is shown.
		if(checkOrderActivityInfo.getmBaseName()==null||"".equals(checkOrderActivityInfo.getmBaseName())){
			checkOrderViewHolder.getmBaseNameLinear().setVisibility(View.GONE);
			
		}else{
			
			checkOrderViewHolder.getmBaseNameLinear().setVisibility(View.VISIBLE);
			checkOrderViewHolder.getmBaseNameTex().setText(checkOrderActivityInfo.getmBaseName().toString().trim());
			checkOrderViewHolder.getmBasePhoneTex().setText(checkOrderActivityInfo.getmBasePhone().toString().trim());
		}
		
		// The proxy section follows the same rule: its name alone decides visibility.
		if(checkOrderActivityInfo.getmDirectlyProxyName()==null||"".equals(checkOrderActivityInfo.getmDirectlyProxyName())){
			checkOrderViewHolder.getmDirectlyProxyLinear().setVisibility(View.GONE);
		}else{
			checkOrderViewHolder.getmDirectlyProxyLinear().setVisibility(View.VISIBLE);
			checkOrderViewHolder.getmDirectlyProxyNameTex().setText(checkOrderActivityInfo.getmDirectlyProxyName().toString().trim());
			checkOrderViewHolder.getmDirectlyProxyPhoneTex().setText(checkOrderActivityInfo.getmDirectlyProxyPhone().toString().trim());
		}
		checkOrderViewHolder.getmOrderCreateDateTex().setText(checkOrderActivityInfo.getOrderCreateDate());
		// Postage goes through toString and trim, so its getter must return non-null. The sum
		// price is used as returned.
		checkOrderViewHolder.getmTotalPostageTex().setText("运费：¥" + checkOrderActivityInfo.getOrderTotalpostage().toString().trim());
		checkOrderViewHolder.getmOrderSumPriceTex().setText("总计：¥" + checkOrderActivityInfo.getOrderSumPrice());
		
		// Every branch below sets the visibility of all seven action views, because a recycled row
		// may still show buttons from another status; dropping one assignment leaves a stale
		// button visible. Status 1 shows only cancel, 3 only OK, 4 only request refund, 5 only
		// delete, and 9 and 10 only logistics. Every other code shows none, and the receipt button
		// stays hidden in all of them.
		if(checkOrderActivityInfo.getApprovalStatus()==1){
			checkOrderViewHolder.getmCancelOrderButt().setVisibility(View.VISIBLE);
			checkOrderViewHolder.getmOkOrderButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmRequestRefundButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmLogisticsButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmTrackingNumberTex().setVisibility(View.GONE);
			checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.GONE);
			
			// The tag holds this row's adapter position, which onClick reads back and passes to
			// the callback.
			checkOrderViewHolder.getmCancelOrderButt().setTag(position);
			checkOrderViewHolder.getmCancelOrderButt().setOnClickListener(this);
		}else if(checkOrderActivityInfo.getApprovalStatus()==3){
			checkOrderViewHolder.getmCancelOrderButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmTrackingNumberTex().setVisibility(View.GONE);
			
			checkOrderViewHolder.getmOkOrderButt().setVisibility(View.VISIBLE);
			checkOrderViewHolder.getmRequestRefundButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmLogisticsButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.GONE);
			
			checkOrderViewHolder.getmOkOrderButt().setTag(position);
			checkOrderViewHolder.getmOkOrderButt().setOnClickListener(this);
		}else if(checkOrderActivityInfo.getApprovalStatus()==4){
			checkOrderViewHolder.getmCancelOrderButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmOkOrderButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmTrackingNumberTex().setVisibility(View.GONE);
			checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.GONE);
			
			checkOrderViewHolder.getmRequestRefundButt().setVisibility(View.VISIBLE);
			checkOrderViewHolder.getmLogisticsButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmRequestRefundButt().setTag(position);
			checkOrderViewHolder.getmRequestRefundButt().setOnClickListener(this);
		}else if(checkOrderActivityInfo.getApprovalStatus()==5){
			checkOrderViewHolder.getmCancelOrderButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmOkOrderButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmTrackingNumberTex().setVisibility(View.GONE);
			checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmRequestRefundButt().setVisibility(View.GONE);
			checkOrderViewHolder.getmLogisticsButt().setVisibility(View.GONE);
			
			checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.VISIBLE);
			checkOrderViewHolder.getmDeleteOrderButt().setTag(position);
			checkOrderViewHolder.getmDeleteOrderButt().setOnClickListener(this);
		}else{
			if(checkOrderActivityInfo.getApprovalStatus()==9||checkOrderActivityInfo.getApprovalStatus()==10){
				checkOrderViewHolder.getmCancelOrderButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmOkOrderButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmRequestRefundButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.GONE);
			
				if(checkOrderActivityInfo.getApprovalStatus()==9){
					checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
					checkOrderViewHolder.getmLogisticsButt().setVisibility(View.VISIBLE);
					checkOrderViewHolder.getmTrackingNumberTex().setVisibility(View.GONE);
					
					// The tracking text is chosen from the express number, with null or empty
					// giving a placeholder. The view itself stays hidden in this branch.
					if("".equals(checkOrderActivityInfo.getmExpressNumber())||checkOrderActivityInfo.getmExpressNumber()==null){
						checkOrderViewHolder.getmTrackingNumberTex().setText("快递单号为空哦");
					}else{
						checkOrderViewHolder.getmTrackingNumberTex().setText("快递单号："+checkOrderActivityInfo.getmExpressNumber());
					}
					
					
					checkOrderViewHolder.getmLogisticsButt().setTag(position);
					checkOrderViewHolder.getmLogisticsButt().setOnClickListener(this);
				}
				// Status 10 differs from 9 only in leaving the tracking text untouched.
				if(checkOrderActivityInfo.getApprovalStatus() == 10){
					checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
					checkOrderViewHolder.getmTrackingNumberTex().setVisibility(View.GONE);
					checkOrderViewHolder.getmLogisticsButt().setVisibility(View.VISIBLE);
					checkOrderViewHolder.getmLogisticsButt().setTag(position);
					checkOrderViewHolder.getmLogisticsButt().setOnClickListener(this);
				}
			}else{
				
				// Codes 0, 2, 6, 7, 8 and any unlisted code end up here, with no action available.
				checkOrderViewHolder.getmCancelOrderButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmOkOrderButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmRequestRefundButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmLogisticsButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmTrackingNumberTex().setVisibility(View.GONE);
				checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.GONE);
			}
		}
		return convertView;
	}


	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
			case R.id.Button_checkOrderActivity_listviewItem_cancel:
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsCancel((Integer) v.getTag());
				}
			break;
			case R.id.Button_checkOrderActivity_listviewItem_deleteOrder:
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsDeleteOrder((Integer) v.getTag());
				}
			break;
			case R.id.Button_checkOrderActivity_listviewItem_Logistics:
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsLogistics((Integer) v.getTag());
				}
			break;
			case R.id.Button_checkOrderActivity_listviewItem_Ok:
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsOk((Integer) v.getTag());
				}
			break;
			case R.id.Button_checkOrderActivity_listviewItem_Receipt:
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsReceipt((Integer) v.getTag());
				}
			break;
			case R.id.Button_checkOrderActivity_listviewItem_RequestRefund:
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsRequestRefund((Integer) v.getTag());
				}
			break;
			
			default:
			break;
		}
	}
	
	/**
	 * Redraws one row in place after an action on it, without notifying the adapter. mPosition is
	 * the adapter position and mMessage the new status label. Only rows the ListView currently
	 * holds as children can change; rows off screen are untouched.
	 */
	public void localUpdateItem(int mPosition ,String mMessage,PullToRefreshListView mListView) { 
		int mFirstVisibleItem = mListView.getRefreshableView().getFirstVisiblePosition(); 
		ListView mRealListV = mListView.getRefreshableView();
		int  mLastVisibleItem = mRealListV.getLastVisiblePosition();
		// The window is widened by one on the low side to match the child offset below. For
		// example, first visible 3 and mPosition 5 give child index 5 - 3 + 1 = 3.
		if (mPosition >= mFirstVisibleItem-1 && mPosition <= mLastVisibleItem) {
			// the refreshable list has a header row, hence the +1 offset
			View mItemView = mRealListV.getChildAt(mPosition-mFirstVisibleItem+ 1);
			
			// getChildAt returns null outside the child range, and a child whose tag is not a
			// holder cannot be cast, so both cases are skipped.
			if(mItemView != null && mItemView.getTag() instanceof  MCheckOrderViewHolder){
				MCheckOrderViewHolder checkOrderViewHolder = (MCheckOrderViewHolder) mItemView.getTag(); 
				checkOrderViewHolder.getmApprovalStatusTex().setText(mMessage);  
				// Only the label used for status 5 brings back the delete button, tagged with
				// mPosition so onClick can report it. Any other message hides that button.
				if("已取消".equals(mMessage)){
					checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.VISIBLE);
					checkOrderViewHolder.getmDeleteOrderButt().setTag(mPosition);
					checkOrderViewHolder.getmDeleteOrderButt().setOnClickListener(this);
				}else{
					checkOrderViewHolder.getmDeleteOrderButt().setVisibility(View.GONE);
				}
				
				// Cancel, OK, refund and receipt are hidden for every message, while logistics and
				// the tracking text keep their current state.
				checkOrderViewHolder.getmCancelOrderButt().setVisibility(View.GONE); 
			  
				checkOrderViewHolder.getmOkOrderButt().setVisibility(View.GONE); 
				checkOrderViewHolder.getmRequestRefundButt().setVisibility(View.GONE);
				checkOrderViewHolder.getmReceiptButt().setVisibility(View.GONE);
			}
		}
	}
	    
	
	/**
	 * Null until sendCallBackToActivity is called; onClick checks it before each call.
	 */
	private CheckOAdapCallBackToActivity  mBackToActivity;
	/**
	 * Implemented by the host screen. Each method receives the adapter position of the row whose
	 * button was clicked.
	 */
	public interface   CheckOAdapCallBackToActivity{
		void callBackIsCancel(int position);
		void callBackIsDeleteOrder(int position);
		void callBackIsLogistics(int position);
		void callBackIsOk(int position);
		void callBackIsReceipt(int position);
		void callBackIsRequestRefund(int position);
	}
	
	/**
	 * Replaces any earlier listener, and passing null turns click forwarding off.
	 */
	public  void sendCallBackToActivity(CheckOAdapCallBackToActivity mBackToActivity){
		this.mBackToActivity = mBackToActivity;
	}
}
