/*
 * Binds product entries to recycled list rows and passes taps on each row's plus button, minus
 * button and quantity field to the product fragment. The rendering method caches each row's
 * subviews in a holder stored as the row's tag and loads the picture with Picasso. It also stamps
 * the row position onto the three tappable views, so the single click handler can tell the
 * fragment which row was hit. The fragment reference is supplied through sendCallBackToFragment.
 * localUpdateItem rewrites the quantity, price and visibility of one on-screen row in place
 * without rebinding the list.
 */
package ch.business.daf.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import ch.business.daf.R;
import ch.business.daf.customView.MDefNewOrderEditText;
import ch.business.daf.entity.MCargoFragmentInfo;
import ch.business.daf.fragment.MCargoFragment;
import ch.business.daf.utils_operation.MStringUtils;
import ch.business.daf.utils_viewholder.MCargoViewHolder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 说明：商品列表的适配器
 */
public class MCargoXlistViewAdapt extends MListOrGridBaseAdapter<MCargoFragmentInfo> implements View.OnClickListener {
	/**
	 * 说明：定义一个接口用来回传数据到商品Fragment类
	 */
	public interface CargoAdapCallBackToFragment {
		/**
		 * Each callback receives the adapter position that was stored as the tapped view's tag.
		 */
		public void callBackIsJian(int mPosition);

		public void callBackIsEditTextChange(int mPosition);

		public void callBackIsJia(int mPosition);
	}

	/**
	 * Stays null until sendCallBackToFragment is called.
	 */
	private MCargoFragment mBackToFragment;/* Fragment类的引用对象 */

	/**
	 * 说明：保存Fragment的引用，用于回调Fragment中的方法
	 * 
	 * @param mBackToFragment
	 */
	public void sendCallBackToFragment(MCargoFragment mBackToFragment) {
		this.mBackToFragment = mBackToFragment;
	}

	public MCargoXlistViewAdapt(List<MCargoFragmentInfo> mList, Context mContext, int mXMLID) {
		super(mList, mContext, mXMLID);
	}

