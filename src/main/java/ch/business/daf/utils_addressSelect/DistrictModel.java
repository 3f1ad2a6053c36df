/*
 * Leaf of the province-city-district tree: a district's name and code, with plain getters and
 * setters and no child list.
 */
package ch.business.daf.utils_addressSelect;

//区县
public class DistrictModel {
    private String name;
    //区县的Code
    private String zipcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }
}
