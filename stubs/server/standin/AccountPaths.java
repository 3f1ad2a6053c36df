/*
 * Stand-in server: the account calls of UserService.asmx (sign-in, codes, registration, password,
 * personal information). See StandInServer.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class AccountPaths {

    private AccountPaths() {
    }

    static void register(StandInServer server) {
        server.add("UserService.asmx/Login", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.userByMobile(StandInServer.field(fields, "Number"));
                if (user == null || !user.password.equals(StandInServer.field(fields, "PassWord"))) {
                    return StandInServer.refused("账号或密码错误");
                }
                JSONObject row = new JSONObject(true);
                row.put("UserID", user.id);
                row.put("UserName", user.name);
                row.put("LevelID", user.levelId);
                row.put("isEnabled", user.bailDue > 0 ? 0 : 1);
                JSONArray rows = new JSONArray();
                rows.add(row);
                return StandInServer.done("登录成功", rows);
            }
        });
    }
}
