/*
 * Sets the delivery-address adapter on its XListView every time the handler receives a message.
 * Weak references to the activity, adapter and view let those be collected while messages are
 * pending, and each message rechecks all three.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;

import ch.business.daf.activity.MSelectDeliveryAddressActivity;
import ch.business.daf.adapter.MSelectDeliveryAddressAdapt;
import ch.business.daf.customView.XListView;

import java.lang.ref.WeakReference;

public class MSelectDeliveryAddressHandler {

    public static class MSelectDeliveryAddressHandlerOpera extends Handler {

        WeakReference<MSelectDeliveryAddressActivity> mActivityRefer;
        WeakReference<MSelectDeliveryAddressAdapt> mAdapterRefer;
        WeakReference<XListView> mListViewRefer;

        public MSelectDeliveryAddressHandlerOpera(MSelectDeliveryAddressActivity mActivity, MSelectDeliveryAddressAdapt mAdapter, XListView mListView) {
            mActivityRefer = new WeakReference<>(mActivity);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mListView);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MSelectDeliveryAddressActivity addressActivity = mActivityRefer.get();
            MSelectDeliveryAddressAdapt deliveryAddressAdapt = mAdapterRefer.get();
            XListView xListView = mListViewRefer.get();
            // If any referent is null the message has no effect, so callers get no signal that the
            // update was skipped; the message code is not examined.
            if (addressActivity != null && deliveryAddressAdapt != null && xListView != null) {
                xListView.setAdapter(deliveryAddressAdapt);
            }
        }
    }
}
