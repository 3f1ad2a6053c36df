/*
 * Base class for fragment activities that listen to a ViewPager. onCreate runs the same
 * registration, title-bar removal and hook sequence as BaseActivity, in the same order. Page
 * changes reach subclasses only as refreshBottomState with the selected position, and clicks
 * arrive in responseClick by view id. The back key finishes the activity only when the fragment
 * back stack is empty. Unlike BaseActivity it keeps no activity list, and onDestroy only tells
 * MDefApplication that the activity is finished.
 */
package ch.business.daf.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import ch.business.daf.base.MDefApplication;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_operation.MConstInt;
import ch.business.daf.utils_operation.MNetworkStatusUtils;

/**
 * The class implements the pager listener itself, so a subclass can pass this activity to its
 * ViewPager and receive selections through refreshBottomState.
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, 
View.OnClickListener, XutilsHttpHelper.callBackActivityOrFragment {

	public static final String TAG = "";
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		MDefApplication.getInstance().addActivity(this);
		// Must stay before setContentView; Android rejects window features requested after content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutResID());
		// Hooks run in this order: views are found before they are configured, objects exist
		// before data is loaded, and listeners are set last.
		findViews();
		configureView();
		initObject();
		initData();
		setListeners();
	}

	/*******************************************************************************************************
	 * 一个抽象方法，返回当前的Activity的布局XML的ID
	 * 
	 * @return 当前的Activity的布局XML的ID
	 ******************************************************************************************************/

	abstract int getLayoutResID();
	/*******************************************************************************************************
	 * 一个抽象方法，初始化View组件
	 ******************************************************************************************************/
	abstract void findViews();


	/*******************************************************************************************************
	 * 一个抽象方法，更改初始化View的组件的配置属性
	 ******************************************************************************************************/
	abstract void configureView();

	/*******************************************************************************************************
	 * 一个抽象方法，初始化Activity中的对象组件
	 ******************************************************************************************************/
	abstract void initObject();


	/*******************************************************************************************************
	 * 一个抽象方法，初始化Activity中的数据
	 ******************************************************************************************************/
	abstract void initData();


	/*******************************************************************************************************
	 * 一个抽象方法， 给View对象或者Activity当前设置监听器
	 ******************************************************************************************************/
	abstract void setListeners();

	/*******************************************************************************************************
	 * 一个抽象方法后根据ID来响应当前View点击组件事件
	 ******************************************************************************************************/
	abstract void responseClick(int mWidgetId);


	/*******************************************************************************************************
	 * 任意Object对象是否为空
	 * 
	 * @param mObject
	 *            任意Object对象
	 * @return 当不等于NULL时，返回TRUE； 当等于NULL时，返回FALSE
	 ******************************************************************************************************/
	public boolean isNotNull(Object mObject) {
		if (mObject != null) {
			return true;
		} else {
			return false;

		}
	}

	/*******************************************************************************************************
	 * 通过View的ID查找到系统说提供View对象，并返回
	 * 
	 * @param ViewId
	 *            当前查找的对象的ViewID
	 * @return mView 返回系统View对象
	 ******************************************************************************************************/
	public View getViewObjectOfId(int ViewId) {
		// Returns a plain View, unlike the generic version in BaseActivity, so callers must cast
		// to the widget type themselves. It returns null when the id is absent from the layout.
		return findViewById(ViewId);
	}

	/*******************************************************************************************************
	 * 检查当前的网络连接状态
	 * 
	 * @return 当前网络状态
	 ******************************************************************************************************/

	public boolean getNetworkStatus() {

		// True if either mobile or wifi reports a connection; the wifi check runs only when the
		// mobile check is false.
		return MNetworkStatusUtils.getMNetworkStatusHelper(this)
				.getNetworkStatus_mobile()
				|| MNetworkStatusUtils.getMNetworkStatusHelper(this)
						.getNetworkStatus_wifi();

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
 int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageSelected(int mPosition) {

		// Only page selection reaches subclasses, through refreshBottomState. The scroll callbacks
		// do nothing.
		refreshBottomState(mPosition);

	}

	/*******************************************************************************************************
	 * 一个抽象方法， 翻页后更改底部图标样式
	 ******************************************************************************************************/
	abstract void refreshBottomState(int mPosition);

	@Override
	public void onClick(View mView) {

		// Each click is forwarded as the view id to the subclass's responseClick.
		responseClick(mView.getId());
	}

	/*******************************************************************************************************
	 * 返回按键事件
	 ******************************************************************************************************/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back stack depth is read first. Example: with one fragment entry on the stack, back
		// goes to the default handling and the activity is not finished here; with zero entries,
		// it finishes.
		FragmentManager mFragmentManager = getSupportFragmentManager();
		int mStackCount = mFragmentManager.getBackStackEntryCount();
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& mStackCount == 0) {
			finish();
			// Applies the transition pair from MConstInt.mSwitchingAnim right after finish.
			overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		// Returning true consumes the back key, so the default handling does not also run.
		return true;

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// No list removal is needed, since this class keeps none; only the application is
		// notified.
		MDefApplication.getInstance().finishActivity(this);
	}
}
