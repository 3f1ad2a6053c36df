/*
 * Binds order lines into rows with a product photo, name, unit price, an editable quantity and a
 * row total, and passes user actions to the hosting screen. The plus and minus buttons and edits
 * to the quantity report only the item's position through NewOAdapCallBackToActivity, and the
 * adapter changes no data itself. The screen is expected to update its data and can call
 * localUpdateItem to redraw just that row's quantity and total. Events are dropped until a
 * callback is registered with sendCallBackToActivity.
 */
package ch.business.daf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.customMonitor.MTextWatcherMonitor;
import ch.business.daf.customView.MDefNewOrderEditText;
import ch.business.daf.customView.XListView;
import ch.business.daf.entity.MNewOrderActivityInfo;
import ch.business.daf.utils_operation.MImageLoader;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MNewOrderViewHolder;

import java.util.List;

/** 
* 类名称：ch.business.daf.adapter.MNewOrderXlistViewAdapt.java 
* @description 开单listView适配器
*        
*/
public class MNewOrderXlistViewAdapt extends MListOrGridBaseAdapter<MNewOrderActivityInfo> implements View.OnClickListener {
	
	/**
	 * Registers the receiver of button and edit events; while it is null, onClick and the text
	 * watcher do nothing.
	 */
	public void sendCallBackToActivity(NewOAdapCallBackToActivity mBackToActivity){
		this.mBackToActivity = mBackToActivity;
	}
	
	
	private NewOAdapCallBackToActivity mBackToActivity;
	
	public MNewOrderXlistViewAdapt(List<MNewOrderActivityInfo> mList, Context mContext, int mXMLID) {
		super(mList, mContext, mXMLID);
	}

