/*
 * Reattaches the refund-application adapter to its pull-to-refresh list each time the handler
 * handles a message, ignoring the message's code and data. The activity, adapter and list are
 * wrapped in weak references at construction, so the handler can sit in the message queue without
 * pinning the screen in memory.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;

import ch.business.daf.activity.MRefundApplicationActivity;
import ch.business.daf.adapter.MRefundApplicationXlistViewAdapt;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

public class MRefundApplicationHandler {

    public static class MRefundApplicationHandlerOpera extends Handler {

        /**
         * Each reference is read once per message; the local copies keep the objects alive for the
         * rest of that call.
         */
        WeakReference<MRefundApplicationActivity> mActivityRefer;
        WeakReference<MRefundApplicationXlistViewAdapt> mAdapterRefer;
        WeakReference<PullToRefreshListView> mListViewRefer;

        public MRefundApplicationHandlerOpera(MRefundApplicationActivity mActivity,
                                              MRefundApplicationXlistViewAdapt mAdapter,
                                              PullToRefreshListView mListView) {
            mActivityRefer = new WeakReference<>(mActivity);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mListView);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MRefundApplicationActivity refundApplicationActivity = mActivityRefer.get();
            MRefundApplicationXlistViewAdapt refundApplicationXlistViewAdapt = mAdapterRefer.get();
            PullToRefreshListView mListView = mListViewRefer.get();
            // Without this guard, a message delivered after teardown would call setAdapter on
            // null.
            if (refundApplicationActivity != null && refundApplicationXlistViewAdapt != null && mListView != null) {
                mListView.setAdapter(refundApplicationXlistViewAdapt);
            }
        }
    }
}
