/*
 * Second step of distributor registration: collects a WeChat account, an ID card number, an
 * 11-digit contact phone, an ID photo, a province-city-district address with a street detail, and
 * a level picked from a spinner that a server request fills. findViews starts the level request,
 * and the HTTP helper reports back through callBackIsGood or callBackIsFail. The address dialog
 * reports through addressCallBackToActivity, and a camera or gallery result arrives in
 * onActivityResult, which compresses the image, saves it and keeps its Base64 text. When Next
 * passes validation, the fragment pushes MEnrolmentThreeFragment and hands every value to the host
 * Activity through ETwoBackToActivity.
 */
package ch.business.daf.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import ch.business.daf.R;
import ch.business.daf.entity.MJieBieFragmentInfo;
import ch.business.daf.http.XutilsHttpHelper;
import ch.business.daf.utils_addressSelect.McustomDialog;
import ch.business.daf.utils_json.MJieBieJson;
import ch.business.daf.utils_operation.MActivityJumpUtils;
import ch.business.daf.utils_operation.MAnimationUtils;
import ch.business.daf.utils_operation.MConstInt;
import ch.business.daf.utils_operation.MDialogUtils;
import ch.business.daf.utils_operation.MFormatValidationUtils;
import ch.business.daf.utils_operation.MPictureUtils;
import ch.business.daf.utils_operation.MToastUtils;
import ch.business.daf.utils_photodisplay.MDefFullScDlgForBroswer;

import com.lidroid.xutils.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 注册分销商二界面Fragment
 */
@SuppressLint("NewApi")
public class MEnrolmentTwoFragment extends BaseFragment implements View.OnClickListener,McustomDialog.MAddresCallBackInter,XutilsHttpHelper.callBackActivityOrFragment{

	/**
	 * Implemented by the host Activity; onAttach casts the Activity to this type, so an Activity
	 * that does not implement it fails with a ClassCastException on attach.
	 */
	public interface ETwoBackToActivity{
		//参数1,为您输入的微信账号,参数2,为您输入的身份证号,参数3,为您输入的手机号,参数4,为您所选择的图片的Base64字符串,参数5,为省市区加详细地址,参数6,选择级别编号
		public void twoFragmentCallback(String weChatAccount,String idCardNumber,String phoneNumber,String photoBase64,String address,int levelId);
	}
	
	private Button mNextButt;//下一步
	private ImageView mIdentityCardImage,mDropDownImage;//身份证头像,下拉图片
	private LinearLayout mDropDownLinear;//下拉选择省市区的布局
	
	private TextView mGalleryTex,mCameraTex,mAddressTex;//从相册选取，从相机中选取，选取地址
	private Button mCancelButt;//取消
	/**
	 * These are read and trimmed only when Next is tapped; an empty trimmed value blocks the step
	 * with the "fill in all information" toast.
	 */
	private EditText mWXEdit,mIDCodeEdit,mTelNumberEdit,mAddressEdit;//微信账号EditText,身份证号EditText,紧急联系人手机号EditText,详细地址
	/**
	 * Looked up with the same view id as mAddressTex, so the text that addressCallBackToActivity
	 * writes there is what the Next check reads from here.
	 */
	private TextView mPCDTex;//显示省市区地址
	
	private McustomDialog mCustomDialog;//自定义省市区对话框
	private Window mWindow;
	private LinearLayout mDialogLinearLayout;//对话框布局
	
	/**
	 * Stays null until onAttach runs; while it is null, Next does nothing at all, not even a
	 * validation toast.
	 */
	private ETwoBackToActivity mBackToActivity;//回调
	
	/**
	 * The Base64 text starts as "" and the Next check treats "" as no photo chosen, so it must
	 * only be replaced once a picture has been saved successfully.
	 */
	private String mSelectPhotoName,mPhotoBinaryStr = "";//选择图片的图片名，转换后的Base64字符串
	private File mSelectPhotoFile;//选择的图片
	