	/**
	 * Builds or reuses a row, then rebinds every displayed value and the position tags, because a
	 * reused row still carries the previous item's values.
	 */
	@SuppressLint("InflateParams")
	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView, int position, ViewGroup parent , int mXmlID) {
		
		MNewOrderViewHolder newOrderViewHolder;
		
		if(convertView == null){
			
			newOrderViewHolder = new MNewOrderViewHolder();
			
			convertView = mInflater.inflate(mXmlID, null);
			newOrderViewHolder.setmCargoNameTex(getItemsView(convertView, R.id.TextView_newOrderActivity_listviewItem_tradename));
			newOrderViewHolder.setmCargoPriceTex(getItemsView(convertView, R.id.TextView_newOrderActivity_listviewItem_tradeprice));
			newOrderViewHolder.setmCargoPhotoImage(getItemsView(convertView, R.id.ImageView_newOrderActivity_listviewItem_photo));
			newOrderViewHolder.setmSumPriceTex(getItemsView(convertView, R.id.TextView_newOrderActivity_listviewItem_sumprices));
			newOrderViewHolder.setmOrderMinusOneButt(getItemsView(convertView, R.id.Button_newOrderActivity_listviewItem_jian));
			newOrderViewHolder.setmOrderAddOneButt(getItemsView(convertView, R.id.Button_newOrderActivity_listviewItem_jia));
			newOrderViewHolder.setmOrderSumEdit(getItemsView(convertView, R.id.EditText_newOrderActivity_listviewItem_ordercount));
			// One watcher per row view, added when the row is made, so rebinding a recycled row
			// adds none. It reads the position from the edit tag, which is null while a bind sets
			// the text, so a bind reports nothing.
			newOrderViewHolder.getmOrderSumEdit().addTextChangedListener(new MTextWatcherMonitor(newOrderViewHolder.getmOrderSumEdit()) {
					
				@Override
				public void mTextChange(EditText mEditText) {
					
					if(isNotNull(mBackToActivity)){
						if(isNotNull(mEditText.getTag())){
							mBackToActivity.callBackIsEditTextChange((Integer) mEditText.getTag());
						}
					}
				}
			});
			
			
			convertView.setTag(newOrderViewHolder);
		} else {
			newOrderViewHolder = (MNewOrderViewHolder) convertView.getTag();
		}
		MNewOrderActivityInfo newOrderActivityInfo = (MNewOrderActivityInfo) object;
		// A null image URL shows the bundled default drawable, which also replaces a picture left
		// in a reused row.
		if(newOrderActivityInfo.getImageUrl() != null){
			MImageLoader.getInstance().loadImage(newOrderActivityInfo.getImageUrl(),newOrderViewHolder.getmCargoPhotoImage());
		}else{
			newOrderViewHolder.getmCargoPhotoImage().setImageResource(R.drawable.longquan);
		}
		
		// Names over 20 characters are split after the 19th character and passed through
		// MStringUtils.replaceBlank. A 21-character name becomes 19 characters, a newline and 2
		// characters, and a 20-character name stays as it is.
		if(newOrderActivityInfo.getCargoName().length()>20){
			
			newOrderViewHolder.getmCargoNameTex().setText(MStringUtils.replaceBlank(newOrderActivityInfo.getCargoName().substring(0, 19).toString()+"\n"+newOrderActivityInfo.getCargoName().substring(19, newOrderActivityInfo.getCargoName().length())));
		}else{
			newOrderViewHolder.getmCargoNameTex().setText(newOrderActivityInfo.getCargoName());
		}
		newOrderViewHolder.getmCargoPriceTex().setText("¥"+newOrderActivityInfo.getCargoPrice());
		newOrderViewHolder.getmOrderSumEdit().setTag(null);
		newOrderViewHolder.getmOrderSumEdit().setText(newOrderActivityInfo.getCargoSum()+"");
		// The total is the unit price parsed as an int times the quantity: price "12" and quantity
		// 3 give ¥36. A price string that is not a whole number makes parseInt throw
		// NumberFormatException.
		newOrderViewHolder.getmSumPriceTex().setText("¥"+Integer.parseInt(newOrderActivityInfo.getCargoPrice())*newOrderActivityInfo.getCargoSum());
		// The position tag is set only after the text, so edits the user makes from now on report
		// this row's position.
		newOrderViewHolder.getmOrderSumEdit().setTag(position);
		
		// The buttons are retagged on every bind so a reused row reports its current position, and
		// all rows share this adapter as their one click listener.
		newOrderViewHolder.getmOrderAddOneButt().setTag(position);
		newOrderViewHolder.getmOrderAddOneButt().setOnClickListener(this);
		newOrderViewHolder.getmOrderMinusOneButt().setTag(position);
		newOrderViewHolder.getmOrderMinusOneButt().setOnClickListener(this);
		
		return convertView; 
	}
	
	@Override
	public void onClick(View v) {
		
		// The branch is chosen by button id, and the position comes from the tag set in mGetView.
		switch (v.getId()) {
			case R.id.Button_newOrderActivity_listviewItem_jian:
				
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsJian((Integer) v.getTag());
				}
				
				break;
			case R.id.Button_newOrderActivity_listviewItem_jia:
				
				if(isNotNull(mBackToActivity)){
					mBackToActivity.callBackIsJia((Integer) v.getTag());
				}
				
				break;
	
			default:
				break;
		}
	}
	
	
	/** 
	 * 提供给开单Activity调用更新数据
	 */
	public interface NewOAdapCallBackToActivity{
		
		/**
		 * 减的算法
		 * @param mPosition
		 */
		public void callBackIsJian(int mPosition);
		/**
		 * 加的算法
		 * @param mPosition
		 */
		public void callBackIsJia(int mPosition);
		
		/**
		 * 编辑框有变更并且对应list item改变
		 * @param mPosition
		 */
		public void callBackIsEditTextChange(int mPosition);
	}
	
	/**
	 * 局部更新
	 * @param mPosition 更新位置
	 * @param mUpdateCargoSum 更新的商品数量
	 * @param mUpdateCargoSumPrice 更新的商品价格
	 * @param mXListView ListView控件
	 */
	public void localUpdateItem(int mPosition, int mUpdateCargoSum , int mUpdateCargoSumPrice,XListView mXListView){
		
		// Only a row currently on screen is redrawn. The adapter's list data is not touched, so a
		// row off screen shows whatever the data holds when it is next bound.
		int mFirstVisiItem = mXListView.getFirstVisiblePosition();
		int mLastVisiItem = mXListView.getLastVisiblePosition();
		
		// Item position p sits at list position p + 1, after the header, so its row is on screen
		// for p from the first visible position - 1 up to the last visible position - 1.
		if(mPosition >= mFirstVisiItem - 1 && mPosition < mLastVisiItem){
		
			// For example, with first visible list position 3 and item 4, the item sits at list
			// position 5, so it is child 4 - 3 + 1 = 2.
			View mView = mXListView.getChildAt(mPosition-mFirstVisiItem+1);
			 
			// A null tag or one that is not a holder fails instanceof, so such a child is skipped.
			if(mView.getTag() instanceof MNewOrderViewHolder){
				
				MNewOrderViewHolder newOrderViewHolder = (MNewOrderViewHolder) mView.getTag();
				
				// The edit's tag still holds the position here, so this setText fires
				// callBackIsEditTextChange for the same position.
				newOrderViewHolder.getmOrderSumEdit().setText(mUpdateCargoSum+"");
				newOrderViewHolder.getmSumPriceTex().setText("¥"+mUpdateCargoSumPrice);
				
			}
		}
	}
}
