package ch.business.daf.utils_operation;

import java.util.List;

/**
 * MResultJson and MTrackingNumberJson return an empty list, not null, for null input.
 */
public interface MJSONAnalyInterf {

    /**
     * 详细分析json,返回解析后的数据列表
     *
     * @param mJson json字符串
     * @return 数据
     */
    List<?> handleJSON(String mJson);

}
