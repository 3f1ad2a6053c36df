/*
 * Shows a bitmap through its own matrix so it can be zoomed and dragged under a clip frame,
 * painted over with mosaic strokes, and then cut out. onSizeChanged sets the starting matrix from
 * the frame that mHorizontalPadding and mRatio define. Touch events go either to touchDraw, which
 * adds to the stroke list, or to the scale detector and the drag code; both change mMatrix and
 * then call checkBorder to pull the image back over the frame. onDraw, clip and getMosaicBitmap
 * all draw the strokes through drawMosaic, which reads mMatrix so the blocks line up with the
 * image as shown. setHorizontalPadding must be called before the view is sized, because
 * onSizeChanged reads it.
 */
package ch.business.daf.utils_photocutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可缩放,拖动并裁剪的图片. The clip frame is the one ClipImageBorderView draws: the view width
 * less the horizontal padding on each side, height = width / ratio, centred vertically.
 * When canClip is on, pinch zooms and drag moves the image, which is kept over the frame.
 * When canDraw is on, a finger paints mosaic strokes over the image.
 */
public class ClipZoomImageView extends ImageView implements ScaleGestureDetector.OnScaleGestureListener {

    //最大放大倍数(相对于初始大小)
    private static final float MAX_SCALE = 4.0f;
    //马赛克块大小(原图像素)
    private static final int MOSAIC_BLOCK = 16;

    /**
     * The source image: its pixel size is the base for the starting scale, the bounds check and
     * the small block copy.
     */
    private Bitmap mBitmap;
    //裁剪框宽高比
    private float mRatio;
    /**
     * Gap in px on each side between the view edge and the frame; it is kept the same as the value
     * given to ClipImageBorderView, so the drawn frame and the cut area agree.
     */
    private int mHorizontalPadding;
    private boolean mHasClipped;
    /**
     * onTouchEvent checks mCanDraw first, so drawing wins when both flags are on.
     */
    private boolean mCanClip;
    private boolean mCanDraw;

    /**
     * Image-to-view transform: every gesture edits this one matrix and pushes it with
     * setImageMatrix, and drawMosaic and clip read it as well.
     */
    private Matrix mMatrix = new Matrix();
    //图片盖住裁剪框时的缩放(最小缩放)
    private float mInitScale = 1.0f;
    private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Focal point of the last event and the finger count it was taken with; a change in count
     * re-seeds the point, so adding or lifting a finger does not make the image jump.
     */
    private float mLastX;
    private float mLastY;
    private int mLastPointerCount;

    //马赛克
    private List<MosaicPath> mMosaicPathList = new ArrayList<MosaicPath>();
    /**
     * Width in px given to each new stroke; a stroke keeps the width it started with.
     */
    private int mMosaicBrushWidth;
    private Paint mMosaicPaint;
    /**
     * The image shrunk by MOSAIC_BLOCK in each direction, made on first use and then kept;
     * enlarged again without filtering, it shows as flat blocks.
     */
    private Bitmap mMosaicBlockBitmap;