	@SuppressLint("InflateParams")
	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView, int position, ViewGroup parent, int mXmlID) {
		MCargoViewHolder mViewHolder;

		// A holder is built only on first inflation, and a recycled row reuses the holder from its
		// tag. Every per-item value below must therefore be set again on each call, or a row keeps
		// the previous item's state.
		if (convertView == null) {
			mViewHolder = new MCargoViewHolder();
			convertView = mInflater.inflate(mXmlID, null);

			mViewHolder.setmCargoPhotoImage(getItemsView(convertView, R.id.ImageView_shangping_listview_item_photo));
			mViewHolder.setmCargoNameTex(getItemsView(convertView, R.id.TextView_shangpin_listviewitem_tradename));
			mViewHolder.setmCargoPriceTex(getItemsView(convertView, R.id.TextView_shangpin_listviewitem_tradeprice));
			mViewHolder.setmCargoAddOneButt(getItemsView(convertView, R.id.Button_shangpin_listviewitem_jia));
			mViewHolder.setmCargoMinusOneButt(getItemsView(convertView, R.id.Button_shangpin_listviewitem_jian));
			mViewHolder.setmCargoSumEdit(getItemsView(convertView, R.id.EditText_shangpin_listviewitem_ordercount));

			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (MCargoViewHolder) convertView.getTag();
		}

		MCargoFragmentInfo mCargoInfo = (MCargoFragmentInfo) object;

		// Each bind requests a 156x172 image in ARGB_4444, and the same drawable shows while
		// loading and on failure.
		Picasso.with(mContext)
				.load(mCargoInfo.getImageURL())
				.resize(156, 172)
				.placeholder(R.drawable.shanpinzwt)
				.error(R.drawable.shanpinzwt)
				.config(Bitmap.Config.ARGB_4444)
				.into(mViewHolder.getmCargoPhotoImage());

		// Names over 20 characters are split after the 19th, so a 25-character name becomes 19
		// characters, a newline and the remaining 6. The joined text is passed through
		// MStringUtils.replaceBlank, and a name of exactly 20 characters takes the else branch.
		if (mCargoInfo.getCargoName().length() > 20) {
			mViewHolder.getmCargoNameTex().setText(
					MStringUtils.replaceBlank((mCargoInfo.getCargoName().substring(0, 19).toString()) + "\n"
							+ mCargoInfo.getCargoName().substring(19, mCargoInfo.getCargoName().length()))); /* 判断商品名称的长度 */

		} else {
			mViewHolder.getmCargoNameTex().setText((mCargoInfo.getCargoName()).toString());
		}

		mViewHolder.getmCargoPriceTex().setText("¥" + mCargoInfo.getCargoSumPrice()); /* 商品的价格 */

		mViewHolder.getmCargoSumEdit().setText(mCargoInfo.getCargoSum() + ""); /* 商品的数量 */

		// State 0 hides and disables the minus button and the quantity field, and state 1 shows
		// and enables them. Any other value leaves whatever a recycled row last had.
		if (mCargoInfo.getDisplayState() == 0) {
			mViewHolder.getmCargoMinusOneButt().setVisibility(View.INVISIBLE);
			mViewHolder.getmCargoMinusOneButt().setEnabled(false);

			mViewHolder.getmCargoSumEdit().setVisibility(View.INVISIBLE);
			mViewHolder.getmCargoSumEdit().setEnabled(false);

		} else if (mCargoInfo.getDisplayState() == 1) {
			mViewHolder.getmCargoMinusOneButt().setVisibility(View.VISIBLE);
			mViewHolder.getmCargoMinusOneButt().setEnabled(true);

			mViewHolder.getmCargoSumEdit().setVisibility(View.VISIBLE);
			mViewHolder.getmCargoSumEdit().setEnabled(true);
		}

		// onClick casts this tag back to Integer to identify the row. It is rewritten on every
		// bind because a recycled view still carries the position of its earlier row.
		mViewHolder.getmCargoSumEdit().setTag(position);
		mViewHolder.getmCargoSumEdit().setOnClickListener(this);

		mViewHolder.getmCargoAddOneButt().setTag(position);
		mViewHolder.getmCargoAddOneButt().setOnClickListener(this);

		mViewHolder.getmCargoMinusOneButt().setTag(position);
		mViewHolder.getmCargoMinusOneButt().setOnClickListener(this);

		return convertView;
	}

	@Override
	public void onClick(View mView) {
		// Dispatches on the view id, since this adapter is the one listener for all three tappable
		// views in every row.
		switch (mView.getId()) {
		case R.id.Button_shangpin_listviewitem_jian: /* 减一 */
			// The fragment callbacks run only when isNotNull(mBackToFragment) returns true.
			if (isNotNull(mBackToFragment)) {
				mBackToFragment.callBackIsJian((Integer) mView.getTag());
			}
			break;
		case R.id.EditText_shangpin_listviewitem_ordercount: /* 点击EditText */
			if (isNotNull(mBackToFragment)) {
				mBackToFragment.callBackIsEditTextChange((Integer) mView.getTag());
			}
			break;
		case R.id.Button_shangpin_listviewitem_jia: /* 添加一 */
			if (isNotNull(mBackToFragment)) {
				mBackToFragment.callBackIsJia((Integer) mView.getTag());
			}
			break;
		default:
			break;
		}
	}

	/* 局部刷新商品列表中的信息 */
	public void localUpdateItem(int mPosition, int mUpdateCargoSum, float mUpdateCargoSumPrice, PullToRefreshListView mListView) {
		ListView mRealListV = mListView.getRefreshableView(); // 内部的ListView
		int mFirstVisiItem = mRealListV.getFirstVisiblePosition(); // 第一个可见的
		int mLastVisiItem = mRealListV.getLastVisiblePosition(); // 最后一个可见的

		// The +1 offset skips one header view ahead of the data rows, so first visible 3 and
		// position 5 give child index 3.
		if (mPosition >= mFirstVisiItem - 1 && mPosition <= mLastVisiItem) { // 包含headview，位置要分开算
			View mView = mRealListV.getChildAt(mPosition - mFirstVisiItem + 1); // getChildAt需要加上headview的偏移
			// The child at that index may be missing or may not be a product row, so the holder
			// tag is checked before the cast.
			if (mView != null && mView.getTag() instanceof MCargoViewHolder) {
				MCargoViewHolder mCargoViewHolder = (MCargoViewHolder) mView.getTag();
				// A quantity of zero hides the minus button and field, as display state 0 does,
				// and a positive quantity shows them. A negative value changes nothing.
				if (mUpdateCargoSum == 0) {
					mCargoViewHolder.getmCargoMinusOneButt().setVisibility(View.INVISIBLE);
					mCargoViewHolder.getmCargoMinusOneButt().setEnabled(false);

					mCargoViewHolder.getmCargoSumEdit().setVisibility(View.INVISIBLE);
					mCargoViewHolder.getmCargoSumEdit().setEnabled(false);

					mCargoViewHolder.getmCargoPriceTex().setText("¥" + mUpdateCargoSumPrice);
					mCargoViewHolder.getmCargoSumEdit().setText(mUpdateCargoSum + "");

				} else if (mUpdateCargoSum > 0) {
					mCargoViewHolder.getmCargoMinusOneButt().setVisibility(View.VISIBLE);
					mCargoViewHolder.getmCargoMinusOneButt().setEnabled(true);

					mCargoViewHolder.getmCargoSumEdit().setVisibility(View.VISIBLE);
					mCargoViewHolder.getmCargoSumEdit().setEnabled(true);

					mCargoViewHolder.getmCargoSumEdit().setText(mUpdateCargoSum + "");
					mCargoViewHolder.getmCargoPriceTex().setText("¥" + mUpdateCargoSumPrice);
				}
			}
		}
	}
}
