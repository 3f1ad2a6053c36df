/*
 * Drives the reconciliation query screen: the user picks a start and end date, types a keyword and
 * may choose a company state, and the inquiry button posts these to the
 * "UserService.asmx/getAccounts" service. Date fields are filled through a WheelMain popup whose
 * callback lands in dateCallBackToActivity, with mIsStartOrEnd recording which field asked for it.
 * The shared XutilsHttpHelper is pointed at this fragment before each request and answers through
 * callBackIsGood or callBackIsFail, both of which close the loading dialog opened before the
 * request. A non-empty answer stores the list and pushes MReconciliationResultsFragment onto the
 * back stack, showing the first result.
 */
package ch.business.daf.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import ch.business.daf.R;
import ch.business.daf.entity.MReconciliationResultInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_dateSelect.ScreenInfo;
import ch.business.daf.utils_dateSelect.WheelMain;
import ch.business.daf.utils_json.MReconciliationProcessJson;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * @类 功能 对账查询的界面
 */
public class MReconciliationProcessFragment extends BaseFragment implements View.OnClickListener, WheelMain.MDateCallBackInter, XutilsHttpHelper.callBackActivityOrFragment {
    private LinearLayout mStartDataLinear;
    private EditText mStartDataEdit;
    private LinearLayout mEndDataLinear;
    private EditText mEndDataEdit;
    private EditText mProxyNameEdit;
    private Button mInquireButt;
    private RadioGroup radiogroup;
    private RadioButton gongsiweishenhe;
    private RadioButton gongsiyifahuo;
    /**
     * Sent as the "CompanyState" parameter; it stays empty until a radio button is checked, then
     * becomes "0" or "1".
     */
    private String CompanyState = "";
    /**
     * Set to 0 or 1 just before the picker opens, so dateCallBackToActivity knows whether the
     * chosen date belongs in the start field (0) or the end field (1); any other value makes the
     * callback ignore the date.
     */
    private int mIsStartOrEnd;
    private MReconciliationProcessJson mReconciliationProcessJson;
    private XutilsHttpHelper mXutilsHttpHelper;
    /**
     * 装载下载下来的对账查询的结果数据
     */
    private List<MReconciliationResultInfo> mReconciliationResultInfoList;

    @Override
    int getLayoutResID() {
        return R.layout.fragment_reconciliationprocess;
    }

