/*
 * Draws the normal ImageView content through a circular clip, rebuilding one reused Path on every
 * draw so the circle follows size changes.
 */
package ch.business.daf.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: the image is clipped to the largest circle centred in the view.
 */
public class MDefCircularImageView extends ImageView {

    private Path mClipPath = new Path();

    public MDefCircularImageView(Context context) {
        super(context);
    }

    public MDefCircularImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is half the shorter side: a 200 x 120 view gets a circle of radius 60 centred
        // at (100, 60).
        float mRadius = Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, mRadius, Path.Direction.CW);
        // save and restore keep the clip from reaching anything drawn on this canvas after the
        // image.
        canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
