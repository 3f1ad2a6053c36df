/*
 * Shared base for the app's fragments: onCreateView inflates the layout given by getLayoutResID,
 * keeps the root view, and runs it through the package-private hooks that each subclass
 * implements. Two helpers need an attached activity: one hides the soft keyboard, the other
 * reports whether mobile data or Wi-Fi is available.
 */
package ch.business.daf.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import ch.business.daf.utils_operation.MNetworkStatusUtils;

public abstract class BaseFragment extends Fragment {
	
	/**
	 * Set in onCreateView before findViews runs, so getViewObjectOfId already works inside
	 * findViews but not before the view is created.
	 */
	private View mLayoutView;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// Subclass hooks run in this fixed order on every view creation, so each hook may use
		// fields set by the hooks before it: findViews, configureView, initObject, initData,
		// setListeners.
		mLayoutView=inflater.inflate(getLayoutResID(),null);
		findViews(mLayoutView);
		configureView();
		initObject();
		initData();
		setListeners();
		return mLayoutView;
	}
		
	abstract void findViews(View mLayoutView);
	abstract void configureView();
	abstract void initObject();
	abstract int getLayoutResID();
	abstract void initData();
	abstract void setListeners();
	
	
	public View getViewObjectOfId(final int viewId){
			return mLayoutView.findViewById(viewId);
	}
	   public void stopKeyBoard(){
		   FragmentActivity activity = getActivity();
		   InputMethodManager mInputMethodManager = (InputMethodManager) activity
					.getSystemService(FragmentActivity.INPUT_METHOD_SERVICE);
			// Hiding uses the window token of the activity's decor view, so it does not depend on
			// which view has focus.
			if (mInputMethodManager != null)
				mInputMethodManager.hideSoftInputFromWindow(getActivity()
						.getWindow().getDecorView().getWindowToken(), 0);
	   }
	
	public boolean getNetworkStatus(){
		// Each check obtains the status helper for the current activity; the result is true when
		// either mobile or Wi-Fi reports a connection.
		if(MNetworkStatusUtils.getMNetworkStatusHelper(getActivity()).getNetworkStatus_mobile() || 
                MNetworkStatusUtils.getMNetworkStatusHelper(getActivity()).getNetworkStatus_wifi())
			return true;
		else 
			return false;
	}
}
