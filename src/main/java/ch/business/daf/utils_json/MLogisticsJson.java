/*
 * Parses a shipment-tracking response into a list holding one MLogisticsInfo with the carrier name
 * and its tracking entries. The tracking array sits inside "showapi_res_body", which is read as a
 * string and parsed a second time. If the outer parse gives null the list is empty; otherwise it
 * has exactly one element.
 */
package ch.business.daf.utils_json;

import android.util.Log;

import ch.business.daf.entity.MLogisticsInfo;
import ch.business.daf.entity.MLogisticsTrackingInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**解析物流JSON工具类
 */

public class MLogisticsJson implements MJSONAnalyInterf
{
		/**
		 * Static, so it is shared by all instances. Each parse that passes the outer null check
		 * overwrites it with the inner body's "expTextName", or with null when that body is
		 * absent.
		 */
		public static String gongsiname=null;
		@Override
		public List<?> handleJSON(String mJson)
		{
			List<MLogisticsInfo> mLogisticsInfoList=new ArrayList<>();
			MLogisticsInfo mLogisticsInfo=new MLogisticsInfo();
			/**拿到总JSONObject*/
			JSONObject mOverJsonObject=JSON.parseObject(mJson);
			if (mOverJsonObject!=null)
			{
				/**总物流公司名称*/
				mLogisticsInfo.setmLogisticsCompany(mOverJsonObject.getString("expTextName"));
				String mResBodyJson=mOverJsonObject.getString("showapi_res_body");
				// Using an empty object for a missing body makes the lookups below return null,
				// which leads to the single "no data" entry.
				JSONObject mJsonObject=mResBodyJson!=null?JSON.parseObject(mResBodyJson):new JSONObject();
				gongsiname=mJsonObject.getString("expTextName");
				List<MLogisticsTrackingInfo> mLogisticsTrackingInfoList=new ArrayList<>();
				JSONArray mJsonArray=mJsonObject.getJSONArray("data");
				if (mJsonArray!=null&&mJsonArray.size()>0)
				{
					Log.e("物流d",mJsonArray.size()+"");
					// Entries are copied in reverse, so array indices 0, 1, 2 come out in the
					// order 2, 1, 0.
					for(int i=mJsonArray.size()-1;i>=0;i--)
					{
						MLogisticsTrackingInfo mLogisticsTrackingInfo=new MLogisticsTrackingInfo();
						JSONObject mInterJsonObject=mJsonArray.getJSONObject(i);
						mLogisticsTrackingInfo.setmLogisticsAddress(mInterJsonObject.getString("context"));
						mLogisticsTrackingInfo.setmTimeArrival(mInterJsonObject.getString("time"));
						//判断是第几条物流信息
						if (i==mJsonArray.size()-1)
						{
							// Only the entry from the last array index, which lands first in the
							// output, is flagged as newest.
							mLogisticsTrackingInfo.setmIsNewAddress(true);
						}else {
							mLogisticsTrackingInfo.setmIsNewAddress(false);
						}
						mLogisticsTrackingInfoList.add(mLogisticsTrackingInfo);
					}
					mLogisticsInfo.setmTrackingInfosList(mLogisticsTrackingInfoList);
					mLogisticsInfoList.add(mLogisticsInfo);
				/**暂无数据设置*/
				}else {
					// With no tracking data, one entry with both text fields set to the no-data
					// text is added, so the list is never empty. Its newest flag is left unset.
					MLogisticsTrackingInfo mLogisticsTrackingInfo=new MLogisticsTrackingInfo();
					mLogisticsTrackingInfo.setmLogisticsAddress("暂无数据");
					mLogisticsTrackingInfo.setmTimeArrival("暂无数据");
					mLogisticsTrackingInfoList.add(mLogisticsTrackingInfo);
					mLogisticsInfo.setmTrackingInfosList(mLogisticsTrackingInfoList);
					mLogisticsInfoList.add(mLogisticsInfo);
				}
			}
			return mLogisticsInfoList;
		}
}
