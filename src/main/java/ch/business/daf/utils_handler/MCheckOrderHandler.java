/*
 * Puts the check-order adapter into its pull-to-refresh list on each message the handler receives.
 * The constructor wraps the activity, adapter and list in weak references, and handleMessage reads
 * all three afresh every time, so it never touches a view that has been garbage collected.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;

import ch.business.daf.activity.MCheckOrderActivity;
import ch.business.daf.adapter.MCheckOrderXlistViewAdapt;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

public class MCheckOrderHandler {

    public static class MCheckOrderHandlerOpera extends Handler {

        WeakReference<MCheckOrderActivity> mActivityRefer;
        WeakReference<MCheckOrderXlistViewAdapt> mAdapterRefer;
        WeakReference<PullToRefreshListView> mListViewRefer;

        public MCheckOrderHandlerOpera(MCheckOrderActivity mActivity, MCheckOrderXlistViewAdapt mAdapter, PullToRefreshListView mListView) {
            mActivityRefer = new WeakReference<>(mActivity);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mListView);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MCheckOrderActivity checkOrderActivity = mActivityRefer.get();
            MCheckOrderXlistViewAdapt checkOrderXlistViewAdapt = mAdapterRefer.get();
            PullToRefreshListView mListView = mListViewRefer.get();
            // The activity is needed only as a liveness check; nothing else is done with it, and
            // msg.what is not consulted.
            if (checkOrderActivity != null && checkOrderXlistViewAdapt != null && mListView != null) {
                mListView.setAdapter(checkOrderXlistViewAdapt);
            }
        }
    }
}
