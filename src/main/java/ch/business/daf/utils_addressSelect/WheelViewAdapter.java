/*
 * Contract a wheel uses to get item views by index, reusing convertView where possible, to get a
 * placeholder view and the item count, and to register observers of data changes.
 */
package ch.business.daf.utils_addressSelect;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter 
{
	
    View getItem(int index, View convertView, ViewGroup parent);		//获得项
    
    int getItemsCount();												//获得项的个数
    
    View getEmptyItem(View convertView, ViewGroup parent);				//获得空项值
    
    void registerDataSetObserver(DataSetObserver observer);				//注册数据集观察者
    
    void unregisterDataSetObserver(DataSetObserver observer);			//取消注册数据集观察者
   
}