    @Override
    void findViews(View mLayoutView) {
        mStartDataLinear = (LinearLayout) getViewObjectOfId(R.id.LinearLayout_MReconciliationProcessFragment_startData);
        mStartDataEdit = (EditText) getViewObjectOfId(R.id.EditText_MReconciliationProcessFragment_startData);
        mEndDataLinear = (LinearLayout) getViewObjectOfId(R.id.LinearLayout_MReconciliationProcessFragment_endData);
        mEndDataEdit = (EditText) getViewObjectOfId(R.id.EditText_MReconciliationProcessFragment_endData);
        mProxyNameEdit = (EditText) getViewObjectOfId(R.id.EditText_MReconciliationProcessFragment_proxyName);
        mInquireButt = (Button) getViewObjectOfId(R.id.button_MReconciliationProcessFragment_Inquire);
        gongsiweishenhe = (RadioButton) getViewObjectOfId(R.id.gongsiweishenhe);
        gongsiyifahuo = (RadioButton) getViewObjectOfId(R.id.gongsiyifahuo);
        radiogroup = (RadioGroup) getViewObjectOfId(R.id.my_tiaojianchaxun_radio);
        // The radio buttons are matched by view id: gongsiweishenhe maps to "0" and gongsiyifahuo
        // to "1", and a checked id matching neither leaves the previous value in place.
        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == gongsiweishenhe.getId()) {
                    CompanyState = "0";
                } else if (checkedId == gongsiyifahuo.getId()) {
                    CompanyState = "1";
                }

            }
        });
    }

    @Override
    void initObject() {
        mReconciliationResultInfoList = new ArrayList<MReconciliationResultInfo>();
        mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
        mReconciliationProcessJson = new MReconciliationProcessJson();
    }

    @Override
    void configureView() {

    }

    /**
     * Uses the views assigned in findViews, so findViews must already have run or these calls fail
     * on null fields.
     */
    @Override
    void setListeners() {
        mStartDataLinear.setOnClickListener(this);
        mStartDataEdit.setOnClickListener(this);
        mEndDataLinear.setOnClickListener(this);
        mEndDataEdit.setOnClickListener(this);
        mInquireButt.setOnClickListener(this);
    }

    @Override
    void initData() {

    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            // Tapping the row around a date field clears that field, while tapping the field
            // itself opens the picker.
            case R.id.LinearLayout_MReconciliationProcessFragment_startData:

                if (!"".equals(mStartDataEdit.getText().toString())) {
                    mStartDataEdit.setText("");
                }
                break;

            case R.id.EditText_MReconciliationProcessFragment_startData:
                mIsStartOrEnd = 0;
                arouseData();
                break;
            case R.id.LinearLayout_MReconciliationProcessFragment_endData:

                if (!"".equals(mEndDataEdit.getText().toString())) {
                    mEndDataEdit.setText("");
                }
                break;
            case R.id.EditText_MReconciliationProcessFragment_endData:
                mIsStartOrEnd = 1;
                arouseData();
                break;
            case R.id.button_MReconciliationProcessFragment_Inquire:

                // If either date is empty the request is sent at once, skipping the order check
                // below, and the empty string is posted for that date.
                if ("".equals(mStartDataEdit.getText().toString()) || "".equals(mEndDataEdit.getText().toString())) {
                    requestServerIsReconciliation();
                    return;
                }
                try {
                    // Both texts are parsed as yyyy-MM-dd and compared in milliseconds; a start
                    // day one day after the end day gives a larger start value, so a toast is
                    // shown and nothing is sent, while equal days pass.
                    if (new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mStartDataEdit.getText().toString()).getTime() > new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(mEndDataEdit.getText().toString()).getTime()) {
                        MToastUtils.showCase(getActivity(), "开始日期不能在截止日期后面哦");
                        return;
                    }
                } catch (ParseException e) {
                    // Text that does not parse as yyyy-MM-dd is only logged, and no request is
                    // made.
                    e.printStackTrace();
                    return;
                }
                /**
                 * 请求服务器
                 */
                requestServerIsReconciliation();
                break;
            default:
                break;
        }
    }

    /**
     * 请求服务器的对账数据
     */
    private void requestServerIsReconciliation() {
        // Shows the loading dialog, makes this fragment the helper's callback target, then posts
        // with mark 2000, which callBackIsGood uses to recognise this answer.
        if (mXutilsHttpHelper != null) {
            MDialogUtils.getDialogUtils().completeCustomPromptDialog(getActivity(), R.layout.my_view_loading);
            mXutilsHttpHelper.setBackFragment(this);
            if (mReconciliationProcessJson != null) {
                mXutilsHttpHelper.requestServerISPostFragment(
                        "UserService.asmx/getAccounts",
                        getRequestParamOfReconciliation(), mReconciliationProcessJson, 2000);
            }
        }
    }

    /**
     * 获取xutils框架的RequestParams对象
     *
     * @return 设置请求参数的xutils框架的RequestParams对象
     */
    private RequestParams getRequestParamOfReconciliation() {
        RequestParams mRequestParams = new RequestParams();
        // The stored user id is read with a default of -1, so a missing id is posted as "-1";
        // every value is posted as text.
        mRequestParams.addBodyParameter("UserId", new StringBuilder().append(MSharedPreferencesUtils.getMSharedPreferencesUtils(getActivity()).mObtain("userid", -1)).toString());//用户ID
        mRequestParams.addBodyParameter("StartTime", new StringBuilder().append(mStartDataEdit.getText().toString()).toString());//开始时间
        mRequestParams.addBodyParameter("EndTime", new StringBuilder().append(mEndDataEdit.getText().toString()).toString());//截止时间
        mRequestParams.addBodyParameter("QueryString", new StringBuilder().append(mProxyNameEdit.getText().toString()).toString());//关键字
        Log.e("TAG-->", new StringBuilder().append(mStartDataEdit.getText().toString()).append(mStartDataEdit.getText().toString()).append(mEndDataEdit.getText().toString()).append(mProxyNameEdit.getText().toString()).toString());
        mRequestParams.addBodyParameter("CompanyState", CompanyState);
        return mRequestParams;
    }

    /**
     * 点击事件响应,显示时间选择
     */
    private void arouseData() {
        // The year wheel runs from 1900 to the current year through static setters, and the wheels
        // start on today's date, with the month taken zero-based from Calendar.
        ScreenInfo screenInfo = new ScreenInfo(getActivity());
        WheelMain wheelMain = new WheelMain();
        WheelMain.setSTART_YEAR(1900);
        WheelMain.setEND_YEAR(Calendar.getInstance().get(Calendar.YEAR));
        wheelMain.screenheight = screenInfo.getHeight();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        wheelMain.sendCallBackObject(this);
        // The popup is anchored on the end-date row whichever field asked for it; the chosen date
        // comes back through dateCallBackToActivity.
        wheelMain.popUpDateBox(mEndDataLinear, R.layout.dialog_date_select,
                getActivity(), year, month, day);
    }


    /**
     * 加载碎片
     */
    private void addFragmentToBackStack() {
        // Only the first result is passed, so this must run only with a non-empty list, which
        // callBackIsGood checks. This fragment is hidden rather than replaced, so its entered
        // dates and keyword are still there when the back stack pops and the results page leaves.
        FragmentTransaction mFragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        /**
         * 装载碎片的bundle数值对
         */
        MReconciliationResultsFragment mReconciliationResultsFragment = new MReconciliationResultsFragment();
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("mReconciliationKey", mReconciliationResultInfoList.get(0));
        mReconciliationResultsFragment.setArguments(mBundle);
        mFragmentTransaction.setCustomAnimations(R.anim.set_reconciliation_transandalpha_enter, R.anim.set_reconciliation_transandalpha_out, R.anim.set_reconciliation_back_enter, R.anim.set_reconciliation_back_out)
                .hide(MReconciliationProcessFragment.this)
                .add(R.id.FrameLayout_MReconciliationInquiriesActivity_replaceFM, mReconciliationResultsFragment)
                .addToBackStack(null)
                .commit();
    }

    /**
     * 日期选择回调接口
     *
     * @param mSelectDate 选择日期
     */
    @Override
    public void dateCallBackToActivity(String mSelectDate) {
        if (mIsStartOrEnd == 0) {
            mStartDataEdit.setText(mSelectDate);
        } else {
            if (mIsStartOrEnd == 1) {
                mEndDataEdit.setText(mSelectDate);
            }
        }
    }

    @Override
    public void callBackIsFail(int mResult) {
        // Only code -1 shows a toast; the loading dialog is closed for every code.
        switch (mResult) {
            case -1:
                MToastUtils.showCase(getActivity(), "请求失败");
                break;
            default:
                break;
        }
        MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
    }

    @Override
    public void callBackIsGood(List<?> mList, int mMark) {
        switch (mMark) {
            case 2000: {
                // The null test is on the existing list, which initObject created; an empty or
                // null answer shows "no data" instead of opening the results page.
                if (mReconciliationResultInfoList != null && mList != null && mList.size()>0) {
                    // Unchecked cast: the list is trusted to hold MReconciliationResultInfo items
                    // because mark 2000 was paired with MReconciliationProcessJson in the request.
                    mReconciliationResultInfoList = (List<MReconciliationResultInfo>) mList;
                    /**
                     * 加载碎片
                     */
                    addFragmentToBackStack();
                } else {
                    MToastUtils.showCase(getActivity(), "没有数据哦");
                }

                break;
            }

            default:
                break;
        }
        // Runs after every mark, so the dialog closes whether or not results were shown.
        MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
    }
}
