/*
 * Assigns the refund-audit adapter to a pull-to-refresh list whenever a message arrives. The
 * handler keeps only weak references to the activity, adapter and list, and on each message it
 * fetches all three and proceeds only if none has been collected.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;

import ch.business.daf.activity.MRefundAuditActivity;
import ch.business.daf.adapter.MRefundAuditXlistViewAdapt;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

public class MRefundAuditHandler {
    public static class MRefundAuditHandlerOpera extends Handler {

        WeakReference<MRefundAuditActivity> mActivityRefer;
        WeakReference<MRefundAuditXlistViewAdapt> mAdapterRefer;
        WeakReference<PullToRefreshListView> mListViewRefer;

        public MRefundAuditHandlerOpera(MRefundAuditActivity mActivity,
                                        MRefundAuditXlistViewAdapt mAdapter,
                                        PullToRefreshListView mDataPullListV) {
            mActivityRefer = new WeakReference<>(mActivity);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mDataPullListV);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MRefundAuditActivity refundAuditActivity = mActivityRefer.get();
            MRefundAuditXlistViewAdapt refundAuditXlistViewAdapt = mAdapterRefer.get();
            PullToRefreshListView mListView = mListViewRefer.get();
            // The activity reference serves purely as a liveness check; msg.what and msg.obj are
            // never read, so any message triggers the same rebinding.
            if (refundAuditActivity != null && refundAuditXlistViewAdapt != null && mListView != null) {
                mListView.setAdapter(refundAuditXlistViewAdapt);
            }
        }
    }
}
