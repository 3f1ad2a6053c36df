/*
 * Lets the user write a refund reason for one order and submit it to the server. initObject reads
 * the order id from the launching intent and gets the shared HTTP helper. A submit click with
 * non-blank text shows a loading dialog and posts the user id, order id and trimmed reason; the
 * helper then reports back through callBackIsGood or callBackIsFail. Success broadcasts
 * "SQTK_BROADCASTRECEIVER", closes the dialog and removes this screen. A text watcher keeps a live
 * "n/150" counter.
 */
package ch.business.daf.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.broadcast.MBroadCastManager;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.lidroid.xutils.http.RequestParams;

import java.util.List;

/**
 * 退款原因
 */
public class MRefundCauseActivity extends BaseActivity implements TextWatcher{
	private EditText mRefundCauseEdit;
	private TextView mCountTex;
	private TextView mSubmitTex;
	LinearLayout mBackLinear;
	private Intent mGetDataIntent;
	private int mOrderId;
	private XutilsHttpHelper mXutilsHttpHelper;

	@Override
	int getLayoutResID() {
		addActivityToList(this);
		return R.layout.activity_fragment_refundcause;
	}

	@Override
	void findViews() {
		mRefundCauseEdit = getViewObjectOfId(R.id.EditText_refundCauseActivity_inputRefundCause);
		mCountTex = getViewObjectOfId(R.id.TextView_refundCauseActivity_WordCount);
		mSubmitTex = getViewObjectOfId(R.id.TextView_refundCauseActivity_submit);
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_refundCauseActivity_back);
	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {
		mGetDataIntent = getIntent();
		// Falls back to -1 when the intent has no "orderid" extra, and that -1 is then posted as
		// OrderId unchanged.
		mOrderId = mGetDataIntent.getIntExtra("orderid", -1);
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
	}

	@Override
	void setListeners() {
		mSubmitTex.setOnClickListener(this);
		mBackLinear.setOnClickListener(this);
		mRefundCauseEdit.addTextChangedListener(this);
	}

	@Override
	void initData() {

	}

	@Override
	public void callBackIsFail(int mResult) {
		// The dialog opened in requestServerIsRefund is closed on every failure, but a message
		// appears only when there is no network, so a failed call while online shows nothing.
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
		if(!getNetworkStatus()){
			MToastUtils.showCase(this, "网络被移动吃了哦，检查你的网络吧");
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// The broadcast goes out before the dialog closes and the activity is removed; mList and
		// mMark are not read.
		sendBroadChangeSQTK();
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
		removeSingleActivity(this);
	}
	
	private void sendBroadChangeSQTK(){
		Intent mIntent = new Intent();
		mIntent.setAction("SQTK_BROADCASTRECEIVER");
		MBroadCastManager.getInstance().sendBroadCast(this, mIntent);
	}

	@Override
	void responseClick(int mWidgetId) {
		switch (mWidgetId) {
		case R.id.LinearLayout_refundCauseActivity_back:
			removeSingleActivity(this);
			break;
		case R.id.TextView_refundCauseActivity_submit:
			// Trimming makes whitespace-only input count as empty, so "   " gets the toast instead
			// of a request.
			if(!"".equals(mRefundCauseEdit.getText().toString().trim())){
				// The request is sent only when isNotNull returns true for the helper.
				// Otherwise the click does nothing.
				if (isNotNull(mXutilsHttpHelper)) {
					// This activity must be set as the callback target before the request, so that
					// the helper's result reaches this screen's callbacks.
					mXutilsHttpHelper.setBackActivity(this);
					requestServerIsRefund();
				}
			}else {
				MToastUtils.showCase(this, "您，写点东西吧");
			}

			break;

		default:
			break;
		}
		
	}
	/**
	 * 请求申请退款
	 * */
	private void requestServerIsRefund(){
		// The loading dialog opened here is closed in both callBackIsGood and callBackIsFail.
		MDialogUtils.getDialogUtils().completeCustomPromptDialog(this,R.layout.my_view_loading);
		String mReqURL = "OrderService.asmx/applyReturnOrder";
		mXutilsHttpHelper.requestServerISPost(mReqURL, getNetWorkRequestParams(), null, 1700);
	}
	/**
	 * 构建申请退款时需要的参数
	 * */
	private RequestParams getNetWorkRequestParams(){
		RequestParams mParams = new RequestParams();
		// The user id comes from shared preferences under "userid", with -1 as the default, and is
		// sent as its decimal string (42 becomes "42").
		mParams.addBodyParameter("UserId", new StringBuilder(String.valueOf(MSharedPreferencesUtils.getMSharedPreferencesUtils(this).mObtain("userid", -1))).toString());
		mParams.addBodyParameter("OrderId", new StringBuilder(String.valueOf(mOrderId)).toString());
		// The same trimmed text that responseClick checked for emptiness is sent as Remark.
		mParams.addBodyParameter("Remark", new StringBuilder(String.valueOf(mRefundCauseEdit.getText().toString().trim())).toString());
		return mParams;
	}

	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The untrimmed length is shown in red, followed by "/150": twelve typed characters,
		// spaces included, display as a red "12/150".
		mCountTex.setText(Html.fromHtml("<font color=\"#ff0000\">"+s.length()+"</font>"+"/150"));
		// The toast fires on each change that leaves the text exactly 150 characters long.
		if(s.length() == 150){
			MToastUtils.showCase(MRefundCauseActivity.this,"最多只能输入一百五十个字哦");
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}

}