    /**
     * ratio must not be 0, because the frame height is width / ratio. ScaleType.MATRIX is needed
     * for setImageMatrix to take effect.
     */
    public ClipZoomImageView(Context context, Bitmap bitmap, float ratio) {
        super(context);
        this.mBitmap = bitmap;
        this.mRatio = ratio;
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bitmap);
        mScaleGestureDetector = new ScaleGestureDetector(context, this);
        // Default brush of 20dp, converted to px for this screen.
        mMosaicBrushWidth = ConversionUtil.dp2px(context, 20);
        mMosaicPaint = new Paint();
        mMosaicPaint.setStyle(Paint.Style.STROKE);
        mMosaicPaint.setStrokeCap(Paint.Cap.ROUND);
        mMosaicPaint.setStrokeJoin(Paint.Join.ROUND);
        // No filtering, so the shader keeps hard block edges when it enlarges the small copy.
        mMosaicPaint.setFilterBitmap(false);
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
    }

    public void setHasClipped(boolean mHasClipped) {
        this.mHasClipped = mHasClipped;
    }

    public void setCanClip(boolean mCanClip) {
        this.mCanClip = mCanClip;
    }

    public void setCanDraw(boolean mCanDraw) {
        this.mCanDraw = mCanDraw;
    }

    //true 清除画过的马赛克
    public void setClear(boolean clear) {
        // Only true clears the strokes; false does nothing.
        if (clear) {
            mMosaicPathList.clear();
            invalidate();
        }
    }

    public void setMosaicBrushWidth(int mMosaicBrushWidth) {
        this.mMosaicBrushWidth = mMosaicBrushWidth;
    }

    //初始: 图片按比例盖住整个裁剪框并居中
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        RectF mClipRect = getClipRect();
        // Taking the larger ratio makes the image cover the frame in both directions. For example,
        // a 1000x500 image in a 600x600 frame gives max(0.6, 1.2) = 1.2, so the image becomes
        // 1200x600: it fills the height and overflows the width.
        mInitScale = Math.max(mClipRect.width() / mBitmap.getWidth(), mClipRect.height() / mBitmap.getHeight());
        mMatrix.setScale(mInitScale, mInitScale);
        // Centres the scaled image in the view; the frame is centred as well, because the padding
        // is equal on both sides.
        mMatrix.postTranslate((w - mBitmap.getWidth() * mInitScale) / 2, (h - mBitmap.getHeight() * mInitScale) / 2);
        setImageMatrix(mMatrix);
    }

    //裁剪框(控件坐标)
    private RectF getClipRect() {
        // Uses the same numbers as ClipImageBorderView. In a 720x1280 view with padding 60 and
        // ratio 1, the frame is 600x600, running from (60, 340) to (660, 940).
        float mWidth = getWidth() - 2 * mHorizontalPadding;
        float mHeight = mWidth / mRatio;
        float mTop = (getHeight() - mHeight) / 2;
        return new RectF(mHorizontalPadding, mTop, mHorizontalPadding + mWidth, mTop + mHeight);
    }

    private float getScale() {
        // The matrix is only ever scaled uniformly and translated, so MSCALE_X holds the whole
        // scale.
        float[] mValues = new float[9];
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X];
    }

    /**
     * 裁剪: the part of the image (with its mosaic) inside the frame, at the size shown on screen.
     */
    public Bitmap clip() {
        RectF mClipRect = getClipRect();
        // The output is sized in view pixels, not source pixels, and the int casts drop any
        // fraction of the frame size.
        Bitmap mClipBitmap = Bitmap.createBitmap((int) mClipRect.width(), (int) mClipRect.height(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mClipBitmap);
        // Shifting the canvas by the frame's top-left corner maps view coordinates onto the new
        // bitmap, so the image drawn with mMatrix and the strokes, which are in view coordinates,
        // land where they appear on screen.
        mCanvas.translate(-mClipRect.left, -mClipRect.top);
        mCanvas.drawBitmap(mBitmap, mMatrix, null);
        drawMosaic(mCanvas);
        return mClipBitmap;
    }

    /**
     * 涂鸦后的图片: the view's content, image and mosaic, at the view size.
     */
    public Bitmap getMosaicBitmap() {
        // Reads the current view size, so it must be called after layout; any area the image does
        // not cover stays transparent.
        Bitmap mMosaicBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(mMosaicBitmap);
        mCanvas.drawBitmap(mBitmap, mMatrix, null);
        drawMosaic(mCanvas);
        return mMosaicBitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // ImageView draws the bitmap first, so the strokes end up on top of it.
        super.onDraw(canvas);
        drawMosaic(canvas);
    }

    //马赛克: strokes filled with a blocky copy of the image, laid over the image as shown
    private void drawMosaic(Canvas canvas) {
        // Returns early before the first stroke, so the block copy is not made until it is needed.
        if (mMosaicPathList.isEmpty()) {
            return;
        }
        if (mMosaicBlockBitmap == null) {
            // For example, a 1000x800 image becomes 62x50 through integer division; max(1, …)
            // keeps an image under 16 px from giving a zero size.
            mMosaicBlockBitmap = Bitmap.createScaledBitmap(mBitmap,
                    Math.max(1, mBitmap.getWidth() / MOSAIC_BLOCK),
                    Math.max(1, mBitmap.getHeight() / MOSAIC_BLOCK), false);
        }
        BitmapShader mShader = new BitmapShader(mMosaicBlockBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        Matrix mShaderMatrix = new Matrix();
        // Stretches the small copy back to source size (1000 / 62 ≈ 16.13 across in the example
        // above), then applies mMatrix so the blocks move and zoom exactly as the image is drawn.
        mShaderMatrix.setScale(1.0f * mBitmap.getWidth() / mMosaicBlockBitmap.getWidth(),
                1.0f * mBitmap.getHeight() / mMosaicBlockBitmap.getHeight());
        mShaderMatrix.postConcat(mMatrix);
        mShader.setLocalMatrix(mShaderMatrix);
        // One shader serves every stroke; only the width changes from stroke to stroke.
        mMosaicPaint.setShader(mShader);
        for (MosaicPath mMosaicPath : mMosaicPathList) {
            mMosaicPaint.setStrokeWidth(mMosaicPath.paintWidth);
            canvas.drawPath(mMosaicPath.drawPath, mMosaicPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCanDraw) {
            // Drawing mode takes every event, so zoom and drag are skipped.
            return touchDraw(event);
        }
        if (!mCanClip) {
            return super.onTouchEvent(event);
        }
        // The scale detector sees every event, including those the drag code below also uses, so a
        // two-finger gesture both zooms and moves the image.
        mScaleGestureDetector.onTouchEvent(event);
        //多个手指时取中点拖动
        float x = 0;
        float y = 0;
        int mPointerCount = event.getPointerCount();
        for (int i = 0; i < mPointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        // The drag follows the mean of all pointers: fingers at (100, 200) and (300, 400) are
        // tracked as (200, 300).
        x = x / mPointerCount;
        y = y / mPointerCount;
        // Also true on the first event after ACTION_UP has set the count to 0, so a new gesture
        // starts from its down point.
        if (mPointerCount != mLastPointerCount) {
            mLastX = x;
            mLastY = y;
            mLastPointerCount = mPointerCount;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                mMatrix.postTranslate(x - mLastX, y - mLastY);
                // checkBorder runs before setImageMatrix, so a drag past the frame is undone
                // before it is ever shown.
                checkBorder();
                setImageMatrix(mMatrix);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Makes the next gesture re-seed the last point.
                mLastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    private boolean touchDraw(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Each touch-down starts a new stroke at the current brush width.
            case MotionEvent.ACTION_DOWN:
                MosaicPath mMosaicPath = new MosaicPath();
                mMosaicPath.drawPath = new Path();
                mMosaicPath.drawPath.moveTo(event.getX(), event.getY());
                mMosaicPath.paintWidth = mMosaicBrushWidth;
                mMosaicPathList.add(mMosaicPath);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                // Guards a move with no stroke to extend, for example after setClear emptied the
                // list mid-stroke.
                if (!mMosaicPathList.isEmpty()) {
                    mMosaicPathList.get(mMosaicPathList.size() - 1).drawPath.lineTo(event.getX(), event.getY());
                    invalidate();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float mScale = getScale();
        float mFactor = detector.getScaleFactor();
        // Clamps the result to between mInitScale and 4 × mInitScale. At scale 1.2 with mInitScale
        // 1.0, a factor of 0.5 becomes 1.0 / 1.2 ≈ 0.83, so the new scale is exactly 1.0.
        if (mScale * mFactor < mInitScale) {
            mFactor = mInitScale / mScale;
        } else if (mScale * mFactor > mInitScale * MAX_SCALE) {
            mFactor = mInitScale * MAX_SCALE / mScale;
        }
        // Scaling about the pinch focus keeps the point between the fingers fixed.
        mMatrix.postScale(mFactor, mFactor, detector.getFocusX(), detector.getFocusY());
        checkBorder();
        setImageMatrix(mMatrix);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to call onScale.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    //图片大于裁剪框的方向上不留空白, 小于裁剪框的方向上居中
    private void checkBorder() {
        // The image's bounds in view coordinates under the current matrix.
        RectF mRect = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        mMatrix.mapRect(mRect);
        RectF mClipRect = getClipRect();
        float dx = 0;
        float dy = 0;
        // Where the image is at least as large as the frame, an edge that has moved inside the
        // frame is pushed back to it. For example, an image left edge at 80 with the frame's left
        // at 60 gives dx = -20.
        if (mRect.width() >= mClipRect.width()) {
            if (mRect.left > mClipRect.left) {
                dx = mClipRect.left - mRect.left;
            } else if (mRect.right < mClipRect.right) {
                dx = mClipRect.right - mRect.right;
            }
        } else {
            // Where the image is smaller than the frame, it is centred on the frame in that
            // direction.
            dx = mClipRect.centerX() - mRect.centerX();
        }
        if (mRect.height() >= mClipRect.height()) {
            if (mRect.top > mClipRect.top) {
                dy = mClipRect.top - mRect.top;
            } else if (mRect.bottom < mClipRect.bottom) {
                dy = mClipRect.bottom - mRect.bottom;
            }
        } else {
            dy = mClipRect.centerY() - mRect.centerY();
        }
        mMatrix.postTranslate(dx, dy);
    }
}
