package ch.business.daf.utils_operation;

import android.content.Context;

/**
 * 屏幕参数
 */
public class MScreenParaUtils {

    /**
     * @param mContext
     * @return the screen width in pixels
     */
    public static int getScreenWidth(Context mContext) {
        return mContext.getResources().getDisplayMetrics().widthPixels;
    }
}
