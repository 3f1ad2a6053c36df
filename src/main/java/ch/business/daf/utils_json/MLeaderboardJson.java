/*
 * Turns a leaderboard JSON response into a list of MLeaderboardInfo entries, one per element of
 * its "data" array, kept in array order. If parsing gives null, or "data" is missing or empty, the
 * list comes back empty.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MLeaderboardInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MLeaderboardJson implements MJSONAnalyInterf
{
	@Override
	public List<?> handleJSON(String mJson)
	{
		List<MLeaderboardInfo> mLeaderboardInfoList=new ArrayList<>();
		JSONObject mJsonObject=JSON.parseObject(mJson);
		if (mJsonObject!=null)
		{
			JSONArray mJsonArray=mJsonObject.getJSONArray("data");
			if (mJsonArray!=null&&mJsonArray.size()>0)
			{
				for(int i=0;i<mJsonArray.size();i++)
				{
					JSONObject mInterJsonObject=mJsonArray.getJSONObject(i);
					MLeaderboardInfo mLeaderboardInfo=new MLeaderboardInfo();
					// The rank is the element's position plus one, so the first array entry gets 1
					// and the fifth gets 5; the server's array order is taken as the ranking.
					mLeaderboardInfo.setmNoun(i+1);//这个名次属于前端
					// getIntValue gives 0 when "ID" or "Quantity" is absent, while getString gives
					// null for a missing name.
					mLeaderboardInfo.setmProxyID(mInterJsonObject.getIntValue("ID"));
					mLeaderboardInfo.setmProxyName(mInterJsonObject.getString("UserName"));
					mLeaderboardInfo.setmQuantity(mInterJsonObject.getIntValue("Quantity"));
					mLeaderboardInfo.setmParentName(mInterJsonObject.getString("ParentName"));//直属上级名字
					mLeaderboardInfoList.add(mLeaderboardInfo);
				}
				return mLeaderboardInfoList;
			}
		}
		return mLeaderboardInfoList;
	}
}
