/*
 * Binds each delivery address to one list row and sends the row's set-default and delete actions
 * back to the hosting screen. mGetView reuses a cached view holder, shows the receiver, a label
 * chosen by the default flag and the address (split onto two lines when long), and shows or hides
 * the action bar by a second flag. When the bar is shown, its two actions are tagged with the row
 * position and handled by onClick. onClick forwards the position to the callback set through
 * sendCallBackToActivity when isNotNull accepts it.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import ch.business.daf.R;
import ch.business.daf.entity.MAddressInfo;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MSelectDeliveryAddressViewHolder;

import java.util.List;

/**
 * 类名称：MSelectDeliveryAddressAdapt <br> 
 * 类描述：选择收货地址适配器 <br> 
 */
public class MSelectDeliveryAddressAdapt extends MListOrGridBaseAdapter<MAddressInfo> implements View.OnClickListener{
	
	/**
	 * Null until sendCallBackToActivity is called; onClick checks it with isNotNull before each
	 * call.
	 */
	private SelectDAAdapCallBackToActivity mBackToActivity;
	public void sendCallBackToActivity(SelectDAAdapCallBackToActivity mBackToActivity) {	
		this.mBackToActivity = mBackToActivity;
	}

	public MSelectDeliveryAddressAdapt(List<MAddressInfo> mList, Context mContext,int mXMLID) {
		super(mList, mContext,mXMLID);
	}

	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,
			int position, ViewGroup parent,int mXmlID) {
		MSelectDeliveryAddressViewHolder mAddressViewHolder = null;
		// The holder is built and the children are looked up only for a newly inflated row, then
		// the holder is kept in the view's tag. Recycled rows read the holder back.
		if(convertView == null){
			mAddressViewHolder = new MSelectDeliveryAddressViewHolder();
			convertView = mInflater.inflate(mXmlID, null);
			
			mAddressViewHolder.setmHarvestManTex(getItemsView(convertView, R.id.TextView_MSelectDeliveryAddressActivity_shouhuoren));
			mAddressViewHolder.setmHarvestManPhoneTex(getItemsView(convertView, R.id.TextView_MSelectDeliveryAddressActivity_shouhuoren_cell));
			mAddressViewHolder.setmHarvestAddressTex(getItemsView(convertView, R.id.TextView_MSelectDeliveryAddressActivity_shouhuodizhi));
			mAddressViewHolder.setmAddressIsDefaultTex(getItemsView(convertView, R.id.TextView_MSelectDeliveryAddressActivity_shouhuodizhi_toast));
			mAddressViewHolder.setmStateLinear(getItemsView(convertView, R.id.LinearLayout_MSelectDeliveryAddressActivity_buttom));
			mAddressViewHolder.setmSetDefaultTex(getItemsView(convertView, R.id.TextView_MSelectDeliveryAddressActivity_setDefault));
			mAddressViewHolder.setmDeleteTex(getItemsView(convertView, R.id.TextView_MSelectDeliveryAddressActivity_delete));
						
			convertView.setTag(mAddressViewHolder);
		}else{
			mAddressViewHolder = (MSelectDeliveryAddressViewHolder)convertView.getTag();
		}
		
		MAddressInfo mAddressInfo = (MAddressInfo)object;
		
		mAddressViewHolder.getmHarvestManTex().setText(mAddressInfo.getmReceiverName());
		mAddressViewHolder.getmHarvestManPhoneTex().setText(mAddressInfo.getmReceiverCell());
		// A flag of 0 labels the row as a plain address and 1 marks it as the default. Both
		// branches set the same colour, so only the label text differs.
		if(mAddressInfo.getmIsDefault() == 0){
			mAddressViewHolder.getmAddressIsDefaultTex().setText("地 址");
			mAddressViewHolder.getmAddressIsDefaultTex().setTextColor(Color.parseColor("#718cc9"));
		}else if(mAddressInfo.getmIsDefault() == 1){
			mAddressViewHolder.getmAddressIsDefaultTex().setText("[默 认]");
			mAddressViewHolder.getmAddressIsDefaultTex().setTextColor(Color.parseColor("#718cc9"));
		}
		// Addresses over 20 characters are split after character 19 and passed through
		// MStringUtils.replaceBlank. For example, a 30-character address becomes 19 characters, a
		// line break, then 11. getmReceiverAddress must be non-null.
		if(mAddressInfo.getmReceiverAddress().length()>20){
			mAddressViewHolder.getmHarvestAddressTex().setText(MStringUtils.replaceBlank(mAddressInfo.getmReceiverAddress().substring(0, 19).toString()
					+ "\n" + mAddressInfo.getmReceiverAddress().substring(19, mAddressInfo.getmReceiverAddress().length())));					
		}else{
			mAddressViewHolder.getmHarvestAddressTex().setText(mAddressInfo.getmReceiverAddress());
		}
		// A flag of 0 hides the action bar. A flag of 1 shows it and tags both actions with the
		// current position, so a click reports the row it is on now.
		if(mAddressInfo.getmSetDefaultOrDelete() == 0){
			mAddressViewHolder.getmStateLinear().setVisibility(View.GONE);
		}else if(mAddressInfo.getmSetDefaultOrDelete() == 1){
			mAddressViewHolder.getmStateLinear().setVisibility(View.VISIBLE);
			
			mAddressViewHolder.getmSetDefaultTex().setTag(position);
			mAddressViewHolder.getmSetDefaultTex().setOnClickListener(this);
			
			mAddressViewHolder.getmDeleteTex().setTag(position);
			mAddressViewHolder.getmDeleteTex().setOnClickListener(this);
		}
		
		return convertView;
	}

	@Override
	public void onClick(View mView) {
		// The case is chosen by the view id. The Integer tag set in mGetView is unboxed to the int
		// position passed to the callback.
		switch (mView.getId()) {
		case R.id.TextView_MSelectDeliveryAddressActivity_setDefault:
			if(isNotNull(mBackToActivity)){
				//设为默认
				mBackToActivity.callBackIsSetDefault((Integer)mView.getTag());
			}
			break;
			
		case R.id.TextView_MSelectDeliveryAddressActivity_delete:
			if(isNotNull(mBackToActivity)){
				//删除
				mBackToActivity.callBackIsDelete((Integer)mView.getTag());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Listview每行的点击事件回调适配器所在activity接口
	 *
	 */
	public interface SelectDAAdapCallBackToActivity{
		void callBackIsSetDefault(int  mPosition);//点击设为默认
		void callBackIsDelete(int mPosition);//点击删除

	}
}
