package ch.business.daf.utils_operation;

import ch.business.daf.R;

/**
 * 静态存放整型资源
 */
public class MConstInt {

    /**
     * 界面切换动画: index 0 the entering screen (slides in from the right), index 1 the leaving
     * one (slides out to the left). Tween animations, so they also serve
     * FragmentTransaction.setCustomAnimations.
     */
    public static int[] mSwitchingAnim = {R.anim.m_switching_enter, R.anim.m_switching_exit};

    /**
     * 打开剪切头像界面的动画: index 0 the entering screen (up from the bottom), index 1 the
     * leaving one (down).
     */
    public static int[] mSwitchingAnimOfBT = {R.anim.m_switching_bt_enter, R.anim.m_switching_bt_exit};

    /**
     * 底部导航的普通图标, in tab order: 0 订单, 1 商品, 2 售后, 3 我的.
     */
    public static int[] mMainImageBodyBlue = {R.drawable.ic_main_dingdan, R.drawable.ic_main_shangpin,
            R.drawable.ic_main_shouhou, R.drawable.ic_main_wode};

    /**
     * 底部导航的选中图标, in the same tab order as mMainImageBodyBlue.
     */
    public static int[] mMainImageMazarine = {R.drawable.ic_main_dingdan_selected, R.drawable.ic_main_shangpin_selected,
            R.drawable.ic_main_shouhou_selected, R.drawable.ic_main_wode_selected};
}
