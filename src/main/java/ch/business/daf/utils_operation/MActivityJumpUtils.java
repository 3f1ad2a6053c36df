package ch.business.daf.utils_operation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import ch.business.daf.entity.MCargoFragmentInfo;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 跳转
 */
public class MActivityJumpUtils {

    /**
     * One shared instance, created on first call to getActivityJumpUtils.
     */
    static MActivityJumpUtils activityJumpUtils;
    /**
     * Each jump call overwrites this field, so it only ever holds the most recent Intent, and
     * every caller shares it.
     */
    private Intent mIntent;

    private MActivityJumpUtils() {

    }

    /**
     * 双重锁，单例实例化本类
     *
     * @return 本类实例化对象
     */
    public static MActivityJumpUtils getActivityJumpUtils() {
        // The outer check avoids locking once the instance exists. The inner check makes a thread
        // that waited on the lock return the instance the first thread created instead of making
        // another.
        if (null == activityJumpUtils) {
            synchronized (MActivityJumpUtils.class) {
                if (null != activityJumpUtils) {
                    return activityJumpUtils;
                }
                // new一个对象
                activityJumpUtils = new MActivityJumpUtils();
                return activityJumpUtils;
            }
        } else {
            return activityJumpUtils;
        }
    }

    /**
     * 页面跳转
     *
     * @param cont   当前活动
     * @param toSurf 目的活动
     */
    public void jumpSurfaceActivity(Context cont, Class<?> toSurf) {
        // The transition call casts cont to Activity, here and in every other jump that animates.
        // A non-Activity Context throws ClassCastException after the activity has already been
        // started.
        mIntent = new Intent(cont, toSurf);
        cont.startActivity(mIntent);
        // 跳转动画，参数一是目标活动的进入动画资源ID，参数二是当前活动的退出动画资源ID
        ((Activity) cont).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
    }

    /**
     * 页面跳转并携带参数,参数是字符串
     *
     * @param cont      当前活动的上下文
     * @param toSurf    目标活动的字节码
     * @param mParamMark  标记
     * @param paramdata 携带的参数
     */
    public void jumpSurfaceCarryString(Context cont, Class<?> toSurf, String mParamMark,
                                       String paramdata) {
        mIntent = new Intent(cont, toSurf);
        // The key is chosen by the caller, so the target must read the extra with the same
        // mParamMark string.
        mIntent.putExtra(mParamMark, paramdata);
        cont.startActivity(mIntent);
        ((Activity) cont).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
    }

    /**
     * 跳转到网页活动并携带参数
     *
     * @param cont   当前活动的上下文
     * @param toSurf 目标活动的字节码
     * @param data   携带的参数
     */
    public void jumpSurfaceToWebCarryStateActivity(Context cont, Class<?> toSurf, int data) {
        mIntent = new Intent(cont, toSurf);
        // Stored as an int extra under M_WEBSTATE. The target must read it with getIntExtra, not
        // as a String.
        mIntent.putExtra(MConstStr.M_WEBSTATE, data);
        cont.startActivity(mIntent);
        ((Activity) cont).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
    }

