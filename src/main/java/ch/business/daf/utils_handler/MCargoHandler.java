/*
 * Attaches the cargo adapter to its pull-to-refresh list each time a message arrives, as long as
 * the fragment, adapter and list it was built with are all still reachable.
 */
package ch.business.daf.utils_handler;

import android.os.Handler;
import android.os.Message;

import ch.business.daf.adapter.MCargoXlistViewAdapt;
import ch.business.daf.fragment.MCargoFragment;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.ref.WeakReference;

public class MCargoHandler {

    public static class MCargoHandlerOpera extends Handler {

        /**
         * Weak references, so queued messages do not keep the fragment or its views from being
         * collected.
         */
        WeakReference<MCargoFragment> mFragmentRefer;
        WeakReference<MCargoXlistViewAdapt> mAdapterRefer;
        WeakReference<PullToRefreshListView> mListViewRefer;

        public MCargoHandlerOpera(MCargoFragment mFragment, MCargoXlistViewAdapt mAdapter, PullToRefreshListView mDataPullListV) {
            mFragmentRefer = new WeakReference<>(mFragment);
            mAdapterRefer = new WeakReference<>(mAdapter);
            mListViewRefer = new WeakReference<>(mDataPullListV);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            MCargoFragment cargoFragment = mFragmentRefer.get();
            MCargoXlistViewAdapt mCargoXlistViewAdapt = mAdapterRefer.get();
            PullToRefreshListView mDataPullListV = mListViewRefer.get();
            // Any message qualifies, whatever its what code; if one referent is gone the message
            // is silently dropped.
            if (cargoFragment != null && mCargoXlistViewAdapt != null && mDataPullListV != null) {
                mDataPullListV.setAdapter(mCargoXlistViewAdapt);
            }
        }
    }

}
