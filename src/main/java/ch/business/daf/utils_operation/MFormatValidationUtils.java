package ch.business.daf.utils_operation;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 格式验证
 */
public class MFormatValidationUtils {

    /**
     * 17 digits, then a digit or X.
     */
    private static final Pattern M_IDCARD = Pattern.compile("^\\d{17}[\\dXx]$");
    /**
     * 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern M_MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * Weights of the first 17 digits in the check digit sum.
     */
    private static final int[] M_IDCARD_WEIGHT = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    /**
     * Check character for each value of the weighted sum mod 11.
     */
    private static final char[] M_IDCARD_CHECK = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * 身份证号验证: an 18-character Chinese resident ID number with a real birth date (characters
     * 7 to 14, yyyyMMdd) and a matching check digit.
     *
     * @param mIDStr
     * @return true when the number is valid
     */
    public static boolean IDCardValidate(String mIDStr) {
        if (mIDStr == null || !M_IDCARD.matcher(mIDStr).matches()) {
            return false;
        }
        SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        mDateFormat.setLenient(false);
        try {
            mDateFormat.parse(mIDStr.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int mSum = 0;
        for (int i = 0; i < 17; i++) {
            mSum += (mIDStr.charAt(i) - '0') * M_IDCARD_WEIGHT[i];
        }
        return Character.toUpperCase(mIDStr.charAt(17)) == M_IDCARD_CHECK[mSum % 11];
    }

    /**
     * 手机号验证
     *
     * @param mMobileStr
     * @return true when it is a mainland mobile number
     */
    public static boolean isMobileNO(String mMobileStr) {
        return mMobileStr != null && M_MOBILE.matcher(mMobileStr).matches();
    }
}
