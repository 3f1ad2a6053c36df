/*
 * Screen for an account upgrade request. It binds a photo, several text views and a submit button,
 * but configureView, initObject and initData leave them as laid out. A click on the back row
 * finishes the screen through removeSingleActivity, while the photo and the submit button only
 * show toasts. Request failures become toasts chosen by network state and result code.
 */
package ch.business.daf.activity;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.customView.MDefCircularImageView;
import ch.business.daf.utils_operation.MToastUtils;

import java.util.List;

/*******************************************************************************************************************************************
 * 账户申请升级信息Activity
 *******************************************************************************************************************************************/
public class MApplicationupgradeActivity extends BaseActivity {

	private LinearLayout mBackLinear;
	private MDefCircularImageView mCircularImage;
	private TextView mUserTex,
					mLevelTex,
					mInvitationTex, 
					mTotalSalesLastyearTex,
					mTotalSalesLastQuarterTex,
					mTotalSalesLastMonthTex;
	private Button mSubmitApplicationButt;
	

	@Override
	int getLayoutResID() {

		// Adds itself to the inherited activity list here because BaseActivity.onCreate calls this
		// once, before the layout is set. removeSingleActivity later takes it out again.
		addActivityToList(this);
		return R.layout.activity_personageinfoactivity_applicationupgrade;
	}

	@Override
	void findViews() {

		// The generic getViewObjectOfId lets each field take its own widget type without a cast.
		// If an id refers to a different widget type, ClassCastException is thrown on assignment.
		mBackLinear = getViewObjectOfId(R.id.LinearLayout_ApplicationupgradeActivity_back);
		mCircularImage = getViewObjectOfId(R.id.MDefCircularImageView_ApplicationupgradeActivity_photo);
		mUserTex = getViewObjectOfId(R.id.TextView_ApplicationupgradeActivity_name);
		mLevelTex = getViewObjectOfId(R.id.TextView_ApplicationupgradeActivity_level);
		mInvitationTex = getViewObjectOfId(R.id.TextView_ApplicationupgradeActivity_invitation);
		mTotalSalesLastyearTex = getViewObjectOfId(R.id.TextView_ApplicationupgradeActivity_totalSalesLastyear);
		mTotalSalesLastQuarterTex = getViewObjectOfId(R.id.TextView_ApplicationupgradeActivity_totalSalesLastQuarter);
		mTotalSalesLastMonthTex = getViewObjectOfId(R.id.TextView_ApplicationupgradeActivity_totalSalesLastMonth);
		mSubmitApplicationButt = getViewObjectOfId(R.id.Button_ApplicationupgradeActivity_ok);
	}

	@Override
	void configureView() {

	}

	@Override
	void initObject() {

		
	}

	@Override
	void setListeners() {

		// Only these three views get this activity as listener, so responseClick sees only their
		// ids.
		mBackLinear.setOnClickListener(this);
		mCircularImage.setOnClickListener(this);
		mSubmitApplicationButt.setOnClickListener(this);
	}

	@Override
	void initData() {

		
	}

	@Override
	public void callBackIsFail(int mResult) {

		// Without a network, one message covers every result code. With a network, 0 and -1 each
		// get their own message, and any other code shows nothing.
		if (getNetworkStatus()) {
			if (mResult == 0) {
				MToastUtils.showCase(this, "\u4eb2\uff0c\u8bf7\u68c0\u67e5\u7528\u6237\u540d\u548c\u5bc6\u7801");
			} else if (mResult == -1) {
				MToastUtils.showCase(this, "\u4eb2\uff0c\u670d\u52a1\u5668\u51fa\u73b0\u5f02\u5e38\u4e86");
			}
		} else {
			MToastUtils.showCase(this, "\u7f51\u7edc\u88ab\u79fb\u52a8\u5403\u4e86\u54e6\uff0c\u68c0\u67e5\u4f60\u7684\u7f51\u7edc\u5427");
		}
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {

	}

	@Override
	void responseClick(int mWidgetId) {

		switch (mWidgetId) {
		case R.id.LinearLayout_ApplicationupgradeActivity_back:
			// Drops this screen from the list, then finishes it with the shared transition.
			removeSingleActivity(this);
			break;
		case R.id.MDefCircularImageView_ApplicationupgradeActivity_photo:
			MToastUtils.showCase(this, "请选择头像");
			break;
		case R.id.Button_ApplicationupgradeActivity_ok:
			MToastUtils.showCase(this, "申请升级成功");
			break;

		default:
			break;
		}
	}

}
