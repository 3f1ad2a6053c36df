package ch.business.daf.entity;

import java.io.Serializable;

/**
 * Serializable record for one item of goods: id, image URL, number text, unit price and total
 * price as Strings, and quantity and display state as ints. compareTo returns 0 for every pair, so
 * a stable sort such as Collections.sort leaves a list of these in its existing order.
 */
public class MCargoFragmentInfo implements Serializable, Comparable<MCargoFragmentInfo> {

    /*
    * imageURL为图片路径
    * cargoName为货物编号
    * cargoPrice为货物单价
    * */

    /**
     * 商品的id
     */
    private int cargoId;

    /**
     * 商品图片的地址
     */

    private String imageURL;
    /**
     * 商品的编号
     * 使用cargoName来显示
     */

    private String cargoName;

    /**
     * 商品的单价
     * 使用cargoPrice来显示
     */

    private String cargoPrice;

    /**
     * 购买的商品的总数量
     */

    private int cargoSum;

    /**
     * 商品的总价格
     */

    private String cargoSumPrice;

    /**
     * Int with no meaning defined here; it defaults to 0 until set.
     */
    private int displayState;

    public String getImageURL() {
        return imageURL;
    }

    public int getCargoId() {
        return cargoId;
    }

    public void setCargoId(int cargoId) {
        this.cargoId = cargoId;
    }

    public String getCargoSumPrice() {
        return cargoSumPrice;
    }

    public void setCargoSumPrice(String cargoSumPrice) {
        this.cargoSumPrice = cargoSumPrice;
    }

    public int getCargoSum() {
        return cargoSum;
    }

    /**
     * Changing the quantity does not update cargoSumPrice. With unit price 2.5 and quantity 4, the
     * caller must set the total of 10 itself.
     */
    public void setCargoSum(int cargoSum) {
        this.cargoSum = cargoSum;
    }

    public int getDisplayState() {
        return displayState;
    }

    public void setDisplayState(int displayState) {
        this.displayState = displayState;
    }

    public void setImageURL(String imageURL) {
        this.imageURL = imageURL;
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

    @Override
    public int compareTo(MCargoFragmentInfo another) {
        return 0;
    }
}
