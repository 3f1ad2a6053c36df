/*
 * Parses a login response into a one-element list holding an MLoginActivityInfo. It carries the
 * top-level result code, message and page count, plus one MDistributorInfo for each entry of the
 * "data" array. A null or empty string gives an empty list instead.
 */
package ch.business.daf.utils_json;

import android.util.Log;

import ch.business.daf.entity.MLoginActivityInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 自身以及下属登陆解析类
 */

public class MLoginJson implements MJSONAnalyInterf
{
		@Override
		public List<?> handleJSON(String mJson)
		{
			//返回的list装的是自身登陆的信息
			List<MLoginActivityInfo> mLoginList=new ArrayList<>();
			if (mJson!=null&&!"".equals(mJson))
			{
				// The MDistributorInfo objects below are inner-class instances created through
				// this object, so each one is bound to the info that owns the list.
				MLoginActivityInfo mLoginActivityInfo=new MLoginActivityInfo();
				JSONObject mOverJsonOb=JSONObject.parseObject(mJson);
				mLoginActivityInfo.setmResult(mOverJsonOb.getIntValue("result"));
				mLoginActivityInfo.setmStatueMessage(mOverJsonOb.getString("msg"));
				mLoginActivityInfo.setmTotalPageCount(mOverJsonOb.getIntValue("totalPageCount"));
				List<MLoginActivityInfo.MDistributorInfo> mDistributorInfoList=new ArrayList<>();
				JSONArray mOverJsonArray=mOverJsonOb.getJSONArray("data");
				// A missing "data" array still leaves an empty, non-null distributor list on the
				// result.
				if (mOverJsonArray!=null)
				{
					for(int i=0;i<mOverJsonArray.size();i++)
					{
						// Each element is cast to JSONObject, so the array must hold objects.
						JSONObject mInterJsonOb=(JSONObject)mOverJsonArray.get(i);
						mDistributorInfoList.add(mLoginActivityInfo.new MDistributorInfo(
								mInterJsonOb.getIntValue("UserID"),mInterJsonOb.getString("UserName"),
								mInterJsonOb.getIntValue("LevelID"),mInterJsonOb.getIntValue("isEnabled")));
					}
				}
				mLoginActivityInfo.setmDistributorInfoList(mDistributorInfoList);
				mLoginList.add(mLoginActivityInfo);
			}
			Log.e("我是集合","mJ"+mLoginList.size());
			return mLoginList;
		}
}
