/*
 * Parses the available invitation-code levels. Each element of the "data" array becomes an
 * MInveCodeInfo holding its LevelID and LevelName. Null or empty input, or a missing array, gives
 * an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MInveCodeInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取可用邀请码规则
 *
 */
public class MInveCodeJson implements MJSONAnalyInterf {

	@Override
	public List<?> handleJSON(String mJson) {
		List<MInveCodeInfo> mList = new ArrayList<MInveCodeInfo>();
		//==============请求到的数据================
		if (mJson == null || "".equals(mJson)) {
			return mList;
		}
		JSONArray mOverJsonAr = JSONObject.parseObject(mJson).getJSONArray("data");
		if (mOverJsonAr != null) {
			for (int i = 0; i < mOverJsonAr.size(); i++) {
				// Elements are cast to JSONObject, so the array must hold objects.
				JSONObject mInterJsonOb = (JSONObject) mOverJsonAr.get(i);
				MInveCodeInfo levelInfo = new MInveCodeInfo();
				// LevelID becomes 0 when absent, and LevelName becomes null.
				levelInfo.setLevelID(mInterJsonOb.getIntValue("LevelID")); //代理ID
				levelInfo.setLevelName(mInterJsonOb.getString("LevelName")); //代理名称
				mList.add(levelInfo);
			}
		} else {
			return mList;
		}
		//==============请求到的数据================
		return mList;
	}

}
