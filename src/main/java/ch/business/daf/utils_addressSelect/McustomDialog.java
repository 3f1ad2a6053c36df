/*
 * Shows a popup anchored at the bottom of the screen with three linked wheels for province, city
 * and district, fed by one DataAnalysisUtils instance, and passes the chosen names and codes back
 * through MAddresCallBackInter. The expected order is: register a receiver with
 * sendCallBackObject, then call popUpAddressBox, which inflates the layout, wires the listeners
 * and runs setUpData. Each wheel change cascades from province to city to district by rewriting
 * the current-name fields in DataAnalysisUtils. Confirm dismisses the popup and looks up the codes
 * by those names. A single instance lives in a static field, so the remembered province position
 * carries over between popups.
 */
package ch.business.daf.utils_addressSelect;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import ch.business.daf.R;
import ch.business.daf.utils_operation.MPopupwindowUtils;

import java.util.List;
import java.util.Map;

//省市区地址选择弹窗
public class McustomDialog implements View.OnClickListener, OnWheelChangedListener {
    //省，市，区
    private WheelView mViewProvince;
    private WheelView mViewCity;
    private WheelView mViewDistrict;

    //省 pcd中所有的省份
    public static String[] mProvinceDatas2;

    //key--值省的名字，values--各个省所有的城市 pcd的所有市
    public static Map<String, String[]> mCitiesDatasMap2;

    //key--某地址的名字,values一个字符串数组 pcd的所有县城
    public static Map<String, String[]> mDistrictDatasMap2;


    /**
     * Holds both the parsed data and the live selection; the wheels read and write its
     * current-name fields directly.
     */
    private DataAnalysisUtils mDataAnalysisUtils;
    private Context mContext;
    private AlertDialog mAlertDialog;

    private static McustomDialog mCustomDialog = null;
    //全部结果集
    private List<ProvinceModel> mProvinceModelsList;

    private Button mBtnConfirm;
    //记录当前选中的省位置
    private int mChangeProvincePosition = 0;
    //记录当前选中的市位置
    private int mChangeCityPosition = 0;
    //记录当前选中的区位置
    private int mChangeDistrictPosition = 0;
    /**
     * Must be set with sendCallBackObject before confirm is tapped, since onClick calls it without
     * a null check.
     */
    private MAddresCallBackInter mBackActivity;
    /**
     * Null until popUpAddressBox runs; onClick ignores confirm while it is null.
     */
    private PopupWindow mAddressPop;

    private McustomDialog(Context mContext) {
        mDataAnalysisUtils = new DataAnalysisUtils(mContext);
        this.mContext = mContext;
    }

    //单例
    public static McustomDialog getInstance(Context mContext) {
        // Double-checked creation; only the Context from the first call is kept, and contexts
        // passed later are ignored.
        if (mCustomDialog == null) {
            synchronized (McustomDialog.class) {
                if (mCustomDialog == null) {
                    mCustomDialog = new McustomDialog(mContext);
                } else if (mCustomDialog != null) {
                    return mCustomDialog;
                }
            }
        }
        return mCustomDialog;
    }

    /*
   * 向Fragment传递数据
   * */
    public void sendCallBackObject(Fragment mFragment) {
        // The cast throws ClassCastException if the fragment does not implement
        // MAddresCallBackInter.
        mBackActivity = (MAddresCallBackInter) mFragment;
    }

    /*
    * 向Activity传递数据
    * */
    public void sendCallBackObject(Activity mActivity) {
        mBackActivity = (MAddresCallBackInter) mActivity;
    }

    /*
    * 定义向Activity回传数据的接口
    * */
    public interface MAddresCallBackInter {
        public void addressCallBackToActivity(String mProvinceName, String mCityName, String mDistrictName, String mProvinceCode, String mCityCode, String zipCode);
    }

