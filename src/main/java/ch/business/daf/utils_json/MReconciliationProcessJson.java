/*
 * Parses a reconciliation response into one MReconciliationResultInfo per "data" entry. Each entry
 * has the period start and end, user name, order count, postage, product amount, paid amount and
 * box count. If parsing gives null or the array is missing or empty, an empty list is returned.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MReconciliationResultInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MReconciliationProcessJson implements MJSONAnalyInterf
{
	@Override
	public List<?> handleJSON(String mJson)
	{
		List<MReconciliationResultInfo> mReconciliationResultInfoList=new ArrayList<>();
		JSONObject mJsonObject=JSON.parseObject(mJson);
		if (mJsonObject!=null)
		{
			JSONArray mJsonArray=mJsonObject.getJSONArray("data");
			if (mJsonArray!=null&&mJsonArray.size()>0)
			{
				for(int i=0;i<mJsonArray.size();i++)
				{
					MReconciliationResultInfo mReconciliationResultInfo=new MReconciliationResultInfo();
					JSONObject mInterJsonObject=mJsonArray.getJSONObject(i);
					// Every field, counts and amounts included, keeps the raw string from the
					// JSON. A missing key therefore becomes null rather than 0, and no number
					// formatting is applied.
					mReconciliationResultInfo.setmStartTime(mInterJsonObject.getString("StartTime"));
					mReconciliationResultInfo.setmEndTime(mInterJsonObject.getString("EndTime"));
					mReconciliationResultInfo.setmUserName(mInterJsonObject.getString("UserName"));
					// The order count is read from "Cunt" and the box count further down from
					// "Quantity".
					mReconciliationResultInfo.setmOrderCunt(mInterJsonObject.getString("Cunt"));
					mReconciliationResultInfo.setmPostage(mInterJsonObject.getString("Postage"));
					mReconciliationResultInfo.setmProductAmount(mInterJsonObject.getString("ProductAmount"));
					mReconciliationResultInfo.setmPayAmount(mInterJsonObject.getString("PayAmount"));
					mReconciliationResultInfo.setmBoxCount(mInterJsonObject.getString("Quantity"));
					mReconciliationResultInfoList.add(mReconciliationResultInfo);
				}
				return mReconciliationResultInfoList;
			}
		}
		return mReconciliationResultInfoList;
	}
}
