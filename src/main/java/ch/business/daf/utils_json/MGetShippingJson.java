/*
 * Reads the shipping fee from the top-level "data" value as a float and returns its text in a
 * one-element list. For example, 10 becomes "10.0". Null or empty input gives an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 针对订货中心购买商品，获取运费
 *
 */
public class MGetShippingJson implements  MJSONAnalyInterf{

	@Override
	public List<?> handleJSON(String mJson) {
		List<String> mList = new ArrayList<String>();
		//=========请求到的数据================
		if (mJson == null || "".equals(mJson)) {
			return mList;
		}
		JSONObject mOverJsonOb = JSONObject.parseObject(mJson);
		// A missing or null "data" value gives "0.0" instead of failing.
		String mShipping = mOverJsonOb.getFloatValue("data") + "";
		//=========请求到的数据================
		mList.add(mShipping);
		return mList;
	}

}
