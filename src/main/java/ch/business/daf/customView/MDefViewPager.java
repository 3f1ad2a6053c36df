/*
 * ViewPager that keeps a scrollable flag, true by default, with a getter and a setter. The touch
 * and state-restore overrides pass straight to ViewPager, so paging behaves as it does in the base
 * class.
 */
package ch.business.daf.customView;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;

public class MDefViewPager extends ViewPager {

    private boolean scrollable = true;

    public MDefViewPager(Context context) {
        super(context);

    }

    public MDefViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void dispatchThawSelfOnly(SparseArray<Parcelable> container) {
        super.dispatchThawSelfOnly(container);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }


}
