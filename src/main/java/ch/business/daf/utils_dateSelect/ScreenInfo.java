/*
 * Reads the pixel height of the display that the given Activity's window is on, filling a fresh
 * DisplayMetrics on each call.
 */
package ch.business.daf.utils_dateSelect;

import android.app.Activity;
import android.util.DisplayMetrics;

//屏幕信息
public class ScreenInfo {
    private Activity mActivity;

    public ScreenInfo(Activity mActivity) {
        this.mActivity = mActivity;
    }

    //屏幕高度(px)
    public int getHeight() {
        DisplayMetrics mMetrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(mMetrics);
        return mMetrics.heightPixels;
    }
}
