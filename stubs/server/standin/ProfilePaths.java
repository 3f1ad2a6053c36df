/*
 * Stand-in server: the calls of personal information, avatar, password change and bail payment (UserService.asmx, Payment.asmx). See StandInServer.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

final class ProfilePaths {

    /** The merchant the bail is paid to (the service's own Alipay account). */
    private static final String PARTNER = "2088000000000001";
    private static final String SELLER_ID = "pay@daf.example";

    private ProfilePaths() {
    }

    static void register(StandInServer server) {
        server.add("UserService.asmx/GetUserInfo", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                StandInData.Level level = data.level(user.levelId);
                int team = 0;
                for (StandInData.User member : data.downline(user.id)) {
                    team += soldPieces(data, member);
                }
                JSONObject row = new JSONObject(true);
                row.put("UserName", user.name);
                row.put("LevelName", level == null ? "" : level.name);
                row.put("imgUrl", user.avatar.isEmpty() ? "" : data.url(user.avatar));
                row.put("Mobile", user.mobile);
                row.put("InviteCode", user.inviteCode);
                row.put("Amount", user.bailDue);
                row.put("Cunt", soldPieces(data, user));
                row.put("tatol", team);
                JSONArray rows = new JSONArray();
                rows.add(row);
                return StandInServer.done("获取成功", rows);
            }
        });
        server.add("UserService.asmx/UpdateUserImg", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                byte[] picture = Base64.getMimeDecoder().decode(StandInServer.field(fields, "fileStr"));
                if (picture.length == 0) {
                    return StandInServer.refused("请选择图片");
                }
                // A new name each time, so that an image cache keyed by the address never shows the old one.
                String prefix = "Images/avatar" + user.id + "_";
                int n = 1;
                for (String path : data.images.keySet()) {
                    if (path.startsWith(prefix)) {
                        n++;
                    }
                }
                user.avatar = data.keepImage("avatar" + user.id + "_" + n + ".jpg", picture);
                return StandInServer.done("头像修改成功", null);
            }
        });
        server.add("UserService.asmx/UpdatePassWord", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                if (!user.password.equals(StandInServer.field(fields, "OldPass"))) {
                    return StandInServer.refused("原密码错误");
                }
                user.password = StandInServer.field(fields, "NewPass");
                return StandInServer.done("密码修改成功", null);
            }
        });
        server.add("Payment.asmx/PayMyAccount", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                String fee = StandInServer.field(fields, "total_fee");
                try {
                    if (!(Double.parseDouble(fee) > 0)) {
                        return StandInServer.refused("金额不正确");
                    }
                } catch (NumberFormatException e) {
                    return StandInServer.refused("金额不正确");
                }
                StandInData.Payment payment = new StandInData.Payment();
                payment.createTime = new Date();
                payment.outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(payment.createTime)
                        + data.newId();
                payment.userId = user.id;
                payment.totalFee = fee;
                payment.payType = StandInServer.field(fields, "payType");
                data.payments.add(payment);
                StandInData.Level level = data.level(user.levelId);
                Map<String, String> order = new TreeMap<String, String>();
                order.put("partner", PARTNER);
                order.put("seller_id", SELLER_ID);
                order.put("out_trade_no", payment.outTradeNo);
                order.put("subject", "保证金");
                order.put("body", user.name + (level == null ? "" : "（" + level.name + "）") + "的保证金");
                order.put("total_fee", fee);
                order.put("notify_url", data.url("Payment.asmx/AlipayNotify"));
                order.put("service", "mobile.securitypay.pay");
                order.put("payment_type", "1");
                order.put("_input_charset", "utf-8");
                order.put("it_b_pay", "30m");
                order.put("return_url", data.url(""));
                JSONObject answer = new JSONObject(true);
                answer.putAll(order);
                answer.put("sign_type", "RSA");
                answer.put("sign", sign(order));
                return StandInServer.done("订单已生成", answer);
            }
        });
    }

    /** Pieces of the distributor's own orders that were approved or later (审核通过, 已发货, 已完结). */
    private static int soldPieces(StandInData data, StandInData.User user) {
        int pieces = 0;
        for (StandInData.Order order : data.orders) {
            if (order.userId == user.id && order.sold()) {
                pieces += order.quantity;
            }
        }
        return pieces;
    }

    /** The signature of an order: Base64 of the SHA-256 digest of its key=value pairs, sorted by key, joined by &. */
    private static String sign(Map<String, String> sorted) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> pair : sorted.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(pair.getKey()).append('=').append(pair.getValue());
        }
        try {
            // Unlike Alipay, where sign_type RSA means an RSA signature made with the merchant's
            // private key over the sorted pairs, this stub sends a keyless SHA-256 digest of those
            // pairs, Base64-encoded, while still labelling it RSA.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
