/*
 * Binds the new-order adapter to its XListView in response to any message sent to this handler.
 * Because the three targets are weak references read at handling time, a message queued before the
 * activity is destroyed cannot keep it alive or act on a collected view.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;

import ch.business.daf.activity.MNewOrderActivity;
import ch.business.daf.adapter.MNewOrderXlistViewAdapt;
import ch.business.daf.customView.XListView;

import java.lang.ref.WeakReference;

public class MNewOrderHandler {
    public static class MNewOrderHandlerOpera extends Handler {

        WeakReference<MNewOrderActivity> mActivityRefer;
        WeakReference<MNewOrderXlistViewAdapt> mAdapterRefer;
        WeakReference<XListView> mListViewRefer;

        public MNewOrderHandlerOpera(MNewOrderActivity mActivity,
                                     MNewOrderXlistViewAdapt mAdapter,
                                     XListView mListView) {
            mActivityRefer = new WeakReference<>(mActivity);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mListView);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MNewOrderActivity orderActivity = mActivityRefer.get();
            MNewOrderXlistViewAdapt newOrderXlistViewAdapt = mAdapterRefer.get();
            XListView xListView = mListViewRefer.get();
            // A single missing referent drops the message; the activity value itself is not used
            // beyond this test.
            if (orderActivity != null && newOrderXlistViewAdapt != null && xListView != null) {
                xListView.setAdapter(newOrderXlistViewAdapt);
            }
        }
    }
}
