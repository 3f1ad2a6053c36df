/*
 * Lets the user pick a start date, an end date and a ranking scope, then opens MRankResultFragment
 * with them as arguments. Clicking a date box records in mIsStartOrEnd which field is being edited
 * and opens a WheelMain date wheel, which hands the chosen text back through
 * dateCallBackToActivity. The query button checks the network, lets empty dates through as they
 * are and refuses only a start later than the end, then hides this fragment and adds the result
 * page on the back stack. onAttach looks up three views of the host activity, and onHiddenChanged
 * slides them whenever the result page covers or uncovers this one.
 */
package ch.business.daf.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.utils_dateSelect.ScreenInfo;
import ch.business.daf.utils_dateSelect.WheelMain;
import ch.business.daf.utils_operation.MToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Acts as its own click, date-callback and radio listener, so one instance holds all query state
 * across picker openings and the trip to the result page and back.
 */
public class MQueryRankingFragment extends BaseFragment implements View.OnClickListener,WheelMain.MDateCallBackInter,RadioGroup.OnCheckedChangeListener{

    private LinearLayout mStartDataLinear;
    private EditText mStartDataEdit;
    private LinearLayout mEndDataLinear;
    private EditText mEndDataEdit;
    private Button mInquireButt;
    private RadioGroup mRadioGroup;

    private int mIsStartOrEnd;                      //每次点击日期，确定是开始时间还是结束时间
    /**
     * Kept in step with mStartDataEdit by dateCallBackToActivity and by the clear branch of
     * onClick; this is what goes into the result page's arguments, as an empty string when no
     * start was chosen.
     */
    private String mStartDate = "";                 //记录开始时间
    /**
     * Same rule as mStartDate, for mEndDataEdit.
     */
    private String mEndDate = "";                   //记录结束时间
    private int mRankType = 1;                      //记录排行类型(全部团队为1，我的团队为2)

    private TextView mTitleTex;                     //动画标签动态显示，主activity的的控件
    private LinearLayout mLastLinear;               //动画标签动态显示，主activity的的控件
    private ImageView mRankImage;                   //动画标签动态显示，主activity的的控件

    /**
     * 初始化页面布局文件
     *
     * @return
     */
    @Override
    int getLayoutResID() {
        return R.layout.fragment_queryranking;
    }

    /**
     * 初始化控件
     *
     * @param mLayoutView
     */
    @Override
    void findViews(View mLayoutView) {
        mStartDataLinear = (LinearLayout) getViewObjectOfId(R.id.LinearLayout_MQueryRankingFragment_startData);
        mStartDataEdit = (EditText) getViewObjectOfId(R.id.EditText_MQueryRankingFragment_startData);
        mEndDataLinear = (LinearLayout) getViewObjectOfId(R.id.LinearLayout_MQueryRankingFragment_endData);
        mEndDataEdit = (EditText) getViewObjectOfId(R.id.EditText_MQueryRankingFragment_endData);
        mInquireButt = (Button) getViewObjectOfId(R.id.button_MQueryRankingFragment_Inquire);
        mRadioGroup = (RadioGroup) getViewObjectOfId(R.id.RadioGroup_MQueryRankingFragment_type);
    }

    /**
     * 初始化基础数据
     */
    @Override
    void initObject() {

    }

    /**
     * 配置控件显示
     */
    @Override
    void configureView() {

    }

