/*
 * Builds the order-center product list, with one MCargoFragmentInfo for each element of the
 * response's "data" array. Null or empty input, or a missing array, gives an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MCargoFragmentInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订货中心实现JSON接口
 *
 */
public class MCargoJson implements MJSONAnalyInterf {

	@Override
	public List<?> handleJSON(String mJson) {
		List<MCargoFragmentInfo> mList = new ArrayList<MCargoFragmentInfo>();
		//==============请求到的数据================
		if (mJson == null || "".equals(mJson)) {
			return mList;
		}
		JSONArray mOverJsonAr = JSONObject.parseObject(mJson).getJSONArray("data");
		if (mOverJsonAr != null) {
			for (int i = 0; i < mOverJsonAr.size(); i++) {
				// Elements are cast to JSONObject, so the array must hold objects.
				JSONObject mInterJsonOb = (JSONObject) mOverJsonAr.get(i);
				MCargoFragmentInfo cargoInfo = new MCargoFragmentInfo();
				cargoInfo.setCargoId(mInterJsonOb.getIntValue("ProductId")); //货物ID
				cargoInfo.setCargoName(mInterJsonOb.getString("ProductName")); //货物名称
				cargoInfo.setCargoPrice(mInterJsonOb.getFloatValue("Price") + ""); //货物价格
				// The price and the total are both set from the same "Price" value. A fresh entry
				// therefore shows its unit price as its total; for example, 19.9 gives "19.9" for
				// both.
				cargoInfo.setCargoSumPrice(mInterJsonOb.getFloatValue("Price") + ""); //货物总计
				cargoInfo.setImageURL(mInterJsonOb.getString("ProductImg")); //图片URL
				//========默认属性=======
				cargoInfo.setDisplayState(0);//判断是否被选中
				cargoInfo.setCargoSum(0);//默认商品数量
				//========默认属性=======
				mList.add(cargoInfo);
			}
		} else {
			return mList;
		}
		//==============请求到的数据================
		return mList;
	}

}
