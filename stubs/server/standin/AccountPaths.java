/*
 * Stand-in server: the account calls of UserService.asmx (sign-in, codes, registration, password,
 * personal information). See StandInServer.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.Random;

final class AccountPaths {

    private static final Random RANDOM = new SecureRandom();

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
        server.add("UserService.asmx/getNewVerCode", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                return StandInServer.done("验证码已发送", newCode(data, StandInServer.field(fields, "Number")));
            }
        });
        server.add("UserService.asmx/getRePassVerCode", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                String number = StandInServer.field(fields, "Number");
                if (data.userByMobile(number) == null) {
                    return StandInServer.refused("该手机号未注册");
                }
                return StandInServer.done("验证码已发送", newCode(data, number));
            }
        });
        server.add("UserService.asmx/GetLevelCodeByInveCode", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User inviter = data.userByInviteCode(StandInServer.field(fields, "InveCode"));
                if (inviter == null) {
                    return StandInServer.refused("邀请码不存在");
                }
                JSONArray rows = new JSONArray();
                for (StandInData.Level level : data.levels) {
                    if (level.id > inviter.levelId) {
                        JSONObject row = new JSONObject(true);
                        row.put("LevelID", level.id);
                        row.put("LevelName", level.name);
                        rows.add(row);
                    }
                }
                return StandInServer.done("获取成功", rows);
            }
        });
        server.add("UserService.asmx/RegisterByInveCode_V2_2", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                String mobile = StandInServer.field(fields, "MBNumber");
                if (!codeMatches(data, mobile, StandInServer.field(fields, "VerCode"))) {
                    return StandInServer.refused("验证码错误");
                }
                StandInData.User inviter = data.userByInviteCode(StandInServer.field(fields, "InveCode"));
                if (inviter == null) {
                    return StandInServer.refused("邀请码不存在");
                }
                int levelId = StandInServer.number(fields, "Level_ID", 0);
                if (levelId <= inviter.levelId || data.level(levelId) == null) {
                    return StandInServer.refused("不能注册该级别");
                }
                if (data.userByMobile(mobile) != null) {
                    return StandInServer.refused("该手机号已注册");
                }
                addRegistered(data, fields, inviter, levelId);
                return StandInServer.done("注册成功", null);
            }
        });
        server.add("UserService.asmx/ResetPassWord", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                String number = StandInServer.field(fields, "Number");
                if (!codeMatches(data, number, StandInServer.field(fields, "verCode"))) {
                    return StandInServer.refused("验证码错误");
                }
                StandInData.User user = data.userByMobile(number);
                if (user == null) {
                    return StandInServer.refused("该手机号未注册");
                }
                user.password = StandInServer.field(fields, "Password");
                data.verCodes.remove(number);
                return StandInServer.done("密码重置成功", null);
            }
        });
    }

    /** Whether the code is the latest one made for the number. */
    static boolean codeMatches(StandInData data, String number, String code) {
        String latest = data.verCodes.get(number);
        return latest != null && latest.equals(code);
    }

    /**
     * The distributor that a registration's fields (UserName, UserPass, WXCode, IDCode, MBNumber,
     * TelNumber, Address, FileStr: the ID photo) describe, added under the parent at the level; the
     * code sent to its phone is used up.
     */
    static StandInData.User addRegistered(StandInData data, Map<String, String> fields, StandInData.User parent,
                                          int levelId) {
        String mobile = StandInServer.field(fields, "MBNumber");
        StandInData.User user = data.addUser(parent, StandInServer.field(fields, "UserName"), mobile,
                StandInServer.field(fields, "UserPass"), levelId);
        user.wxCode = StandInServer.field(fields, "WXCode");
        user.idCode = StandInServer.field(fields, "IDCode");
        user.telNumber = StandInServer.field(fields, "TelNumber");
        user.address = StandInServer.field(fields, "Address");
        String photo = StandInServer.field(fields, "FileStr");
        if (!photo.isEmpty()) {
            user.idPhoto = data.keepImage("idphoto" + user.id + ".jpg", Base64.getDecoder().decode(photo));
        }
        data.verCodes.remove(mobile);
        return user;
    }

    /** A fresh six-digit code for the number, kept as its latest. */
    private static String newCode(StandInData data, String number) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        data.verCodes.put(number, code);
        return code;
    }
}