    /**
     * 跳转到Dialog活动,并且携带金额参数
     *
     * @param cont   当前活动的上下文
     * @param toSurf 目标活动的字节码
     * @param data   携带的参数，金额
     */
    public void jumpSurfaceCarryMoneyActivity(Context cont, Class<?> toSurf, String data) {
        mIntent = new Intent(cont, toSurf);
        // The amount travels as a String under M_MONEY, not as a number.
        mIntent.putExtra(MConstStr.M_MONEY, data);
        cont.startActivity(mIntent);
        ((Activity) cont).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);

    }

    /**
     * 启动活动并且返回结果
     *
     * @param context     当前活动的上下文
     * @param intentSurf  目的活动的字节码
     * @param request_num 请求码
     */
    public void jumpSurfaceActivityForResult(Activity context, Class<?> intentSurf,
                                             int request_num) {
        // The result returns to this activity's onActivityResult with request_num.
        mIntent = new Intent(context, intentSurf);
        if (null != context) {
            context.startActivityForResult(mIntent, request_num);
        }
        context.overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
    }

    /**
     * 按action启动活动
     *
     * @param cont   当前活动的上下文
     * @param action 要启动的action
     */
    public void jumpHideActivity(Context cont, String action) {
        // Implicit intent resolved by action alone. There is no cast and no transition, so cont
        // need not be an Activity. If no component handles the action, startActivity throws
        // ActivityNotFoundException.
        mIntent = new Intent(action);
        cont.startActivity(mIntent);

    }

    /**
     * 页面跳转并携带手机号和编码
     *
     * @param cont    当前活动的上下文
     * @param toSurf  目的活动的字节码
     * @param mPhoneMark 标记手机号
     * @param mPhone  手机
     * @param mCodeMark 标记编码
     * @param mCodes  编码
     */
    public void jumpSurfaceCarryInfoActivity(Context cont, Class<?> toSurf, String mPhoneMark,
                                             String mPhone, String mCodeMark, String mCodes) {
        mIntent = new Intent(cont, toSurf);
        // Two extras under caller-chosen keys. If mPhoneMark equals mCodeMark, the second value
        // replaces the first.
        mIntent.putExtra(mPhoneMark, mPhone);
        mIntent.putExtra(mCodeMark, mCodes);
        cont.startActivity(mIntent);
        ((Activity) cont).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);

    }

    /**
     * 跳转重新下单,携带bundle参数
     *
     * @param context           上下文
     * @param intentSurf        目标活动的字节码
     * @param listMark         列表批注
     * @param bundleMark        包批注
     * @param mCargoFragmentInfo 货物列表
     * @param sizeMark          数量批注
     * @param size              数量
     */
    public void jumpSurfaceCarryBundleActivity(Context context, Class<?> intentSurf,
                                               String listMark, String bundleMark, List<MCargoFragmentInfo> mCargoFragmentInfo,
                                               String sizeMark, int size) {
        mIntent = new Intent(context, intentSurf);
        // Count and list go into a nested Bundle stored under bundleMark. The target must first
        // get that Bundle, then read sizeMark and listMark from it. The Serializable cast only
        // succeeds for a list class such as ArrayList.
        Bundle bundle = new Bundle();
        // 传递的数量
        bundle.putInt(sizeMark, size);
        // 传递集合数据，强转为Serializable即可
        bundle.putSerializable(listMark, (Serializable) mCargoFragmentInfo);
        // 携带数据传递
        mIntent.putExtra(bundleMark, bundle);
        // 跳转页面
        context.startActivity(mIntent);
        // 设置切换动画
        ((Activity) context).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);


    }

    /**
     * 启动相册并处理返回结果
     *
     * @param context  fragment自带的上下文
     * @param requcode 请求码
     */
    public void jumpHideGalleryForResult(Fragment context, int requcode) {
        // Picks only image types from external media. The chooser makes the user choose the app
        // every time. The result returns to the Fragment's onActivityResult with requcode.
        Intent fintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fintent.setType("image/*");
        if (null != context) {
            context.startActivityForResult(
                    Intent.createChooser(fintent, "Select File"), requcode);
        }
    }

    /**
     * 启动相册并处理返回结果
     *
     * @param context  activity自带的上下文
     * @param requcode 请求码
     */
    public void jumpHideGalleryForResultActivity(Activity context, int requcode) {
        // Same as the Fragment version, but the result returns to the Activity's onActivityResult.
        Intent fintent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        fintent.setType("image/*");
        if (null != context) {
            context.startActivityForResult(
                    Intent.createChooser(fintent, "Select File"), requcode);
        }
    }

    /**
     * 启动相机拍摄,Fragment携带用法
     *
     * @param context  上下文,fragment自带的上下文
     * @param requcode 请求码
     */
    public void jumpHideCameraForResult(Fragment context, int requcode) {
        // The camera writes to a fixed file, company.png, in MPictureUtils.getAppDir(). Each
        // capture overwrites the previous one, so the result handler must read that file.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定照片拍摄后保存的路径，起名为company.png
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MPictureUtils.getAppDir(),
                "company.png")));
        if (null != context) {
            context.startActivityForResult(intent, requcode);
        }

    }

    /**
     * 启动相机拍摄,Activity携带用法
     *
     * @param context  上下文,activity自带的上下文
     * @param requcode 请求码
     */
    public void jumpHideCameraForResultActivity(Activity context, int requcode) {
        // Activity version; it writes the same fixed file as the Fragment version.
        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
        // 指定照片拍摄后保存的路径，起名为company.png
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MPictureUtils.getAppDir(),
                "company.png")));
        if (null != context) {
            context.startActivityForResult(intent, requcode);
        }

    }

    /**
     * 跳转并携带orderid参数,int
     *
     * @param cont   当前活动的上下文
     * @param toSurf 目标活动的字节码
     * @param mOrder 标记
     * @param param  参数,orderID
     */
    public void jumpActivitySendOrderId(Context cont, Class<?> toSurf, String mOrder, int param) {
        mIntent = new Intent(cont, toSurf);
        // Stored as an int extra, so the target must use getIntExtra with the same mOrder key.
        mIntent.putExtra(mOrder, param);
        cont.startActivity(mIntent);
        ((Activity) cont).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);

    }

    /**
     * 跳转到裁剪头像页面
     *
     * @param activity  当前活动
     * @param toSurf    目标活动的字节码
     * @param mPhotostr 图像字符串
     */
    public void jumpActivityToClip(Activity activity, Class<?> toSurf, String mPhotostr) {

        mIntent = new Intent(activity, toSurf);
        mIntent.putExtra(MConstStr.M_PHOTOSTR_MARK, mPhotostr);
        // Request code 3 is fixed here, so onActivityResult must check for 3 when handling the
        // clip result. This jump uses the mSwitchingAnimOfBT pair, unlike the others.
        activity.startActivityForResult(mIntent, 3);
        activity.overridePendingTransition(MConstInt.mSwitchingAnimOfBT[0], MConstInt.mSwitchingAnimOfBT[1]);
    }


    /**
     * 跳转并携带数据
     *
     * @param context 上下文
     * @param toSurf  目标的Activity
     * @param mbundle 捆绑标记
     * @param list    携带的列表
     */
    public void jumpSurfaceCarryList(Context context, Class<?> toSurf, String mbundle,
                                     ArrayList<Object> list) {
        // 将当前活动的上下文以及目标Activity传入intent
        mIntent = new Intent(context, toSurf);
        // 携带列表
        mIntent.putExtra(mbundle, list);
        // 驱动跳转活动
        context.startActivity(mIntent);
        // 页面切换动画
        ((Activity) context).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
    }

    /**
     * 跳转并携带对象
     *
     * @param context       上下文
     * @param toSurf        目标的Activity
     * @param mbundle       捆绑标记
     * @param mSerializable 要传递的对象必须实现Serializable接口
     */
    public void jumpSurfaceCarryObject(Context context, Class<?> toSurf, String mbundle,
                                       Serializable mSerializable) {
        // 将当前活动的上下文以及目标Activity传入intent
        mIntent = new Intent(context, toSurf);
        // 携带对象
        mIntent.putExtra(mbundle, mSerializable);
        // 驱动跳转活动
        context.startActivity(mIntent);
        // 页面切换动画
        ((Activity) context).overridePendingTransition(MConstInt.mSwitchingAnim[0], MConstInt.mSwitchingAnim[1]);
    }

}
