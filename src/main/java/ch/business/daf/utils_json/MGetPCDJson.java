package ch.business.daf.utils_json;

import ch.business.daf.utils_addressSelect.CityModel;
import ch.business.daf.utils_addressSelect.DistrictModel;
import ch.business.daf.utils_addressSelect.ProvinceModel;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 省市区数据
 *
 */
public class MGetPCDJson implements MJSONAnalyInterf {

	/**
	 * Builds a province, city and district tree from the "data" array. Null or empty input, or an
	 * empty "data", gives an empty list.
	 */
	@Override
	public List<?> handleJSON(String mJson) {
		//===========获取JSON======================
		List<ProvinceModel> mProvinceModelsList = new ArrayList<ProvinceModel>();
		//===========判断接口请求是否存在失败=======
		if (mJson == null || "".equals(mJson)) {
			return mProvinceModelsList;
		}
		//===========解析数据======================
		JSONObject mJsonObject = JSON.parseObject(mJson);
		//第一层的JSON
		JSONArray mJsonArray = mJsonObject.getJSONArray("data");
		if (mJsonArray == null || mJsonArray.size() <= 0) {
			return mProvinceModelsList;
		} else {
			for (int i = 0; i < mJsonArray.size(); i++) {
				ProvinceModel mProvinceModel = new ProvinceModel();
				JSONObject mInteJsonObject = mJsonArray.getJSONObject(i);
				mProvinceModel.setName(mInteJsonObject.getString("Name"));
				mProvinceModel.setmProvinceCode(mInteJsonObject.getString("Code"));
				//第二层的JSON
				JSONArray mJsonArray_two = mInteJsonObject.getJSONArray("City");
				List<CityModel> mPCityModelslList = new ArrayList<CityModel>();
				if (mJsonArray_two != null && mJsonArray_two.size() > 0) {
					for (int j = 0; j < mJsonArray_two.size(); j++) {
						CityModel mCityModel = new CityModel();
						JSONObject mInterPCJsonObject = mJsonArray_two.getJSONObject(j);
						// Cities under these three provinces get the province's short name in
						// front, so a city "X" under "北京市" is shown as "北京(X)". All other cities
						// keep their own name.
						if("北京市".equals(mInteJsonObject.getString("Name"))){
							mCityModel.setName("北京("+mInterPCJsonObject.getString("Name")+")");
						}else if("天津市".equals(mInteJsonObject.getString("Name"))){
							mCityModel.setName("天津("+mInterPCJsonObject.getString("Name")+")");
							}
						else if("上海市".equals(mInteJsonObject.getString("Name"))){
							mCityModel.setName("上海("+mInterPCJsonObject.getString("Name")+")");
							}
						else {
							mCityModel.setName(mInterPCJsonObject.getString("Name"));
						}
						
						mCityModel.setmCityCode(mInterPCJsonObject.getString("Code"));
						List<DistrictModel> mCDModelsList = new ArrayList<DistrictModel>();
						//第三层JSON
						JSONArray mJsonArray_three = mInterPCJsonObject.getJSONArray("Area");
						// A city without an "Area" array still gets an empty district list, never
						// null.
						if (mJsonArray_three != null && mJsonArray_three.size() > 0) {
							for (int z = 0; z < mJsonArray_three.size(); z++) {
								DistrictModel mDistrictModel = new DistrictModel();
								JSONObject mInterCDJsonObject = mJsonArray_three.getJSONObject(z);
								mDistrictModel.setName(mInterCDJsonObject.getString("Name"));
								// The district's Code goes into its zipcode field.
								mDistrictModel.setZipcode(mInterCDJsonObject.getString("Code"));
								mCDModelsList.add(mDistrictModel);
							}
						}
						mCityModel.setDistrictList(mCDModelsList);
						mPCityModelslList.add(mCityModel);
					}
				}else{
					// A province with no "City" array gets one city and one district that both
					// repeat the province's name and code. This way every province has at least
					// one of each.
					CityModel mCityModel = new CityModel();
					mCityModel.setName(mInteJsonObject.getString("Name"));
					mCityModel.setmCityCode(mInteJsonObject.getString("Code"));
					List<DistrictModel> mCDModelsList = new ArrayList<DistrictModel>();
					DistrictModel mDistrictModel = new DistrictModel();
					mDistrictModel.setName(mInteJsonObject.getString("Name"));
					mDistrictModel.setZipcode(mInteJsonObject.getString("Code"));
					mCDModelsList.add(mDistrictModel);
					mCityModel.setDistrictList(mCDModelsList);
					mPCityModelslList.add(mCityModel);
				}
				mProvinceModel.setCityList(mPCityModelslList);
				mProvinceModelsList.add(mProvinceModel);
			}
		}
		//===========解析数据======================
		return mProvinceModelsList;
	}

}
