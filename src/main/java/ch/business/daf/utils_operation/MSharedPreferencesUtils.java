package ch.business.daf.utils_operation;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储: key/value pairs in the SharedPreferences file
 * MConstStr.M_SHAREDPREFERENCES_FILENAME.
 */
public class MSharedPreferencesUtils {

    private SharedPreferences mSharedPreferences;

    private MSharedPreferencesUtils(Context mContext) {
        mSharedPreferences = mContext.getApplicationContext()
                .getSharedPreferences(MConstStr.M_SHAREDPREFERENCES_FILENAME, Context.MODE_PRIVATE);
    }

    public static MSharedPreferencesUtils getMSharedPreferencesUtils(Context mContext) {
        // A helper over the application context of each caller; the system keeps the state.
        return new MSharedPreferencesUtils(mContext);
    }

    /**
     * 存储字符串
     *
     * @param mKey
     * @param mValue
     */
    public void mWrite(String mKey, String mValue) {
        mSharedPreferences.edit().putString(mKey, mValue).commit();
    }

    /**
     * 存储整型
     *
     * @param mKey
     * @param mValue
     */
    public void mWrite(String mKey, int mValue) {
        mSharedPreferences.edit().putInt(mKey, mValue).commit();
    }

    /**
     * 获取字符串
     *
     * @param mKey
     * @return the stored text, "" when nothing is stored under the key
     */
    public String mObtain(String mKey) {
        return mSharedPreferences.getString(mKey, "");
    }

    /**
     * 获取整型
     *
     * @param mKey
     * @param mDefValue returned when nothing is stored under the key
     * @return the stored number
     */
    public int mObtain(String mKey, int mDefValue) {
        return mSharedPreferences.getInt(mKey, mDefValue);
    }
}
