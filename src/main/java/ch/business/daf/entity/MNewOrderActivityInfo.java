/*
 * Holds one goods line for a new return order as a mutable bean with plain getters and setters
 * that do no checking.
 */
package ch.business.daf.entity;

/**
 * 退货新建订单(商品信息)
 */
public class MNewOrderActivityInfo {

    /**
     * The id is text here, while MCheckOrderXlistVChildInfo keeps it as an int, so moving a line
     * between the two types needs an Integer.parseInt or String.valueOf step.
     */
    private String cargoId;
    private String cargoName;
    private String cargoPrice;
    private int cargoSum;
    private String imageUrl;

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
