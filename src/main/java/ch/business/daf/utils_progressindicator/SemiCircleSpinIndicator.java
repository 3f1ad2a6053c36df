/*
 * Draws a fixed 120-degree arc and spins the target view around it with an endlessly repeating
 * rotation.
 */
package ch.business.daf.utils_progressindicator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class SemiCircleSpinIndicator extends BaseIndicatorController {

    //draw a 120° arc
    @Override
    public void draw(Canvas canvas, Paint paint) {
        RectF rectF = new RectF(0,0,getWidth(),getHeight());
        // Canvas angles start at three o'clock, so sweeping 120 degrees from -60 gives an arc
        // centred on the right side, ending at +60.
        canvas.drawArc(rectF, -60, 120, false, paint);
    }
    //animate it to rotate 360°
    @Override
    public List<Animator> createAnimation() {
        List<Animator> animators = new ArrayList<>();
        // The 180 keyframe splits each 600 ms turn into two halves, and 360 matches 0, so each
        // repeat joins the last without a jump.
        ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(getTarget(), "rotation", 0f, 180f,360f);
        rotateAnim.setDuration(600);
        // -1 equals ObjectAnimator.INFINITE, and the animator is started here as well as returned.
        rotateAnim.setRepeatCount(-1);
        rotateAnim.start();
        animators.add(rotateAnim);
        return animators;
    }
}
