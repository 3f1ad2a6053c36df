/*
 * Passes a JSON string to whichever MJSONAnalyInterf parser the caller supplies and returns that
 * parser's list, through one shared instance.
 */
package ch.business.daf.utils_operation;

import java.util.List;

public class MJSONAnalyControler {

    private static MJSONAnalyControler mControler;

    private MJSONAnalyControler() {

    }

    public static MJSONAnalyControler getMJsonControlerHelper() {
        if (mControler == null) {
            synchronized (MJSONAnalyControler.class) {
                // Checked again under the lock so that concurrent first calls still create only
                // one instance.
                if (mControler != null) {
                    return mControler;
                }
                mControler = new MJSONAnalyControler();

            }

        }
        return mControler;
    }

    /**
     * 发送解析请求
     *
     * @param mJSONControler 具体的解析实现
     * @param json           json字符串
     * @return 解析得到的数据
     */
    public List<?> mControler(MJSONAnalyInterf mJSONControler, String json) {
        // A null parser throws NullPointerException here.
        return mJSONControler.handleJSON(json);
    }

}
