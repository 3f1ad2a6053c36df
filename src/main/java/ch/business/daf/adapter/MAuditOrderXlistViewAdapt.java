/*
 * Binds each order awaiting audit to a list row and forwards row actions to a registered callback.
 * mGetView inflates the row layout once per new row view and caches its child views in a view
 * holder kept as the view's tag. On every call it refills all fields from the order object,
 * including one inflated child row per cargo item. The By and Fail buttons and the select checkbox
 * carry the row position as their tag, and the click and checked-change handlers read that tag
 * back to report the position through AuditOAdapCallBackToActivity. Nothing is reported until
 * sendCallBackToActivity has stored a callback.
 */
package ch.business.daf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MAuditOrderActivityInfo;
import ch.business.daf.entity.MCheckOrderXlistVChildInfo;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MAuditOrderViewHolder;

import java.util.List;

public class MAuditOrderXlistViewAdapt extends MListOrGridBaseAdapter<MAuditOrderActivityInfo>implements View.OnClickListener,CompoundButton.OnCheckedChangeListener
{
	/**
	 * Single receiver shared by every row; it stays null until sendCallBackToActivity is called,
	 * and each handler checks it before calling.
	 */
	private AuditOAdapCallBackToActivity mBackToActivity;
	/**
	 * Each method receives the position that mGetView stored in the tag of the view that fired,
	 * which is the position last bound to that row.
	 */
	public interface AuditOAdapCallBackToActivity
	{
		void callBackIsSelect (int mPosition);
		void callBackIsUnselected(int mPosition);
		void callBackIsBy(int mPosition);
		void callBackIsVeto(int mPosition);
	}
	/**
	 * Replaces any earlier callback, so later events go only to the new one.
	 */
	public void sendCallBackToActivity(AuditOAdapCallBackToActivity mBackToActivity)
	{
		this.mBackToActivity = mBackToActivity;
	}
	public MAuditOrderXlistViewAdapt(List<MAuditOrderActivityInfo> mList,Context mContext,int mXMLID)
	{
		super(mList,mContext,mXMLID);
	}
	