	/**
	 * Parallel to data_list_int: index i holds the display name of the level whose id sits at
	 * index i there, and the spinner position indexes both.
	 */
	private List<String> data_list = new ArrayList<String>();  
	private ArrayAdapter<String> arr_adapter;  
	
	private XutilsHttpHelper mXutilsHttpHelper;  
	
	private MJieBieJson jibiejson;  
	
	private List<Integer> data_list_int = new ArrayList<Integer>();  
	
	private Spinner xuanzejibie;
	
	private TextView no_data;
	
	private View view;
	
	/**
	 * Level id sent to the Activity; it stays 0 until the spinner reports a selection.
	 */
	private int xuanzejibie_id;

	@Override
	int getLayoutResID() {
		return R.layout.fragment_enrolmenttwo;
	}

	@SuppressLint("CutPasteId") @Override
	void findViews(View mLayoutView) {
		// Kept so that later callbacks can reach a Context through view.getContext().
		view = mLayoutView;
		mNextButt = (Button)mLayoutView.findViewById(R.id.Button_MEnrolmentTwoFragment_next);
		mIdentityCardImage = (ImageView)mLayoutView.findViewById(R.id.ImageView_MEnrolmentTwoFragment_identityCard);
		mDropDownLinear = (LinearLayout)mLayoutView.findViewById(R.id.LinearLayout_MEnrolmentTwoFragment_dropdDown);
		mDropDownImage = (ImageView)mLayoutView.findViewById(R.id.ImageView_MEnrolmentTwoFragment_dropDown);
		
		mAddressTex = (TextView)mLayoutView.findViewById(R.id.TextView_MEnrolmentTwoFragment_ProvinceCityDistrict);
		mWXEdit = (EditText)mLayoutView.findViewById(R.id.EditText_MEnrolmentTwoFragment_inputWeiXin);
		mIDCodeEdit = (EditText)mLayoutView.findViewById(R.id.EditText_MEnrolmentTwoFragment_identityCard);
		mPCDTex = (TextView)mLayoutView.findViewById(R.id.TextView_MEnrolmentTwoFragment_ProvinceCityDistrict);
		mAddressEdit = (EditText)mLayoutView.findViewById(R.id.EditText_MEnrolmentTwoFragment_detailedAddress);
		mTelNumberEdit = (EditText)mLayoutView.findViewById(R.id.EditText_MEnrolmentTwoFragment_emergencyContact);
		
		xuanzejibie = (Spinner)mLayoutView.findViewById(R.id.TextView_MEnrolmentTwoFragment_XuanZeJiBie);
		no_data = (TextView)mLayoutView.findViewById(R.id.TextView_MEnrolmentTwoFragment_XuanZeJiBie_txt);
		
		// The helper must be assigned before requestServerXuanZeJiBie runs, because that method
		// returns early when it is null.
		mXutilsHttpHelper = XutilsHttpHelper.getMHttpHelper();
		
		jibiejson = new MJieBieJson();
		
		// Fires the level request while the views are being found, so the spinner and no_data
		// fields must already be set when a callback arrives.
		requestServerXuanZeJiBie();
	}

	@Override
	void initObject() {
		mCustomDialog = McustomDialog.getInstance(getActivity());//实例化自定义对话框
	}
	
	@Override
	void configureView() {
		
	}

