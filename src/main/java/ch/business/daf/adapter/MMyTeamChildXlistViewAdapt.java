/*
 * Binds team members into a nested list, one row per member with the member's name and phone
 * number. Rows alternate between two background colors by position. The holder is cached in the
 * row's tag, and the distributor-detail layout is inflated whatever mXmlID holds.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MMyTeamXlistVChildInfo;
import ch.business.daf.utils_viewholder.MMyTeamChildViewHolder;

import java.util.List;

/** 
* 类名称：ch.business.daf.adapter.MMyTeamChildXlistViewAdapt.java 
* @description 我的团队下级详细信息 
*        
*/
public class MMyTeamChildXlistViewAdapt extends MListOrGridBaseAdapter<MMyTeamXlistVChildInfo>{

	public MMyTeamChildXlistViewAdapt(List<MMyTeamXlistVChildInfo> mList,
			Context mContext, int mXMLID) {
		super(mList, mContext, mXMLID);
	}
	
	@Override
	View mGetView(Object object, View convertView, View mXmlLayoutView,
			int position, ViewGroup parent, int mXmlID) {
		
		MMyTeamChildViewHolder myTeamChildViewHolder;
		
		if(convertView == null){
			myTeamChildViewHolder = new MMyTeamChildViewHolder();
		
			// Passing the parent with attachToRoot false gives the row layout params from the
			// parent without adding it to the parent yet.
			convertView = mInflater.inflate(R.layout.activity_fragment_myyeam_listview_items_distributordetailed, parent,false);
			
			myTeamChildViewHolder.setmMemberName(getItemsView(convertView, R.id.TextView_distributordetailed_name));
			myTeamChildViewHolder.setmMemberCellTex(getItemsView(convertView, R.id.TextView_distributordetailed_icell));
			convertView.setTag(myTeamChildViewHolder);
		}else{
			myTeamChildViewHolder = (MMyTeamChildViewHolder) convertView.getTag();
		}
		
		// The background is set on every bind because a reused row can move between even and odd
		// positions: 0, 2 and 4 get mian_huibaise, and 1, 3 and 5 get qinghuise.
		if(position%2 == 0){
			convertView.setBackgroundResource(R.color.mian_huibaise);
		}else{
			convertView.setBackgroundResource(R.color.qinghuise);
		}
		
		MMyTeamXlistVChildInfo mMyTeamXlistVChildInfo = (MMyTeamXlistVChildInfo)object;
		
		myTeamChildViewHolder.getmMemberName().setText(mMyTeamXlistVChildInfo.getMemberName());
		myTeamChildViewHolder.getmMemberCellTex().setText(mMyTeamXlistVChildInfo.getMemberCell());
		
		return convertView;
	}

}
