/*
 * Converts dp to px by the display density, rounded; 20dp at density 1.5 gives 30.
 */
package ch.business.daf.utils_photocutout;

import android.content.Context;

//单位转换
public class ConversionUtil {

    //dp转px
    public static int dp2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
