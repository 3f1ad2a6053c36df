/*
 * Callbacks fired when a wheel starts scrolling and when it stops.
 */
package ch.business.daf.utils_addressSelect;

public interface OnWheelScrollListener 						//滚动的监听器
{
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
