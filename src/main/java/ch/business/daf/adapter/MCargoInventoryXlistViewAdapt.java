/*
 * Binds cargo items to list rows that show an image, name, unit price, a quantity edit with minus
 * and plus buttons, and a line total, and forwards row actions to a registered callback. mGetView
 * creates a view holder and a text watcher once per new row view and rebinds the fields on every
 * call. The button and edit tags hold the row position that onClick and the watcher report back.
 * localUpdateItem lets the caller write a new quantity and total straight into an on-screen row
 * instead of rebinding the whole list.
 */
package ch.business.daf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import ch.business.daf.R;
import ch.business.daf.customMonitor.MTextWatcherMonitor;
import ch.business.daf.customView.MDefNewOrderEditText;
import ch.business.daf.customView.XListView;
import ch.business.daf.entity.MCargoFragmentInfo;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MCargoInventoryViewHolder;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MCargoInventoryXlistViewAdapt extends MListOrGridBaseAdapter<MCargoFragmentInfo> implements View.OnClickListener
{
	/**
	 * Null until sendCallBackToActivity runs; every button and edit event is dropped while it is
	 * null.
	 */
	private CargoInvAdapCallBackToActivity mBackToActivity;
	public interface CargoInvAdapCallBackToActivity
	{
		void callBackIsJian(int mPosition);
		void callBackIsJia(int mPosition);
		void callBackIsEditTextChange(int mPosition);
	}
	public void sendCallBackToActivity(CargoInvAdapCallBackToActivity mBackToActivity)
	{
		this.mBackToActivity = mBackToActivity;
	}
	
	public MCargoInventoryXlistViewAdapt(List<MCargoFragmentInfo> mList,Context mContext,int mXMLID)
	{
		super(mList,mContext,mXMLID);
	}
	
	@SuppressLint("InflateParams")
	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,int position, ViewGroup parent, int mXmlID)
	{
		/* A.0声明一个存放装载控件的集合 */
		MCargoInventoryViewHolder cargoInventoryViewHolder;
		if(convertView == null)
		{
			/* A.1.1实例化存放装载控件的集合 */
			cargoInventoryViewHolder = new MCargoInventoryViewHolder();
			/* A.1.2获取需要设置的XML布局 */
			convertView = mInflater.inflate(mXmlID, null);
			/* A.1.3获取需要设置的XML布局中的控件 */
			cargoInventoryViewHolder.setmCargoNameTex(getItemsView(convertView, R.id.TextView_newOrderActivity_listviewItem_tradename));
			cargoInventoryViewHolder.setmCargoPriceTex(getItemsView(convertView, R.id.TextView_newOrderActivity_listviewItem_tradeprice));
			cargoInventoryViewHolder.setmCargoPhotoImage(getItemsView(convertView, R.id.ImageView_newOrderActivity_listviewItem_photo));
			cargoInventoryViewHolder.setmSumPriceTex(getItemsView(convertView, R.id.TextView_newOrderActivity_listviewItem_sumprices));
			cargoInventoryViewHolder.setmOrderMinusOneButt(getItemsView(convertView, R.id.Button_newOrderActivity_listviewItem_jian));
			cargoInventoryViewHolder.setmOrderAddOneButt(getItemsView(convertView, R.id.Button_newOrderActivity_listviewItem_jia));
			cargoInventoryViewHolder.setmOrderSumEdit(getItemsView(convertView, R.id.EditText_newOrderActivity_listviewItem_ordercount));
			// One watcher per row view, added when the row is made, so rebinding a recycled row
			// adds none. It reads the row's current position from the edit tag; while a bind sets
			// the text the tag is null and nothing is reported.
			cargoInventoryViewHolder.getmOrderSumEdit().addTextChangedListener(new MTextWatcherMonitor(cargoInventoryViewHolder.getmOrderSumEdit()) {
				@Override
				public void mTextChange(EditText mEditText)
				{
					if(isNotNull(mBackToActivity)
							&&isNotNull(mEditText.getTag()))
					{
						mBackToActivity.callBackIsEditTextChange((Integer) mEditText.getTag());
					}
				}
			});
			/* A.1.4将需要设置的xml布局控件对象放入到集合中 */
			convertView.setTag(cargoInventoryViewHolder);
		}else
		{
			/* A.2从保存的集合中获取当前对象xml获取对象的需要设置的xml布局控件 */
			cargoInventoryViewHolder = (MCargoInventoryViewHolder) convertView.getTag();
		}
		/* B.0对当前的XML布局需要设置的数据 */
		MCargoFragmentInfo cargoInventoryActivityInfo = (MCargoFragmentInfo) object;
		// Picasso shows the shanpinzwt drawable while loading and again on failure, and it decodes
		// the bitmap with ARGB_4444.
		Picasso.with(mContext).load(cargoInventoryActivityInfo.getImageURL()).placeholder(R.drawable.shanpinzwt).error(R.drawable.shanpinzwt).config(Bitmap.Config.ARGB_4444).into(cargoInventoryViewHolder.getmCargoPhotoImage());
		// Uses the same split as the audit rows: more than 20 characters puts a newline after the
		// 19th, so 22 characters give 19, a newline and 3, and replaceBlank then runs on the
		// result.
		if(cargoInventoryActivityInfo.getCargoName().length() > 20)
		{
			cargoInventoryViewHolder.getmCargoNameTex().setText(MStringUtils.replaceBlank((cargoInventoryActivityInfo.getCargoName().substring(0,19).toString()+"\n"+   cargoInventoryActivityInfo.getCargoName().substring(19,cargoInventoryActivityInfo.getCargoName().length()))));
		}else
		{
			cargoInventoryViewHolder.getmCargoNameTex().setText(cargoInventoryActivityInfo.getCargoName());
		}
		cargoInventoryViewHolder.getmCargoPriceTex().setText("¥"+ cargoInventoryActivityInfo.getCargoPrice());
		/* B.4滑动加载商品总额时 */
		cargoInventoryViewHolder.getmOrderSumEdit().setTag(null);
		cargoInventoryViewHolder.getmOrderSumEdit().setText(cargoInventoryActivityInfo.getCargoSum()+"");
		cargoInventoryViewHolder.getmSumPriceTex().setText("¥"+ cargoInventoryActivityInfo.getCargoSumPrice());
		// The position is tagged only after setText, which keeps the watcher from reporting the
		// bind's own text change; setting the tag above setText would report every bind as a user
		// edit.
		cargoInventoryViewHolder.getmOrderSumEdit().setTag(position);
		cargoInventoryViewHolder.getmOrderAddOneButt().setTag(position);
		cargoInventoryViewHolder.getmOrderAddOneButt().setOnClickListener(this);
		cargoInventoryViewHolder.getmOrderMinusOneButt().setTag(position);
		cargoInventoryViewHolder.getmOrderMinusOneButt().setOnClickListener(this);
		/* C.0返回当前XML布局的View */
		return convertView;
	}
	
	@Override
	public void onClick(View v)
	{
		// Each button's tag is the position from its last bind; the minus button goes to
		// callBackIsJian, the plus button to callBackIsJia, and other ids are ignored.
		switch (v.getId())
		{
			case R.id.Button_newOrderActivity_listviewItem_jian:
				if(isNotNull(mBackToActivity))
				{
					mBackToActivity.callBackIsJian((Integer) v.getTag());
				}
				break;
			case R.id.Button_newOrderActivity_listviewItem_jia:
				if(isNotNull(mBackToActivity))
				{
					mBackToActivity.callBackIsJia((Integer) v.getTag());
				}
				break;
			default:
				break;
		}
	}
	/**
	 * The caller passes the item position, the new quantity and total, and the list view. Rows off
	 * screen are left untouched and show new values only when they are next bound from the list
	 * data.
	 */
	public void localUpdateItem(int mPosition,int mUpdateCargoSum,float mUpdateCargoSumPrice,XListView mXListView)
	{
		//这个position的参数是需要转换的，这里拿到当前的item的布局的位置
        int mFirstVisiItem = mXListView.getFirstVisiblePosition();
        int mLastVisiItem = mXListView.getLastVisiblePosition();

        // Item position p sits at list position p + 1, after the header, so its row is on screen
        // for p from the first visible position - 1 up to the last visible position - 1.
        if(mPosition >= mFirstVisiItem - 1 && mPosition < mLastVisiItem)
        {
			// Child indexes count from the first visible list position, so item p is child p -
			// first + 1. With first visible 3 and last 8, item 4 is child 2, and items 2 to 7 pass
			// the check.
			View mView = mXListView.getChildAt(mPosition-mFirstVisiItem+1);
			// Skips any child whose tag is not a cargo row holder.
			if(mView.getTag() instanceof MCargoInventoryViewHolder)
			{
				MCargoInventoryViewHolder cargoInventoryViewHolder = (MCargoInventoryViewHolder) mView.getTag();
				// The edit tag is not cleared here, so the watcher sees a non-null position and
				// may report this change through callBackIsEditTextChange.
				cargoInventoryViewHolder.getmOrderSumEdit().setText(mUpdateCargoSum+"");
				cargoInventoryViewHolder.getmSumPriceTex().setText("¥"+mUpdateCargoSumPrice);
			}
        }
	}
	
	
}
