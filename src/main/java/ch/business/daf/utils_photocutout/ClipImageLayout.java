/*
 * Stacks a zoomable image view under a crop-frame overlay and forwards clip, draw, clear and
 * mosaic-brush settings to the image view. The constructor adds both children, converts the
 * padding from dp to pixels for each, and hides the frame with clipping and drawing turned off.
 * After clip() has run, setBmZoom replaces the image view and keeps it marked as clipped.
 */
package ch.business.daf.utils_photocutout;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import ch.business.daf.utils_operation.MScreenParaUtils;

/**
 * Image clipping layout
 */
public class ClipImageLayout extends RelativeLayout {
    private Context context;
    private Bitmap bitmap;
    private float ratio;
    private ClipZoomImageView mZoomImageView;
    private ClipImageBorderView mClipBorderView;
    private int mHorizontalPadding;
    /**
     * Set by clip() so that an image view built later by setBmZoom inherits the clipped state.
     */
    private boolean clipOver = false;

    public ClipZoomImageView getmZoomImageView() {
        return mZoomImageView;
    }

    public void setmZoomImageView(ClipZoomImageView mZoomImageView) {
        this.mZoomImageView = mZoomImageView;
    }

    public ClipImageBorderView getmClipBorderView() {
        return mClipBorderView;
    }

    public void setmClipBorderView(ClipImageBorderView mClipBorderView) {
        this.mClipBorderView = mClipBorderView;
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
    }


    public Bitmap clip() {
        clipOver = true;
        return mZoomImageView.clip();
    }


    /**
     * Replaces the image view and keeps the crop ratio. The stored padding is converted to pixels
     * again for the new view only, so the frame keeps the padding it was given earlier.
     */
    public void setBmZoom(Bitmap bm) {
        removeView(mZoomImageView);
        bitmap = bm;
        mZoomImageView = new ClipZoomImageView(context, bm, ratio);
        // Width is the screen width, and height scales the bitmap to that width. For example, on a
        // 1080 px wide screen a 540x720 bitmap gets 1080/540*720 = 1440 px.
        RelativeLayout.LayoutParams lp1 = new RelativeLayout.LayoutParams(MScreenParaUtils.getScreenWidth(getContext()), (int) ((1.0 * MScreenParaUtils.getScreenWidth(getContext()) / bm.getWidth()) * bm.getHeight()));
        lp1.addRule(CENTER_IN_PARENT);
        mZoomImageView.setHorizontalPadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, mHorizontalPadding, getResources().getDisplayMetrics()));
        if (clipOver) {
            mZoomImageView.setHasClipped(true);
        }

        // Index 0 puts the new image view beneath the frame overlay, so the frame is still drawn
        // on top.
        addView(mZoomImageView, 0, lp1);
    }

    public void setClip(boolean canClip) {
        mZoomImageView.setCanClip(canClip);
    }

    public void setDraw(boolean canDraw) {
        mZoomImageView.setCanDraw(canDraw);
    }

    public void setClear(boolean clear) {
        mZoomImageView.setClear(clear);
    }

    public void setClipVisible(boolean visible) {
        if (visible) {
            mClipBorderView.setVisibility(View.VISIBLE);
        } else {
            mClipBorderView.setVisibility(View.INVISIBLE);
        }
    }

    public ClipImageLayout(Context context, Bitmap bitmap, int horizontalPadding, float clipRatio) {
        super(context);
        this.ratio = clipRatio;
        this.context = context;
        this.bitmap = bitmap;
        mHorizontalPadding = horizontalPadding;
        mZoomImageView = new ClipZoomImageView(context, bitmap, clipRatio);
        mClipBorderView = new ClipImageBorderView(context);
        ViewGroup.LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Same aspect-preserving height as in setBmZoom, so a 540x720 bitmap on a 1080 px screen
        // is 1440 px tall and centred vertically.
        LayoutParams lp1 = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                (int) ((1.0 * MScreenParaUtils.getScreenWidth(getContext()) / bitmap.getWidth()) * bitmap.getHeight()));

        lp1.addRule(CENTER_IN_PARENT);
        addView(mZoomImageView, lp1);
        // Added after the image view so the frame is drawn above it.
        addView(mClipBorderView, lp);

        // Translates a specified TypedValue using the display metrics to a pixel size and returns that value.
        int mHorizontalPaddingPx = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, horizontalPadding, getResources()
                        .getDisplayMetrics());
        mZoomImageView.setHorizontalPadding(mHorizontalPaddingPx);
        mClipBorderView.setHorizontalPadding(mHorizontalPaddingPx);
        mClipBorderView.setRatio(ratio);

        // Starts with the frame hidden and both clipping and drawing turned off, until callers
        // enable them.
        setClipVisible(false);
        setClip(false);
        setDraw(false);
    }

    /**
     * 设置笔刷大小
     *
     * @param brushWidth
     */
    public void setMosaicBrushWidth(int brushWidth) {
        // The width is given in dp and converted to pixels before it is passed on.
        mZoomImageView.setMosaicBrushWidth(ConversionUtil.dp2px(context, brushWidth));
    }

    /**
     * 获取涂鸦的图片
     */
    public Bitmap getModifiedTuya() {
        return mZoomImageView.getMosaicBitmap();
    }

    /**
     * 销毁涂鸦的图片
     */
    public void destroyTuya() {
        mZoomImageView.destroyDrawingCache();
    }

    /**
     * 获得原图
     */
    public Bitmap getOriginalBm() {
        // Returns the bitmap most recently passed to the constructor or to setBmZoom, without any
        // edits.
        return bitmap;
    }


}
