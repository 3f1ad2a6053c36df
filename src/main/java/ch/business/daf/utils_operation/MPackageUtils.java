/*
 * Provides a lazily created shared instance that reads the running app's version name and version
 * code from the PackageManager. Both getters look up the package info for the context's own
 * package name each time they are called.
 */
package ch.business.daf.utils_operation;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class MPackageUtils {

    public static MPackageUtils mPackageUtils;

    private MPackageUtils() {

    }

    /**
     * Double-checked locking creates the instance at most once, even when several threads race on
     * the first call.
     */
    public static MPackageUtils getInstance(Context mContext) {
        if (mPackageUtils == null) {
            synchronized (MPackageUtils.class) {
                if (mPackageUtils == null) {
                    mPackageUtils = new MPackageUtils();
                }
            }
        }
        return mPackageUtils;
    }

    public String getVersionName(Context context) {
        PackageInfo packInfo = getPackageInfo(context);
        return packInfo.versionName;

    }

    public int getVersionCode(Context context) {
        PackageInfo packInfo = getPackageInfo(context);
        return packInfo.versionCode;
    }

    /**
     * Returns null if the PackageManager lookup throws, after printing the stack trace.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo mPackageInfo = null;
        try {
            PackageManager pm = context.getPackageManager();
            mPackageInfo = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mPackageInfo;
    }
}
