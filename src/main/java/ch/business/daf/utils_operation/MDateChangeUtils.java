package ch.business.daf.utils_operation;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Suppresses the lint locale warning. All patterns format with the default locale and time zone.
 */
@SuppressLint("SimpleDateFormat")
public class MDateChangeUtils {

    private static MDateChangeUtils mDateChangeUtils;
    /**
     * Each method assigns a new formatter here before formatting, so no pattern carries over
     * between calls.
     */
    private SimpleDateFormat mSimpleDateFormat;

    private MDateChangeUtils() {

    }

    /**
     * 实例化工具类对象,双重锁
     *
     * @return 本类实例化对象
     */
    public static MDateChangeUtils getObjectIsInstance() {
        if (null == mDateChangeUtils) {
            synchronized (MDateChangeUtils.class) {
                if (null != mDateChangeUtils) {

                    return mDateChangeUtils;
                }
                // new一个对象
                mDateChangeUtils = new MDateChangeUtils();
                return mDateChangeUtils;
            }
        } else {
            return mDateChangeUtils;
        }
    }

    /**
     * 得到连线时间
     *
     * @param pdate 传进来的Date类型的时间
     * @return 年-月-日 时:分:秒格式的字符串
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateOfLineOne(Date pdate) {
        // 转化成年月日时分秒时间
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return mSimpleDateFormat.format(pdate);

    }

    /**
     * 得到时分秒时间
     *
     * @param pdate 传入的Date时间
     * @return 拼接好的时分秒字符串
     */
    public String getDateOfHMS(Date pdate) {
        mSimpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return mSimpleDateFormat.format(pdate);

    }

    /**
     * 得到连线时间
     *
     * @param pdate 传进来的Date类型的时间
     * @return 年-月-日格式的字符串
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateOfLineTwo(Date pdate) {
        // 转化成年月日时间
        mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return mSimpleDateFormat.format(pdate);

    }

    /**
     * 得到斜杠系统时间
     *
     * @param pdate 传进来的Date类型的时间
     * @return 年/月/日 时:分格式的字符串
     */
    @SuppressLint("SimpleDateFormat")
    public String getDateOfOblique(Date pdate) {
        // 转化成年月日时分时间
        mSimpleDateFormat = new SimpleDateFormat("yy/MM/dd HH:mm");
        // yy gives a two-digit year, unlike the four-digit yyyy in the other methods.
        return mSimpleDateFormat.format(pdate);

    }

    /**
     * 得到月日时分时间
     *
     * @param pdate 传进来的Date类型的时间
     * @return 月-日 时:分格式的字符串
     */
    public String getDateOfRY(Date pdate) {
        // 转化成月日时分时间
        mSimpleDateFormat = new SimpleDateFormat("MM-dd HH:mm");
        // No year appears in the output, so values from different years format alike.
        return mSimpleDateFormat.format(pdate);
    }

    /**
     * 得到Date中国时间格式1
     *
     * @param pdate 传进来的date时间
     * @return 转化好的中国时间
     */
    public String getDateOfChinaOne(Date pdate) {
        // 转化成年月日时分秒时间
        mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
        // The Chinese unit characters are not pattern letters, so they pass through as literal
        // text between the fields.
        return mSimpleDateFormat.format(pdate);
    }

    /**
     * 得到Date中国时间格式2
     *
     * @param pdate 传进来的date时间
     * @return 转化好的中国时间
     */
    public String getDateOfChinaTwo(Date pdate) {
        // 转化成年月日时间
        mSimpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 ");
        // The pattern ends with a space, so every result carries a trailing space.
        return mSimpleDateFormat.format(pdate);

    }

}
