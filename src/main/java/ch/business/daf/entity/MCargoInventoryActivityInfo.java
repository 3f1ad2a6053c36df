/*
 * Plain, non-Serializable record for one inventory row: id, name, image URL and unit price as
 * Strings, and a quantity as an int. The id is a String here but an int in MCargoFragmentInfo, so
 * moving an id between the two needs a conversion.
 */
package ch.business.daf.entity;

public class MCargoInventoryActivityInfo {

    private String cargoId;

    private String cargoName;
    
    private String imageUrl;

    private String cargoPrice;

    private int cargoSum;

    public String getCargoId() {
        return cargoId;
    }

    public void setCargoId(String cargoId) {
        this.cargoId = cargoId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public String getCargoPrice() {
        return cargoPrice;
    }

    public void setCargoPrice(String cargoPrice) {
        this.cargoPrice = cargoPrice;
    }

    public int getCargoSum() {
        return cargoSum;
    }

    public void setCargoSum(int cargoSum) {
        this.cargoSum = cargoSum;
    }
}
