/*
 * Loads the "PCD.txt" asset as GBK text, parses its JSON into province, city and district model
 * lists, then flattens those lists into name arrays and name-keyed code maps that same-package
 * callers read directly. Calling initProvinceDatas runs the whole chain: read the asset, build
 * mProvinceModelsList, then fill the protected arrays and maps. The current-name fields start at
 * the first province, its first city and that city's first district, and are later overwritten as
 * the wheels move. All lookups are keyed by display name, so two entries with the same name share
 * one map slot, and the later entry wins.
 */
package ch.business.daf.utils_addressSelect;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

//解析数据工具包
public class DataAnalysisUtils {
    /**
     * Filled by analysisData in JSON order, so index i matches the province wheel's item i; stays
     * null if the asset yields no data.
     */
    protected String[] mProvinceDatas;//所有省的名字
    //key--省的名字，values--各个省对应的城市名字
    protected Map<String, String[]> mCitiesDatasMap = new HashMap();//所有省的城市名字
    //省的Code
    protected Map<String, String> mPCodeMap = new HashMap();

    //key--城市的名字，values--各个城市对应的区县名字
    protected Map<String, String[]> mDistrictDatasMap = new HashMap();//所有区县名字
    //城市Code
    protected Map<String, String> mCCodeMap = new HashMap();

    //key--县城的名字,values--各个县城的zipCode
    protected Map<String, String> mZipcodeDatasMap = new HashMap();//ZipCode

    //当前省的名称
    protected String mCurrentProvinceName;
    //当前市的名称
    protected String mCurrentCityName;
    //当前区县的名称
    protected String mCurrentDistrictName = "";
    //当前区县的zipCode
    protected String mCurrentZipCode = "";

    /**
     * Rebuilt from scratch on each analysisTexToList call.
     */
    private List<ProvinceModel> mProvinceModelsList;
    private Context mContext;

    public DataAnalysisUtils(Context mContext) {
        this.mContext = mContext;
    }

