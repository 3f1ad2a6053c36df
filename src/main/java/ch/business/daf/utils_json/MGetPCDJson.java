/*
 * Builds a three-level province, city and district tree from the response. Each element of "data"
 * is a province with a "City" array, and each city has an "Area" array. Each level takes its
 * "Name" and "Code" values. For the three municipalities matched by province name, city names get
 * that province's short name in front. A province without cities gets one synthetic city holding
 * one district, both copied from the province itself. No province is therefore left with an empty
 * city list.
 */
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
		// Returns before any parsing when "data" is missing or empty.
		if (mJsonArray == null || mJsonArray.size() <= 0) {
			return mProvinceModelsList;
		} else {
			for (int i = 0; i < mJsonArray.size(); i++) {
				ProvinceModel mProvinceModel = new ProvinceModel();
				JSONObject mInterJsonObject = mJsonArray.getJSONObject(i);
				mProvinceModel.setName(mInterJsonObject.getString("Name"));
				mProvinceModel.setmProvinceCode(mInterJsonObject.getString("Code"));
				//第二层的JSON
				JSONArray mCityJsonArray = mInterJsonObject.getJSONArray("City");
				List<CityModel> mPCityModelsList = new ArrayList<CityModel>();
				if (mCityJsonArray != null && mCityJsonArray.size() > 0) {
					for (int j = 0; j < mCityJsonArray.size(); j++) {
						CityModel mCityModel = new CityModel();
						JSONObject mInterPCJsonObject = mCityJsonArray.getJSONObject(j);
						// The match is on the province's name, not the city's. For example, a city
						// "X" under "北京市" becomes "北京(X)", while under any other province it stays
						// "X".
						if("北京市".equals(mInterJsonObject.getString("Name"))){
							mCityModel.setName("北京("+mInterPCJsonObject.getString("Name")+")");
						}else if("天津市".equals(mInterJsonObject.getString("Name"))){
							mCityModel.setName("天津("+mInterPCJsonObject.getString("Name")+")");
							}
						else if("上海市".equals(mInterJsonObject.getString("Name"))){
							mCityModel.setName("上海("+mInterPCJsonObject.getString("Name")+")");
							}
						else {
							mCityModel.setName(mInterPCJsonObject.getString("Name"));
						}
						
						mCityModel.setmCityCode(mInterPCJsonObject.getString("Code"));
						// A city without "Area" keeps this empty list, not null.
						List<DistrictModel> mCDModelsList = new ArrayList<DistrictModel>();
						//第三层JSON
						JSONArray mAreaJsonArray = mInterPCJsonObject.getJSONArray("Area");
						if (mAreaJsonArray != null && mAreaJsonArray.size() > 0) {
							for (int z = 0; z < mAreaJsonArray.size(); z++) {
								DistrictModel mDistrictModel = new DistrictModel();
								JSONObject mInterCDJsonObject = mAreaJsonArray.getJSONObject(z);
								mDistrictModel.setName(mInterCDJsonObject.getString("Name"));
								// The district's zipcode field receives the area's "Code" value.
								mDistrictModel.setZipcode(mInterCDJsonObject.getString("Code"));
								mCDModelsList.add(mDistrictModel);
							}
						}
						mCityModel.setDistrictList(mCDModelsList);
						mPCityModelsList.add(mCityModel);
					}
				}else{
					// This is the fallback for a province with a missing or empty "City" array.
					// Its own Name and Code fill both the city and its single district.
					CityModel mCityModel = new CityModel();
					mCityModel.setName(mInterJsonObject.getString("Name"));
					mCityModel.setmCityCode(mInterJsonObject.getString("Code"));
					List<DistrictModel> mCDModelsList = new ArrayList<DistrictModel>();
					DistrictModel mDistrictModel = new DistrictModel();
					mDistrictModel.setName(mInterJsonObject.getString("Name"));
					mDistrictModel.setZipcode(mInterJsonObject.getString("Code"));
					mCDModelsList.add(mDistrictModel);
					mCityModel.setDistrictList(mCDModelsList);
					mPCityModelsList.add(mCityModel);
				}
				mProvinceModel.setCityList(mPCityModelsList);
				mProvinceModelsList.add(mProvinceModel);
			}
		}
		//===========解析数据======================
		return mProvinceModelsList;
	}

}
