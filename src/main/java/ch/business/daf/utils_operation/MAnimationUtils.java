package ch.business.daf.utils_operation;

import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class MAnimationUtils {

    /**
     * One shared instance, created on first call to getAnimationUtils.
     */
    static MAnimationUtils mAnimationUtils;

    private MAnimationUtils() {

    }

    /**
     * 获得单例对象
     *
     * @return 本类对象
     */
    public static MAnimationUtils getAnimationUtils() {
        if (null == mAnimationUtils) {
            // The lock taken is MActivityJumpUtils.class, not this class, so this method contends
            // with getActivityJumpUtils for the same monitor.
            synchronized (MActivityJumpUtils.class) {
                if (null != mAnimationUtils) {
                    return mAnimationUtils;
                }
                // new一个对象
                mAnimationUtils = new MAnimationUtils();

                return mAnimationUtils;
            }
        } else {
            return mAnimationUtils;
        }

    }

    /**
     * 透明度动画
     *
     * @param duration 动画变化时间
     * @param formal   初始透明度 0~1
     * @param latter   结束透明度 0~1
     * @return 透明度动画
     */
    public AlphaAnimation getAlphaAnimation(long duration, float formal, float latter) {
        // Values run from 0, fully transparent, to 1, opaque.
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(formal, latter);
        mAlphaAnimation.setDuration(duration);// 设置动画持续时间
        return mAlphaAnimation;
    }

    /**
     * 平移动画
     *
     * @param duration   动画变化时间
     * @param layoutType 移动坐标系参考
     * @param xFormal    x初始位置
     * @param xLatter    x结束位置
     * @param yformal    y初始位置
     * @param yLatter    y结束位置
     * @return 平移动画
     */
    public TranslateAnimation getTranslateAnimation(long duration, int layoutType, float xFormal,
                                                    float xLatter, float yformal, float yLatter) {
        // One layoutType applies to all four coordinates. For example, with
        // Animation.RELATIVE_TO_SELF, xFormal 0 to xLatter 1 moves the view by its own width.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(layoutType, xFormal,
                layoutType, xLatter, layoutType, yformal, layoutType, yLatter);
        mTranslateAnimation.setDuration(duration);// 设置动画持续时间
        // Applies the start position before the animation begins, so the view does not show at its
        // resting place first.
        mTranslateAnimation.setFillBefore(true);
        return mTranslateAnimation;
    }

    /**
     * 旋转动画，绕自身中心加速转动一周
     *
     * @return 旋转动画
     */
    public RotateAnimation getRotateAnimation() {
        // A pivot of 0.5 and 0.5 relative to self is the view's center. One full turn takes 500 ms
        // and speeds up as it goes.
        RotateAnimation mRotateAnimation = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(500);
        mRotateAnimation.setInterpolator(new AccelerateInterpolator());
        return mRotateAnimation;
    }

    /**
     * 混合动画（平移和透明结合）
     *
     * @param mAlphaAnimation     透明动画
     * @param mTranslateAnimation 平移动画
     * @return 混合对象
     */
    public AnimationSet getHybridATAnimation(AlphaAnimation mAlphaAnimation,
                                             TranslateAnimation mTranslateAnimation) {
        // true makes both children share one interpolator. Each child keeps the duration it was
        // built with.
        AnimationSet mAnimationSet = new AnimationSet(true);
        mAnimationSet.addAnimation(mAlphaAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);
        return mAnimationSet;
    }

    /**
     * 缩放动画
     *
     * @param fromX    动画开始时X坐标上的伸缩尺寸
     * @param toX      动画结束时X坐标上的伸缩尺寸
     * @param fromY    动画开始时Y坐标上的伸缩尺寸
     * @param toY      动画结束时Y坐标上的伸缩尺寸
     * @param duration 动画持续时间
     * @return 缩放动画
     */
    public ScaleAnimation getScaleAnimation(float fromX, float toX, float fromY, float toY,
                                            long duration) {
        // Scales about the view's center. For example, fromX 1 to toX 2 doubles the width, growing
        // equally left and right.
        ScaleAnimation mScaleAnimation = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mScaleAnimation.setDuration(duration);
        // 动画执行完后保留最后的状态
        mScaleAnimation.setFillAfter(true);
        return mScaleAnimation;
    }

}
