/*
 * Parses a personal-profile response into one MPersonageInfoActivityInfo per "data" entry. Each
 * entry holds the name, level, image URL, mobile, invite code and three float amounts. A null or
 * empty string, or a missing "data" array, gives an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MPersonageInfoActivityInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**个人信息解析工具类
 */

public class MPersonageInfoJson implements MJSONAnalyInterf
{
		@Override
		public List<?> handleJSON(String mJson)
		{
			//返回的list装的是个人信息
			List<MPersonageInfoActivityInfo> mPersonageInfoActivityInfosList=new ArrayList<>();
			if (mJson!=null&&!"".equals(mJson))
			{
				JSONObject mOverJsonOb=JSONObject.parseObject(mJson);
				JSONArray mOverJsonArray=mOverJsonOb.getJSONArray("data");
				for(int i=0;mOverJsonArray!=null&&i<mOverJsonArray.size();i++)
				{
					JSONObject mInterJsonOb=(JSONObject)mOverJsonArray.get(i);
					MPersonageInfoActivityInfo mPersonageInfoActivityInfo=new MPersonageInfoActivityInfo();
					mPersonageInfoActivityInfo.setmUserName(mInterJsonOb.getString("UserName"));
					mPersonageInfoActivityInfo.setmLevelName(mInterJsonOb.getString("LevelName"));
					// A null or empty "imgUrl" is replaced by a fixed text message, so the image
					// field always holds a non-empty string that may not be a URL.
					if (mInterJsonOb.getString("imgUrl")!=null&&!"".equals(mInterJsonOb.getString("imgUrl")))
						mPersonageInfoActivityInfo.setMimgUrl(mInterJsonOb.getString("imgUrl"));
					else mPersonageInfoActivityInfo.setMimgUrl("没有图片哦");
					mPersonageInfoActivityInfo.setmMobile(mInterJsonOb.getString("Mobile"));
					mPersonageInfoActivityInfo.setmInviteCode(mInterJsonOb.getString("InviteCode"));
					// getFloatValue returns 0 for absent "Amount", "Cunt" or "tatol" keys, so
					// missing figures appear as zero rather than null.
					mPersonageInfoActivityInfo.setmAmount(mInterJsonOb.getFloatValue("Amount"));
					mPersonageInfoActivityInfo.setmCunt(mInterJsonOb.getFloatValue("Cunt"));
					mPersonageInfoActivityInfo.setmTatol(mInterJsonOb.getFloatValue("tatol"));
					mPersonageInfoActivityInfosList.add(mPersonageInfoActivityInfo);
				}
			}
			return mPersonageInfoActivityInfosList;
		}
}
