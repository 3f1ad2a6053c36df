package ch.business.daf.utils_operation;

import java.util.regex.Pattern;

/**
 * 字符串处理
 */
public class MStringUtils {

    /**
     * Whitespace other than the line break: callers insert "\n" to split a long name into two
     * lines, so that one stays.
     */
    private static final Pattern M_BLANK = Pattern.compile("[\\s&&[^\\n]]");

    /**
     * 去除空格、制表符和回车, keeping line breaks
     *
     * @param mStr
     * @return the text without blanks, "" for null
     */
    public static String replaceBlank(String mStr) {
        String mDest = "";
        if (mStr != null) {
            mDest = M_BLANK.matcher(mStr).replaceAll("");
        }
        return mDest;
    }
}