    //解析.txt文件中的数据
    private String analysisTEX() {
        // Stays empty when opening or reading the asset throws, which analysisTexToList treats as
        // no data.
        String mString = "";
        try {
            InputStream mInputStream = mContext.getResources().getAssets().open("PCD.txt");
            int mLength = mInputStream.available();
            // The buffer is sized from available() and filled by one read call.
            byte[] mBuffer = new byte[mLength];
            mInputStream.read(mBuffer);
            mInputStream.close();
            // The asset's bytes are decoded as GBK to get the JSON text.
            mString = EncodingUtils.getString(mBuffer, "GBK");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return mString;
    }

    //将从文件中解析出来的数据 存储到java bean中
    private void analysisTexToList() {
        // A new list each call, so a repeat parse replaces the earlier models instead of appending
        // to them.
        mProvinceModelsList = new ArrayList<>();
        // An empty result skips parsing, leaving the list empty so analysisData changes nothing.
        if (!"".equals(analysisTEX())) {
            JSONObject mJsonObject = JSON.parseObject(analysisTEX());
            // Expected shape: a top-level "data" array of provinces, each with Name, Code and an
            // optional City array, each city with an optional Area array of Name and Code entries.
            JSONArray mJsonArray = mJsonObject.getJSONArray("data");//（"data":[{"City":[{"Area":[{},{},{}]},{..},...]}]）
            if (mJsonArray != null && mJsonArray.size() > 0) {
                for (int i = 0; i < mJsonArray.size(); i++) {
                    ProvinceModel mProvinceModel = new ProvinceModel();
                    JSONObject mInteJsonObject = mJsonArray.getJSONObject(i);
                    mProvinceModel.setName(mInteJsonObject.getString("Name"));
                    mProvinceModel.setmProvinceCode(mInteJsonObject.getString("Code"));
                    JSONArray mCityJsonArray = mInteJsonObject.getJSONArray("City");
                    List<CityModel> mPCityModelsList = new ArrayList<>();
                    if (mCityJsonArray != null && mCityJsonArray.size() > 0) {
                        for (int j = 0; j < mCityJsonArray.size(); j++) {
                            CityModel mCityModel = new CityModel();
                            JSONObject mInterPCJsonObject = mCityJsonArray.getJSONObject(j);
                            // Under the three municipality provinces, each child entry named X is
                            // shown as "北京(X)", "天津(X)" or "上海(X)"; that prefixed name is also the
                            // key used later in the code maps.
                            if ("北京市".equals(mInteJsonObject.getString("Name"))) {//直辖市
                                mCityModel.setName("北京(" + mInterPCJsonObject.getString("Name") + ")");
                            } else if ("天津市".equals(mInteJsonObject.getString("Name"))) {
                                mCityModel.setName("天津(" + mInterPCJsonObject.getString("Name") + ")");
                            } else if ("上海市".equals(mInteJsonObject.getString("Name"))) {
                                mCityModel.setName("上海(" + mInterPCJsonObject.getString("Name") + ")");
                            } else {
                                mCityModel.setName(mInterPCJsonObject.getString("Name"));
                            }
                            mCityModel.setmCityCode(mInterPCJsonObject.getString("Code"));
                            List<DistrictModel> mCDModelsList = new ArrayList<>();
                            JSONArray mAreaJsonArray = mInterPCJsonObject.getJSONArray("Area");
                            if (mAreaJsonArray != null && mAreaJsonArray.size() > 0) {
                                for (int z = 0; z < mAreaJsonArray.size(); z++) {
                                    DistrictModel mDistrictModel = new DistrictModel();
                                    JSONObject mInterCDJsonObject = mAreaJsonArray.getJSONObject(z);
                                    mDistrictModel.setName(mInterCDJsonObject.getString("Name"));
                                    mDistrictModel.setZipcode(mInterCDJsonObject.getString("Code"));
                                    mCDModelsList.add(mDistrictModel);
                                }
                            } else {
                                // A city with no Area entries becomes its own single district,
                                // using the city's name and code, so every city has at least one
                                // district.
                                DistrictModel mDistrictModel = new DistrictModel();
                                mDistrictModel.setName(mInterPCJsonObject.getString("Name"));
                                mDistrictModel.setZipcode(mInterPCJsonObject.getString("Code"));
                                mCDModelsList.add(mDistrictModel);
                            }
                            mCityModel.setDistrictList(mCDModelsList);
                            mPCityModelsList.add(mCityModel);
                        }
                    } else {

                        // A province with no City entries gets one city and one district, both
                        // copied from the province's own name and code.
                        CityModel mCityModel = new CityModel();
                        mCityModel.setName(mInteJsonObject.getString("Name"));
                        mCityModel.setmCityCode(mInteJsonObject.getString("Code"));
                        List<DistrictModel> mCDModelsList = new ArrayList<>();
                        DistrictModel mDistrictModel = new DistrictModel();
                        mDistrictModel.setName(mInteJsonObject.getString("Name"));
                        mDistrictModel.setZipcode(mInteJsonObject.getString("Code"));
                        mCDModelsList.add(mDistrictModel);
                        mCityModel.setDistrictList(mCDModelsList);
                        mPCityModelsList.add(mCityModel);
                    }
                    mProvinceModel.setCityList(mPCityModelsList);
                    mProvinceModelsList.add(mProvinceModel);
                }
            }
        }
        // Runs even when nothing was parsed; analysisData then returns without touching any field.
        analysisData();
    }

    //分离出已经获取到的数据（省，市，区）放到不同的地方去
    private void analysisData() {
        if (mProvinceModelsList != null && mProvinceModelsList.size() > 0) {
            // Indexing the first city and first district is safe because the fallbacks above give
            // every parsed province and city at least one child.
            mCurrentProvinceName = mProvinceModelsList.get(0).getName();
            mCurrentCityName = mProvinceModelsList.get(0).getCityList().get(0).getName();
            mCurrentDistrictName = mProvinceModelsList.get(0).getCityList().get(0).getDistrictList().get(0).getName();
            mProvinceDatas = new String[mProvinceModelsList.size()];
            for (int i = 0; i < mProvinceModelsList.size(); i++) {
                mProvinceDatas[i] = mProvinceModelsList.get(i).getName();
                mPCodeMap.put(mProvinceModelsList.get(i).getName(), mProvinceModelsList.get(i).getmProvinceCode());//《省的名字，省的代码～城市的名字，城市的代码封装～区县的名字，区县的代码》
                List<CityModel> cityList = mProvinceModelsList.get(i).getCityList();
                String[] cityNames = new String[cityList.size()];
                for (int j = 0; j < cityList.size(); j++) {
                    cityNames[j] = cityList.get(j).getName();
                    mCCodeMap.put(cityList.get(j).getName(), cityList.get(j).getmCityCode());
                    List<DistrictModel> mDistrictModelsList = cityList.get(j).getDistrictList();
                    String[] districtNameArray = new String[mDistrictModelsList.size()];
                    for (int z = 0; z < mDistrictModelsList.size(); z++) {
                        mZipcodeDatasMap.put(mDistrictModelsList.get(z).getName(), mDistrictModelsList.get(z).getZipcode());
                        districtNameArray[z] = mDistrictModelsList.get(z).getName();
                    }
                    // Each city's district names are keyed by the city's display name, which is
                    // how the dialog finds the districts after a city change.
                    mDistrictDatasMap.put(cityList.get(j).getName(), districtNameArray);
                }
                mCitiesDatasMap.put(mProvinceModelsList.get(i).getName(), cityNames);
            }
        }
    }

    //解析数据
    protected void initProvinceDatas(Context mContext) {
        // Parsing uses the context stored by the constructor.
        analysisTexToList();
    }
}