	@SuppressLint("InflateParams")
	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,int position, ViewGroup parent, int mXmlID)
	{
		MAuditOrderViewHolder auditOrderViewHolder;
		
		// A null convertView means there is no recycled row, so the layout is inflated and all
		// child views are looked up once; otherwise the holder saved in the tag is reused and no
		// lookups run while scrolling.
		if(convertView == null)
		{
			auditOrderViewHolder = new MAuditOrderViewHolder();
			
			convertView = mInflater.inflate(mXmlID, null);
			
			auditOrderViewHolder.setmIsSelectedCheck(getItemsView(convertView, R.id.CheckBox_AuditOrderActivity_listviewItem_operating));
			auditOrderViewHolder.setmHarvestManTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_shouhuoren));
			auditOrderViewHolder.setmHarvestManPhoneTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_shouhuoren_cell));
			auditOrderViewHolder.setmHarvestAddressTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_shouhuodizhi));
			auditOrderViewHolder.setmTotalPostageTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_Freight));
			auditOrderViewHolder.setmCargoDetailLinear(getItemsView(convertView, R.id.Linearlayout_AuditOrderActivity_listviewItem_dynamicallyAdd_cargoDetail));
			
			auditOrderViewHolder.setmOtherOrderLinear(getItemsView(convertView, R.id.LinearLayout_AuditOrderActivity_listviewItem_otherOrder));
			auditOrderViewHolder.setmBaseLinear(getItemsView(convertView, R.id.LinearLayout_AuditOrderActivity_listviewItem_Base));
			auditOrderViewHolder.setmBaseNameTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_BaseName));
			auditOrderViewHolder.setmBasePhoneTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_BasePhone));
			auditOrderViewHolder.setmDirectlyProxyNameTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_DirectlyProxyName));
			auditOrderViewHolder.setmDirectlyProxyPhoneTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_DirectlyProxyPhone));
			
			auditOrderViewHolder.setmOrderCreateDateTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_date));
			auditOrderViewHolder.setmOrderSumPriceTex(getItemsView(convertView, R.id.TextView_AuditOrderActivity_listviewItem_sumprices));
			
			auditOrderViewHolder.setmByOrderButt(getItemsView(convertView, R.id.Button_AuditOrderActivity_listviewItem_By));
			auditOrderViewHolder.setmFailOrderButt(getItemsView(convertView, R.id.Button_AuditOrderActivity_listviewItem_Fail));
			
			convertView.setTag(auditOrderViewHolder);
		}else
		{
			auditOrderViewHolder = (MAuditOrderViewHolder) convertView.getTag();
		}
		
		/* 设置数据 */
		MAuditOrderActivityInfo auditOrderActivityInfo = (MAuditOrderActivityInfo) object;
		
		/* 待审订单中实现的数据 */
		auditOrderViewHolder.getmCargoDetailLinear().removeAllViews();
		
		// The listener is detached before setChecked so that restoring a recycled row's stored
		// state does not fire onCheckedChanged with the position of the row's previous item; it is
		// attached again at the end of the bind.
		auditOrderViewHolder.getmIsSelectedCheck().setOnCheckedChangeListener(null);
		auditOrderViewHolder.getmIsSelectedCheck().setChecked(auditOrderActivityInfo.ismIsSelected());
		auditOrderViewHolder.getmHarvestManTex().setText(auditOrderActivityInfo.getConsignee());
		auditOrderViewHolder.getmHarvestManPhoneTex().setText(auditOrderActivityInfo.getPhone());
		auditOrderViewHolder.getmHarvestAddressTex().setText(auditOrderActivityInfo.getAddress());
		
		// The cargo container was cleared above because a recycled row still holds the previous
		// order's child rows; each child info adds one freshly inflated row, and a list that fails
		// isNotNull leaves the container empty.
		List<MCheckOrderXlistVChildInfo> mChildInfoList = auditOrderActivityInfo.getmApprovalStatusOrderList();
		if(isNotNull(mChildInfoList))
		{
			for(int i=0;i<mChildInfoList.size();i++)
			{
				View mCargoDetailView = mInflater.inflate(R.layout.activity_listviewitems_child_commodityreuse, null);
				TextView mCargoNameTex = (TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradename);
				TextView mCargoPriceTex = (TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradeprice);
				TextView mCargoNumberTex = (TextView) mCargoDetailView.findViewById(R.id.TextView_CommodityReuse_tradesum);
				
				// Names longer than 20 characters are split after the 19th character with a
				// newline, and the joined string passes through replaceBlank. For example, a
				// 25-character name becomes 19 characters, a newline, then the last 6, while a
				// name of exactly 20 stays on one line.
				if(mChildInfoList.get(i).getCargoName().length() > 20)
				{
					mCargoNameTex.setText(MStringUtils.replaceBlank((mChildInfoList.get(i).getCargoName().substring(0,19).toString()+"\n"+   mChildInfoList.get(i).getCargoName().substring(19,mChildInfoList.get(i).getCargoName().length()))));
				}else
				{
					mCargoNameTex.setText(mChildInfoList.get(i).getCargoName());
				}
				
				mCargoPriceTex.setText("¥"+mChildInfoList.get(i).getCargoPrice());
				mCargoNumberTex.setText("×"+mChildInfoList.get(i).getCargoSum());
				
				auditOrderViewHolder.getmCargoDetailLinear().addView(mCargoDetailView);
			}
		}
		
		
		// The other-order block is shown only when the proxy name is neither null nor empty, and
		// every branch sets its visibility because the row may be recycled from an order in the
		// other state.
		if(!(auditOrderActivityInfo.getmDirectlyProxyName()==null))
		{
			if(!("".equals(auditOrderActivityInfo.getmDirectlyProxyName())))
			{
				auditOrderViewHolder.getmOtherOrderLinear().setVisibility(View.VISIBLE);
				/* 此时表示该订单被分润店捡漏了 */
				if(auditOrderActivityInfo.getmBaseName()!=null && !("".equals(auditOrderActivityInfo.getmBaseName())))
				{
					// The base block appears only when the base name is neither null nor empty. The base and
					// proxy values are trimmed before display.
					auditOrderViewHolder.getmBaseLinear().setVisibility(View.VISIBLE);
					auditOrderViewHolder.getmBaseNameTex().setText(auditOrderActivityInfo.getmBaseName().toString().trim());
					auditOrderViewHolder.getmBasePhoneTex().setText(auditOrderActivityInfo.getmBasePhone().toString().trim());
				}else
				{
					// Placeholder text is written even though the block is hidden, so a recycled
					// row never keeps the previous order's base details.
					auditOrderViewHolder.getmBaseLinear().setVisibility(View.GONE);
					auditOrderViewHolder.getmBaseNameTex().setText("没有哦");
					auditOrderViewHolder.getmBasePhoneTex().setText("没有哦");
				}
				
				auditOrderViewHolder.getmDirectlyProxyNameTex().setText(auditOrderActivityInfo.getmDirectlyProxyName().toString().trim());
				auditOrderViewHolder.getmDirectlyProxyPhoneTex().setText(auditOrderActivityInfo.getmDirectlyProxyPhone().toString().trim());
			}else
			{
				/* 此时表示该订单是自己的 */
				auditOrderViewHolder.getmOtherOrderLinear().setVisibility(View.GONE);
			}
		}else
		{
			/* 此时表示该订单是自己的 */
			auditOrderViewHolder.getmOtherOrderLinear().setVisibility(View.GONE);
		}
		
		auditOrderViewHolder.getmOrderCreateDateTex().setText(auditOrderActivityInfo.getOrderCreateDate());
		
		// The postage is trimmed after toString, while the sum price is appended as it is.
		auditOrderViewHolder.getmTotalPostageTex().setText("运费：¥"+auditOrderActivityInfo.getOrderTotalpostage().toString().trim());
		auditOrderViewHolder.getmOrderSumPriceTex().setText("总计：¥"+auditOrderActivityInfo.getOrderSumPrice());
		
		// Tags are rewritten on every bind, so a recycled row reports its current position rather
		// than the one it was created for.
		auditOrderViewHolder.getmByOrderButt().setTag(position);
		auditOrderViewHolder.getmFailOrderButt().setTag(position);
		auditOrderViewHolder.getmByOrderButt().setOnClickListener(this);
		auditOrderViewHolder.getmFailOrderButt().setOnClickListener(this);
		
		auditOrderViewHolder.getmIsSelectedCheck().setTag(position);
		auditOrderViewHolder.getmIsSelectedCheck().setOnCheckedChangeListener(this);
		
		return convertView;
	}
	@Override
	public void onClick(View v)
	{
		// Clicks reach the activity only when isNotNull accepts mBackToActivity. Other ids are
		// ignored.
		switch (v.getId())
		{
			case R.id.Button_AuditOrderActivity_listviewItem_By:
				if(isNotNull(mBackToActivity))
				{
					mBackToActivity.callBackIsBy((Integer) v.getTag());
				}
				break;
			case R.id.Button_AuditOrderActivity_listviewItem_Fail:
				if(isNotNull(mBackToActivity))
				{
					mBackToActivity.callBackIsVeto((Integer) v.getTag());
				}

				break;
			default:
				break;
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Only the row checkbox is handled: checked maps to callBackIsSelect and unchecked to
		// callBackIsUnselected, both with the position taken from the tag.
		if(buttonView.getId()==R.id.CheckBox_AuditOrderActivity_listviewItem_operating)
		{
			if(isChecked)
			{
				if(isNotNull(mBackToActivity))
				{
					mBackToActivity.callBackIsSelect((Integer) buttonView.getTag());
				}
			}else
			{
				if(isNotNull(mBackToActivity))
				{
					mBackToActivity.callBackIsUnselected((Integer) buttonView.getTag());
				}
			}
			
		}
	}
	
}
