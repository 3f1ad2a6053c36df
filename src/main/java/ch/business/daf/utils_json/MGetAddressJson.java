/*
 * Parses the saved-address response into MAddressInfo objects, one for each element of the "data"
 * array. Null or empty input, or a missing array, gives an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MAddressInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 地址数据
 *
 */
public class MGetAddressJson implements MJSONAnalyInterf {

	@Override
	public List<?> handleJSON(String mJson) {
		List<MAddressInfo> mAddressInfosList = new ArrayList<MAddressInfo>();
		//===========接收数据==========
		if (mJson == null || "".equals(mJson)) {
			return mAddressInfosList;
		}
		JSONArray mOverJsonA = JSONObject.parseObject(mJson).getJSONArray("data");
		if (mOverJsonA != null) {
			for (int i = 0; i < mOverJsonA.size(); i++) {
				//=================
				MAddressInfo mAddressInfo = new MAddressInfo();
				//=================
				JSONObject mInterJsonO = (JSONObject) mOverJsonA.get(i);
				//===============填充===============
				mAddressInfo.setmReceiverId(mInterJsonO.getIntValue("ID")); //收货人ID
				// Missing string keys leave the matching fields null.
				mAddressInfo.setmReceiverName(mInterJsonO.getString("Consignee")); //收货人名字
				mAddressInfo.setmReceiverAddress(mInterJsonO.getString("Address")); //收货人地址
				mAddressInfo.setmReceiverCell(mInterJsonO.getString("Mobile")); //收货人电话
				mAddressInfo.setmZipCode(mInterJsonO.getString("ZipCode")); //邮政编码
				// The default flag is read as an int and becomes 0 when "IsDefault" is absent.
				mAddressInfo.setmIsDefault(mInterJsonO.getIntValue("IsDefault")); //是否默认地址
				//===============填充===============
				//=================
				mAddressInfo.setmSetDefaultOrDelete(0);
				//=================

				mAddressInfosList.add(mAddressInfo);
			}
		} else {
			// A missing "data" array returns the still-empty list early. Falling through would
			// give the same result.
			return mAddressInfosList;
		}
		//===========接收数据==========
		return mAddressInfosList;
	}

}
