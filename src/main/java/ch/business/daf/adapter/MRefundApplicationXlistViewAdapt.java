/*
 * Binds each refund application entry to a list row: receiver name, phone and address, a status
 * label, one inflated line per cargo item, an optional base and proxy contact section, the date,
 * freight and total, an optional remark and action buttons chosen by status. Every remark and
 * button listener is this adapter, and onClick passes the tapped row's position to the registered
 * callback. The callback is only reached after sendCallBackToActivity has supplied one; until then
 * taps do nothing. localUpdateItem lets the host rewrite one visible row's status text and hide
 * its buttons without re-binding the whole list.
 */
package ch.business.daf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MCheckOrderXlistVChildInfo;
import ch.business.daf.entity.MRefundApplicationActivityInfo;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MRefundApplicationViewHolder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

@SuppressLint("InflateParams")
public class MRefundApplicationXlistViewAdapt extends MListOrGridBaseAdapter<MRefundApplicationActivityInfo>  implements View.OnClickListener{
	/**
	 * Host receiver for row taps; stays null until sendCallBackToActivity is called, which is why
	 * every branch of onClick checks it first.
	 */
	private RefundApplyAdapCallBackToActivity	mBackToActivity;
	/**
	 * Each method receives the adapter position stored as the tapped view's tag in mGetView:
	 * remark tap, cancel button and OK button respectively.
	 */
	public interface RefundApplyAdapCallBackToActivity{
		void callBackIsCancelRefund(int position);
		void callBackIsSeeReason(int position);
		void callBackIsOkFail(int position);
	}
	public void sendCallBackToActivity(RefundApplyAdapCallBackToActivity mBackToActivity) {
		this.mBackToActivity=mBackToActivity;
	}
	
	public MRefundApplicationXlistViewAdapt(List<MRefundApplicationActivityInfo> mList, Context mContext, int mXMLID) {
		super(mList, mContext, mXMLID);
	}

