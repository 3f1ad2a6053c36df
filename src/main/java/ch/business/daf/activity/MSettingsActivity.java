/*
 * Settings screen that shows the current cache size and app version, sliding and fading them in
 * when it opens. Tapping the cache row either shows a toast when nothing is cached or opens a
 * confirmation dialog. That dialog's buttons are routed back into responseClick. On confirm, the
 * size text slides out, the cache is cleared, the size is re-read while the text is hidden, and
 * then the text slides back in before a toast reports the end.
 */
package ch.business.daf.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.utils_operation.MClearCacheUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MPackageUtils;
import ch.business.daf.utils_operation.MToastUtils;

import java.util.List;

/**
 * 设置界面
 */
public class MSettingsActivity extends BaseActivity {
	
	private LinearLayout mBackLinear;//返回键触摸区
	private RelativeLayout mClearCacheRelat;//清除缓存
	private TextView mClearCacheTex;//缓存大小
	private MDialogUtils mDialogUtils;//对话框
	private TextView mVersionNumberTex;//版本号
	private ImageView mNextOneImage;
	private ImageView mNextTwoImage;
	
	@Override
	int getLayoutResID() {
		return R.layout.activity_settings;
	}

	@Override
	void findViews() {
		mBackLinear = super.getViewObjectOfId(R.id.LinearLayout_MSettingsActivity_back);
		mClearCacheRelat = super.getViewObjectOfId(R.id.RelativeLayout_MSettingsActivity_clearCache);
		mClearCacheTex = super.getViewObjectOfId(R.id.TextView_MSettingsActivity_clearCache);
		mVersionNumberTex = super.getViewObjectOfId(R.id.TextView_MSettingsActivity_versionNumber);	
		mNextOneImage = super.getViewObjectOfId(R.id.iv_buy_arrow6);
		mNextTwoImage = super.getViewObjectOfId(R.id.iv_buy_arrow7);
		
	}

	@SuppressLint("NewApi")
	@Override
	void configureView() {
		// Each view starts 350 px right of its place and moves to 0, while the two texts also fade
		// from 0 to 1. All six animators are joined with with(), so they run together over the
		// 1000 ms set below.
		ObjectAnimator mObjectTransClearAnimator = ObjectAnimator.ofFloat(mClearCacheTex, "translationX", 350,0);
		ObjectAnimator mObjectAlphaClearAnimator = ObjectAnimator.ofFloat(mClearCacheTex, "alpha", 0,1);
		
		ObjectAnimator mObjectTransVersionAnimator = ObjectAnimator.ofFloat(mVersionNumberTex, "translationX", 350,0);
		ObjectAnimator mObjectAlphaVersionAnimator = ObjectAnimator.ofFloat(mVersionNumberTex, "alpha", 0,1);
		
		ObjectAnimator mObjectTransNextOneAnimator = ObjectAnimator.ofFloat(mNextOneImage, "translationX", 350,0);
		ObjectAnimator mObjectTransNextTwoAnimator = ObjectAnimator.ofFloat(mNextTwoImage, "translationX", 350,0);
		
		AnimatorSet mAnimatorSet = new AnimatorSet();
		mAnimatorSet.play(mObjectTransClearAnimator).with(mObjectAlphaClearAnimator).with(mObjectTransVersionAnimator).with(mObjectAlphaVersionAnimator).with(mObjectTransNextOneAnimator).with(mObjectTransNextTwoAnimator);
		mAnimatorSet.setDuration(1000);
		mAnimatorSet.start();
		
	}

	@Override
	void initObject() {
		mDialogUtils = MDialogUtils.getDialogUtils();
	}

	@Override
	void setListeners() {
		mBackLinear.setOnClickListener(this);
		mClearCacheRelat.setOnClickListener(this);
	}

