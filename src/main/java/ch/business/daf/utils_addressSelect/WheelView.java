/*
 * Draws a vertical picker entirely in onDraw, from views that a WheelViewAdapter supplies and
 * mItemViews caches by index. Drawing puts mCurrentItem in the centre band with its neighbours
 * above and below, all shifted by the drag offset mScrollOffset. During a touch, each drag adds to
 * mScrollOffset. Once the offset passes half an item, the surplus becomes a setCurrentItem call
 * that notifies the changing listeners, and releasing zeroes the offset. Once laid out, the item
 * height is the view height split into mVisibleItems rows.
 */
package ch.business.daf.utils_addressSelect;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮: shows visibleItems rows of the adapter with the current item in the middle.
 * A vertical drag moves the current item by the distance moved and snaps to an item on release.
 */
public class WheelView extends View {

    //默认可见条目数
    private static final int DEF_VISIBLE_ITEMS = 5;
    //没有适配器时的条目高度(dp)
    private static final int DEF_ITEM_HEIGHT = 40;

    private WheelViewAdapter mViewAdapter;
    /**
     * Starts at 0 and is changed only by setCurrentItem.
     */
    private int mCurrentItem = 0;
    /**
     * Used as a divisor for the item height, so it must be positive.
     */
    private int mVisibleItems = DEF_VISIBLE_ITEMS;
    private List<OnWheelChangedListener> mChangingListenersList = new ArrayList<OnWheelChangedListener>();

    //已创建的条目View, key为条目位置
    private SparseArray<View> mItemViews = new SparseArray<View>();
    //拖动偏移(px)
    private float mScrollOffset = 0;
    private float mLastY;

