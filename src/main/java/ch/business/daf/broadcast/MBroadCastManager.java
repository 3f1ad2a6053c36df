/*
 * Singleton that forwards receiver registration, unregistration and broadcast sending to the
 * Activity passed in, and does nothing when that Activity, the receiver or the intent is null. The
 * instance holds no state of its own, so each receiver must be unregistered on the same Activity
 * it was registered on.
 */
package ch.business.daf.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

public class MBroadCastManager {

    private static MBroadCastManager mBroadCastManager;

    private MBroadCastManager() {

    }

    public static MBroadCastManager getInstance() {
        if (null == mBroadCastManager) {
            synchronized (MBroadCastManager.class) {
                // Second check under the lock: a thread that waited here returns the instance
                // another thread already built.
                if (null != mBroadCastManager) {
                    return mBroadCastManager;
                }
                mBroadCastManager = new MBroadCastManager();
            }
        }
        return mBroadCastManager;
    }

    public void registerReceiver(Activity mActivity, BroadcastReceiver mReceiver, IntentFilter mFilter) {
        if (null != mActivity && null != mReceiver) {
            mActivity.registerReceiver(mReceiver, mFilter);
        }
    }


    public void unregisterReceiver(Activity mActivity, BroadcastReceiver mReceiver) {
        if (null != mActivity && null != mReceiver) {
            mActivity.unregisterReceiver(mReceiver);
        }

    }

    public void sendBroadCast(Activity mActivity, Intent mIntent) {

        if (null != mActivity && null != mIntent) {
            mActivity.sendBroadcast(mIntent);
        }

    }


}
