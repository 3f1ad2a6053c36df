/*
 * Feeds a ViewPager from a caller-supplied fragment list: page i is element i of the list, and the
 * page count is the list size.
 */
package ch.business.daf.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 主界面ViewPager适配器(订单,商品,售后,我的)
 */
public class MMainViewpagerAdapter extends FragmentPagerAdapter {

    /**
     * Kept as the reference given, so the caller's list order is the page order and the list must
     * not be null.
     */
    private List<Fragment> mFragmentList;

    public MMainViewpagerAdapter(FragmentManager fm, List<Fragment> mFragmentList) {
        super(fm);
        this.mFragmentList = mFragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }
}