	@Override
	void initData() {
		try {
			// Reading the cache size can throw. The exception is only printed, so the text keeps
			// whatever the layout gave it.
			mClearCacheTex.setText(MClearCacheUtils.getInstance(this).getTotalCacheSize(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mVersionNumberTex.setText(MPackageUtils.getInstance(this).getVersionName(this)+"");
	}

	@Override
	void responseClick(int mWidgetId) {
		switch(mWidgetId){
		case R.id.LinearLayout_MSettingsActivity_back:
			// Back closes the screen through the application object rather than
			// removeSingleActivity.
			MDefApplication.getInstance().finishActivity();
			break;
		case R.id.RelativeLayout_MSettingsActivity_clearCache://清除缓存
			// The check is on the displayed text, so it reflects the last size read, which is
			// refreshed after each clear. Only the exact text 0.0 shows the toast; anything else
			// opens the dialog.
			if ("0.0".equals(mClearCacheTex.getText().toString())) {
				MToastUtils.showCase(this, "没有多余的缓存哦！");
			}else{
				Window mWindow = MDialogUtils.getDialogUtils().completePromptBoxFrame(this, R.layout.dialog_frame, "清除缓存", "确定要清除缓存么？");
				TextView mCancelTex = (TextView)mWindow.findViewById(R.id.TextView_dialog_cancle);
				TextView mOkTex = (TextView)mWindow.findViewById(R.id.TextView_dialog_ok);
				// The dialog buttons use this activity as their listener, so their ids arrive in
				// this same switch and are handled by the two cases below.
				mCancelTex.setOnClickListener(this);
				mOkTex.setOnClickListener(this);
			}
			break;
		case R.id.TextView_dialog_cancle:
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		case R.id.TextView_dialog_ok:
			// The dialog is closed first so the clear animation plays on a visible screen.
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			openClearAnimation();
			break;
		}
	}
	
	@SuppressLint("NewApi")
	private void openClearAnimation(){
		// This runs the reverse of the opening motion: the text slides 350 px left while fading
		// out over 500 ms. The cache is only cleared in the end listener, so the new size is
		// written while the text is invisible.
		ObjectAnimator mObjectTransClearAnimator = ObjectAnimator.ofFloat(mClearCacheTex, "translationX", 0,-350);
		ObjectAnimator mObjectAlphaClearAnimator = ObjectAnimator.ofFloat(mClearCacheTex, "alpha", 1,0);
		AnimatorSet mAnimationSet = new AnimatorSet();
		mAnimationSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				MClearCacheUtils.getInstance(MSettingsActivity.this);
				MClearCacheUtils.clearAllCache(MSettingsActivity.this);
				try {
					mClearCacheTex.setText(MClearCacheUtils.getInstance(MSettingsActivity.this).getTotalCacheSize(MSettingsActivity.this));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The text comes back from -350 to 0, so it re-enters from the side it left by.
				// The toast waits for this second 500 ms set to end, about 1000 ms after
				// confirming.
				ObjectAnimator mObjectTransClearAnimatorTwo = ObjectAnimator.ofFloat(mClearCacheTex, "translationX", -350,0);
				ObjectAnimator mObjectAlphaClearAnimatorTwo = ObjectAnimator.ofFloat(mClearCacheTex, "alpha", 0,1);
				AnimatorSet mAnimationSetTwo = new AnimatorSet();
				mAnimationSetTwo.play(mObjectTransClearAnimatorTwo).with(mObjectAlphaClearAnimatorTwo);
				mAnimationSetTwo.addListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						MToastUtils.showCase(MSettingsActivity.this, "清除完成");
					}
				});
				mAnimationSetTwo.setDuration(500);
				mAnimationSetTwo.start();
			}
		});
		// Adding the animators after the listener is fine, since nothing runs until start is
		// called.
		mAnimationSet.play(mObjectTransClearAnimator).with(mObjectAlphaClearAnimator);
		mAnimationSet.setDuration(500);
		mAnimationSet.start();
	}
	
	@Override
	public void callBackIsFail(int mResult) {
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
	}

}
