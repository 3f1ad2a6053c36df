/*
 * Draws white rings that grow from the view's centre and fade toward its edge, animating by
 * re-invalidating itself every FRAME_DELAY ms while started. mRadiusList holds the ring radii and
 * is advanced inside onDraw, so each draw is also one animation step. setRippleIsStart resets the
 * rings and redraws, which starts or ends the frame loop.
 */
package ch.business.daf.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 水波纹: circles grow from the centre and fade out while the ripple is started.
 */
public class RippleView extends View {

    //每帧间隔(ms)
    private static final int FRAME_DELAY = 30;
    //每帧半径增加(px)
    private static final float RADIUS_STEP = 2f;
    //相邻两圈的间距(px)
    private static final float RIPPLE_GAP = 40f;

    private Paint mPaint;
    //当前各圈的半径
    private List<Float> mRadiusList = new ArrayList<Float>();
    /**
     * Starts true, so the rings run as soon as the view is first drawn.
     */
    private boolean mRippleIsStart = true;

    public RippleView(Context context) {
        super(context);
        init();
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mRadiusList.add(0f);
    }

    /**
     * true 开始水波纹, false 停止(不再绘制)
     */
    public void setRippleIsStart(boolean mRippleIsStart) {
        this.mRippleIsStart = mRippleIsStart;
        // Both starting and stopping reset to one ring at radius 0, so a restart begins from the
        // centre.
        mRadiusList.clear();
        mRadiusList.add(0f);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Returning before postInvalidateDelayed ends the frame loop until setRippleIsStart(true)
        // calls invalidate again.
        if (!mRippleIsStart) {
            return;
        }
        float mMaxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // Before layout the size is 0, and returning here also posts no next frame.
        if (mMaxRadius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int i = 0; i < mRadiusList.size(); i++) {
            float mRadius = mRadiusList.get(i);
            // Opacity falls linearly with radius: with a max radius of 100, a ring at 40 gets 255
            // x 0.6 = 153.
            mPaint.setAlpha((int) (255 * (1 - mRadius / mMaxRadius)));
            canvas.drawCircle(cx, cy, mRadius, mPaint);
            // At 2 px per 30 ms frame, the innermost ring reaches the 40 px gap after 20 frames,
            // about 600 ms, and then a new ring is added.
            mRadiusList.set(i, mRadius + RADIUS_STEP);
        }
        //最里面一圈走出间距后加一圈, 最外面一圈到边后去掉
        if (mRadiusList.get(mRadiusList.size() - 1) >= RIPPLE_GAP) {
            mRadiusList.add(0f);
        }
        if (mRadiusList.get(0) >= mMaxRadius) {
            mRadiusList.remove(0);
        }
        postInvalidateDelayed(FRAME_DELAY);
    }
}
