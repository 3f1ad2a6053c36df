/*
 * Lists products fetched from the server and lets the user set an order count for each, by
 * one-step increments and decrements or by typing a number into a popup. The request goes out the
 * first time the fragment becomes visible with network, on pull-down, and when the failure
 * placeholder is tapped. XutilsHttpHelper answers through callBackIsGood or callBackIsFail. The
 * adapter reports taps through callBackIsJia, callBackIsJian and callBackIsEditTextChange, which
 * update the item, redraw its row and keep the total and the ordered list in step. Tapping the
 * total label hands the ordered list and the total to MDeliveryInfoActivity.
 */
package ch.business.daf.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.activity.MDeliveryInfoActivity;
import ch.business.daf.adapter.MCargoXlistViewAdapt;
import ch.business.daf.entity.MCargoFragmentInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_handler.MCargoHandler;
import ch.business.daf.utils_json.MCargoJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MPopupwindowUtils;
import ch.business.daf.utils_operation.MSharedPreferencesUtils;
import ch.business.daf.utils_operation.MToastUtils;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lidroid.xutils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * Product list where each item carries a count. mCargoSumCount holds the total of all item
 * counts. mCargoInventoryList holds the items with a count above zero, with the most recently
 * changed item last.
 */
public class MCargoFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>,XutilsHttpHelper.callBackActivityOrFragment,MCargoXlistViewAdapt.CargoAdapCallBackToFragment,View.OnClickListener{  

	private PullToRefreshListView mDataPullListV;
    XutilsHttpHelper			mXutilsHttpHelper;
    MCargoJson cargoJson;
    private MCargoXlistViewAdapt cargoXlistviewAdapt;
    /**
     * Items shown in the list; each successful response replaces this list, and the count
     * callbacks index it by adapter position.
     */
    private List<MCargoFragmentInfo> mCargoInfosList;
    private TextView mInventoryTex;
    private LinearLayout  mPlaceholderLinear;
    
    private List<MCargoFragmentInfo> mCargoInventoryList;
    private int	mCargoSumCount=0;
    
    private  View  mCargoSumView;
    private  EditText  mCargoSumEdit;
    private  TextView  mDetermineTex;
    private  TextView  mCancelTex;
    private  PopupWindow  mCargoSumPop;
    /**
     * True until setUserVisibleHint sends the first load; after that, visibility changes do not
     * reload, and only pull-down and the placeholder do.
     */
    private  boolean mIsLoadOfOne=true;
    /**
     * Position of the item whose count is being typed in the popup; callBackIsEditTextChange sets
     * it and computeCargoAmount reads it when OK is tapped.
     */
    private int mCargoMark;
	@Override
	int getLayoutResID() {
		return R.layout.fragment_shangpin;
	}

	@Override
	void findViews(View mLayoutView) {
		mDataPullListV=(PullToRefreshListView) getViewObjectOfId(R.id.pull_MCargoFragment_listview);
		mInventoryTex=(TextView) getViewObjectOfId(R.id.TextView_OrdersFragment_Inventory);
		mPlaceholderLinear=(LinearLayout) getViewObjectOfId(R.id.LinearLayout_MCargoFragment_Placeholder);
		
		// The popup content is inflated here so that initObject, which runs after findViews, can
		// wrap it in mCargoSumPop.
		mCargoSumView= LayoutInflater.from(getActivity()).inflate(R.layout.activity_popupwindow_stretch,null);
		mCargoSumEdit=(EditText) mCargoSumView.findViewById(R.id.EditText_dialog_CargoSum);
		mDetermineTex=(TextView) mCargoSumView.findViewById(R.id.TextView_dialog_ok);
		mCancelTex=(TextView) mCargoSumView.findViewById(R.id.TextView_dialog_cancle);
	
	}

