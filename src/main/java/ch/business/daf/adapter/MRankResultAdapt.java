/*
 * Binds leaderboard entries into rows showing the rank, the proxy name, the quantity sold and the
 * team leader, with two alternating background colors. The rank comes from the row position rather
 * than from the entry, so the list must already be in ranking order. Views are cached once per
 * inflated row in a RankResultViewHolder kept in the row's tag.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MLeaderboardInfo;

import java.util.List;

/**
 * @description：排行榜结果适配器
 */
public class MRankResultAdapt extends MListOrGridBaseAdapter<MLeaderboardInfo> {

	public MRankResultAdapt(List<MLeaderboardInfo> mList, Context mContext,
			int mXMLID) {
		super(mList, mContext, mXMLID);
	}
	
	/**
	 * The fields are filled once when the row is inflated and read on every later bind of that
	 * row.
	 */
	public class RankResultViewHolder{
		
		public LinearLayout mBackColorLinear;
		public TextView mTeamLeaderTex;//团队领导
		public TextView mRankingTex;//排行
		public TextView mNameTex;
		public TextView mSalesTex;
	}

	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,
			int position, ViewGroup parent, int mXmlID) {
		
		RankResultViewHolder mRankResultViewHolder;
		
		if(convertView == null){
			
			mRankResultViewHolder = new RankResultViewHolder();
			
			convertView = mInflater.inflate(mXmlID, null);
			mRankResultViewHolder.mBackColorLinear = getItemsView(convertView, R.id.LinearLayout_MRankResultFragment_listviewitem_back);
			mRankResultViewHolder.mRankingTex = getItemsView(convertView, R.id.TextView_MRankResultFragment_listviewitem_Ranking);
			mRankResultViewHolder.mNameTex = getItemsView(convertView, R.id.TextView_MRankResultFragment_listviewitem_name);
			mRankResultViewHolder.mSalesTex = getItemsView(convertView, R.id.TextView_MRankResultFragment_listviewitem_Sales);
			mRankResultViewHolder.mTeamLeaderTex = getItemsView(convertView, R.id.TextView_MRankResultFragment_listviewitem_TeamLeader);
			
			convertView.setTag(mRankResultViewHolder);
			
		}else{
			mRankResultViewHolder = (RankResultViewHolder) convertView.getTag();
		}
		
		MLeaderboardInfo mLeaderboardInfo = (MLeaderboardInfo) object;
		
		// The color is set on every bind because a reused row can change parity: even positions
		// get the lighter pink, odd positions the darker one.
		if(position%2 == 0){
			mRankResultViewHolder.mBackColorLinear.setBackgroundColor(Color.parseColor("#ffe4fa"));
		}else{
			mRankResultViewHolder.mBackColorLinear.setBackgroundColor(Color.parseColor("#ffbbee"));
		}
		
		// Position 0 shows rank "1", position 1 shows "2", and so on.
		mRankResultViewHolder.mRankingTex.setText((position+1)+"");
		mRankResultViewHolder.mNameTex.setText(mLeaderboardInfo.getmProxyName());
		mRankResultViewHolder.mSalesTex.setText(mLeaderboardInfo.getmQuantity()+"");
		
		// An empty parent name shows the proxy's own name as leader. A null parent name does not
		// equal "", so it takes the else branch and is passed to setText unchanged.
		if("".equals(mLeaderboardInfo.getmParentName())){
			mRankResultViewHolder.mTeamLeaderTex.setText(mLeaderboardInfo.getmProxyName());
		}else{
			mRankResultViewHolder.mTeamLeaderTex.setText(mLeaderboardInfo.getmParentName());
		}
		
		return convertView;
	}

}
