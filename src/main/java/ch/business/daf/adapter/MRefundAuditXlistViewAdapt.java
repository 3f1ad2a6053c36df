/*
 * Binds each refund audit record to one list row and sends the row's actions back to the hosting
 * screen. For a new row, mGetView inflates the layout, caches its child views in a view holder and
 * stores the holder in the row's tag. It then fills the receiver, the goods lines, the optional
 * base and proxy section, the date, postage, total and refund reason. The checkbox, both buttons
 * and the reason area are tagged with the row position and use this adapter as their listener.
 * onClick and onCheckedChanged read that Integer tag and pass it to the callback set through
 * sendCallBackToActivity, but only when isNotNull accepts that callback.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MCheckOrderXlistVChildInfo;
import ch.business.daf.entity.MRefundAuditActivityInfo;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MRefundAuditViewHolder;

import java.util.List;

/**
 * 类名称：MRefundAuditXlistViewAdapt <br>
 * 类描述：退款审核页适配器 <br>
 */
public class MRefundAuditXlistViewAdapt extends MListOrGridBaseAdapter<MRefundAuditActivityInfo> implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	
	/**
	 * Starts as null until sendCallBackToActivity is called. Every handler below checks it with
	 * isNotNull, so clicks made before registration are simply dropped.
	 */
	private RefundAAdapCallBackToActivity mBackToActivity;
	public void sendCallBackToActivity(RefundAAdapCallBackToActivity mBackToActivity) {	
		this.mBackToActivity = mBackToActivity;
	}

	/**
	 * The layout id goes to the base class; mGetView inflates the id it receives as mXmlID when it
	 * has no view to recycle.
	 */
	public MRefundAuditXlistViewAdapt(List<MRefundAuditActivityInfo> mList,
			Context mContext, int mXMLID) {
		super(mList, mContext, mXMLID);
	}

	/**
	 * object is the item for this position and is cast to MRefundAuditActivityInfo below. The
	 * method returns the recycled convertView or a newly inflated one, after resetting every bound
	 * field so no state is left over from the previous row.
	 */
	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,
			int position, ViewGroup parent, int mXmlID) {
		MRefundAuditViewHolder mRefundAuditViewHolder = null;
		// Child lookups run only once per inflated row, and the holder is kept in the view's tag.
		// A recycled row reads the holder back, so each child view keeps the text, visibility, tag
		// and listener from the last row it showed until the steps below overwrite them.
		if(convertView == null){
			mRefundAuditViewHolder = new MRefundAuditViewHolder();
			convertView = mInflater.inflate(mXmlID, null);
			
			mRefundAuditViewHolder.setmIsSelectedCheck(getItemsView(convertView, R.id.CheckBox_MRefundAuditActivity_listviewItem_operating));
			mRefundAuditViewHolder.setmHarvestManTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_shouhuoren));
			mRefundAuditViewHolder.setmHarvestManPhoneTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_shouhuoren_cell));
			mRefundAuditViewHolder.setmHarvestAddressTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_shouhuodizhi));
			mRefundAuditViewHolder.setmTotalPostageTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_Freight));
			//动态添加商品详情
			mRefundAuditViewHolder.setmCargoDetailLinear(getItemsView(convertView, R.id.Linearlayout_MRefundAuditActivity_listviewItem_dynamicallyAdd_cargoDetail));
			
			//其他订单
			mRefundAuditViewHolder.setmOtherOrderLinear(getItemsView(convertView, R.id.LinearLayout_MRefundAuditActivity_listviewItem_otherOrder));
			mRefundAuditViewHolder.setmBaseLinear(getItemsView(convertView, R.id.LinearLayout_MRefundAuditActivity_listviewItem_Base));
			mRefundAuditViewHolder.setmBaseNameTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_BaseName));
			mRefundAuditViewHolder.setmBasePhoneTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_BasePhone));
			mRefundAuditViewHolder.setmDirectlyProxyNameTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_DirectlyProxyName));
			mRefundAuditViewHolder.setmDirectlyProxyPhoneTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_DirectlyProxyPhone));
			
			mRefundAuditViewHolder.setmOrderCreateDateTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_date));
			mRefundAuditViewHolder.setmOrderSumPriceTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_listviewItem_sumprices));
			mRefundAuditViewHolder.setmReasonLinear(getItemsView(convertView, R.id.LinearLayout_MRefundAuditActivity_reason));
			mRefundAuditViewHolder.setmReasonTex(getItemsView(convertView, R.id.TextView_MRefundAuditActivity_reason));
			mRefundAuditViewHolder.setmByOrderButt(getItemsView(convertView, R.id.Button_MRefundAuditActivity_listviewItem_By));
			mRefundAuditViewHolder.setmFailOrderButt(getItemsView(convertView, R.id.Button_MRefundAuditActivity_listviewItem_Fail));
			
			convertView.setTag(mRefundAuditViewHolder);
		}else{
			mRefundAuditViewHolder = (MRefundAuditViewHolder)convertView.getTag();
		}
		
		MRefundAuditActivityInfo auditOrderActivityInfo = (MRefundAuditActivityInfo)object;
		
		//清空以前来避免重复添加相同的控件
		mRefundAuditViewHolder.getmCargoDetailLinear().removeAllViews();
				
		// The listener is removed before setChecked. Otherwise restoring the saved state on a
		// recycled row would call onCheckedChanged with the old position tag and report a select
		// or unselect the user never made.
		mRefundAuditViewHolder.getmIsSelectedCheck().setOnCheckedChangeListener(null);
		mRefundAuditViewHolder.getmIsSelectedCheck().setChecked(auditOrderActivityInfo.ismIsSelected());
		mRefundAuditViewHolder.getmHarvestManTex().setText(auditOrderActivityInfo.getConsignee());
		mRefundAuditViewHolder.getmHarvestManPhoneTex().setText(auditOrderActivityInfo.getPhone());
		mRefundAuditViewHolder.getmHarvestAddressTex().setText(auditOrderActivityInfo.getAddress());
		
		// 动态添加商品详情
		List<MCheckOrderXlistVChildInfo> mChildInfoList = auditOrderActivityInfo.getmApprovalStatusOrderList();
		// The loop runs only when isNotNull returns true for the list. A child view is inflated
		// afresh for every item on every bind, because the container was emptied just above.
		if (isNotNull(mChildInfoList)) {
			for (int i = 0; i < mChildInfoList.size(); i++) {
				View mCargoDetailView = mInflater.inflate(
						R.layout.activity_listviewitems_child_commodityreuse, null);
				TextView mCargoNameTex = (TextView) mCargoDetailView
						.findViewById(R.id.TextView_CommodityReuse_tradename);
				TextView mCargoPriceTex = (TextView) mCargoDetailView
						.findViewById(R.id.TextView_CommodityReuse_tradeprice);
				TextView mCargoNumberTex = (TextView) mCargoDetailView
						.findViewById(R.id.TextView_CommodityReuse_tradesum);
				
				// Names longer than 20 characters are split after character 19 and passed through
				// MStringUtils.replaceBlank. For example, a 25-character name becomes 19
				// characters, a line break, then the last 6. getCargoName must not be null here,
				// because length is called on it.
				if(mChildInfoList.get(i).getCargoName().length()>20){
					mCargoNameTex.setText(MStringUtils.replaceBlank(mChildInfoList.get(i).getCargoName().substring(0, 19).toString()
							+ "\n" + mChildInfoList.get(i).getCargoName().substring(19, mChildInfoList.get(i).getCargoName().length())));					
				}else{
					mCargoNameTex.setText(mChildInfoList.get(i).getCargoName());
				}
				
				mCargoPriceTex.setText("¥" + mChildInfoList.get(i).getCargoPrice());
				mCargoNumberTex.setText("×" + mChildInfoList.get(i).getCargoSum());

				mRefundAuditViewHolder.getmCargoDetailLinear().addView(
						mCargoDetailView);
			}
		}		
		
		//其他订单
	    if(auditOrderActivityInfo.getmDirectlyProxyName() != null && !"".equals(auditOrderActivityInfo.getmDirectlyProxyName())){
	    	// The proxy section shows only for a non-null, non-empty proxy name. In that case the
	    	// proxy phone must also be non-null, because toString is called on it below.
	    	mRefundAuditViewHolder.getmOtherOrderLinear().setVisibility(View.VISIBLE);
			// A null or empty base name hides the base section. When it is shown, the base phone
			// must be non-null, because toString is called on it.
			if(auditOrderActivityInfo.getmBaseName() != null && !"".equals(auditOrderActivityInfo.getmBaseName())){
				mRefundAuditViewHolder.getmBaseLinear().setVisibility(View.VISIBLE);
				mRefundAuditViewHolder.getmBaseNameTex().setText(auditOrderActivityInfo.getmBaseName().toString().trim());
				mRefundAuditViewHolder.getmBasePhoneTex().setText(auditOrderActivityInfo.getmBasePhone().toString().trim());
			}else{
				// The base text views are overwritten even while hidden, so a recycled row does
				// not carry over another record's base name and phone.
				mRefundAuditViewHolder.getmBaseLinear().setVisibility(View.GONE);
				mRefundAuditViewHolder.getmBaseNameTex().setText("null");
				mRefundAuditViewHolder.getmBasePhoneTex().setText("null");
			}							
			mRefundAuditViewHolder.getmDirectlyProxyNameTex().setText(auditOrderActivityInfo.getmDirectlyProxyName().toString().trim());
			mRefundAuditViewHolder.getmDirectlyProxyPhoneTex().setText(auditOrderActivityInfo.getmDirectlyProxyPhone().toString().trim());
		}else{
			mRefundAuditViewHolder.getmOtherOrderLinear().setVisibility(View.GONE);
		}
		
		mRefundAuditViewHolder.getmOrderCreateDateTex().setText(auditOrderActivityInfo.getOrderCreateDate());
		// getOrderTotalpostage must be non-null, because toString is called on it. The total is
		// concatenated directly.
		mRefundAuditViewHolder.getmTotalPostageTex().setText("运费："+"¥"+auditOrderActivityInfo.getOrderTotalpostage().toString().trim());
		mRefundAuditViewHolder.getmOrderSumPriceTex().setText("总计："+"¥"+auditOrderActivityInfo.getOrderSumPrice());		
		
		
		if(auditOrderActivityInfo.getmRemark()!=null && !"".equals(auditOrderActivityInfo.getmRemark())){
			mRefundAuditViewHolder.getmReasonLinear().setVisibility(View.VISIBLE);
			mRefundAuditViewHolder.getmReasonTex().setText(auditOrderActivityInfo.getmRemark());
			
			// The reason area gets a position tag and a click listener only when a remark exists.
			// Without one it is made INVISIBLE rather than GONE, so it keeps its space in the row
			// layout.
			mRefundAuditViewHolder.getmReasonLinear().setTag(position);
			mRefundAuditViewHolder.getmReasonLinear().setOnClickListener(this);
		}else{
			mRefundAuditViewHolder.getmReasonLinear().setVisibility(View.INVISIBLE);
		}
		
		// Both buttons are tagged again on every bind, so a recycled row reports its current
		// position and not the one it was first built for.
		mRefundAuditViewHolder.getmByOrderButt().setTag(position);
		mRefundAuditViewHolder.getmFailOrderButt().setTag(position);
		
		//监听绑定事件
		mRefundAuditViewHolder.getmByOrderButt().setOnClickListener(this);
		mRefundAuditViewHolder.getmFailOrderButt().setOnClickListener(this);
		// The tag and listener are reattached only after setChecked has run. From here on, only
		// later check changes reach onCheckedChanged, each carrying this row's position.
		mRefundAuditViewHolder.getmIsSelectedCheck().setTag(position);
		mRefundAuditViewHolder.getmIsSelectedCheck().setOnCheckedChangeListener(this);

		return convertView;
	}
	

	/**
	 * The case is chosen by the clicked view's id. The tag must be the Integer position set in
	 * mGetView, because it is cast and unboxed to int for the callback.
	 */
	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.LinearLayout_MRefundAuditActivity_reason:
			if(isNotNull(mBackToActivity)){
				//查看原因
				mBackToActivity.callBackIsSeeReason((Integer)mView.getTag());
			}
			break;
		case R.id.Button_MRefundAuditActivity_listviewItem_By:
			if(isNotNull(mBackToActivity)){
				//点击通过
				mBackToActivity.callBackIsBy((Integer)mView.getTag());
			}
			break;
		case R.id.Button_MRefundAuditActivity_listviewItem_Fail:
			if(isNotNull(mBackToActivity)){
				//点击否决
				mBackToActivity.callBackIsVeto((Integer)mView.getTag());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Because mGetView detaches the listener while it restores the checked state, the binding
	 * itself never triggers this method. isChecked decides whether the select or the unselect
	 * callback receives the position.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(buttonView.getId() == R.id.CheckBox_MRefundAuditActivity_listviewItem_operating){
			if(isChecked){
				if(isNotNull(mBackToActivity)){
					//选中
					mBackToActivity.callBackIsSelect((Integer)buttonView.getTag());
				}
			}else{
				if(isNotNull(mBackToActivity)){
					//非选中
					mBackToActivity.callBackIsUnselected((Integer)buttonView.getTag());			
				}
			}
		}
	}

	/**
	 * Listview每行的点击事件回调适配器所在activity接口
	 *
	 */
	public interface RefundAAdapCallBackToActivity{
		/**
		 * Each mPosition argument is the adapter position taken from the clicked view's tag.
		 */
		void callBackIsSelect(int  mPosition);//选中
		void callBackIsUnselected(int mPosition);//取消选中
		void callBackIsBy(int mPosition);//点击通过
		void callBackIsVeto(int mPosition);//点击否决
		void callBackIsSeeReason(int mPosition);//查看原因
	}

}