    /**
     * 安装监听事件
     */
    @Override
    void setListeners() {
        // The row and the text box inside it reach different cases in onClick: the row clears the
        // date, the box opens the picker.
        mStartDataLinear.setOnClickListener(this);
        mStartDataEdit.setOnClickListener(this);
        mEndDataLinear.setOnClickListener(this);
        mEndDataEdit.setOnClickListener(this);
        mInquireButt.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * 导入数据
     */
    @Override
    void initData() {

    }

    /**
     * 获取时间回调接口返回的Data数据
     * @param mSelectDate
     */
    @Override
    public void dateCallBackToActivity(String mSelectDate) {
        // Only 0 and 1 are used; the value comes from the last date box clicked, so a picker
        // result lands in the field that opened it.
        if (mIsStartOrEnd == 0) {
            mStartDataEdit.setText(mSelectDate);
            mStartDate = mSelectDate;
        } else if (mIsStartOrEnd == 1) {
            mEndDataEdit.setText(mSelectDate);
            mEndDate = mSelectDate;
        }
    }

    /**
     * 处理点击事件
     * @param mView
     */
    @Override
    public void onClick(View mView) {
        switch (mView.getId()){
            case R.id.LinearLayout_MQueryRankingFragment_startData:
                // Tapping the row around the box clears a chosen start date; an already empty
                // field is left alone.
                if (!"".equals(mStartDataEdit.getText().toString())){
                    mStartDataEdit.setText("");
                    mStartDate = "";
                }
                break;
            case R.id.EditText_MQueryRankingFragment_startData:
                // Must be set before arouseData so the later callback writes into the start field.
                mIsStartOrEnd = 0;
                arouseData();
                break;
            case R.id.LinearLayout_MQueryRankingFragment_endData:
                if (!"".equals(mEndDataEdit.getText().toString())){
                    mEndDataEdit.setText("");
                    mEndDate = "";
                }
                break;
            case R.id.EditText_MQueryRankingFragment_endData:
                mIsStartOrEnd = 1;
                arouseData();
                break;
            case R.id.button_MQueryRankingFragment_Inquire:
                if (getNetworkStatus()){
                    // A missing date does not block the query: the result page opens with an empty
                    // string for it, and no order check is made.
                    if ("".equals(mStartDataEdit.getText().toString())||"".equals(mEndDataEdit.getText().toString())){
                        addFragmentToBackStack();
                    }else{
                        try {
                            // Both texts must match yyyy-MM-dd as the picker writes them; if
                            // either fails to parse, only the stack trace is printed and the page
                            // stays where it is.
                            long mStartTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mStartDataEdit.getText().toString()).getTime();
                            long mEndTime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mEndDataEdit.getText().toString()).getTime();

                            // Only a start strictly after the end is refused, so a range whose
                            // start and end fall on the same day goes through.
                            if (mStartTime > mEndTime) {
                                MToastUtils.showCase(getActivity(), "开始日期不能在截止日期后面哦");
                            } else {
                                addFragmentToBackStack();
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }else {
                    MToastUtils.showCase(getActivity(), "请检查您的网络");
                }
                break;
        }
    }

    /**
     * 隐藏当前Fragment，添加结果Fragment
     */
    private void addFragmentToBackStack(){
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        //设置Fragment切换动画效果，把当前显示的Fragment设置为隐藏状态
        MRankResultFragment mRankResultFragment = new MRankResultFragment();                //创建Fragment实例化对象
        Bundle mBundle = new Bundle();
        // MRankResultFragment.initData reads these values under the same keys.
        mBundle.putString("startDate", mStartDate);                                         //添加开始时间传递给销售榜页面
        mBundle.putString("endDate", mEndDate);                                             //添加结束时间传递给销售榜页面
        // 1 for all teams, 2 for the user's own team, as set by onCheckedChanged.
        mBundle.putInt("rankType", mRankType);
        mRankResultFragment.setArguments(mBundle);
        // The four animations are, in order, the enter and exit used now and the pop enter and pop
        // exit used when Back reverses this step. Hiding rather than replacing keeps this
        // fragment's view and chosen dates, and both the hide and the later reshow reach
        // onHiddenChanged.
        mFragmentTransaction.setCustomAnimations(R.anim.set_reconciliation_transandalpha_enter,R.anim.set_reconciliation_transandalpha_out,R.anim.set_reconciliation_back_enter,R.anim.set_reconciliation_back_out).hide(MQueryRankingFragment.this).add(R.id.FrameLayout_MTeamRankingActivity_replaceFM,mRankResultFragment).addToBackStack(null).commit();
    }

    /**
     * 当前Fragment隐藏和显示，做不同的动画效果
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (hidden){
            // On hiding, the title moves up by the measured height of the activity's title bar,
            // the rank image moves from one bar height below into place, and the back row moves
            // left by its width plus one pixel. With a bar 48 px high, the title goes from 0 to
            // -48 and the image from 48 to 0.
            ObjectAnimator mObjectTitleTexAnimator = ObjectAnimator.ofFloat(mTitleTex,"translationY",0, -getActivity().findViewById(R.id.RelativeLayout_MTeamRankingActivity_stitle).getMeasuredHeight());
            ObjectAnimator mObjectRankImageAnimator = ObjectAnimator.ofFloat(mRankImage,"translationY",getActivity().findViewById(R.id.RelativeLayout_MTeamRankingActivity_stitle).getMeasuredHeight(), 0);
            ObjectAnimator mObjectLastLinearAnimator = ObjectAnimator.ofFloat(mLastLinear,"translationX",0,-(mLastLinear.getMeasuredWidth() + 1));

            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // The image is shown at the start of the slide-in; the reverse branch only
                    // slides it away and leaves it visible.
                    mRankImage.setVisibility(View.VISIBLE);
                }
            });
            mAnimatorSet.play(mObjectTitleTexAnimator).with(mObjectRankImageAnimator).with(mObjectLastLinearAnimator);
            mAnimatorSet.setDuration(600).start();

        }else{
            // Showing again plays each move backwards over the same 600 ms, returning the title
            // and the back row to 0.
            ObjectAnimator mObjectTitleTexAnimator = ObjectAnimator.ofFloat(mTitleTex,"translationY",-getActivity().findViewById(R.id.RelativeLayout_MTeamRankingActivity_stitle).getMeasuredHeight(),0);
            ObjectAnimator mObjectRankImageAnimator = ObjectAnimator.ofFloat(mRankImage,"translationY",0,getActivity().findViewById(R.id.RelativeLayout_MTeamRankingActivity_stitle).getMeasuredHeight());
            ObjectAnimator mObjectLastLinearAnimator = ObjectAnimator.ofFloat(mLastLinear,"translationX",-(mLastLinear.getMeasuredWidth() + 1),0);

            AnimatorSet mAnimatorSet = new AnimatorSet();
            mAnimatorSet.play(mObjectTitleTexAnimator).with(mObjectRankImageAnimator).with(mObjectLastLinearAnimator);
            mAnimatorSet.setDuration(600).start();
        }

    }

    /**
     * 启动日期选择框
     */
    private void arouseData() {
        ScreenInfo mScreenInfo = new ScreenInfo(getActivity());
        WheelMain mWheelMain = new WheelMain();

        /**
         * 可以设置显示的年份
         */
        WheelMain.setSTART_YEAR(1900);
        // The wheel's years run from 1900 to the current year.
        WheelMain.setEND_YEAR(Calendar.getInstance().get(Calendar.YEAR));
        mWheelMain.screenheight = mScreenInfo.getHeight();

        // The wheel opens on today's date whichever field was clicked, not on the date already in
        // that field.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so in March this is 2; it is passed on unchanged.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);

        //把当前Fragment对象设置为dateCallBackToActivity回调接口
        mWheelMain.sendCallBackObject(this);
        //启动日期选择框
        mWheelMain.popUpDateBox(mEndDataLinear, R.layout.dialog_date_select, getActivity(), year, month, day);
    }

    /**
     * 按钮组选择切换监听
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave mRankType as it was.
        switch (checkedId){
            case R.id.RadioButton_MQueryRankingFragment_allTeam:
                mRankType = 1;
                break;
            case R.id.RadioButton_MQueryRankingFragment_mYTeam:
                mRankType = 2;
                break;
        }
    }

    /**
     * 获取父类Activity的控件对象
     * @param mActivity
     */
    @Override
    public void onAttach(Activity mActivity) {
        // These views belong to the host activity's layout, not this fragment's, so they are
        // looked up once here for onHiddenChanged to animate.
        if (mActivity != null){
            mRankImage = (ImageView) mActivity.findViewById(R.id.ImageView_MTeamRankingActivity_SalesCharts);
            mLastLinear = (LinearLayout) mActivity.findViewById(R.id.LinearLayout_MTeamRankingActivity_back);
            mTitleTex = (TextView) mActivity.findViewById(R.id.TextView_MTeamRankingActivity_title);
        }
        super.onAttach(mActivity);
    }
}
