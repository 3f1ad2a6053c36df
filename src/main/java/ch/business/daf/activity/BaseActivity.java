/*
 * Base class for the app's plain activities. onCreate registers the instance with MDefApplication,
 * removes the title bar, inflates the layout named by getLayoutResID and then runs the subclass
 * hooks in a fixed order. Clicks on any view that uses the activity as its listener reach
 * responseClick as a view id. The back key finishes the activity with the transition pair from
 * MConstInt.mSwitchingAnim. It also implements the XutilsHttpHelper callback interface, so
 * subclasses answer request results, and each instance keeps an activity list that subclasses fill
 * and that removeSingleActivity and onDestroy drain.
 */
package ch.business.daf.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

import ch.business.daf.base.MDefApplication;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_operation.MConstInt;
import ch.business.daf.utils_operation.MNetworkStatusUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The activity list declared below belongs to each instance, not to the class. It holds only what
 * this activity added through addActivityToList, so removeAllActivity finishes just those entries.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, XutilsHttpHelper.callBackActivityOrFragment{
	
	// Activities list
	List<Activity> mActivitiesList = new LinkedList<Activity>();
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Registers with the application before anything else; onDestroy pairs this with
		// MDefApplication.finishActivity.
		MDefApplication.getInstance().addActivity(this);
		// Android requires window features to be requested before setContentView adds content, so
		// moving this call below the next line throws at runtime.
		requestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
		// getLayoutResID is called once per onCreate, before any hook, which is why subclasses can
		// add themselves to the activity list from inside it.
		setContentView(getLayoutResID());
		// Order matters: configureView and setListeners use fields set by findViews, and initData
		// uses objects that initObject creates.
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
	 * 			任意Object对象
	 * @return 当不等于NULL时，返回TRUE；
	 * 		   当等于NULL时，返回FALSE
	 ******************************************************************************************************/
	public boolean isNotNull(Object mObject) {
		// A plain null test, used here by removeSingleActivity and by subclasses to guard lists,
		// adapters and views.
		if (mObject != null) {
			return true;
		}else {
			return false;

		}
	}

	/*******************************************************************************************************
	 * 将所有Activity放入容器中
	 * 
	 * @param mActivity
	 * 		系统的Activity
	 *******************************************************************************************************/
	public void addActivityToList(Activity mActivity) {
		// Duplicates are allowed: adding the same activity twice stores two entries, and each
		// remove takes out only the first match.
		mActivitiesList.add(mActivity);

	}

	/*******************************************************************************************************
	 * 移除某个Activity
	 * 
	 * @param mActivity
	 * 		系统的Activity类
	 * 
	 ******************************************************************************************************/

	public void removeSingleActivity(Activity mActivity) {

		// Removal happens before the null check; LinkedList.remove accepts null and simply returns
		// false when nothing matches.
		mActivitiesList.remove(mActivity);
		if (isNotNull(mActivity)) {
			mActivity.finish();
			// overridePendingTransition runs on this activity right after finish, so the pair from
			// MConstInt.mSwitchingAnim replaces the default exit animation.
			overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
		
		}
	}

	/*******************************************************************************************************
	 * 删除所有的Activity
	 ******************************************************************************************************/

	public void removeAllActivity() {
		// Finishes every listed activity but leaves the list itself unchanged.
		for (Activity mActivity : mActivitiesList) {
			mActivity.finish();
		}
	}

	/*******************************************************************************************************
	 * 通过View的ID查找到系统说提供View对象，并返回
	 * 
	 * @param ViewId
	 * 			当前查找的对象的ViewID
	 * @return mView
	 * 			返回系统View对象
	 ******************************************************************************************************/
	@SuppressWarnings("unchecked")
	public <T extends View> T getViewObjectOfId(int ViewId) {

		// The cast to T is unchecked. If the view does not match the caller's variable type,
		// ClassCastException is thrown at the caller's assignment, not here. An id absent from the
		// layout yields null.
		return (T) findViewById(ViewId);
		
	}

	/*******************************************************************************************************
	 * 检查当前的网络连接状态
	 * 
	 * @return 当前网络状态
	 ******************************************************************************************************/

	public boolean getNetworkStatus() {
		// True when either check reports a connection. The wifi check, and its second helper
		// lookup, run only when the mobile check returns false.
		return MNetworkStatusUtils.getMNetworkStatusHelper(this).getNetworkStatus_mobile() || MNetworkStatusUtils.getMNetworkStatusHelper(this).getNetworkStatus_wifi();
	}

	/*******************************************************************************************************
	 * 强行关闭输入法
	 ******************************************************************************************************/
	public void stopKeyBoard() {
		// Asks the input method service to hide the soft keyboard for this window's decor view
		// token. Flag 0 sets no extra hide conditions.
		InputMethodManager mInputMethodManager = (InputMethodManager)getSystemService(
	             Context.INPUT_METHOD_SERVICE);
		// getSystemService can return null; in that case the hide is skipped rather than throwing.
		if (mInputMethodManager != null) {
			mInputMethodManager.hideSoftInputFromWindow(
			getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	

	@Override
	public void onClick(View mView) {

		// Every click is forwarded by id, so subclasses switch on R.id values instead of keeping
		// one listener per view.
		responseClick(mView.getId());
	}
	
	
	/*******************************************************************************************************
	 * 返回按键事件
	 ******************************************************************************************************/

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the back key is handled here: the activity finishes with the custom transition and
		// returning true consumes the event. Every other key goes to the default handling, and its
		// result is returned.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return true;

	}
	
	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Takes this instance out of its own list before telling the application that it is
		// finished.
		removeSingleActivity(this);
		MDefApplication.getInstance().finishActivity(this);
	}
	
}
