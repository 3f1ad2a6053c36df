/*
 * Wraps the response's "data" field, read as a string, in a one-element list. Null or empty input
 * gives an empty list. A missing "data" key adds a null entry.
 */
package ch.business.daf.utils_json;

import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 新增会员 1代用户请求 已推荐码
 *
 */
public class MEnrolmentOneGetCodesJson implements MJSONAnalyInterf {

	@Override
	public List<?> handleJSON(String mJson) {
		List<String> mCodesList = new ArrayList<String>();
		if (mJson == null || "".equals(mJson)) {
			return mCodesList;
		}
		mCodesList.add(JSONObject.parseObject(mJson).getString("data"));
		return mCodesList;
	}

}