	@SuppressLint("NewApi")
	@Override
	void configureView() {
		// BOTH enables pull-down and pull-up; the header gets the refresh drawable and labels,
		// while the footer's drawable and labels are cleared, since pull-up only ends the refresh.
		mDataPullListV.setMode(PullToRefreshBase.Mode.BOTH);
		mDataPullListV.getLoadingLayoutProxy(true, false).setLoadingDrawable(getResources().getDrawable(R.drawable.upordown));
		mDataPullListV.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
		mDataPullListV.getLoadingLayoutProxy(true, false).setRefreshingLabel("数据载入");
		mDataPullListV.getLoadingLayoutProxy(true, false).setReleaseLabel("松手刷新");
		
		mDataPullListV.getLoadingLayoutProxy(false, true).setLoadingDrawable(null);
		mDataPullListV.getLoadingLayoutProxy(false, true).setPullLabel(null);
		mDataPullListV.getLoadingLayoutProxy(false, true).setRefreshingLabel(null);
		mDataPullListV.getLoadingLayoutProxy(false, true).setReleaseLabel(null);
		
		// The placeholder stays hidden until a request fails or returns an empty list.
		mPlaceholderLinear.setVisibility(View.GONE);
		
	}

	@Override
	void initObject() {
		mCargoInfosList=new ArrayList<MCargoFragmentInfo>();
		mCargoInventoryList=new ArrayList<MCargoFragmentInfo>();
        mXutilsHttpHelper=XutilsHttpHelper.getMHttpHelper();
        cargoJson=new MCargoJson();
        mCargoSumPop=MPopupwindowUtils.getInstanceOFPup(getActivity()).ConfigPupOfStretchEnter(mCargoSumView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	void setListeners() {
		mDataPullListV.setOnRefreshListener(this);
		mInventoryTex.setOnClickListener(this);
		mPlaceholderLinear.setOnClickListener(this);
		mDetermineTex.setOnClickListener(this);
		mCancelTex.setOnClickListener(this);
		// Dismissal fades the activity window from 0.3 back to full alpha over 300 ms, undoing the
		// dim started in callBackIsEditTextChange.
		mCargoSumPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
			
			@Override
			public void onDismiss() {
				ValueAnimator mValueAnimator = ValueAnimator.ofFloat(0.3f, 1f);
				mValueAnimator.setDuration(300);
				mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						setBackgroundAlpha((Float) animation.getAnimatedValue());
					}
				});
				mValueAnimator.start();
			}
		});
	}

	@Override
	void initData() {
		
	}
     
	private void requestServerIsGetCargo(){
    	// Skipped while cargoJson is null; the result comes back through whichever fragment was
    	// last given to setBackFragment, so every caller registers this fragment first.
    	if(cargoJson!=null)
    	 mXutilsHttpHelper.requestServerISPostFragment("OrderService.asmx/getProductList", 
					        	                          getNetWorkRequestParams(), 
							                              cargoJson, 80);				                    
     }
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Hiding the fragment closes the loading dialog; showing it without network only shows a
		// toast and leaves mIsLoadOfOne true, so the next time it becomes visible it tries again.
		if(isVisibleToUser){
			if(getNetworkStatus()){
			if(mIsLoadOfOne){
				MDialogUtils.getDialogUtils().completeCustomPromptDialog(getActivity(),R.layout.my_view_loading);
				if(mXutilsHttpHelper!=null){
			           mXutilsHttpHelper.setBackFragment(MCargoFragment.this);
			          requestServerIsGetCargo();
				}
				else{
					// Covers a call that arrives before initObject has set the helper and the
					// parser.
					mXutilsHttpHelper=XutilsHttpHelper.getMHttpHelper();
					cargoJson=new MCargoJson();
					mXutilsHttpHelper.setBackFragment(MCargoFragment.this);
				     requestServerIsGetCargo();
				}
				mIsLoadOfOne=false;
			}
			}
			else  MToastUtils.showCase(getActivity(), "没有网络哦");
		} else{
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
		}
	}
	
    private RequestParams getNetWorkRequestParams(){
		              RequestParams mParams=new RequestParams();
		              // Both values come from shared preferences with -1 as the default and are
		              // sent as decimal strings, e.g. a stored id of 42 is sent as "42".
		              mParams.addBodyParameter("userId", MSharedPreferencesUtils.getMSharedPreferencesUtils(getActivity()).mObtain("userid", -1)+"");
		              mParams.addBodyParameter("UserLevel", MSharedPreferencesUtils.getMSharedPreferencesUtils(getActivity()).mObtain("userLevel", -1)+"");
		              return mParams;
		}
    
	@Override
	public void callBackIsFail(int mResult) {
		// Failure swaps the list for the placeholder, and tapping the placeholder in onClick sends
		// the request again.
		mDataPullListV.setVisibility(View.GONE);
		mPlaceholderLinear.setVisibility(View.VISIBLE);
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		// A null result only ends the pull refresh and closes the dialog, leaving the shown list
		// as it was.
		if(mCargoInfosList!=null && mList!=null){
			mPlaceholderLinear.setVisibility(View.GONE);
			mDataPullListV.setVisibility(View.VISIBLE);
			// The reference is replaced, so items changed before this point are dropped along with
			// their counts.
			mCargoInfosList=(List<MCargoFragmentInfo>) mList;
			loadDataToAdapt();
		}
		mDataPullListV.onRefreshComplete();
		MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
	}
	private void loadDataToAdapt(){
		if(mCargoInfosList.size()>0){
			// A new adapter is built for each result and given this fragment as its callback, then
			// handed with the list view to MCargoHandlerOpera, which is sent message 0.
			cargoXlistviewAdapt=new MCargoXlistViewAdapt(mCargoInfosList, getActivity(), R.layout.fragment_shangpin_listview_items);
			cargoXlistviewAdapt.sendCallBackToFragment(MCargoFragment.this);
			MCargoHandler.MCargoHandlerOpera  handlerOpera=new MCargoHandler.MCargoHandlerOpera(MCargoFragment.this,cargoXlistviewAdapt,mDataPullListV);
			handlerOpera.sendEmptyMessage(0);
		}
		else 
		{
			mPlaceholderLinear.setVisibility(View.VISIBLE);
			mDataPullListV.setVisibility(View.GONE);
		}
		// The fetched items are new objects, so a non-empty ordered list is cleared, the total
		// reset to 0 and the total label hidden; an already empty list leaves these untouched.
		if(mCargoInventoryList!=null &&mCargoInventoryList.size()>0){
			mCargoInventoryList.clear();
			mCargoSumCount=0;
			if(mInventoryTex!=null)
				mInventoryTex.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void callBackIsJia(int mPosition) {
		stopKeyBoard();
		
		if(mCargoInfosList!=null && cargoXlistviewAdapt!=null && mDataPullListV!=null){
			// The new count is one more than the stored count. When callBackIsJian or
			// computeCargoAmount resets an item to 0, its sum price holds the unit price, which is
			// why count 1 keeps the stored sum price. Otherwise the unit price is added: count 2
			// with sum "20.0" and price "10.0" becomes count 3 with 30.0.
			int mUpdateCargoSum=mCargoInfosList.get(mPosition).getCargoSum()+1;
			
			float  mUpdateCargoSumPrice = 0.0f;
			if(mUpdateCargoSum==1){
			        mUpdateCargoSumPrice=Float.parseFloat(mCargoInfosList.get(mPosition).getCargoSumPrice());
			}
			else{
		         mUpdateCargoSumPrice=Float.parseFloat(mCargoInfosList.get(mPosition).getCargoSumPrice())+
			         			   Float.parseFloat(mCargoInfosList.get(mPosition).getCargoPrice());
			}
				mCargoInfosList.get(mPosition).setCargoSumPrice(mUpdateCargoSumPrice+"");
				mCargoInfosList.get(mPosition).setCargoSum(mUpdateCargoSum);
				mCargoInfosList.get(mPosition).setDisplayState(1);
				cargoXlistviewAdapt.localUpdateItem(mPosition,mUpdateCargoSum,mUpdateCargoSumPrice,mDataPullListV);
				mCargoSumCount=mCargoSumCount+1;
				// The label is shown again once the total rises above zero.
				if(mInventoryTex.getVisibility()==View.INVISIBLE)
					mInventoryTex.setVisibility(View.VISIBLE);
				mInventoryTex.setText( Html.fromHtml("确定(<font color=\"#ff0000\">"+mCargoSumCount+"</font>)"));
				if(mCargoInventoryList!=null ){
					// An item already present is moved to the end instead of being added twice.
					if(mCargoInventoryList.contains(mCargoInfosList.get(mPosition))){
					mCargoInventoryList.remove(mCargoInfosList.get(mPosition));
					mCargoInventoryList.add(mCargoInfosList.get(mPosition)); 
					}
					else{
						 mCargoInventoryList.add(mCargoInfosList.get(mPosition));
					}
			    }
		}
	}
	@Override
	public void callBackIsJian(int mPosition) {
		stopKeyBoard();
		
		if(mCargoInfosList!=null &&cargoXlistviewAdapt!=null && mDataPullListV!=null){
			// E.g. count 3, sum 30.0 and price 10.0 become count 2 and sum 20.0. At 0 the sum
			// price is set back to the unit price, which callBackIsJia relies on when counting up
			// again, and the row is redrawn with the unit price.
			int mUpdateCargoSum=mCargoInfosList.get(mPosition).getCargoSum()-1;
			float  mUpdateCargoSumPrice;
			if(mUpdateCargoSum==0){
					mCargoInfosList.get(mPosition).setCargoSumPrice(mCargoInfosList.get(mPosition).getCargoPrice());
					mCargoInfosList.get(mPosition).setCargoSum(0);
					mCargoInfosList.get(mPosition).setDisplayState(0);
					cargoXlistviewAdapt.localUpdateItem(mPosition,mUpdateCargoSum,Float.parseFloat(mCargoInfosList.get(mPosition).getCargoPrice()),mDataPullListV);
			}
			else{
				mUpdateCargoSumPrice=Float.parseFloat(mCargoInfosList.get(mPosition).getCargoSumPrice())-
				Float.parseFloat(mCargoInfosList.get(mPosition).getCargoPrice());
				mCargoInfosList.get(mPosition).setCargoSumPrice(mUpdateCargoSumPrice+"");
				mCargoInfosList.get(mPosition).setCargoSum(mUpdateCargoSum);
				cargoXlistviewAdapt.localUpdateItem(mPosition,mUpdateCargoSum,mUpdateCargoSumPrice,mDataPullListV);
			}
		
			// The total drops by one in both branches, and the label is hidden once the total
			// reaches 0.
			mCargoSumCount=mCargoSumCount-1;
			if(mInventoryTex.getVisibility()==View.VISIBLE && mCargoSumCount==0 )
			   mInventoryTex.setVisibility(View.INVISIBLE);
			mInventoryTex.setText( Html.fromHtml("确定(<font color=\"#ff0000\">"+mCargoSumCount+"</font>)"));
			
				// Only an item already in the ordered list is touched: at 0 it is removed,
				// otherwise it is moved to the end.
				if(mCargoInventoryList!=null && mCargoInventoryList.contains(mCargoInfosList.get(mPosition))){
					if(mUpdateCargoSum==0){
						mCargoInventoryList.remove(mCargoInfosList.get(mPosition)); 
					}
					else{
						mCargoInventoryList.remove(mCargoInfosList.get(mPosition));
						mCargoInventoryList.add(mCargoInfosList.get(mPosition));
					}
				}
		}
	}
	
	private void computeCargoAmount(){
		if(mCargoInfosList!=null &&cargoXlistviewAdapt!=null && mDataPullListV!=null){
			// onClick calls this only when the field is not empty, so the text is parsed as the
			// new count.
			int mUpdateCargoSum=Integer.parseInt(mCargoSumEdit.getText().toString());
			// The total changes by the difference between the new and the old count, e.g. total 5
			// with this item at 2 and 4 typed gives 5 - 2 + 4 = 7.
			mCargoSumCount=mCargoSumCount-mCargoInfosList.get(mCargoMark).getCargoSum()+mUpdateCargoSum;
			
			float  mUpdateCargoSumPrice;
			if(mUpdateCargoSum==0){
				mCargoInfosList.get(mCargoMark).setCargoSumPrice(mCargoInfosList.get(mCargoMark).getCargoPrice());
				mCargoInfosList.get(mCargoMark).setCargoSum(0);
				mCargoInfosList.get(mCargoMark).setDisplayState(0);
				cargoXlistviewAdapt.localUpdateItem(mCargoMark,mUpdateCargoSum,Float.parseFloat(mCargoInfosList.get(mCargoMark).getCargoPrice()),mDataPullListV);
			}
			else{
				// The sum price is recomputed from scratch as unit price times count, e.g. "10.0"
				// times 4 gives 40.0.
				mUpdateCargoSumPrice=Float.parseFloat(mCargoInfosList.get(mCargoMark).getCargoPrice())*mUpdateCargoSum;
				mCargoInfosList.get(mCargoMark).setCargoSumPrice(mUpdateCargoSumPrice+"");
				mCargoInfosList.get(mCargoMark).setCargoSum(mUpdateCargoSum);
				cargoXlistviewAdapt.localUpdateItem(mCargoMark,mUpdateCargoSum,mUpdateCargoSumPrice,mDataPullListV);
			}
			// Removing before the conditional add moves the item to the end when its count is
			// positive and drops it at 0.
			mCargoInventoryList.remove(mCargoInfosList.get(mCargoMark));
			if(mUpdateCargoSum>0) mCargoInventoryList.add(mCargoInfosList.get(mCargoMark));
			// The label is hidden when the total reaches 0 and shown whenever the total is
			// positive; its text is refreshed in every case.
			if(mInventoryTex.getVisibility()==View.VISIBLE && mCargoSumCount==0 )
				   mInventoryTex.setVisibility(View.INVISIBLE);
			else if(mCargoSumCount>0)
				   mInventoryTex.setVisibility(View.VISIBLE);
				mInventoryTex.setText( Html.fromHtml("确定(<font color=\"#ff0000\">"+mCargoSumCount+"</font>)"));
		}
	}
	@Override
	public void callBackIsEditTextChange(int mPosition) {
		// Remembers the position for computeCargoAmount, opens the popup and dims the window from
		// full alpha to 0.3 over 300 ms.
		mCargoMark=mPosition;
		showPup();
		ValueAnimator mValueAnimator = ValueAnimator.ofFloat(1f, 0.3f);
		mValueAnimator.setDuration(300);
		mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setBackgroundAlpha((Float) animation.getAnimatedValue());
			}
		});
		mValueAnimator.start();
	}
	
	private  void  showPup(){
		if(mCargoSumPop!=null){
			// ADJUST_RESIZE lets the popup resize for the keyboard; the popup is centred over the
			// list.
			mCargoSumPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			mCargoSumPop.showAtLocation(mDataPullListV, Gravity.CENTER, 0, 0);
		}
	}
	public void setBackgroundAlpha(float bgAlpha) {
	// Changes the alpha of the whole activity window, so it needs an attached activity.
	WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
	lp.alpha = bgAlpha;
	getActivity().getWindow().setAttributes(lp);
	}
	@Override
	public void onClick(View mView) {
		
		if (mView.getId() == R.id.TextView_OrdersFragment_Inventory) {
			// The ordered list and the total are passed in a bundle under fixed keys, which the
			// delivery screen has to read back under the same names.
			if(mInventoryTex!=null)
				MActivityJumpUtils.getActivityJumpUtils().jumpSurfaceCarryBundleActivity(getActivity(), 
						                                                                 MDeliveryInfoActivity.class, 
						                                                                 "mCargoInventoryListData", "mCargoInventory_bundle",mCargoInventoryList,
						                                                                 "mCargoInventorySum", mCargoSumCount);
		}
		if(mView.getId()==R.id.LinearLayout_MCargoFragment_Placeholder){
			// Tapping the placeholder repeats the product request with the loading dialog shown.
			if(mXutilsHttpHelper!=null){
				mXutilsHttpHelper.setBackFragment(MCargoFragment.this);
				MDialogUtils.getDialogUtils().completeCustomPromptDialog(getActivity(), R.layout.my_view_loading);
			    requestServerIsGetCargo();
			}
		}
		
		if(mView.getId()==R.id.TextView_dialog_cancle){
			mCargoSumPop.dismiss();
		}
	    if(mView.getId()==R.id.TextView_dialog_ok){
		   
				// An empty field only closes the popup and the keyboard; otherwise the typed count
				// is applied after both are closed.
				if ("".equals(mCargoSumEdit.getText() + "")) {
					mCargoSumPop.dismiss();
					stopKeyBoard();
				} else {
					mCargoSumPop.dismiss();
					stopKeyBoard();
					computeCargoAmount();
				}
	}
	}
	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// The request is sent after 500 ms, and the refresh indicator is stopped after 3000 ms
		// whether or not a response has arrived; callBackIsGood also stops it on success.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				
				if(mXutilsHttpHelper!=null){
					mXutilsHttpHelper.setBackFragment(MCargoFragment.this);
					requestServerIsGetCargo();
				}
			}
		}, 500);
		refreshView.postDelayed(new Runnable() {

			@Override
			public void run() {
				mDataPullListV.onRefreshComplete();
			}
		}, 3000);
	}
	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<ListView> refreshView) {
		// Pull-up loads nothing and just ends the refresh after 10 ms.
		refreshView.postDelayed(new Runnable() {
			@Override
			public void run() {
				mDataPullListV.onRefreshComplete();
			}
		}, 10);
	}
  
   
}
