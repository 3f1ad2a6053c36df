/*
 * Mirrors MRefundApplicationJson key for key, but fills MRefundAuditActivityInfo objects for the
 * refund-audit list. Each "data" entry gives one order with consignee, status, postage, type,
 * remark, base and parent contacts, its goods lines and the paid amount. A null or empty string,
 * or a missing "data" array, gives an empty list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.MCheckOrderXlistVChildInfo;
import ch.business.daf.entity.MRefundAuditActivityInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 退款审核解析类
 */

public class MRefundAuditJson implements MJSONAnalyInterf
{
		@Override
		public List<?> handleJSON(String mJson)
		{
			//返回的list装的是列表
			List<MRefundAuditActivityInfo> mRefundAuditXListViewList=new ArrayList<>();
			if (mJson!=null&&!"".equals(mJson))
			{
				JSONObject mOverJsonOb=JSONObject.parseObject(mJson);
				JSONArray mOverJsonArray=mOverJsonOb.getJSONArray("data");
				for(int i=0;mOverJsonArray!=null&&i<mOverJsonArray.size();i++)
				{
					float orderSumPrice=0;
					JSONObject mInterJsonOb=(JSONObject)mOverJsonArray.get(i);
					MRefundAuditActivityInfo mRefundAuditActivityInfo=new MRefundAuditActivityInfo();
					// Missing integer keys such as "ID", "Status" and "OrderType" read as 0
					// through getIntValue.
					mRefundAuditActivityInfo.setOrderID(mInterJsonOb.getIntValue("ID"));
					mRefundAuditActivityInfo.setConsignee(mInterJsonOb.getString("Cons"));
					mRefundAuditActivityInfo.setPhone(mInterJsonOb.getString("ConsPhone"));
					mRefundAuditActivityInfo.setAddress(mInterJsonOb.getString("ConsAddress"));
					/**审核状态*/
					mRefundAuditActivityInfo.setApprovalStatus(mInterJsonOb.getIntValue("Status"));
					mRefundAuditActivityInfo.setOrderCreateDate(mInterJsonOb.getString("CreateTime"));
					//不能用int做转化，否则0.5会变成0
					mRefundAuditActivityInfo.setOrderTotalpostage(mInterJsonOb.getFloatValue("Postage")+"");
					mRefundAuditActivityInfo.setOrderType(mInterJsonOb.getIntValue("OrderType"));
					mRefundAuditActivityInfo.setmRemark(mInterJsonOb.getString("Remark"));
					mRefundAuditActivityInfo.setmBaseName(mInterJsonOb.getString("BaseName"));
					mRefundAuditActivityInfo.setmBasePhone(mInterJsonOb.getString("BaseMobile"));
					mRefundAuditActivityInfo.setmDirectlyProxyName(mInterJsonOb.getString("ParentName"));
					mRefundAuditActivityInfo.setmDirectlyProxyPhone(mInterJsonOb.getString("ParentMobile"));

					// Each order must include a "Goods" array, because its size is read without a
					// guard.
					JSONArray mGoodsJsonArray=mInterJsonOb.getJSONArray("Goods");
					List<MCheckOrderXlistVChildInfo> mCheckOrderXlistVChildInfoList=new ArrayList<>();
					for(int j=0;j<mGoodsJsonArray.size();j++)
					{
						JSONObject mGoodsJsonOb=(JSONObject)mGoodsJsonArray.get(j);
						MCheckOrderXlistVChildInfo checkOrderXlistVChildInfo=new MCheckOrderXlistVChildInfo();
						checkOrderXlistVChildInfo.setCargoId(mGoodsJsonOb.getIntValue("ProductId"));
						checkOrderXlistVChildInfo.setCargoName(mGoodsJsonOb.getString("ProductName"));
						checkOrderXlistVChildInfo.setCargoSum(mGoodsJsonOb.getIntValue("Count"));
						// Prices are stored as float text the same way, for example 8 as "8.0".
						checkOrderXlistVChildInfo.setCargoPrice(mGoodsJsonOb.getFloatValue("Price")+"");
						checkOrderXlistVChildInfo.setImageUrl(mGoodsJsonOb.getString("ProductImg"));
						orderSumPrice =orderSumPrice +Float.parseFloat(checkOrderXlistVChildInfo.getCargoPrice())*checkOrderXlistVChildInfo.getCargoSum();
						mCheckOrderXlistVChildInfoList.add(checkOrderXlistVChildInfo);
					}
					// After the goods lines are attached, the order total is taken from
					// "PayAmount", which is 0 when the key is missing.
					mRefundAuditActivityInfo.setmApprovalStatusOrderList(mCheckOrderXlistVChildInfoList);
					//*我设置到对象中去
					mRefundAuditActivityInfo.setOrderSumPrice(mInterJsonOb.getFloatValue("PayAmount"));
					mRefundAuditXListViewList.add(mRefundAuditActivityInfo);
				}
			}
			return mRefundAuditXListViewList;
		}
}
