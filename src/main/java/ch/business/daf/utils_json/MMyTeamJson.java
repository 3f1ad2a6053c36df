/*
 * Parses a team response into one MMyTeamActivityInfo per "data" entry. Each entry names a level
 * and holds the members from its "User" array, with their name and mobile. A null or empty string,
 * or a missing "data" array, gives an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MMyTeamActivityInfo;
import ch.business.daf.entity.MMyTeamXlistVChildInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MMyTeamJson implements MJSONAnalyInterf
{
		@Override
		public List<?> handleJSON(String mJson)
		{
			//返回的list装的是列表
			List<MMyTeamActivityInfo> mMyTeamXListViewList=new ArrayList<>();
			if (mJson!=null&&!"".equals(mJson))
			{
				JSONObject mOverJsonOb=JSONObject.parseObject(mJson);
				JSONArray mOverJsonArray=mOverJsonOb.getJSONArray("data");
				// The null test sits in the loop condition, so a missing "data" array simply skips
				// the loop.
				for(int i=0;mOverJsonArray!=null&&i<mOverJsonArray.size();i++)
				{
					JSONObject mInterJsonOb=(JSONObject)mOverJsonArray.get(i);
					MMyTeamActivityInfo myTeamActivityInfo=new MMyTeamActivityInfo();
					myTeamActivityInfo.setDistributorRank(mInterJsonOb.getString("LevelName"));
					JSONArray mUserJsonArray=mInterJsonOb.getJSONArray("User");
					List<MMyTeamXlistVChildInfo> mMyTeamChildList=new ArrayList<>();
					// A group without a "User" array still receives an empty, non-null member
					// list.
					if (mUserJsonArray!=null)
					{
						for(int j=0;j<mUserJsonArray.size();j++)
						{
							// Elements are cast to JSONObject, so the "User" array must hold
							// objects.
							JSONObject mUserJsonOb=(JSONObject)mUserJsonArray.get(j);
							MMyTeamXlistVChildInfo mMyTeamXlistVChildInfo=new MMyTeamXlistVChildInfo();
							mMyTeamXlistVChildInfo.setMemberName(mUserJsonOb.getString("UserName"));
							mMyTeamXlistVChildInfo.setMemberCell(mUserJsonOb.getString("Mobile"));
							mMyTeamChildList.add(mMyTeamXlistVChildInfo);
						}
					}
					myTeamActivityInfo.setDistributorDetList(mMyTeamChildList);
					mMyTeamXListViewList.add(myTeamActivityInfo);
				}
			}
			return mMyTeamXListViewList;
		}
}
