/*
 * Turns a status JSON into a single ResultInfo holding the result code, message and total page
 * count, and returns it in a list.
 */
package ch.business.daf.utils_json;

import ch.business.daf.entity.ResultInfo;
import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MResultJson implements MJSONAnalyInterf {

    @Override
    public List<?> handleJSON(String mJson) {
        List<ResultInfo> mList = new ArrayList<>();
        // Null or empty text gives an empty list, and a missing numeric key reads as 0 through
        // getIntValue.
        if (mJson != null && !"".equals(mJson)){
            JSONObject mOverJsonOb = JSONObject.parseObject(mJson);
            ResultInfo resultInfo = new ResultInfo();
            resultInfo.setResult(mOverJsonOb.getIntValue("result"));
            resultInfo.setMsg(mOverJsonOb.getString("msg"));
            resultInfo.setTotalPageCount(mOverJsonOb.getIntValue("totalPageCount"));
            mList.add(resultInfo);
        }
        return  mList;
    }
}
