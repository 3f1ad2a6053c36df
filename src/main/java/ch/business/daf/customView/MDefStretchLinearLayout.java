/*
 * RelativeLayout that moves itself up 200 pixels and back again with 500 ms translationY
 * animations. Both moves start from fixed values rather than from the current offset, so calling
 * slide while the layout is already raised first jumps it back to 0.
 */
package ch.business.daf.customView;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

/**
 * ObjectAnimator and the translationY property are available from API level 11.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MDefStretchLinearLayout extends RelativeLayout {

    private TranslateAnimation mTranslateAnimation;
    private ScaleAnimation mScaleAnimation;
    private AlphaAnimation mAlphaAnimation;


    public MDefStretchLinearLayout(Context context) {
        super(context);

    }

    public MDefStretchLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

     public void slide(){
		 ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", 0.0F, -200);
		 mObjectAnimator.setDuration(500);
		 mObjectAnimator.start();


	 }

	 /**
	  * Exact reverse of slide: it runs from -200 back to the layout position.
	  */
	 public void decline(){
		 ObjectAnimator mObjectAnimator = ObjectAnimator.ofFloat(this, "translationY", -200, 0.0F);
		 mObjectAnimator.setDuration(500);
		 mObjectAnimator.start();
	 }

}
