/*
 * Callback for a tap on a wheel item, given its index.
 */
package ch.business.daf.utils_addressSelect;

public interface OnWheelClickedListener 			//轮子的监听器
{
    void onItemClicked(WheelView wheel, int itemIndex);
}