	@Override
	void setListeners() {
		mNextButt.setOnClickListener(this);
		mIdentityCardImage.setOnClickListener(this);
		mDropDownLinear.setOnClickListener(this);
		/**暂时没有数据txt*/
		no_data.setOnClickListener(this);
		
		// Maps the chosen row to its level id; for example, position 1 reads data_list_int.get(1),
		// the id stored next to the second name.
		xuanzejibie.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
            @Override  
            public void onItemSelected(AdapterView<?> parent, View view,  
                    int position, long id) {  
                /* 记录所选级别的编号*/  
            	xuanzejibie_id = data_list_int.get(position);
            } 
            @Override  
            public void onNothingSelected(AdapterView<?> parent) {  
                  
            }  
        });
		
		//长按查看原大图
		mIdentityCardImage.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Only a photo saved by onActivityResult can be shown full size; before that, the
				// long press is consumed with no effect.
				if (mSelectPhotoFile != null && !"".equals(mSelectPhotoFile)) {
					MDefFullScDlgForBroswer
							.newInstance(getActivity(),
									mSelectPhotoFile.getAbsolutePath(), 1).show(
									getActivity().getFragmentManager(),
									MDefFullScDlgForBroswer.TAG_NAME);
				}
				// Returning true consumes the long press, so the ordinary click that opens the
				// photo dialog does not also fire.
				return true;
			}
		});
	}

	@Override
	void initData() {
		
	}

	@Override
	public void onClick(View mView) {
		switch(mView.getId()){
		case R.id.ImageView_MEnrolmentTwoFragment_identityCard://身份证头像
			stopKeyBoard();//关闭软键盘
			// Opens the photo source dialog; its gallery, camera and cancel views are bound to
			// this same onClick, and every one of them closes the dialog first.
			mWindow = MDialogUtils.getDialogUtils().completeCustomPromptDialog(getActivity(), R.layout.fragment_enrolmenttwo_photosselect);
			mGalleryTex = (TextView)mWindow.findViewById(R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery);
			mCameraTex = (TextView)mWindow.findViewById(R.id.TextView_MEnrolmentTwoFragment_selectPhoto_take);
			mCancelButt = (Button)mWindow.findViewById(R.id.Button_MEnrolmentTwoFragment_selectPhoto_cancel);
			
			mDialogLinearLayout = (LinearLayout)mWindow.findViewById(R.id.LinearLayout_MEnrolmentTwoFragment_selectPhoto_head);
			mDialogLinearLayout.setAnimation(MAnimationUtils.getAnimationUtils().getScaleAnimation(0.5f,1.0f,0.5f,1.0f,500));//设置动画
			
			mGalleryTex.setOnClickListener(this);
			mCameraTex.setOnClickListener(this);
			mCancelButt.setOnClickListener(this);
			break;
		case R.id.LinearLayout_MEnrolmentTwoFragment_dropdDown://下拉地址
			stopKeyBoard();//关闭软键盘
			
			mDropDownImage.startAnimation(MAnimationUtils.getAnimationUtils().getRotateAnimation());//执行动画
			if (mCustomDialog != null) {
				// Registers this fragment as the receiver, so the chosen place comes back through
				// addressCallBackToActivity.
				mCustomDialog.sendCallBackObject(this);
				mCustomDialog.popUpAddressBox(
						R.layout.dialog_address_select, getActivity(),
						getActivity().getWindow().getDecorView());
			}
			break;
		case R.id.TextView_MEnrolmentTwoFragment_XuanZeJiBie_txt:
			MToastUtils.showCase(view.getContext(),"暂时没有数据！"); 
			break;
		case R.id.Button_MEnrolmentTwoFragment_next://下一步
			if(mBackToActivity != null){
				// Six fields are checked for emptiness, then the ID number with IDCardValidate,
				// then the phone length; the first failing check shows its own toast and stops
				// there.
				if(!"".equals(mWXEdit.getText().toString().trim()) && !"".equals(mIDCodeEdit.getText().toString().trim()) && !"".equals(mTelNumberEdit.getText().toString().trim()) && !"".equals(mPCDTex.getText().toString().trim()) && !mPhotoBinaryStr.equals("") && !"".equals(mAddressEdit.getText().toString().trim())){//用户信息补全,不为空
					if(MFormatValidationUtils.IDCardValidate(mIDCodeEdit.getText().toString().trim())){//用户输入的是正确的身份证号
						// Only the length is checked: any 11-character input passes, while a
						// 10-character one gets the phone error toast.
						if(mTelNumberEdit.getText().toString().trim().length() == 11){//输入的是正确的手机号
							// The third step is pushed before the Activity receives the values.
							addFragmentToBackStack();//添加fragment并加入到返回栈
							//回调到Activity
							mBackToActivity.twoFragmentCallback(mWXEdit.getText().toString().trim(), mIDCodeEdit.getText().toString().trim(), mTelNumberEdit.getText().toString().trim(), mPhotoBinaryStr,mPCDTex.getText().toString().trim() + mAddressEdit.getText().toString().trim(),xuanzejibie_id);
						}else{//手机号输入有误
							MToastUtils.showCase(getActivity(), "请输入正确的手机号");
						}
					}else{//身份证号输入有误
						MToastUtils.showCase(getActivity(), "请输入正确的身份证号");
					}
				}else{//用户信息不完整
					MToastUtils.showCase(getActivity(), "请补全信息");
				}
			}
			break;
		case R.id.TextView_MEnrolmentTwoFragment_selectPhoto_gallery://选择图片对话框 照片
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();//关闭对话框
			// Request code 2 matches the gallery branch in onActivityResult.
			MActivityJumpUtils.getActivityJumpUtils().jumpHideGalleryForResult(this, 2);//跳转到选择图片
			
			break;
		case R.id.TextView_MEnrolmentTwoFragment_selectPhoto_take://选择图片对话框 拍照
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			// Request code 1 matches the camera branch, which reads company.png from the app
			// directory.
			MActivityJumpUtils.getActivityJumpUtils().jumpHideCameraForResult(this,1);
			break;
		case R.id.Button_MEnrolmentTwoFragment_selectPhoto_cancel://选择图片对话框 取消按钮
			MDialogUtils.getDialogUtils().closeCompleteCustomPromptDialog();
			break;
		}
	}
	
	/*******************************************************************************************/
	/**************************************网络请求************************************************/
	/**
	 * 网络请求(选择级别)
	 */
	private void requestServerXuanZeJiBie() {
				if (null == mXutilsHttpHelper) return;
				mXutilsHttpHelper.setBackFragment(this);
				// setBackFragment just above routes the result to callBackIsGood or callBackIsFail
				// on this fragment.
				mXutilsHttpHelper.requestServerISPostFragment(
						"Userservice.asmx/GetLevelCodeByInveCode",
						getNetWorkRequestParams(),jibiejson, 2000);
	}
	
	/**
	 * 请求参数(选择级别)
	 */
	private RequestParams getNetWorkRequestParams() {
		RequestParams mParams = new RequestParams();
		// Reads the static InveCode from the first step, so that step must set it before this
		// fragment's views are found.
		mParams.addBodyParameter("InveCode",MEnrolmentOneFragment.InveCode);
		return mParams;
	}
	
	@Override
	public void callBackIsFail(int mResult) {
		// The spinner is swapped for the no-data text, and tapping that text only shows a "no data
		// yet" toast.
		xuanzejibie.setVisibility(TextView.GONE);
		no_data.setVisibility(TextView.VISIBLE);
	}

	@Override
	public void callBackIsGood(List<?> mList, int mMark) {
		/**选择级别的集合**/
		if (mList != null) {
			// Each item is cast to MJieBieFragmentInfo; its name and id are appended at the same
			// index, which keeps the two lists aligned for the selection listener.
			if(mList != null && mList.size() > 0){
				for (int i = 0; i < mList.size(); i++) {//遍历返回的级别
					MJieBieFragmentInfo info = (MJieBieFragmentInfo) mList.get(i);
					data_list.add(info.getLevelName().toString());
					data_list_int.add(info.getLevelID());
				}
			}
			
			//适配器
			arr_adapter = new ArrayAdapter<String>(view.getContext(),
					android.R.layout.simple_spinner_item, data_list);
			//设置样式
			arr_adapter
						.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			//加载适配器
			xuanzejibie.setAdapter(arr_adapter);

		} else {
			// A null list is handled like a failed request.
			xuanzejibie.setVisibility(TextView.GONE);
			no_data.setVisibility(TextView.VISIBLE);
		}
	}
	
	
	/**添加fragment到返回栈*/
	private void addFragmentToBackStack(){
		FragmentTransaction mFragmentTransaction =  getActivity().getSupportFragmentManager().beginTransaction();
		MEnrolmentThreeFragment mThreeFragment = new MEnrolmentThreeFragment();
		// Hides this fragment rather than replacing it, so the typed values survive;
		// addToBackStack lets Back pop step three and show this one again, with mSwitchingAnim[0]
		// and [1] used for both the forward and the pop animations.
		mFragmentTransaction.setCustomAnimations(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1], MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]).hide(this).add(R.id.FrameLayout_MEnrolmentActivity_replaceFM, mThreeFragment).addToBackStack(null).commit();
	}

	@Override//Fragment与Activity绑定
	public void onAttach(Activity mActivity) {
		super.onAttach(mActivity);
		if(mActivity != null){
			mBackToActivity = (ETwoBackToActivity)mActivity;
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A new millisecond timestamp names the saved file on every result, cancelled ones
		// included.
		mSelectPhotoName = System.currentTimeMillis() + ".png";
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:// 拍照
				// The camera result is read from a fixed file in the app directory, not from the
				// Intent; the same path also gives the rotation that comp applies.
				Bitmap bitmap = BitmapFactory.decodeFile(new File(MPictureUtils.getAppDir(), "company.png").getAbsolutePath());
				Bitmap compressedBitmap = MPictureUtils.comp(getActivity(), bitmap, 200, 100, MPictureUtils.getBitmapDegree(new File(MPictureUtils.getAppDir(), "company.png").getAbsolutePath()));//图片压缩，旋转正确的角度
				mSelectPhotoFile = MPictureUtils.saveBitmap2file(compressedBitmap,mSelectPhotoName, 60);
				// If saving fails, the previous photo and its Base64 text stay in place.
				if(mSelectPhotoFile != null){
					mPhotoBinaryStr = MPictureUtils.Bitmap2StrByBase64(compressedBitmap);//将图片转换为Base64字符串
					Picasso.with(getActivity()).load(mSelectPhotoFile).placeholder(R.drawable.ico_hard).error(R.drawable.ic_launcher).config(Bitmap.Config.RGB_565).into(mIdentityCardImage);//加载图片
				}
				break;
			case 2:// 从相册中选取
				/**读取图片，并旋转正确的角度*/
				Bitmap galleryBitmap = BitmapFactory.decodeFile(MPictureUtils.getAbsoluteImagePath(getActivity(), data.getData()));
				Bitmap compressedGalleryBitmap = MPictureUtils.comp(getActivity(), galleryBitmap, 100, 100, MPictureUtils.getBitmapDegree(MPictureUtils.getAbsoluteImagePath(getActivity(), data.getData())));//图片压缩，旋转正确的角度
				mSelectPhotoFile = MPictureUtils.saveBitmap2file(compressedGalleryBitmap,mSelectPhotoName, 60);
				if(mSelectPhotoFile != null){
					mPhotoBinaryStr = MPictureUtils.Bitmap2StrByBase64(compressedGalleryBitmap);//将图片转换为Base64字符串
					Picasso.with(getActivity()).load(mSelectPhotoFile).placeholder(R.drawable.ico_hard).error(R.drawable.ic_launcher).config(Bitmap.Config.RGB_565).into(mIdentityCardImage);//加载图片
				}
				break;
			}
		}
	}

	@Override
	public void addressCallBackToActivity(String mProvinceName,
			String mCityName, String mDistrictName, String mProvinceCode,
			String mCityCode, String mDistrictCode) {
		// Shown as "Province-City-District"; Next appends the detailed address with no separator,
		// so "A-B-C" and "Road 5" become "A-B-CRoad 5".
		mAddressTex.setText(mProvinceName + "-" + mCityName + "-" + mDistrictName);
	}
}
