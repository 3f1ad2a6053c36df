/*
 * Rebinds the audit-order adapter to its pull-to-refresh list whenever any message reaches this
 * handler, which runs on the looper of the thread that built it. The activity, adapter and list
 * are held weakly, so a message delivered after any of them has been collected does nothing.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;

import ch.business.daf.activity.MAuditOrderActivity;
import ch.business.daf.adapter.MAuditOrderXlistViewAdapt;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

public class MAuditOrderHandler {

    public static class MAuditOrderHandlerOpera extends Handler {

        WeakReference<MAuditOrderActivity> mActivityRefer;
        WeakReference<MAuditOrderXlistViewAdapt> mAdapterRefer;
        WeakReference<PullToRefreshListView> mListViewRefer;

        public MAuditOrderHandlerOpera(MAuditOrderActivity mActivity, MAuditOrderXlistViewAdapt mAdapter, PullToRefreshListView mListView) {
            mActivityRefer = new WeakReference<>(mActivity);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mListView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MAuditOrderActivity auditOrderActivity = mActivityRefer.get();
            MAuditOrderXlistViewAdapt auditOrderXlistViewAdapt = mAdapterRefer.get();
            PullToRefreshListView mListView = mListViewRefer.get();
            // All three must still be reachable; msg.what and any payload are ignored, so every
            // message has the same effect.
            if (auditOrderActivity != null && auditOrderXlistViewAdapt != null && mListView != null) {
                mListView.setAdapter(auditOrderXlistViewAdapt);
            }
        }
    }
}
