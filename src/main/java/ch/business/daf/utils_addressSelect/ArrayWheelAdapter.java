/*
 * Serves a fixed array to a WheelView. The item count comes from the array length, and every item,
 * including the empty one, is a single-line centred TextView. A TextView the caller passes back is
 * reused.
 */
package ch.business.daf.utils_addressSelect;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

//数组适配器: each item is a TextView showing items[index].toString()
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private Context mContext;
    /**
     * Held as given. getItemsCount reads its length, so the array must not be null.
     */
    private T[] items;
    /**
     * Registration order is kept. remove drops only the first match, so an observer added twice
     * stays registered once.
     */
    private List<DataSetObserver> mObserversList = new ArrayList<DataSetObserver>();

    public ArrayWheelAdapter(Context mContext, T[] items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes give null instead of throwing. The WheelView in this code only asks
        // for indexes from 0 to count - 1.
        if (index < 0 || index >= items.length) {
            return null;
        }
        TextView mTextView = getTextView(convertView);
        T item = items[index];
        // A null element shows as empty text rather than "null".
        mTextView.setText(item == null ? "" : item.toString());
        return mTextView;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView mTextView = getTextView(convertView);
        mTextView.setText("");
        return mTextView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mObserversList.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mObserversList.remove(observer);
    }

    private TextView getTextView(View convertView) {
        // A passed-in TextView is reused with only its text replaced, so the styling below runs
        // once per new view. WheelView passes back its cached view for the same index.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView mTextView = new TextView(mContext);
        // The item is measured and drawn by the wheel without a parent, so it brings its own params.
        mTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTextView.setGravity(Gravity.CENTER);
        mTextView.setSingleLine(true);
        mTextView.setTextColor(Color.parseColor("#333333"));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // 8 dp of top and bottom padding, converted with the screen density: at density 2 that is
        // 16 px on each side.
        int mPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                mContext.getResources().getDisplayMetrics());
        mTextView.setPadding(0, mPadding, 0, mPadding);
        return mTextView;
    }
}
