/*
 * Sets the team list adapter on a custom XListView whenever a message is handled, logging each
 * message's what code first. Activity, adapter and view are held weakly, so nothing happens once
 * any of them has been collected.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ch.business.daf.activity.MMyTeamActivity;
import ch.business.daf.adapter.MMyTeamXlistViewAdapt;
import ch.business.daf.customView.XListView;

import java.lang.ref.WeakReference;

public class MMyTeamHandler {
    public static class MMyTeamHandlerOpera extends Handler {

        WeakReference<MMyTeamActivity> mActivityRefer;
        WeakReference<MMyTeamXlistViewAdapt> mAdapterRefer;
        WeakReference<XListView> mListViewRefer;

        public MMyTeamHandlerOpera(MMyTeamActivity mActivity,
                                   MMyTeamXlistViewAdapt mAdapter,
                                   XListView mListView) {
            mActivityRefer = new WeakReference<>(mActivity);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mListView);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Logs at error level for every message, including ones that end up doing nothing.
            Log.e("我处理UI", msg.what + "");
            MMyTeamActivity myTeamActivity = mActivityRefer.get();
            MMyTeamXlistViewAdapt myTeamXlistViewAdapt = mAdapterRefer.get();
            XListView xListView = mListViewRefer.get();
            // Only the presence of all three referents is checked; the message content plays no
            // part.
            if (myTeamActivity != null && myTeamXlistViewAdapt != null && xListView != null) {
                xListView.setAdapter(myTeamXlistViewAdapt);
            }
        }
    }
}
