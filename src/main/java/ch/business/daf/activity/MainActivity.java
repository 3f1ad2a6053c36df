/*
 * Hosts the main screen: a view pager of four fragments and a bottom bar of four tabs, each with
 * an icon and a label. Fragments, icons and labels are added to three lists in the same order, so
 * an index from 0 to 3 names one tab in all of them and in the MConstInt icon arrays. lastStateID
 * holds the highlighted tab. Tab clicks, refreshBottomState and the new-order callback each
 * repaint through setBottomLayoutState first and store the new index after, because the repaint
 * reads the old one. Two back presses in a row exit the app.
 */
package ch.business.daf.activity;

import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.adapter.MMainViewpagerAdapter;
import ch.business.daf.base.MDefApplication;
import ch.business.daf.customView.MDefViewPager;
import ch.business.daf.customView.MDefZoomOutPageTransformer;
import ch.business.daf.fragment.MAftermarFragment;
import ch.business.daf.fragment.MCargoFragment;
import ch.business.daf.fragment.MMyFragment;
import ch.business.daf.fragment.MOrdersFragment;
import ch.business.daf.utils_operation.MConstInt;
import ch.business.daf.utils_operation.MToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:这个是主界面，只有一个界面，在界面上用viewpager
 */
public class MainActivity extends BaseFragmentActivity implements MOrdersFragment.NewOrderBackToActivity {
    private MDefViewPager defViewPager;
    private LinearLayout mOrderFraLayout, mCargoLayout, mAftermarLayout, mMyLayout;
    private ImageView mOrderFraImage, mCargoImage, mAfterImage, mMyImage;
    private TextView mOrderFraTex, mCargoTex, mAfterTex, mMyTex;

    // 碎片
    private MOrdersFragment ordersFragment;
    private MCargoFragment cargoFragment;
    private MAftermarFragment aftermarFragment;
    private MMyFragment myFragment;
    // 碎片集
    private List<Fragment> mFragmentList;
    private List<ImageView> mImageVList;
    private List<TextView> mTextVList;
    // 适配器
    private MMainViewpagerAdapter mainViewpagerAdapter;
    // 回退
    public int backState = 0;

    // 播放动画和切换背景图片
    private int lastStateID = 0;

    @Override
    int getLayoutResID() {
        // 直接设置界面
        return R.layout.activity_main;
    }

    @Override
    void findViews() {
        // 查找控件
        defViewPager = (MDefViewPager) getViewObjectOfId(R.id.MViewPager_mian_content);
        // 线性布局
        mOrderFraLayout = (LinearLayout) getViewObjectOfId(R.id.LinearLay_main_dingdan);
        mCargoLayout = (LinearLayout) getViewObjectOfId(R.id.LinearLay_main_shangpin);
        mAftermarLayout = (LinearLayout) getViewObjectOfId(R.id.LinearLay_main_shouhou);
        mMyLayout = (LinearLayout) getViewObjectOfId(R.id.LinearLay_main_wode);
        // 图片
        mOrderFraImage = (ImageView) getViewObjectOfId(R.id.ImageView_mian_dingdan);
        mCargoImage = (ImageView) getViewObjectOfId(R.id.ImageView_mian_shangpin);
        mAfterImage = (ImageView) getViewObjectOfId(R.id.ImageView_mian_shouhou);
        mMyImage = (ImageView) getViewObjectOfId(R.id.ImageView_mian_wode);
        // 文本
        mOrderFraTex = (TextView) getViewObjectOfId(R.id.TextView_main_dingdan);
        mCargoTex = (TextView) getViewObjectOfId(R.id.TextView_main_shangpin);
        mAfterTex = (TextView) getViewObjectOfId(R.id.TextView_main_shouhou);
        mMyTex = (TextView) getViewObjectOfId(R.id.TextView_main_wode);
    }

    /**
     * An offscreen limit of 3 keeps the three pages beside the current one alive, so with four
     * pages none is dropped when switching.
     */
    @Override
    void configureView() {
        // 处理查找的控件
        defViewPager.setOffscreenPageLimit(3);// View缓存的个数
        // 切换动画
        defViewPager.setPageTransformer(true, new MDefZoomOutPageTransformer());
    }

    /**
     * Must run after findViews, because addFragmentToList puts the found icon and label views into
     * lists; the adapter gets the fragment list only after it is filled.
     */
    @Override
    void initObject() {
        // 初始化对象
        // fragment
        ordersFragment = new MOrdersFragment();
        cargoFragment = new MCargoFragment();
        aftermarFragment = new MAftermarFragment();
        myFragment = new MMyFragment();

        mFragmentList = new ArrayList<Fragment>();
        mImageVList = new ArrayList<ImageView>();
        mTextVList = new ArrayList<TextView>();
        // 添加碎片数据到集合里
        addFragmentToList();
        // viewpager的
        mainViewpagerAdapter = new MMainViewpagerAdapter(getSupportFragmentManager(), mFragmentList);

    }