    private Paint mCenterPaint;
    private Paint mLinePaint;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mCenterPaint = new Paint();
        mCenterPaint.setColor(Color.parseColor("#1A5882C7"));
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.parseColor("#5882C7"));
        mLinePaint.setStrokeWidth(2);
    }

    public void setViewAdapter(WheelViewAdapter mViewAdapter) {
        this.mViewAdapter = mViewAdapter;
        // Clearing the cache keeps the new adapter from receiving the old adapter's views as
        // convertView. requestLayout follows because the measured size depends on the items.
        mItemViews.clear();
        mScrollOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        // The measured height is the item height times this count, hence requestLayout.
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Clamps index to the adapter's range; every changing listener gets (this, old, new) when the
     * current item changes. Nothing happens without an adapter or with an empty one.
     */
    public void setCurrentItem(int index) {
        if (mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return;
        }
        // For 10 items, index 12 becomes 9 and -3 becomes 0.
        index = Math.max(0, Math.min(index, mViewAdapter.getItemsCount() - 1));
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            // Listeners run in registration order after mCurrentItem is updated, so getCurrentItem
            // inside a listener already returns the new index.
            for (OnWheelChangedListener listener : mChangingListenersList) {
                listener.onChanged(this, old, mCurrentItem);
            }
        }
        // Redraws even when the index did not change.
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListenersList.add(listener);
    }

    private View getItemView(int index) {
        // The cached view for this index is offered back as convertView, and whatever the adapter
        // returns replaces it in the cache. No parent is passed.
        View mView = mViewAdapter.getItem(index, mItemViews.get(index), null);
        mItemViews.put(index, mView);
        return mView;
    }

    //条目高度: 由控件高度平分, 未布局时按第一个条目测量
    private int getItemHeight() {
        if (getHeight() > 0) {
            // Integer division drops the remainder: a 203 px tall view with 5 rows gives 40 px
            // items.
            return getHeight() / mVisibleItems;
        }
        if (mViewAdapter != null && mViewAdapter.getItemsCount() > 0) {
            // Before layout the first item's natural height is used. Without items the fallback is
            // 40 dp, e.g. 120 px at density 3.
            View mView = getItemView(0);
            mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            return mView.getMeasuredHeight();
        }
        return (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = 0;
        // Without an adapter the height falls back to 40 dp per row, and the wanted width stays 0.
        int mItemHeight = (int) (DEF_ITEM_HEIGHT * getResources().getDisplayMetrics().density);
        if (mViewAdapter != null) {
            // Every item is created and measured to find the widest, so the wanted width fits the
            // longest text. The height comes from the first item only.
            for (int i = 0; i < mViewAdapter.getItemsCount(); i++) {
                View mView = getItemView(i);
                mView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                mWidth = Math.max(mWidth, mView.getMeasuredWidth());
                if (i == 0) {
                    mItemHeight = mView.getMeasuredHeight();
                }
            }
        }
        // resolveSize applies the parent's constraints: a 48 px first item with 5 rows asks for
        // 240 px, which an AT_MOST limit can cap.
        setMeasuredDimension(resolveSize(mWidth, widthMeasureSpec),
                resolveSize(mItemHeight * mVisibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int mItemHeight = getItemHeight();
        // Top of the centre band: a 200 px view with 40 px items starts it at 80.
        float mCenterTop = (getHeight() - mItemHeight) / 2f;
        //中间选中条目的背景和上下两条线
        canvas.drawRect(0, mCenterTop, getWidth(), mCenterTop + mItemHeight, mCenterPaint);
        canvas.drawLine(0, mCenterTop, getWidth(), mCenterTop, mLinePaint);
        canvas.drawLine(0, mCenterTop + mItemHeight, getWidth(), mCenterTop + mItemHeight, mLinePaint);
        // The band and lines are drawn even without an adapter.
        if (mViewAdapter == null || mItemHeight <= 0) {
            return;
        }
        // One extra row is drawn beyond the visible half on each side. With 5 visible rows, items
        // current - 3 to current + 3 are drawn, so a row sliding in during a drag is already
        // there.
        int mHalf = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - mHalf; i <= mCurrentItem + mHalf; i++) {
            if (i < 0 || i >= mViewAdapter.getItemsCount()) {
                continue;
            }
            View mView = getItemView(i);
            // Each drawn view is measured and laid out to exactly the wheel's width and one item
            // height on every frame.
            mView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(mItemHeight, MeasureSpec.EXACTLY));
            mView.layout(0, 0, getWidth(), mItemHeight);
            canvas.save();
            // Row i is placed by its distance from the current item. With top 80, height 40,
            // current 4, i = 6 and offset -10, it is drawn at 150.
            canvas.translate(0, mCenterTop + (i - mCurrentItem) * mItemHeight + mScrollOffset);
            mView.draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled or empty lets the touch go to other views.
        if (!isEnabled() || mViewAdapter == null || mViewAdapter.getItemsCount() == 0) {
            return false;
        }
        int mItemHeight = getItemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging down makes the offset positive.
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                //往下拖显示前面的条目, 往上拖显示后面的条目
                int mSteps = Math.round(mScrollOffset / mItemHeight);
                // Math.round turns the offset into whole steps once it passes half an item. With
                // 40 px items, an offset of 25 gives one step, so the target is current - 1 and
                // the offset becomes 25 - 40 = -15.
                if (mSteps != 0) {
                    // At an end the target is clamped and the offset is not reduced. At item 0 an
                    // offset of 25 stays 25, and the clamp below then cuts it to 20.
                    int mTarget = Math.max(0, Math.min(mCurrentItem - mSteps, mViewAdapter.getItemsCount() - 1));
                    mScrollOffset -= (mCurrentItem - mTarget) * mItemHeight;
                    // Listeners hear each index change during the drag, and one move may skip
                    // several indexes at once.
                    setCurrentItem(mTarget);
                }
                //到头或到尾时最多拖出半个条目
                mScrollOffset = Math.max(-mItemHeight / 2f, Math.min(mScrollOffset, mItemHeight / 2f));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release only zeroes the offset, so the current item jumps straight into the band
                // with no animation.
                mScrollOffset = 0;
                invalidate();
                break;
            default:
                break;
        }
        // Every event of an accepted touch is consumed.
        return true;
    }
}
