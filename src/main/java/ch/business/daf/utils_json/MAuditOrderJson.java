/*
 * Converts an order-review response into MAuditOrderActivityInfo objects, one for each element of
 * the "data" array. The outer loop copies the order's own fields. An inner loop over the element's
 * "Goods" array then builds the MCheckOrderXlistVChildInfo entries, which are attached to the
 * order before it is added. Numeric fields read through getIntValue or getFloatValue become 0 when
 * their key is absent. String fields become null when their key is absent.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MAuditOrderActivityInfo;
import ch.business.daf.entity.MCheckOrderXlistVChildInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 审核訂單实现JSON接口
 *
 */
public class MAuditOrderJson implements MJSONAnalyInterf {

	/**
	 * Turns the "data" array into one order per element, each with its goods list. Null or empty
	 * input, or no "data", gives an empty list. Every order must carry "Goods".
	 */
	@Override
	public List<?> handleJSON(String mJson) {
		List<MAuditOrderActivityInfo> mAuditOrderActivityInfosList = new ArrayList<MAuditOrderActivityInfo>();
		//===========请求到的数据==============
		float orderSumPrice; //订单的总额
		if (mJson == null || "".equals(mJson)) {
			return mAuditOrderActivityInfosList;
		}
		JSONArray mOverJsonArray = JSONObject.parseObject(mJson).getJSONArray("data");
		// The null test in the loop condition turns a missing "data" array into zero iterations,
		// so the empty list is returned.
		for (int i = 0; mOverJsonArray != null && i < mOverJsonArray.size(); i++) {
			// Reset for each order so that one order's goods sum starts from zero.
			orderSumPrice = 0;
			// Each element is cast to JSONObject, so the array must hold objects.
			JSONObject mInterJsonOb = (JSONObject) mOverJsonArray.get(i);
			//===========订单属性==============
			MAuditOrderActivityInfo auditOrderActivityInfo = new MAuditOrderActivityInfo();

			auditOrderActivityInfo.setOrderID(mInterJsonOb.getIntValue("ID")); //订单ID
			// Orders always start unselected; this flag is not read from the response.
			auditOrderActivityInfo.setmIsSelected(false);
			auditOrderActivityInfo.setConsignee(mInterJsonOb.getString("Cons")); //订单收货人
			auditOrderActivityInfo.setPhone(mInterJsonOb.getString("ConsPhone")); //订单收货人电话
			auditOrderActivityInfo.setAddress(mInterJsonOb.getString("ConsAddress")); //订单地址
			auditOrderActivityInfo.setApprovalStatus(mInterJsonOb.getIntValue("Status")); //订单状态
			auditOrderActivityInfo.setOrderCreateDate(mInterJsonOb.getString("CreateTime")); //订单创建日期
			// Postage is read as a float and stored as decimal text. For example, 8 becomes "8.0",
			// and a missing value becomes "0.0".
			auditOrderActivityInfo.setOrderTotalpostage(mInterJsonOb.getFloatValue("Postage")+""); //订单总运费
			auditOrderActivityInfo.setOrderType(mInterJsonOb.getIntValue("OrderType"));
			//=============
			auditOrderActivityInfo.setmBaseName(mInterJsonOb.getString("BaseName")); //代表姓名
			auditOrderActivityInfo.setmBasePhone(mInterJsonOb.getString("BaseMobile")); //代表联系方式
			auditOrderActivityInfo.setmDirectlyProxyName(mInterJsonOb.getString("ParentName")); //直属代理姓名
			auditOrderActivityInfo.setmDirectlyProxyPhone(mInterJsonOb.getString("ParentMobile")); //直属代理联系方式
			//=============
			//============订单属性===============

			//==========订单内商品属性
			JSONArray mGoodsJsonArray = mInterJsonOb.getJSONArray("Goods");
			List<MCheckOrderXlistVChildInfo> mCheckOrderXlistVChildInfoList = new ArrayList<MCheckOrderXlistVChildInfo>();
			MCheckOrderXlistVChildInfo checkOrderXlistVChildInfo;
			for (int j = 0; j < mGoodsJsonArray.size(); j++) {
				JSONObject mGoodsJsonOb = (JSONObject) mGoodsJsonArray.get(j);
				checkOrderXlistVChildInfo = new MCheckOrderXlistVChildInfo();
				checkOrderXlistVChildInfo.setCargoId(mGoodsJsonOb.getIntValue("ProductId")); //商品ID
				checkOrderXlistVChildInfo.setCargoName(mGoodsJsonOb.getString("ProductName")); //商品名称
				checkOrderXlistVChildInfo.setCargoSum(mGoodsJsonOb.getIntValue("Count")); //商品数量
				// The unit price is stored as text, such as "12.5", and the running sum below
				// parses it back.
				checkOrderXlistVChildInfo.setCargoPrice(mGoodsJsonOb.getFloatValue("Price") + ""); //商品单价
				checkOrderXlistVChildInfo.setImageUrl(mGoodsJsonOb.getString("ProductImg")); //商品图片

				// Adds unit price times count. For example, a price of 12.5 with a count of 4 adds
				// 50.0.
				orderSumPrice = orderSumPrice + Float.parseFloat(checkOrderXlistVChildInfo.getCargoPrice()) * checkOrderXlistVChildInfo.getCargoSum(); //订单总额
				mCheckOrderXlistVChildInfoList.add(checkOrderXlistVChildInfo);
			}
			auditOrderActivityInfo.setmApprovalStatusOrderList(mCheckOrderXlistVChildInfoList);
			// The stored total is the server's "PayAmount" value, read as a float and 0 when
			// absent.
			auditOrderActivityInfo.setOrderSumPrice(mInterJsonOb.getFloatValue("PayAmount")); //订单实收总额
			//============订单内商品属性
			mAuditOrderActivityInfosList.add(auditOrderActivityInfo);
		}
		//===========请求到的数据==============
		return mAuditOrderActivityInfosList;
	}

}
