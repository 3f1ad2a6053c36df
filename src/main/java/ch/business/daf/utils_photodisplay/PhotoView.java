/*
 * Adds pinch, double-tap and drag zoom to an ImageView once enable() is called. Zooming starts
 * from whatever matrix the current scale type draws with: the first zoomBy copies that matrix,
 * records the scale type and switches to MATRIX, and resetZoom restores the recorded type, which
 * redraws the image as before. mScale is measured from that starting matrix, so 1 means not
 * zoomed. Both zoomBy and the drag finish through checkBorder, which keeps the image either
 * filling the view or centred in it.
 */
package ch.business.daf.utils_photodisplay;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片. After enable(): pinch zooms (1x to 4x of the fitted image), double tap zooms to 2x
 * or back, a drag moves the zoomed image, and a single tap is a click.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private boolean mIsEnable = false;
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    //放大时的矩阵
    private Matrix mMatrix = new Matrix();
    //相对原来大小的倍数, 1为未放大
    private float mScale = 1.0f;
    //放大前的ScaleType, 还原时用
    private ScaleType mOriginalScaleType;

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //开启缩放
    public void enable() {
        mIsEnable = true;
        // The detectors are built only once, so calling enable() again just sets the flag.
        if (mScaleDetector == null) {
            mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                    return true;
                }

                @Override
                public void onScaleEnd(ScaleGestureDetector detector) {
                    // A pinch that ends at 1x, the lower clamp, returns to the original scale type
                    // instead of staying in MATRIX mode.
                    if (mScale <= 1.0f) {
                        resetZoom();
                    }
                }
            });
            mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    // onTouchEvent consumes every touch, so single taps are routed through
                    // performClick to keep click listeners working.
                    return performClick();
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    // Toggles: a zoomed image goes back to fit; otherwise it zooms to 2x about the
                    // tap point.
                    if (mScale > 1.0f) {
                        resetZoom();
                    } else {
                        zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                    }
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Drags only while zoomed and not during a pinch. The detector reports
                    // distance as previous minus current position, hence the negation.
                    if (mScale > 1.0f && !mScaleDetector.isInProgress()) {
                        mMatrix.postTranslate(-distanceX, -distanceY);
                        checkBorder();
                        setImageMatrix(mMatrix);
                    }
                    return true;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Until enabled, or while there is no image, touches get the normal ImageView handling.
        if (!mIsEnable || getDrawable() == null) {
            return super.onTouchEvent(event);
        }
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    //新图片显示为未放大
    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new image drops any zoom, so it is shown with the original scale type.
        if (mScale != 1.0f) {
            resetZoom();
        }
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Runs only on the first zoom step; later steps keep building on mMatrix.
        if (getScaleType() != ScaleType.MATRIX) {
            // Start from the matrix the current scale type draws with.
            mOriginalScaleType = getScaleType();
            mMatrix.set(getImageMatrix());
            mScale = 1.0f;
            setScaleType(ScaleType.MATRIX);
        }
        // For example, at 3x a factor of 2 would give 6x, so the scale is capped at 4x and the
        // factor actually applied becomes 4/3.
        float mNewScale = Math.max(1.0f, Math.min(mScale * factor, MAX_SCALE));
        factor = mNewScale / mScale;
        mScale = mNewScale;
        mMatrix.postScale(factor, factor, focusX, focusY);
        checkBorder();
        setImageMatrix(mMatrix);
    }

    private void resetZoom() {
        mScale = 1.0f;
        // The null check makes a repeated reset, or a reset before any zoom, leave the scale type
        // alone.
        if (mOriginalScaleType != null) {
            setScaleType(mOriginalScaleType);
            mOriginalScaleType = null;
        }
    }

    //图片比控件大的方向上不留空白, 比控件小的方向上居中
    private void checkBorder() {
        Drawable mDrawable = getDrawable();
        if (mDrawable == null) {
            return;
        }
        // The drawable's intrinsic size, mapped by the matrix, gives where the image sits in the
        // view.
        RectF mRect = new RectF(0, 0, mDrawable.getIntrinsicWidth(), mDrawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        int mWidth = getWidth();
        int mHeight = getHeight();
        float dx = 0;
        float dy = 0;
        // Where the image fits, centre it. For example, a 600 px wide image in a 1080 px view with
        // its left edge at 100 gives dx = 240 - 100 = 140.
        if (mRect.width() <= mWidth) {
            dx = (mWidth - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < mWidth) {
            dx = mWidth - mRect.right;
        }
        if (mRect.height() <= mHeight) {
            dy = (mHeight - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < mHeight) {
            dy = mHeight - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
    }
}
