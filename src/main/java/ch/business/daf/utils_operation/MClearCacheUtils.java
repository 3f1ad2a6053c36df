package ch.business.daf.utils_operation;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 缓存管理: size and clearing of the app's cache dir and, when the external storage is mounted,
 * its external cache dir.
 */
public class MClearCacheUtils {

    private static MClearCacheUtils mClearCacheUtils;

    private MClearCacheUtils() {

    }

    public static MClearCacheUtils getInstance(Context mContext) {
        if (mClearCacheUtils == null) {
            synchronized (MClearCacheUtils.class) {
                if (mClearCacheUtils == null) {
                    mClearCacheUtils = new MClearCacheUtils();
                }
            }
        }
        return mClearCacheUtils;
    }

    /**
     * 获取缓存大小
     *
     * @param context
     * @return the size as text, e.g. "12.5KB"; exactly "0.0" for an empty cache
     * @throws Exception
     */
    public String getTotalCacheSize(Context context) throws Exception {
        long mCacheSize = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mCacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(mCacheSize);
    }

    /**
     * 清除缓存: deletes everything inside the cache dirs; the dirs themselves stay.
     *
     * @param context
     */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static void deleteContents(File dir) {
        if (dir != null && dir.isDirectory()) {
            File[] mChildren = dir.listFiles();
            if (mChildren != null) {
                for (File mChild : mChildren) {
                    deleteContents(mChild);
                    mChild.delete();
                }
            }
        }
    }

    /**
     * @return the size in bytes of all files under the dir, 0 for null
     */
    private static long getFolderSize(File file) {
        long mSize = 0;
        if (file == null) {
            return mSize;
        }
        File[] mFileList = file.listFiles();
        if (mFileList != null) {
            for (File mFile : mFileList) {
                if (mFile.isDirectory()) {
                    mSize += getFolderSize(mFile);
                } else {
                    mSize += mFile.length();
                }
            }
        }
        return mSize;
    }

    /**
     * 格式化单位
     *
     * @param size in bytes
     * @return "0.0" when there is nothing (MSettingsActivity reads exactly that as no cache),
     * otherwise the size with two decimals and its unit, B, KB, MB or GB
     */
    private static String getFormatSize(double size) {
        if (size <= 0) {
            return String.valueOf(0.0);
        }
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            return size + "B";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            return new BigDecimal(kiloByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            return new BigDecimal(megaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }
        return new BigDecimal(gigaByte).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
    }
}
