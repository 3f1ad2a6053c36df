/*
 * Root level of the address tree: a province's name, its code and its list of CityModel children.
 * Nothing checks the fields, so any may be null until set.
 */
package ch.business.daf.utils_addressSelect;

import java.util.List;

//省
public class ProvinceModel {
    private String name;
    //省的Code
    private String mProvinceCode;
    private List<CityModel> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getmProvinceCode() {
        return mProvinceCode;
    }

    public void setmProvinceCode(String mProvinceCode) {
        this.mProvinceCode = mProvinceCode;
    }

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
