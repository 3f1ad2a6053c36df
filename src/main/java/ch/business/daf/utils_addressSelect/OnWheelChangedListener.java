/*
 * Callback fired when a wheel's selected index changes from old to new.
 */
package ch.business.daf.utils_addressSelect;

public interface OnWheelChangedListener 								//滚轮
{
	void onChanged(WheelView mWheel, int mOldValue, int mNewValue);			//滑动产生变化的回调
}
