/*
 * Parses a refund-application response into one MRefundApplicationActivityInfo per "data" entry.
 * Each entry holds the order id, consignee details, status, creation time, postage, type, remark,
 * base and direct-parent contacts, goods lines and paid amount. Each goods line becomes an
 * MCheckOrderXlistVChildInfo with product id, name, count, price and image. A null or empty
 * string, or a missing "data" array, gives an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MCheckOrderXlistVChildInfo;
import ch.business.daf.entity.MRefundApplicationActivityInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款申请解析类
 */

public class MRefundApplicationJson implements MJSONAnalyInterf
{
		@Override
		public List<?> handleJSON(String mJson)
		{
			//返回的list装的是列表
			List<MRefundApplicationActivityInfo> mRefundApplicationActivityInfosList =new ArrayList<>();
			if (mJson!=null&&!"".equals(mJson))
			{
				JSONObject mOverJsonOb=JSONObject.parseObject(mJson);
				JSONArray mOverJsonArray=mOverJsonOb.getJSONArray("data");
				for(int i=0;mOverJsonArray!=null&&i<mOverJsonArray.size();i++)
				{
					float orderSumPrice=0;
					JSONObject mInterJsonOb=(JSONObject)mOverJsonArray.get(i);
					MRefundApplicationActivityInfo refundApplicationActivityInfo =new MRefundApplicationActivityInfo();
					// getIntValue turns a missing "ID", "Status" or "OrderType" into 0, so a 0 may
					// mean either an absent key or a real zero.
					refundApplicationActivityInfo.setOrderID(mInterJsonOb.getIntValue("ID"));
					refundApplicationActivityInfo.setConsignee(mInterJsonOb.getString("Cons"));
					refundApplicationActivityInfo.setPhone(mInterJsonOb.getString("ConsPhone"));
					refundApplicationActivityInfo.setAddress(mInterJsonOb.getString("ConsAddress"));
					/**审核状态*/
					refundApplicationActivityInfo.setApprovalStatus(mInterJsonOb.getIntValue("Status"));
					refundApplicationActivityInfo.setOrderCreateDate(mInterJsonOb.getString("CreateTime"));
					//不能用int做转化，否则0.5会变成0
					refundApplicationActivityInfo.setOrderTotalpostage(mInterJsonOb.getFloatValue("Postage")+"");
					refundApplicationActivityInfo.setOrderType(mInterJsonOb.getIntValue("OrderType"));
					refundApplicationActivityInfo.setmRemark(mInterJsonOb.getString("Remark"));
					refundApplicationActivityInfo.setmBaseName(mInterJsonOb.getString("BaseName"));
					refundApplicationActivityInfo.setmBasePhone(mInterJsonOb.getString("BaseMobile"));
					refundApplicationActivityInfo.setmDirectlyProxyName(mInterJsonOb.getString("ParentName"));
					refundApplicationActivityInfo.setmDirectlyProxyPhone(mInterJsonOb.getString("ParentMobile"));

					// Every order is expected to carry a "Goods" array, since its size is read
					// directly.
					JSONArray mGoodsJsonArray=mInterJsonOb.getJSONArray("Goods");
					List<MCheckOrderXlistVChildInfo> mCheckOrderXlistVChildInfoList=new ArrayList<>();
					for(int j=0;j<mGoodsJsonArray.size();j++)
					{
						JSONObject mGoodsJsonOb=(JSONObject)mGoodsJsonArray.get(j);
						MCheckOrderXlistVChildInfo checkOrderXlistVChildInfo =new MCheckOrderXlistVChildInfo();
						checkOrderXlistVChildInfo.setCargoId(mGoodsJsonOb.getIntValue("ProductId"));
						checkOrderXlistVChildInfo.setCargoName(mGoodsJsonOb.getString("ProductName"));
						checkOrderXlistVChildInfo.setCargoSum(mGoodsJsonOb.getIntValue("Count"));
						// Price takes the same float-to-text path as postage, so 12 is stored as
						// "12.0".
						checkOrderXlistVChildInfo.setCargoPrice(mGoodsJsonOb.getFloatValue("Price")+"");
						checkOrderXlistVChildInfo.setImageUrl(mGoodsJsonOb.getString("ProductImg"));
						orderSumPrice =orderSumPrice +Float.parseFloat(checkOrderXlistVChildInfo.getCargoPrice())*checkOrderXlistVChildInfo.getCargoSum();
						mCheckOrderXlistVChildInfoList.add(checkOrderXlistVChildInfo);
					}
					// The goods list is attached, then the order total is set from the server's
					// "PayAmount" field (0 when absent).
					refundApplicationActivityInfo.setmApprovalStatusOrderList(mCheckOrderXlistVChildInfoList);
					//*我设置到对象中去
					refundApplicationActivityInfo.setOrderSumPrice(mInterJsonOb.getFloatValue("PayAmount"));
					mRefundApplicationActivityInfosList.add(refundApplicationActivityInfo);
				}
			}
			return mRefundApplicationActivityInfosList;
		}
}