	/**
	 * On a fresh row the holder is filled once and stored as the row's tag. A recycled convertView
	 * reuses that holder, so every field set below must be reset on each call, or the previous
	 * item's values would show.
	 */
	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView, int position, ViewGroup parent, int mXmlID) {
		MRefundApplicationViewHolder	  mApplicationViewHolder;
		if (convertView == null) {
			mApplicationViewHolder=new MRefundApplicationViewHolder();
			convertView=mInflater.inflate(mXmlID, null);
			
			mApplicationViewHolder.setmHarvestManTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_shouhuoren));
			mApplicationViewHolder.setmHarvestManPhoneTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_shouhuoren_cell));
			mApplicationViewHolder.setmHarvestAddressTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_shouhuodizhi));
			mApplicationViewHolder.setmApprovalStatusTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_state));
			
			mApplicationViewHolder.setmCargoDetailLinear(getItemsView(convertView, R.id.Linearlayout_MRefundApplicationActivity_listviewItem_dynamicallyAdd_cargoDetail));
			
			mApplicationViewHolder.setmOtherOrderLinear(getItemsView(convertView, R.id.LinearLayout_MRefundApplicationActivity_listviewItem_otherOrder));
			mApplicationViewHolder.setmBaseNameTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_BaseName));
			mApplicationViewHolder.setmBasePhoneTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_BasePhone));
			mApplicationViewHolder.setmDirectlyProxyNameTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_DirectlyProxyName));
			mApplicationViewHolder.setmDirectlyProxyPhoneTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_DirectlyProxyPhone));
			
			mApplicationViewHolder.setmOrderCreateDateTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_date));
			mApplicationViewHolder.setmOrderSumPriceTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_sumprices));
			mApplicationViewHolder.setmTotalPostageTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_listviewItem_Freight));
			
			mApplicationViewHolder.setmReasonLinear(getItemsView(convertView, R.id.LinearLayout_MRefundApplicationActivity_reason));
			mApplicationViewHolder.setmReasonTex(getItemsView(convertView, R.id.TextView_MRefundApplicationActivity_reason));
			mApplicationViewHolder.setmCancelRefundButt(getItemsView(convertView, R.id.Button_MRefundApplicationActivity_listviewItem_cancel));
			mApplicationViewHolder.setmOkRefundButt(getItemsView(convertView, R.id.Button_MRefundApplicationActivity_listviewItem_Ok));
			
			convertView.setTag(mApplicationViewHolder);
		} else {
			mApplicationViewHolder=(MRefundApplicationViewHolder) convertView.getTag();
		}
		MRefundApplicationActivityInfo refundApplicationInfo = (MRefundApplicationActivityInfo) object;

		// Recycled rows still hold the cargo lines of whatever item they showed before; clearing
		// here stops lines piling up on each rebind.
		mApplicationViewHolder.getmCargoDetailLinear().removeAllViews();

		mApplicationViewHolder.getmHarvestManTex().setText(refundApplicationInfo.getConsignee());
		mApplicationViewHolder.getmHarvestManPhoneTex().setText(refundApplicationInfo.getPhone());
		mApplicationViewHolder.getmHarvestAddressTex().setText(refundApplicationInfo.getAddress());
		
		// Status codes 0 to 5 each map to their own label, for example 1 shows the pending-review
		// text; the same codes pick the buttons further down.
		if (refundApplicationInfo.getApprovalStatus() == 0) {
			mApplicationViewHolder.getmApprovalStatusTex().setText("审核不通过");
		} else if (refundApplicationInfo.getApprovalStatus() == 1) {
			mApplicationViewHolder.getmApprovalStatusTex().setText("待审核");
		}else if (refundApplicationInfo.getApprovalStatus() == 2) {
			mApplicationViewHolder.getmApprovalStatusTex().setText("审核中");
		}else if (refundApplicationInfo.getApprovalStatus() == 3) {
			mApplicationViewHolder.getmApprovalStatusTex().setText("待确认");
		}else if (refundApplicationInfo.getApprovalStatus() == 4) {
			mApplicationViewHolder.getmApprovalStatusTex().setText("审核通过");
		}else if (refundApplicationInfo.getApprovalStatus() == 5) {
			mApplicationViewHolder.getmApprovalStatusTex().setText("已取消");
		}

		List<MCheckOrderXlistVChildInfo> mChildInfoList = refundApplicationInfo.getmApprovalStatusOrderList();
		
		// One child layout is inflated per cargo entry on every bind, so a row with three items
		// adds three views to the cargo container.
		if (isNotNull(mChildInfoList)) {
			for (int i = 0; i < mChildInfoList.size(); i++) {
				View   mCargoDetailView = mInflater.inflate(R.layout.activity_listviewitems_child_commodityreuse, null);
				
				TextView    mCargoNameTex=(TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradename);
				TextView    mCargoPriceTex=(TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradeprice);
				TextView    mCargoNumberTex=(TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradesum);
				
				// Names longer than 20 characters are split after the 19th character with a
				// newline before the text is passed to MStringUtils.replaceBlank. A 25-character
				// name becomes 19 characters, a newline, then the last 6. A name of exactly 20 is
				// shown as is.
				if (mChildInfoList.get(i).getCargoName().length() > 20) {
					mCargoNameTex.setText(MStringUtils.replaceBlank(new StringBuilder().append(mChildInfoList.get(i).getCargoName().substring(0, 19).toString()).append("\n").append(mChildInfoList.get(i).getCargoName().substring(19, mChildInfoList.get(i).getCargoName().length())).toString()));
				} else {
					mCargoNameTex.setText(mChildInfoList.get(i).getCargoName());
				}
				mCargoPriceTex.setText("¥" + mChildInfoList.get(i).getCargoPrice());
				mCargoNumberTex.setText("×" + mChildInfoList.get(i).getCargoSum());
				mApplicationViewHolder.getmCargoDetailLinear().addView(mCargoDetailView);
			}
		}

		// The base and proxy section appears only when a direct-proxy name is present; an empty or
		// null name hides it with GONE so it takes no space.
		if (refundApplicationInfo.getmDirectlyProxyName() != null && !"".equals(refundApplicationInfo.getmDirectlyProxyName())) {
			mApplicationViewHolder.getmOtherOrderLinear().setVisibility(View.VISIBLE);
			// Without a base name both base fields show the placeholder text, keeping the
			// section's layout filled while the proxy fields still show real data.
			if (refundApplicationInfo.getmBaseName() != null && !"".equals(refundApplicationInfo.getmBaseName())) {
				mApplicationViewHolder.getmBaseNameTex().setText(refundApplicationInfo.getmBaseName().toString().trim());
				mApplicationViewHolder.getmBasePhoneTex().setText(refundApplicationInfo.getmBasePhone().toString().trim());
			} else {
				mApplicationViewHolder.getmBaseNameTex().setText("没有哦");
				mApplicationViewHolder.getmBasePhoneTex().setText("没有哦");
			}
			mApplicationViewHolder.getmDirectlyProxyNameTex().setText(refundApplicationInfo.getmDirectlyProxyName().toString().trim());
			mApplicationViewHolder.getmDirectlyProxyPhoneTex().setText(refundApplicationInfo.getmDirectlyProxyPhone().toString().trim());
		} else {
			mApplicationViewHolder.getmOtherOrderLinear().setVisibility(View.GONE);
		}
		
		mApplicationViewHolder.getmOrderCreateDateTex().setText(refundApplicationInfo.getOrderCreateDate());
		mApplicationViewHolder.getmTotalPostageTex().setText("运费：¥" + refundApplicationInfo.getOrderTotalpostage().toString().trim());
		mApplicationViewHolder.getmOrderSumPriceTex().setText("总计：¥" + refundApplicationInfo.getOrderSumPrice());
		
		
		// The position tag is set alongside the listener so onClick can tell which entry's remark
		// was tapped. An empty remark hides the block with INVISIBLE, which keeps its space in the
		// row.
		if (refundApplicationInfo.getmRemark() != null && !"".equals(refundApplicationInfo.getmRemark())) {
			mApplicationViewHolder.getmReasonLinear().setVisibility(View.VISIBLE);
			mApplicationViewHolder.getmReasonTex().setText(refundApplicationInfo.getmRemark());
			mApplicationViewHolder.getmReasonLinear().setTag(position);
			mApplicationViewHolder.getmReasonLinear().setOnClickListener(this);
		} else {
			mApplicationViewHolder.getmReasonLinear().setVisibility(View.INVISIBLE);
		}
		
		// Status 1 shows only cancel, status 3 shows only OK, and every other status hides both.
		// Cancel uses INVISIBLE, so its space stays reserved, while OK uses GONE. The position tag
		// is set each time because the button may belong to a recycled row.
		if (refundApplicationInfo.getApprovalStatus() == 1) {
			mApplicationViewHolder.getmCancelRefundButt().setVisibility(View.VISIBLE);
			mApplicationViewHolder.getmOkRefundButt().setVisibility(View.GONE);
			mApplicationViewHolder.getmCancelRefundButt().setTag(position);
			mApplicationViewHolder.getmCancelRefundButt().setOnClickListener(this);
		}else if(refundApplicationInfo.getApprovalStatus()==3){
			mApplicationViewHolder.getmCancelRefundButt().setVisibility(View.GONE);
			mApplicationViewHolder.getmOkRefundButt().setVisibility(View.VISIBLE);
			mApplicationViewHolder.getmOkRefundButt().setTag(position);
			mApplicationViewHolder.getmOkRefundButt().setOnClickListener(this);
		}else {
			mApplicationViewHolder.getmCancelRefundButt().setVisibility(View.INVISIBLE);
			mApplicationViewHolder.getmOkRefundButt().setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * One listener serves all rows; the view id picks the callback and the tag supplies the
	 * position. The Integer cast relies on mGetView having set the tag before it attached this
	 * listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.LinearLayout_MRefundApplicationActivity_reason:
			if (isNotNull(mBackToActivity)) {
				mBackToActivity.callBackIsSeeReason((Integer)v.getTag());
			}
			break;
		case R.id.Button_MRefundApplicationActivity_listviewItem_cancel:
			if (isNotNull(mBackToActivity)) {
				mBackToActivity.callBackIsCancelRefund((Integer)v.getTag());
			}
			break;
		case R.id.Button_MRefundApplicationActivity_listviewItem_Ok:
			if (isNotNull(mBackToActivity)) {
				mBackToActivity.callBackIsOkFail((Integer)v.getTag());
			}
			break;
		}
	}
	/**
	 * 局部刷新Item
	 * @param position
	 * @param mMessage
	 * @param mListView
	 */
	public void localUpdateItem(int position, String mMessage, PullToRefreshListView mListView) {
		// The pull-to-refresh widget wraps a plain ListView; visible positions and children must
		// be read from that inner view.
		ListView mRealListV= mListView.getRefreshableView();
		/**
		 * 得到开始位置和末尾位置
		 */
		int mFirstVisItem = mRealListV.getFirstVisiblePosition();
		int mLastVisItem = mRealListV.getLastVisiblePosition();
		/**
		 * 真实的位置，是去掉headerView位置之后的一个位置
		 */
		if (position >= (mFirstVisItem -1) && position <= mLastVisItem) { //可见item才更新
			/**
			 * 真实的位置，是去掉headerView位置之后的一个位置
			 */
			View mItemView = mRealListV.getChildAt(position - mFirstVisItem + 1);//获取可视Item的View
			// ListView.getChildAt returns null for an index past the attached children, and a
			// child without the holder tag is not a bound row, so either case is skipped.
			if(mItemView != null && mItemView.getTag() instanceof MRefundApplicationViewHolder){
				MRefundApplicationViewHolder  mApplicationViewHolder = (MRefundApplicationViewHolder) mItemView.getTag();//获取VIewHolder
				/**更新审核状态并隐藏按钮*/
				mApplicationViewHolder.getmApprovalStatusTex().setText(mMessage.toString());
				mApplicationViewHolder.getmCancelRefundButt().setVisibility(View.GONE);
				mApplicationViewHolder.getmOkRefundButt().setVisibility(View.GONE);
			}
		}

	}

}
