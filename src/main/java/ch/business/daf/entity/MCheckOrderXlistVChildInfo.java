/*
 * Holds one goods line of an order as a mutable bean: id, name, price, quantity and image address,
 * each set and read through a plain setter and getter with no checks. Both refund detail types
 * keep lists of it, and it is Serializable so it can be passed whole.
 */
package ch.business.daf.entity;

import java.io.Serializable;

/**
 * 建单,退货建单,检查订单(商品信息适用)
 */
public class MCheckOrderXlistVChildInfo implements Serializable {
    private int cargoId;
    private String cargoName;
    /**
     * Price is kept as text, not a number, so any total built from it needs parsing first; it is
     * null until set.
     */
    private String cargoPrice;
    // 数量
    private int cargoSum;
    // 图片url
    private String imageUrl;

    public int getCargoId() {
        return cargoId;
    }

    public void setCargoId(int cargoId) {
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
