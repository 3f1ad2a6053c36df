/*
 * Returns 34 MNewOrderActivityInfo items that share the same name, price "80000", count 0 and null
 * image. The input string is not read.
 */
package ch.business.daf.utils_json;

import android.util.Log;

import ch.business.daf.entity.MNewOrderActivityInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import java.util.ArrayList;
import java.util.List;

/**
 * 新订单解析类
 */

public class MNewOrderJson implements MJSONAnalyInterf
{
		@Override
		public List<?> handleJSON(String mJson)
		{
			Log.e("具体JSON解析工具","33333");
			//返回的list装的是列表
			List<MNewOrderActivityInfo> mNewOrderList=new ArrayList<>();
			//不解析mJson，返回固定的模拟数据
			for(int i=0;i<34;i++)
			{
				MNewOrderActivityInfo mNewOrderActivityInfo=new MNewOrderActivityInfo();
				// Ids are "00" followed by the unpadded index, giving "000" through "0033", so
				// later ids are longer.
				mNewOrderActivityInfo.setCargoId("00"+i);
				mNewOrderActivityInfo.setCargoName("南极金精乌木为薪化龙鼎炉业火淬炼一万八千五百年乃成轩辕");
				mNewOrderActivityInfo.setCargoPrice("80000");
				mNewOrderActivityInfo.setCargoSum(0);
				mNewOrderActivityInfo.setImageUrl(null);
				mNewOrderList.add(mNewOrderActivityInfo);
			}
			return mNewOrderList;
		}
}
