/*
 * Binds one row per distributor rank, each holding the rank's name and a nested list of that
 * rank's members. On every bind the nested list gets a new MMyTeamChildXlistViewAdapt built from
 * the entry's distributor detail list, so each row shows its own members.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.customView.MDefDistributorListView;
import ch.business.daf.entity.MMyTeamActivityInfo;
import ch.business.daf.utils_viewholder.MMyTeamViewHolder;

import java.util.List;

/** 
* 类名称：ch.business.daf.adapter.MMyTeamXlistViewAdapt.java 
* @description 我的团队Fragment适配器
*        
*/
public class MMyTeamXlistViewAdapt extends MListOrGridBaseAdapter<MMyTeamActivityInfo>{

	public MMyTeamXlistViewAdapt(List<MMyTeamActivityInfo> mList,Context mContext, int mXMLID) {
		super(mList, mContext, mXMLID);
	}

	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,int position, ViewGroup parent, int mXmlID) {
		
		MMyTeamViewHolder myTeamViewHolder;
		// Views are looked up once per inflated row and then reached through the holder in the
		// tag.
		if(convertView == null){
			myTeamViewHolder = new MMyTeamViewHolder();
			convertView = mInflater.inflate(R.layout.activity_fragment_myteam_listview_items, null);
			
			myTeamViewHolder.setmDistributorLevelTex(getItemsView(convertView, R.id.TextView_myTeamActivity_distributorlevel));
			myTeamViewHolder.setmDefDistributorList(getItemsView(convertView, R.id.DListView_myTeamActivity_items_distributordetailed));
			convertView.setTag(myTeamViewHolder);
		}else{
			myTeamViewHolder = (MMyTeamViewHolder) convertView.getTag();
		}
		
		MMyTeamActivityInfo myTeamActivityInfo = (MMyTeamActivityInfo) object;
		
		myTeamViewHolder.getmDistributorLevelTex().setText(myTeamActivityInfo.getDistributorRank());
		
		// A fresh child adapter is created on each bind, so a reused row's nested list shows the
		// current entry's members and not those of the entry it showed before.
		MMyTeamChildXlistViewAdapt myTeamChildXlistViewAdapt = new MMyTeamChildXlistViewAdapt(myTeamActivityInfo.getDistributorDetList(),mContext, R.layout.activity_fragment_myyeam_listview_items_distributordetailed);
		myTeamViewHolder.getmDefDistributorList().setAdapter(myTeamChildXlistViewAdapt);
		
		return convertView;
	}
	
}
