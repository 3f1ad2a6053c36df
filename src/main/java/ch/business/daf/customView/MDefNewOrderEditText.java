/*
 * EditText that paints its own rounded frame under its text on every draw: a 2-pixel stroked outer
 * rectangle whose color depends on focus, then a filled inner rectangle, then the normal EditText
 * drawing on top. initObj rebuilds both paints and both rectangles each time from the current
 * size, scroll offset and focus.
 */
package ch.business.daf.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.EditText;

public class MDefNewOrderEditText extends EditText {


    private int mOnlyPosition;

    /**
     * 外层边框
     */
    RectF mRectF;
    /**
     * 里层边框
     */
    RectF mInnerRectF;
    /**
     * 画外层边框
     */
    Paint mPaint;
    /**
     * 画里层边框
     */
    Paint mInnerPaint;


    @SuppressLint("ClickableViewAccessibility")
    public MDefNewOrderEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }


    public void setOnlyPosition(int mOnlyPosition) {
        this.mOnlyPosition = mOnlyPosition;

    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt here rather than in the constructor so that a focus change or a resize shows on
        // the next draw.
        initObj();
        // 绘制边框
        canvas.drawRoundRect(mRectF, 5, 5, mPaint);
        // 绘制里层填充颜色

        canvas.drawRoundRect(mInnerRectF, 5, 5, mInnerPaint);
        // Called last so the text and cursor are painted over the frame and the fill.
        super.onDraw(canvas);
    }

    private void initObj() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2);

        mInnerPaint = new Paint();
        mInnerPaint.setStyle(Paint.Style.FILL);
        mInnerPaint.setColor(Color.parseColor("#FFFFFF"));


        if (isFocused()) {
            mPaint.setColor(Color.parseColor("#5882C7"));

        } else {
            mPaint.setColor(Color.parseColor("#DDDDDD"));
        }

        // The scroll position is added so the frame stays in place while the text scrolls. For a
        // 300x80 view at scroll 0 the outer box is (2, 1, 297, 79) and the inner box is (3, 2,
        // 296, 78), so the fill covers the inner half of the 2-pixel stroke.
        mRectF = new RectF(getScrollX() + 2, // left
                getScrollY() + 2 - 1, // top
                getWidth() - 3 + getScrollX(), // right
                getHeight() + getScrollY() - 1);
        mInnerRectF = new RectF(getScrollX() + 2 + 1, // left
                getScrollY() + 2, // top
                getWidth() - 3 + getScrollX() - 1, // right
                getHeight() + getScrollY() - 2);

    }


}
