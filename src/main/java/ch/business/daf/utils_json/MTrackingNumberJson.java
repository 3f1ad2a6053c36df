/*
 * Collects the ExpressNumber string of each object in the data array of a JSON text into a list,
 * in array order.
 */
package ch.business.daf.utils_json;

import ch.business.daf.utils_operation.MJSONAnalyInterf;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MTrackingNumberJson implements MJSONAnalyInterf {

    @Override
    public List<?> handleJSON(String mJson) {
        List<String> mStringsList = new ArrayList<>();
        // json格式发送过来的数据，以下为解析，取出data数组中每一项的运单号
        JSONObject mJsonObject = JSON.parseObject(mJson);
        if (mJsonObject != null) {
            JSONArray mJsonArray = mJsonObject.getJSONArray("data");
            // A missing or empty data array leaves the list empty, and an item without
            // ExpressNumber adds null through getString.
            if (mJsonArray != null && mJsonArray.size() > 0) {
                for (int i = 0; i < mJsonArray.size(); i++) {
                    mStringsList.add(mJsonArray.getJSONObject(i).getString("ExpressNumber"));
                }
                return mStringsList;
            }
        }

        return mStringsList;
    }

}
