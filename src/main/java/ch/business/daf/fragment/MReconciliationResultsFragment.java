/*
 * Shows one reconciliation result passed in through the fragment arguments under
 * "mReconciliationKey". initObject reads that entry, and initData copies each non-null field of it
 * into its TextView, adding unit suffixes to the counts and amounts.
 */
package ch.business.daf.fragment;

import android.view.View;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MReconciliationResultInfo;

/**
 * @类 功能 对账查询查询后的结果界面
 */
public class MReconciliationResultsFragment extends BaseFragment {
    /**
     * 开始日期
     */
    private TextView mStartDataTex;
    /**
     * 结束日期
     */
    private TextView mEndDataTex;
    /**
     * 代理人姓名
     */
    private TextView mProxyNameTex;
    /**
     * 这个时间段的订单数量
     */
    private TextView mOrderSumTex;
    /**
     * 箱数
     */
    private TextView mBoxNumberTex;
    /**
     * 运费总计
     */
    private TextView mTotalFreightTex;
    /**
     * 货款总计
     */
    private TextView mTotalLoansTex;
    /**
     * 应付运费和货款
     */
    private TextView mTotalFreightAndLoansTex;
    /**
     * 装载数据
     */
    private MReconciliationResultInfo mResultInfo;

    @Override
    int getLayoutResID() {
        return R.layout.fragment_reconciliationresults;
    }

    @Override
    void findViews(View mLayoutView) {
        mStartDataTex = (TextView) getViewObjectOfId(R.id.TextView_MReconciliationResultsFragment_startData);
        mEndDataTex = (TextView) getViewObjectOfId(R.id.EditText_MReconciliationResultsFragment_endData);
        mProxyNameTex = (TextView) getViewObjectOfId(R.id.EditText_MReconciliationResultsFragment_proxyName);
        mOrderSumTex = (TextView) getViewObjectOfId(R.id.EditText_MReconciliationResultsFragment_orderSum);
        mBoxNumberTex = (TextView) getViewObjectOfId(R.id.EditText_MReconciliationResultsFragment_BoxNumber);
        mTotalFreightTex = (TextView) getViewObjectOfId(R.id.EditText_MReconciliationResultsFragment_TotalFreight);
        mTotalLoansTex = (TextView) getViewObjectOfId(R.id.EditText_MReconciliationResultsFragment_TotalLoans);
        mTotalFreightAndLoansTex = (TextView) getViewObjectOfId(R.id.EditText_MReconciliationResultsFragment_TotalFreightAndLoans);
    }

    @Override
    void initObject() {
        // Requires the arguments bundle to be set before this runs, or getArguments() returns null
        // and the call fails; a missing key leaves mResultInfo null, and initData then changes no
        // text.
        mResultInfo = (MReconciliationResultInfo) getArguments().getSerializable("mReconciliationKey");
    }

    @Override
    void configureView() {

    }

    @Override
    void setListeners() {
    }

    @Override
    void initData() {
        // Each value is written only when present, so a null field keeps whatever text the layout
        // gives that view.
        if (mResultInfo != null) {
            if (mResultInfo.getmStartTime() != null) {
                mStartDataTex.setText(mResultInfo.getmStartTime().toString());
            }
            if (mResultInfo.getmEndTime() != null) {
                mEndDataTex.setText(mResultInfo.getmEndTime().toString());
            }
            if (mResultInfo.getmUserName() != null) {
                mProxyNameTex.setText(mResultInfo.getmUserName().toString());
            }
            if(mResultInfo.getmOrderCunt() != null){
                // Counts and amounts are shown with units: an order count of 5 becomes "5(单)", a
                // box count of 12 becomes "12(箱)", and each money total is followed by "元".
                mOrderSumTex.setText(new StringBuilder().append(mResultInfo.getmOrderCunt().toString()).append("(单)").toString());
            }
            if(mResultInfo.getmPostage() != null){
                mTotalFreightTex.setText(new StringBuilder().append(mResultInfo.getmPostage().toString()).append("元").toString());
            }
            if(mResultInfo.getmProductAmount() != null){
                mTotalLoansTex.setText(new StringBuilder().append(mResultInfo.getmProductAmount().toString()).append("元").toString());
            }
            if(mResultInfo.getmBoxCount() != null){
                mBoxNumberTex.setText(new StringBuilder().append(mResultInfo.getmBoxCount().toString()).append("(箱)").toString());
            }
            if(mResultInfo.getmPayAmount() != null){
                // The payable total is taken as delivered in getmPayAmount, not summed here from
                // the freight and goods totals.
                mTotalFreightAndLoansTex.setText(new StringBuilder().append(mResultInfo.getmPayAmount().toString()).append("元").toString());
            }
        }
    }
}
