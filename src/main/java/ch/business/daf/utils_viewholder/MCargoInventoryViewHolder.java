package ch.business.daf.utils_viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.business.daf.customView.MDefNewOrderEditText;

/**
 * Holder for one cargo row in the inventory list. Every field is null until its setter runs, and
 * setters store whatever they get, including null.
 */
public class MCargoInventoryViewHolder {

    private ImageView mCargoPhotoImage;
    private TextView mCargoNameTex;
    private TextView mCargoPriceTex;
    private TextView mSumPriceTex;
    /**
     * The add and minus buttons are separate references, and the holder does not link them to
     * mOrderSumEdit.
     */
    private Button mOrderAddOneButt;
    private Button mOrderMinusOneButt;
    /**
     * The type is the custom MDefNewOrderEditText, not a plain EditText, so only that view can be
     * stored here.
     */
    private MDefNewOrderEditText mOrderSumEdit;

    /*
     * @return
     * Provide sum from single goods:MDefNewOrderEditText
     * */
    public MDefNewOrderEditText getmOrderSumEdit() {
        return mOrderSumEdit;
    }

    /*
     * @param ...
     * Provide sum from single goods:MDefNewOrderEditText
     * */
    public void setmOrderSumEdit(MDefNewOrderEditText mOrderSumEdit) {
        this.mOrderSumEdit = mOrderSumEdit;
    }

    /*
     * @return
     * Provide goods avatar
     * */
    public ImageView getmCargoPhotoImage() {
        return mCargoPhotoImage;
    }

    /*
     * @param ...
     * Provide goods avatar
     * */
    public void setmCargoPhotoImage(ImageView mCargoPhotoImage) {
        this.mCargoPhotoImage = mCargoPhotoImage;
    }

    /*
     * @return
     * Provide goods name
     * */
    public TextView getmCargoNameTex() {
        return mCargoNameTex;
    }

    /*
     * @param ...
     * Provide goods name
     * */
    public void setmCargoNameTex(TextView mCargoNameTex) {
        this.mCargoNameTex = mCargoNameTex;
    }

    /*
     * @return
     * Provide goods price
     * */
    public TextView getmCargoPriceTex() {
        return mCargoPriceTex;
    }

    /*
     * @param ...
     * Provide goods price
     * */
    public void setmCargoPriceTex(TextView mCargoPriceTex) {
        this.mCargoPriceTex = mCargoPriceTex;
    }

    /*
    * @return ....
    * Provide sum a single goods:TextView
    *
    * */
    public TextView getmSumPriceTex() {
        return mSumPriceTex;
    }

    /*
   * @param ......
   * Provide sum a single goods:TextView
   *
   * */
    public void setmSumPriceTex(TextView mSumPriceTex) {
        this.mSumPriceTex = mSumPriceTex;
    }

    /*
    * @return ....
    * Provide one minus one operate whole
    *
    * */
    public Button getmOrderMinusOneButt() {
        return mOrderMinusOneButt;
    }

    /*
    * @param ...
    * Provide one minus one operate whole
    * */
    public void setmOrderMinusOneButt(Button mOrderMinusOneButt) {
        this.mOrderMinusOneButt = mOrderMinusOneButt;
    }

    /*
     * @return ...
     * Provide one add one operate whole
     *
     * */
    public Button getmOrderAddOneButt() {
        return mOrderAddOneButt;
    }

    /*
     * @param ...
     * Provide one add one operate whole
     * */
    public void setmOrderAddOneButt(Button mOrderAddOneButt) {
        this.mOrderAddOneButt = mOrderAddOneButt;
    }

}
