package ch.business.daf.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * ListView with one header view before the rows, so callers read the row of item
 * position p at position p + 1. The two pull flags are only recorded.
 */
public class XListView extends ListView {

    //上拉加载
    private boolean mEnablePullLoad;
    //下拉刷新
    private boolean mEnablePullRefresh;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    //头部(空的,高度为0)
    private void initWithContext(Context context) {
        LinearLayout mHeaderView = new LinearLayout(context);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        addHeaderView(mHeaderView, null, false);
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
    }
}
