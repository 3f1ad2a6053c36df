package ch.business.daf.utils_swipeback;

/**
 * Contract for activities that expose swipe-back control through a SwipeBackLayout.
 */
public interface SwipeBackActivityBase {

    /**
     * enable swipe back
     *
     * @param enable true enable swipe back
     */
    void setSwipeBackEnable(boolean enable);

    void scrollToFinishActivity();

    /**
     * @return the SwipeBackLayout
     */
    SwipeBackLayout getSwipeBackLayout();
}
