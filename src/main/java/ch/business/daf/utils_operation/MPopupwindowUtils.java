package ch.business.daf.utils_operation;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.PopupWindow;

/**
 * 弹出框配置: each method wraps a content view in a PopupWindow that takes focus (so Back and an
 * outside touch close it and an EditText in it can be typed in).
 */
public class MPopupwindowUtils {

    private static MPopupwindowUtils mPopupwindowUtils;

    /**
     * Length of the enter animations, in ms.
     */
    private static final long M_ENTER_DURATION = 300;

    private MPopupwindowUtils() {

    }

    public static MPopupwindowUtils getInstanceOFPup(Context mContext) {
        if (mPopupwindowUtils == null) {
            synchronized (MPopupwindowUtils.class) {
                if (mPopupwindowUtils == null) {
                    mPopupwindowUtils = new MPopupwindowUtils();
                }
            }
        }
        return mPopupwindowUtils;
    }

    /**
     * 普通弹出框
     *
     * @param mView   the content
     * @param mWidth  width, or a LayoutParams constant
     * @param mHeight height, or a LayoutParams constant
     * @return the popup, not yet shown
     */
    public PopupWindow ConfigPup(View mView, int mWidth, int mHeight) {
        PopupWindow mPopupWindow = new PopupWindow(mView, mWidth, mHeight, true);
        // A background is needed for an outside touch to close the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        return mPopupWindow;
    }

    /**
     * 左侧进入的弹出框: the content slides in from the left each time it is shown. Callers never
     * dismiss it, so it closes on an outside touch or Back.
     *
     * @param mView   the content
     * @param mWidth  width, or a LayoutParams constant
     * @param mHeight height, or a LayoutParams constant
     * @return the popup, not yet shown
     */
    public PopupWindow ConfigPupOfLeftEnter(View mView, int mWidth, int mHeight) {
        TranslateAnimation mEnterAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        startOnShow(mView, mEnterAnimation);
        return ConfigPup(mView, mWidth, mHeight);
    }

    /**
     * 拉伸进入的弹出框: the content stretches out from its centre each time it is shown. It holds
     * an EditText, so it takes focus.
     *
     * @param mView   the content
     * @param mWidth  width, or a LayoutParams constant
     * @param mHeight height, or a LayoutParams constant
     * @return the popup, not yet shown
     */
    public PopupWindow ConfigPupOfStretchEnter(View mView, int mWidth, int mHeight) {
        ScaleAnimation mEnterAnimation = new ScaleAnimation(0f, 1f, 0f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        startOnShow(mView, mEnterAnimation);
        return ConfigPup(mView, mWidth, mHeight);
    }

    /**
     * Runs the animation on the content whenever the popup shows it (the content is attached to
     * the popup's window on every show).
     */
    private void startOnShow(final View mView, final Animation mEnterAnimation) {
        mEnterAnimation.setDuration(M_ENTER_DURATION);
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.startAnimation(mEnterAnimation);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