    /*
    * 弹出AddressPop
    * */
    public void popUpAddressBox(int mXMLId, Context mContext, View mPopView) {
        // Each call inflates a fresh layout and replaces the wheel, button and popup references.
        View mView = LayoutInflater.from(mContext).inflate(mXMLId, null);
        mAddressPop = MPopupwindowUtils.getInstanceOFPup(mContext).ConfigPup(mView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAddressPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);//软件盘弹出时压缩布局
        mAddressPop.showAtLocation(mPopView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        mViewProvince = (WheelView) mView.findViewById(R.id.id_province);
        mViewCity = (WheelView) mView.findViewById(R.id.id_city);
        mViewDistrict = (WheelView) mView.findViewById(R.id.id_district);
        mBtnConfirm = (Button) mView.findViewById(R.id.btn_confirm);
        mViewProvince.addChangingListener(this);//设置滚轮变化监听器 OnWheelChangedListener,监听全部滚轮（省，城，区）以便于更新
        mViewCity.addChangingListener(this);
        mViewDistrict.addChangingListener(this);
        mBtnConfirm.setOnClickListener(this);
        // Runs only after the wheels are found and their listeners attached, because it sets
        // adapters and the current item on them.
        setUpData();
    }

    /*
    * 从Activity传递数据
    * */
    public void sendPCDList(List<ProvinceModel> mProvinceModelsList) {
        this.mProvinceModelsList = mProvinceModelsList;
    }

    /*
  *
  * onClick() 按键的监听以及数据回传
  * */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                if (mAddressPop != null) {
                    mAddressPop.dismiss();
                    //回调给Activity
                    mBackActivity.addressCallBackToActivity(
                            mDataAnalysisUtils.mCurrentProvinceName,
                            mDataAnalysisUtils.mCurrentCityName,
                            mDataAnalysisUtils.mCurrentDistrictName,
                            mDataAnalysisUtils.mPCodeMap.get(mDataAnalysisUtils.mCurrentProvinceName),
                            mDataAnalysisUtils.mCCodeMap.get(mDataAnalysisUtils.mCurrentCityName),
                            mDataAnalysisUtils.mZipcodeDatasMap.get(mDataAnalysisUtils.mCurrentDistrictName)
                    );
                }
                break;
            default:
                break;
        }
    }

    /*
    * 解析完成即获得数据
    * */
    public void getData() {
        // Parses the data and publishes it to the static fields for use without the popup.
        mDataAnalysisUtils.initProvinceDatas(mContext);
        mProvinceDatas2 = mDataAnalysisUtils.mProvinceDatas;
        mCitiesDatasMap2 = mDataAnalysisUtils.mCitiesDatasMap;
        mDistrictDatasMap2 = mDataAnalysisUtils.mDistrictDatasMap;
    }

    /*
    * 设置省市区数据
    * */
    private void setUpData() {
        // Parses the asset again each time the popup opens.
        mDataAnalysisUtils.initProvinceDatas(mContext);//解析并获得数据
        //设置省滑轮的适配器
        mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext, mDataAnalysisUtils.mProvinceDatas));
        Log.e("省", "省" + mChangeProvincePosition);
        // Restores the province picked in the last popup; updateCities then reads this index.
        mViewProvince.setCurrentItem(mChangeProvincePosition);
        mViewProvince.setVisibleItems(6);//定义滚轮可见的条目数
        mViewCity.setVisibleItems(6);
        mViewDistrict.setVisibleItems(6);
        updateCities();
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A province change refills the city and district wheels, resetting both to their first
        // item, and keeps the new index for the next popup.
        if (wheel == mViewProvince) {
            //更新城市滑轮信息
            updateCities();
            mChangeProvincePosition = newValue;
        } else if (wheel == mViewCity) {
            //更新区县滑轮信息
            updateAreas();
            Log.e("滑动市", "new" + mChangeCityPosition);
        } else if (wheel == mViewDistrict) {
            String[] areas = mDataAnalysisUtils.mDistrictDatasMap.get(mDataAnalysisUtils.mCurrentCityName);
            // For example, newValue 2 picks the third district of the current city, and its zip
            // code is then looked up by that name.
            mDataAnalysisUtils.mCurrentDistrictName = areas == null ? "" : areas[newValue];
            mDataAnalysisUtils.mCurrentZipCode = mDataAnalysisUtils.mZipcodeDatasMap.get(mDataAnalysisUtils.mCurrentDistrictName);
        }
    }

    //更新区县滑轮信息
    private void updateAreas() {
        int pCurrent = mViewCity.getCurrentItem();
        String[] cities = mDataAnalysisUtils.mCitiesDatasMap.get(mDataAnalysisUtils.mCurrentProvinceName);
        // The city wheel index picks from the current province's city array; an unknown province
        // gives an empty name.
        mDataAnalysisUtils.mCurrentCityName = cities == null ? "" : cities[pCurrent];
        String[] areas = mDataAnalysisUtils.mDistrictDatasMap.get(mDataAnalysisUtils.mCurrentCityName);
        if (areas == null) {
            // A single empty placeholder keeps the district wheel and areas[0] valid when the city
            // has no district array.
            areas = new String[]{""};
        }
        mViewDistrict.setViewAdapter(new ArrayWheelAdapter(mContext, areas));
        mDataAnalysisUtils.mCurrentDistrictName = areas[0];
        mDataAnalysisUtils.mCurrentZipCode = mDataAnalysisUtils.mZipcodeDatasMap.get(mDataAnalysisUtils.mCurrentDistrictName);
        mViewDistrict.setCurrentItem(0);
    }

    //更新城市滑轮信息
    private void updateCities() {
        int pCurrent = mViewProvince.getCurrentItem();
        // mProvinceDatas must already be filled, so parsing has to run before this.
        mDataAnalysisUtils.mCurrentProvinceName = mDataAnalysisUtils.mProvinceDatas[pCurrent];
        String[] cities = mDataAnalysisUtils.mCitiesDatasMap.get(mDataAnalysisUtils.mCurrentProvinceName);
        if (cities == null) {
            cities = new String[]{""};
        }
        mViewCity.setViewAdapter(new ArrayWheelAdapter(mContext, cities));
        // Resets to the first city before updateAreas reads the city wheel's index.
        mViewCity.setCurrentItem(0);
        updateAreas();
    }
}
