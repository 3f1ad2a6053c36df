/*
 * Splash screen that passes its wait label to a countdown handler and blocks the back key. It
 * takes itself off the shared activity list as soon as it is paused.
 */
package ch.business.daf.activity;

import android.view.KeyEvent;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.utils_handler.MCountdownHandler;

import java.util.List;

/**
 * 闪屏Activity界面
 */
public class MSplashActivity extends BaseActivity{
	
	private TextView mWaitTex;//等待
	
	@Override
	int getLayoutResID() {
		super.addActivityToList(this);//添加进Activity集合
		return R.layout.activity_splash;
	}

	@Override
	void findViews() {
		mWaitTex = super.getViewObjectOfId(R.id.TextView_MSplashActivity_wait);
	}

	@Override
	void configureView() {
	}

	@Override
	void initObject() {
	}

	@Override
	void setListeners() {
	}

	@Override
	void initData() {
		// loading...创建Handler
		new MCountdownHandler.MCountdownHandlerOpera(this, mWaitTex).sendEmptyMessage(100002);
	}

	@Override
	void responseClick(int mWidgetId) {
	}

	@Override
	public void callBackIsFail(int mResult) {
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
	}

	@Override
	protected void onPause() {
		// 在休眠时将Activity移除
		super.onPause();
		// Runs on every pause, including when the next screen covers this one.
		removeSingleActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK == keyCode){
			// Returns without calling super.onKeyDown, so the back key does not leave the splash.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
}
