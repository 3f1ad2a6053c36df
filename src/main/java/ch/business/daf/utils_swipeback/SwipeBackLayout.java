/*
 * Plain FrameLayout subclass with the two usual constructors, one for creation in code and one for
 * layout inflation.
 */
package ch.business.daf.utils_swipeback;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Layout that SwipeBackActivityBase hands out.
 */
public class SwipeBackLayout extends FrameLayout {

    public SwipeBackLayout(Context context) {
        super(context);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
