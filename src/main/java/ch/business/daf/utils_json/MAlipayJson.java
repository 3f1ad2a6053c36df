/*
 * Parses a payment-parameter response into a one-element list. Every field of the top-level "data"
 * object is copied as a string into a single MAlipayInfo. Null or empty input gives an empty list
 * instead.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MAlipayInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付宝数据
 *
 */
public class MAlipayJson implements MJSONAnalyInterf {

	@Override
	public List<?> handleJSON(String mJson) {
		List<MAlipayInfo> mAlipayInfosList = new ArrayList<MAlipayInfo>();
		if (mJson == null || "".equals(mJson)) {
			return mAlipayInfosList;
		}
		// The response must contain a "data" object, because its fields are read without a null
		// check. Text that is not JSON makes fastjson's parseObject throw.
		MAlipayInfo mAlipayInfo = new MAlipayInfo();
		//===================接口数据====================
		JSONObject mInterJsonOb = JSONObject.parseObject(mJson).getJSONObject("data");
		// Each key is read with getString, so a missing key leaves its field null and a numeric
		// value arrives as its text form.
		mAlipayInfo.setmReturn_url(mInterJsonOb.getString("return_url"));
		mAlipayInfo.setmIt_b_pay(mInterJsonOb.getString("it_b_pay"));
		mAlipayInfo.setmService(mInterJsonOb.getString("service"));
		mAlipayInfo.setM_Input_charset(mInterJsonOb.getString("_input_charset"));
		mAlipayInfo.setmPayment_type(mInterJsonOb.getString("payment_type"));
		mAlipayInfo.setmSign_type(mInterJsonOb.getString("sign_type"));
		mAlipayInfo.setmPartner(mInterJsonOb.getString("partner"));
		mAlipayInfo.setmNotify_url(mInterJsonOb.getString("notify_url"));
		mAlipayInfo.setmOut_trade_no(mInterJsonOb.getString("out_trade_no"));
		mAlipayInfo.setmSubject(mInterJsonOb.getString("subject"));
		mAlipayInfo.setmBody(mInterJsonOb.getString("body"));
		mAlipayInfo.setmTotal_fee(mInterJsonOb.getString("total_fee"));
		mAlipayInfo.setmSeller_id(mInterJsonOb.getString("seller_id"));
		mAlipayInfo.setmSign(mInterJsonOb.getString("sign"));
		//===================接口数据====================
		mAlipayInfosList.add(mAlipayInfo);
		// Past the empty-input check, the list always holds exactly one entry.
		return mAlipayInfosList;
	}

}
