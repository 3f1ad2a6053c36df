package ch.business.daf.utils_viewholder;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import ch.business.daf.customView.MDefNewOrderEditText;

/**
 * This has the same row views as MCargoInventoryViewHolder but no sum price text. Each field stays
 * null until set.
 */
public class MCargoViewHolder {

    private ImageView mCargoPhotoImage;
    private TextView mCargoNameTex;
    private TextView mCargoPriceTex;

    private Button mCargoMinusOneButt;
    private MDefNewOrderEditText mCargoSumEdit;
    private Button mCargoAddOneButt;

    /*
* @return ..........
* The photo of goods
*
* */
    public ImageView getmCargoPhotoImage() {
        return mCargoPhotoImage;
    }

    /*
   * @param .......
   * The photo of goods
   *
   * */
    public void setmCargoPhotoImage(ImageView mCargoPhotoImage) {
        this.mCargoPhotoImage = mCargoPhotoImage;
    }

    /*
    * @return .......
    * The name of goods Use for display.
    *
    * */
    public TextView getmCargoNameTex() {
        return mCargoNameTex;
    }

    /*
* @param ...
* The name of goods Use for display.
*
* */
    public void setmCargoNameTex(TextView mCargoNameTex) {
        this.mCargoNameTex = mCargoNameTex;
    }

    /*
    * @return ...
    * Goods price
    * */
    public TextView getmCargoPriceTex() {
        return mCargoPriceTex;
    }

    /*
    * @param ...
    * Goods price
    *
    * */
    public void setmCargoPriceTex(TextView mCargoPriceTex) {
        this.mCargoPriceTex = mCargoPriceTex;
    }

    /*
     * @return ..
     * Decrease the number for goods.
     * */
    public Button getmCargoMinusOneButt() {
        return mCargoMinusOneButt;
    }

    /**
     * Counterpart of getmCargoMinusOneButt. It stores the button as given, null included.
     */
    public void setmCargoMinusOneButt(Button mCargoMinusOneButt) {
        this.mCargoMinusOneButt = mCargoMinusOneButt;
    }

    /*
     * @return ....
     * The amount of goods Use for display.
     * */
    public MDefNewOrderEditText getmCargoSumEdit() {
        return mCargoSumEdit;
    }

    /**
     * Counterpart of getmCargoSumEdit. It needs the custom MDefNewOrderEditText type.
     */
    public void setmCargoSumEdit(MDefNewOrderEditText mCargoSumEdit) {
        this.mCargoSumEdit = mCargoSumEdit;
    }

    /*
    * @return .....
    * Increase the number for goods.
    * */
    public Button getmCargoAddOneButt() {
        return mCargoAddOneButt;
    }

    /*
   * @param ....
   * Increase the number for goods
   * */
    public void setmCargoAddOneButt(Button mCargoAddOneButt) {
        this.mCargoAddOneButt = mCargoAddOneButt;
    }

}
