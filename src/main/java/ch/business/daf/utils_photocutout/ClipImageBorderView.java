package ch.business.daf.utils_photocutout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * 裁剪框: the frame is as wide as the view less the horizontal padding on each side, its height is
 * width / ratio, it is centred vertically, and the area outside it is dimmed.
 */
public class ClipImageBorderView extends View {

    private int mHorizontalPadding;
    //宽高比
    private float mRatio = 1.0f;
    //边框宽度(px)
    private int mBorderWidth = 2;
    private Paint mPaint;

    public ClipImageBorderView(Context context) {
        super(context);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setHorizontalPadding(int mHorizontalPadding) {
        this.mHorizontalPadding = mHorizontalPadding;
        invalidate();
    }

    public void setRatio(float mRatio) {
        this.mRatio = mRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mFrameWidth = getWidth() - 2 * mHorizontalPadding;
        float mFrameHeight = mFrameWidth / mRatio;
        float mLeft = mHorizontalPadding;
        float mTop = (getHeight() - mFrameHeight) / 2;
        float mRight = mLeft + mFrameWidth;
        float mBottom = mTop + mFrameHeight;

        //框外半透明
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.parseColor("#AA000000"));
        canvas.drawRect(0, 0, getWidth(), mTop, mPaint);
        canvas.drawRect(0, mBottom, getWidth(), getHeight(), mPaint);
        canvas.drawRect(0, mTop, mLeft, mBottom, mPaint);
        canvas.drawRect(mRight, mTop, getWidth(), mBottom, mPaint);

        //边框
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mBorderWidth);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(mLeft, mTop, mRight, mBottom, mPaint);
    }
}
