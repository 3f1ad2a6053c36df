/*
 * Shows a bottom popup with year, month and day wheels and hands the confirmed date, as
 * yyyy-MM-dd, to MDateCallBackInter. The caller first registers a receiver with sendCallBackObject
 * and then calls popUpDateBox, which builds the label arrays, sets up the wheels and opens the
 * popup. A change on the year or month wheel rebuilds the day labels through onChanged, so the day
 * list follows the chosen month's length. The year range is held in static fields, so
 * setSTART_YEAR and setEND_YEAR apply to every popup opened afterwards, from any instance.
 */
package ch.business.daf.utils_dateSelect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import java.util.Calendar;
import java.util.GregorianCalendar;

import ch.business.daf.R;
import ch.business.daf.utils_addressSelect.ArrayWheelAdapter;
import ch.business.daf.utils_addressSelect.OnWheelChangedListener;
import ch.business.daf.utils_addressSelect.WheelView;

//年月日选择弹窗
public class WheelMain implements View.OnClickListener, OnWheelChangedListener {

    private static int START_YEAR = 1990;
    private static int END_YEAR = 2100;

    //屏幕高度
    public int screenheight;

    private WheelView mYearWheel;
    private WheelView mMonthWheel;
    private WheelView mDayWheel;
    private PopupWindow mDatePop;
    private MDateCallBackInter mBackActivity;

    //年份 (START_YEAR ~ max(END_YEAR, 传入的年份))
    private String[] mYears;
    //月份 01 ~ 12
    private String[] mMonths;
    //当前年月的日 01 ~ 28/29/30/31
    private String[] mDays;

    public static void setSTART_YEAR(int startYear) {
        START_YEAR = startYear;
    }

    public static void setEND_YEAR(int endYear) {
        END_YEAR = endYear;
    }

    /*
    * 向Fragment传递数据
    * */
    public void sendCallBackObject(Fragment mFragment) {
        // The fragment must implement MDateCallBackInter, or the cast throws ClassCastException.
        mBackActivity = (MDateCallBackInter) mFragment;
    }

    /*
    * 向Activity传递数据
    * */
    public void sendCallBackObject(Activity mActivity) {
        mBackActivity = (MDateCallBackInter) mActivity;
    }

    /*
    * 定义向Activity回传日期的接口, 日期格式 yyyy-MM-dd
    * */
    public interface MDateCallBackInter {
        public void dateCallBackToActivity(String mSelectDate);
    }

    /*
    * 弹出日期选择框, month从0开始(Calendar.MONTH)
    * */
    public void popUpDateBox(View mPopView, int mXMLId, Context mContext, int year, int month, int day) {
        View mView = LayoutInflater.from(mContext).inflate(mXMLId, null);
        mYearWheel = (WheelView) mView.findViewById(R.id.WheelView_dialogDateSelect_year);
        mMonthWheel = (WheelView) mView.findViewById(R.id.WheelView_dialogDateSelect_month);
        mDayWheel = (WheelView) mView.findViewById(R.id.WheelView_dialogDateSelect_day);
        Button mOkButt = (Button) mView.findViewById(R.id.Button_dialogDateSelect_ok);
        Button mCancelButt = (Button) mView.findViewById(R.id.Button_dialogDateSelect_cancel);

        // The list is stretched to reach the given year: with START_YEAR 1990, END_YEAR 2100 and
        // year 2105 it has 2105 - 1990 + 1 = 116 entries. The max with 1 keeps the array non-empty
        // if END_YEAR is set below START_YEAR.
        int mEndYear = Math.max(END_YEAR, year);
        mYears = new String[Math.max(mEndYear - START_YEAR + 1, 1)];
        for (int i = 0; i < mYears.length; i++) {
            mYears[i] = String.valueOf(START_YEAR + i);
        }
        mMonths = new String[12];
        for (int i = 0; i < mMonths.length; i++) {
            mMonths[i] = twoDigits(i + 1);
        }

        mYearWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mYears));
        // The wheel index is the offset from START_YEAR, so 2016 with START_YEAR 1990 is index 26.
        mYearWheel.setCurrentItem(year - START_YEAR);
        mMonthWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mMonths));
        // month is 0-based like Calendar.MONTH, so it is used directly as the index, and index 0
        // shows "01".
        mMonthWheel.setCurrentItem(month);
        // Must come after the year and month items are set, because it reads both to size the day
        // list. It also must come before the day index is set, so that index lands in the new
        // adapter.
        updateDays(mContext);
        // day is 1-based, so day 1 is index 0.
        mDayWheel.setCurrentItem(day - 1);
        mYearWheel.setVisibleItems(5);
        mMonthWheel.setVisibleItems(5);
        mDayWheel.setVisibleItems(5);
        // Only year and month get listeners, because a change of day never changes the month's
        // length.
        mYearWheel.addChangingListener(this);
        mMonthWheel.addChangingListener(this);
        mOkButt.setOnClickListener(this);
        mCancelButt.setOnClickListener(this);

        // The last argument makes the popup focusable, so it takes input ahead of the window
        // behind it.
        mDatePop = new PopupWindow(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background is needed for a touch outside the popup to dismiss it.
        mDatePop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        mDatePop.setOutsideTouchable(true);
        mDatePop.showAtLocation(mPopView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //年或月变化时更新日
    @Override
    public void onChanged(WheelView mWheel, int mOldValue, int mNewValue) {
        // Both year and month changes arrive here, and the wheel's own context serves to build the
        // new adapter.
        updateDays(mWheel.getContext());
    }

    private void updateDays(Context mContext) {
        // This is day 1 of the chosen month, and getActualMaximum gives the month's length:
        // February 2016 gives 29, February 2015 gives 28.
        Calendar mCalendar = new GregorianCalendar(START_YEAR + mYearWheel.getCurrentItem(), mMonthWheel.getCurrentItem(), 1);
        mDays = new String[mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)];
        for (int i = 0; i < mDays.length; i++) {
            mDays[i] = twoDigits(i + 1);
        }
        // The old index is read before the adapter is replaced and is clamped to the new length.
        // Index 30 (day 31), moved to April, becomes index 29 (day 30).
        int mDayIndex = Math.min(mDayWheel.getCurrentItem(), mDays.length - 1);
        mDayWheel.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mDays));
        mDayWheel.setCurrentItem(mDayIndex);
    }

    private String twoDigits(int number) {
        // 7 becomes "07", and 12 stays "12".
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    @Override
    public void onClick(View v) {
        // OK dismisses the popup and reports the labels at the three current indices joined by
        // hyphens, such as 2016-02-29. Cancel only dismisses.
        switch (v.getId()) {
            case R.id.Button_dialogDateSelect_ok:
                mDatePop.dismiss();
                // A callback must have been set through sendCallBackObject before confirming.
                mBackActivity.dateCallBackToActivity(mYears[mYearWheel.getCurrentItem()] + "-"
                        + mMonths[mMonthWheel.getCurrentItem()] + "-"
                        + mDays[mDayWheel.getCurrentItem()]);
                break;
            case R.id.Button_dialogDateSelect_cancel:
                mDatePop.dismiss();
                break;
            default:
                break;
        }
    }
}
