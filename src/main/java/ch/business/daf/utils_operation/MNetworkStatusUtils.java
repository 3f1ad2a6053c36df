package ch.business.daf.utils_operation;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态: whether the mobile or the wifi network is connected, from the system's connectivity
 * state.
 */
public class MNetworkStatusUtils {

    private Context mContext;

    private MNetworkStatusUtils(Context mContext) {
        this.mContext = mContext.getApplicationContext();
    }

    public static MNetworkStatusUtils getMNetworkStatusHelper(Context mContext) {
        // A helper over the application context of each caller; the system keeps the state.
        return new MNetworkStatusUtils(mContext);
    }

    /**
     * @return true when the mobile network is connected
     */
    public boolean getNetworkStatus_mobile() {
        return isConnected(ConnectivityManager.TYPE_MOBILE);
    }

    /**
     * @return true when the wifi network is connected
     */
    public boolean getNetworkStatus_wifi() {
        return isConnected(ConnectivityManager.TYPE_WIFI);
    }

    private boolean isConnected(int mNetworkType) {
        ConnectivityManager mConnectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager == null) {
            return false;
        }
        NetworkInfo mNetworkInfo = mConnectivityManager.getNetworkInfo(mNetworkType);
        return mNetworkInfo != null && mNetworkInfo.isConnected();
    }
}
