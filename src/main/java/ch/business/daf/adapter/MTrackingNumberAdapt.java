/*
 * Shows a list of tracking number strings, one per row, with a label prefix and a cached view
 * holder; rows have no click handling.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.business.daf.R;

import java.util.List;

/**
 * 类名称：MTrackingNumberAdapt <br> 
 * 类描述：快递单号适配器 <br> 
 */
public class MTrackingNumberAdapt extends MListOrGridBaseAdapter<String> {

	public MTrackingNumberAdapt(List<String> mList, Context mContext,int mXMLID) {
		super(mList, mContext,mXMLID);
	}

	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,
			int position, ViewGroup parent,int mXmlID) {
		MTrackingNumberViewHolder mNumberViewHolder = null;
		// The text view is looked up once per inflated row and kept in a holder stored in the tag;
		// recycled rows read the holder back.
		if(convertView == null){
			mNumberViewHolder = new MTrackingNumberViewHolder();
			convertView = mInflater.inflate(mXmlID, null);
			
			mNumberViewHolder.mTrackingNumberTex = getItemsView(convertView,R.id.TextView_MTrackingNumberActivity_listview_item_TrackingNumber);
			convertView.setTag(mNumberViewHolder);
		}else{
			mNumberViewHolder = (MTrackingNumberViewHolder)convertView.getTag();
		}
		
		String mTrackingNumber = (String)object;
		// A null or empty number empties the text, so a recycled row does not keep the number it
		// showed before.
		if(mTrackingNumber!=null && !"".equals(mTrackingNumber)){
			mNumberViewHolder.mTrackingNumberTex.setText("快递单号："+mTrackingNumber);
		}else{
			mNumberViewHolder.mTrackingNumberTex.setText("");
		}
		return convertView;
	}

	/**
	 * Inner holder with a single public field, which mGetView reads and writes directly instead of
	 * through accessors.
	 */
	public class MTrackingNumberViewHolder{
		/**快递单号 */
		public TextView mTrackingNumberTex;
	}
}
