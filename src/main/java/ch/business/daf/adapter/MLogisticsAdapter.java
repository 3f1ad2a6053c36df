/*
 * Binds logistics tracking entries into list rows, each showing a dot image, an address and an
 * arrival time. The entry flagged as newest gets a larger teal dot and a bigger teal address, and
 * every other entry gets a small grey one. mGetView inflates a row once, caches its three views in
 * an MLogisticsViewHolder stored as the row's tag, and reads that tag back when a row view is
 * handed in again for reuse.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MLogisticsTrackingInfo;

import java.util.List;

/**
 * @description：物流信息适配器
 */
public class MLogisticsAdapter extends MListOrGridBaseAdapter<MLogisticsTrackingInfo> {

	public MLogisticsAdapter(List<MLogisticsTrackingInfo> mList, Context mContext, int mXMLID) {
		super(mList, mContext, mXMLID);
	}
	
	/**
	 * Holder kept in the row view's tag, so the three views are looked up only when the row is
	 * first inflated.
	 */
	public class MLogisticsViewHolder {
		private ImageView mHighlightImage;
		private TextView mLogisticsAddressTex;
		private TextView mLogisticsTime;
	}

	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView, int position,
			ViewGroup parent,int mXmlID) {
		
		MLogisticsViewHolder mViewHolder;
		
		// A null convertView means there is no row to reuse, so a new one is inflated and its
		// holder is built.
		if (convertView == null) {
			mViewHolder = new MLogisticsViewHolder();
			convertView = mInflater.inflate(mXmlID, null);
			mViewHolder.mHighlightImage = getItemsView(convertView, R.id.ImageView_MLogisticsActivity_dian);
			mViewHolder.mLogisticsAddressTex = getItemsView(convertView, R.id.TextView_MLogisticsActivity_address);
			mViewHolder.mLogisticsTime = getItemsView(convertView, R.id.TextView_MLogisticsActivity_time);
			convertView.setTag(mViewHolder);
		}else{
			mViewHolder = (MLogisticsViewHolder) convertView.getTag();
		}
		
		MLogisticsTrackingInfo mTrackingInfo = (MLogisticsTrackingInfo) object;
		
		//物流信息中最新的信息更改样式
		
		if(mTrackingInfo.ismIsNewAddress() == true){
			mViewHolder.mHighlightImage.setImageResource(R.drawable.dian3x);
			ViewGroup.LayoutParams mLayoutParams = mViewHolder.mHighlightImage.getLayoutParams();
			// LayoutParams sizes are raw pixels, so the dot is 75 by 75 pixels at any screen
			// density, against 45 by 45 for older entries.
			mLayoutParams.width= 75;
			mLayoutParams.height= 75;
			mViewHolder.mHighlightImage.setLayoutParams(mLayoutParams);
			mViewHolder.mLogisticsAddressTex.setTextColor(Color.parseColor("#00AAAA"));
			mViewHolder.mLogisticsAddressTex.setTextSize(17.0f);
		}else{
			mViewHolder.mHighlightImage.setImageResource(R.drawable.bt_huidian);
			ViewGroup.LayoutParams mLayoutParams = mViewHolder.mHighlightImage.getLayoutParams();
			mLayoutParams.width= 45;
			mLayoutParams.height= 45;
			
			mViewHolder.mHighlightImage.setLayoutParams(mLayoutParams);
			mViewHolder.mLogisticsAddressTex.setTextColor(Color.parseColor("#666666"));
			mViewHolder.mLogisticsAddressTex.setTextSize(15.0f);
		}
		
		// Appending "" turns any value into text, and a null value shows as the word null.
		mViewHolder.mLogisticsAddressTex.setText(mTrackingInfo.getmLogisticsAddress()+"");
		mViewHolder.mLogisticsTime.setText(mTrackingInfo.getmTimeArrival()+"" );
		
		return convertView; 
	}
	

}
