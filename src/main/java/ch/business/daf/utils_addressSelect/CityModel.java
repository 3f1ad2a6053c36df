/*
 * Middle level of the province-city-district tree: a city's name, its code and its list of
 * DistrictModel children. All three are set from outside with no checks, so any may be null.
 */
package ch.business.daf.utils_addressSelect;

import java.util.List;

//市
public class CityModel {
    private String name;
    //市的Code
    private String mCityCode;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getmCityCode() {
        return mCityCode;
    }

    public void setmCityCode(String mCityCode) {
        this.mCityCode = mCityCode;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