    /**
     * The add order fixes the tab indices: 0 the orders fragment, 1 cargo, 2 aftermarket, 3 my,
     * matching the four layout ids handled in responseClick.
     */
    private void addFragmentToList() {
        if (isNotNull(mFragmentList)) {

            mFragmentList.add(ordersFragment);
            mFragmentList.add(cargoFragment);
            mFragmentList.add(aftermarFragment);
            mFragmentList.add(myFragment);

        }

        if (isNotNull(mImageVList)) {

            mImageVList.add(mOrderFraImage);
            mImageVList.add(mCargoImage);
            mImageVList.add(mAfterImage);
            mImageVList.add(mMyImage);

        }

        if (isNotNull(mTextVList)) {

            mTextVList.add(mOrderFraTex);
            mTextVList.add(mCargoTex);
            mTextVList.add(mAfterTex);
            mTextVList.add(mMyTex);

        }

    }

    @Override
    void setListeners() {
        // 设置一些点击事件监听器等等什么的
        // 线性布局
        mOrderFraLayout.setOnClickListener(this);
        mCargoLayout.setOnClickListener(this);
        mAftermarLayout.setOnClickListener(this);
        mMyLayout.setOnClickListener(this);
        // viewpager
        defViewPager.addOnPageChangeListener(this);

    }

    /**
     * The first paint happens with lastStateID already 0, so setBottomLayoutState takes its
     * equal-index branch and only highlights tab 0.
     */
    @Override
    void initData() {
        // 加载页面初始化的时候需要的数据
        // viewpager的初始化
        if (isNotNull(defViewPager)) {

            defViewPager.setAdapter(mainViewpagerAdapter);
        }

        // 第一界面的图标
        setBottomLayoutState(0);

    }

    /**
     * @param nowStateID 主要设置viewpager的切换图标背景设置
     */
    private void setBottomLayoutState(int nowStateID) {
        // Example: moving from tab 0 to tab 2 sets icon 0 to mMainImageBodyBlue[0] and label 0 to
        // gray, then icon 2 to mMainImageMazarine[2] and label 2 to the highlight color. With
        // equal indices only the current tab is highlighted. Indices outside 0 to 3 make the list
        // lookups throw, and the caller must update lastStateID afterwards.
        if (nowStateID != lastStateID) {

            mImageVList.get(lastStateID).setImageResource(MConstInt.mMainImageBodyBlue[lastStateID]);
            mImageVList.get(nowStateID).setImageResource(MConstInt.mMainImageMazarine[nowStateID]);
            mTextVList.get(lastStateID).setTextColor(Color.parseColor("#888888"));
            mTextVList.get(nowStateID).setTextColor(Color.parseColor("#99BBFF"));
        } else {
            mImageVList.get(nowStateID).setImageResource(MConstInt.mMainImageMazarine[lastStateID]);
            mTextVList.get(nowStateID).setTextColor(Color.parseColor("#99BBFF"));
        }

    }

    @Override
    void responseClick(int mWidgetId) {
        switch (mWidgetId) {
            case R.id.LinearLay_main_dingdan:

                setBottomLayoutState(0);
                lastStateID = 0;
                // Tab clicks jump straight to the page; false turns off smooth scrolling.
                defViewPager.setCurrentItem(0, false);
                break;
            case R.id.LinearLay_main_shangpin:

                setBottomLayoutState(1);
                lastStateID = 1;
                defViewPager.setCurrentItem(1, false);
                break;
            case R.id.LinearLay_main_shouhou:

                setBottomLayoutState(2);
                lastStateID = 2;
                defViewPager.setCurrentItem(2, false);
                break;
            case R.id.LinearLay_main_wode:

                setBottomLayoutState(3);
                lastStateID = 3;
                defViewPager.setCurrentItem(3, false);
                break;
            default:
                break;

        }
    }

    /**
     * Repeats the repaint-then-record steps of a tab click for the given position, without moving
     * the pager.
     */
    @Override
    void refreshBottomState(int mposition) {
        setBottomLayoutState(mposition);
        lastStateID = mposition;
    }

    /**
     * MainActivity starts no requests of its own, so both server callbacks do nothing.
     */
    @Override
    public void callBackIsFail(int mResult) {
        // 回调请求服务器失败
    }

    @Override
    public void callBackIsGood(List<?> mList, int mMark) {
        // 回调请求服务器成功数据
    }

    /**
     * Called by the orders fragment through NewOrderBackToActivity; it moves to page 1 with the
     * default smooth scroll, unlike the tab clicks.
     */
    @Override
    public void newOrderCallback() {
        // 刷新界面完成进行商品界面
        setBottomLayoutState(1);
        lastStateID = 1;
        defViewPager.setCurrentItem(1);
    }

    //实现连续按两次返回键就退出，不用用户去按home
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean mIsDown = false;
        // The first back press shows a toast and sets backState to 1; the next one exits through
        // AppExit with the switching animation. Back presses return false without calling the
        // superclass, and other keys go to it. backState has no timeout and is reset only by an
        // exit or onRestart.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backState == 1) {
                backState = 0;
                MDefApplication.getInstance().AppExit();
                overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
            } else {
                MToastUtils.showCase(this, "亲,再按一次就退出了哦");
                backState = 1;
            }
        } else {
            mIsDown = super.onKeyDown(keyCode, event);
        }
        return mIsDown;
    }
    @Override
    protected void onRestart() {
        // 界面重新构建的时候，重新将回退按钮设置成0
        super.onRestart();
        // Coming back after the activity was stopped drops a pending first back press, so the next
        // press only warns again.
        backState = 0;
    }
}
