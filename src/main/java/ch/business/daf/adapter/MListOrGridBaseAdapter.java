/*
 * Base adapter that keeps the item list, inflater and context, and hands each getView call to the
 * subclass's mGetView with the item already fetched. A null list is swapped for an empty
 * ArrayList, so the count starts at zero.
 */
package ch.business.daf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class MListOrGridBaseAdapter<T> extends BaseAdapter {

	public List<T>             mList;
	public LayoutInflater      mInflater;
	public Context             mContext;
	private int                mXmlId  ;
	private View               mXmlLayoutView;  
	
	public MListOrGridBaseAdapter(List<T> mList ,Context mContext ,int mXMLID){
		mInstantiation(mList,mContext,mXMLID);
	}
	
	private void mInstantiation(List<T> mList ,Context mContext ,int mXMLID){
		this.mXmlId      = mXMLID;
		this.mContext    = mContext;
		if(isNotNull(mList)){
			this.mList   = mList;
		}else{
			this.mList   = new ArrayList<T>();
		}
		this.mInflater   = LayoutInflater.from(mContext);
		// This layout is inflated once at construction. getView only checks that it is non-null,
		// and otherwise returns convertView unchanged.
		this.mXmlLayoutView = LayoutInflater.from(mContext).inflate(mXMLID, null);
	}
	
	public Boolean  isNotNull(Object mObject){
		if(null==mObject){
			return false;
		}else{
			return true;
		}
	}

	@Override
	public int getCount() {
		return this.mList.size();
	}

	@Override
	public Object getItem(int position) {
		// An empty list gives null for any position. With items present, an out-of-range position
		// throws from List.get.
		if(this.mList.size()>0){
			return this.mList.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View  getView(int position ,View convertView ,ViewGroup parent){
		
		return (this.mXmlLayoutView!=null) ? mGetView(getItem(position), convertView, this.mXmlLayoutView, position,parent,mXmlId) : convertView;
	}
	
	@Override
	public int  getViewTypeCount(){
	  return 1;
	}
	
	@Override
	public int  getItemViewType(int position){
		return position % 4 == 0?0:1;
	}
	
	
	abstract View  mGetView(Object object,View convertView,View XMLlayoutView ,int position,ViewGroup parent,int XMLid);
	
	/**
	 * This is an unchecked cast to whatever type the caller assigns the result to, so a mismatched
	 * view type fails at that assignment with a ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T  getItemsView(View mItemsview ,int itemsId){
		return (T) mItemsview.findViewById(itemsId);
	}

}
