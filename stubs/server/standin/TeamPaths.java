/*
 * Stand-in server: the calls of my team, registering a downline distributor, team ranking and reconciliation (UserService.asmx). See StandInServer.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class TeamPaths {

    private TeamPaths() {
    }

    static void register(StandInServer server) {
        // The user's whole downline, one row per level (in level order) with its members.
        server.add("UserService.asmx/GetMyTeam", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                List<StandInData.User> downline = data.downline(user.id);
                JSONArray rows = new JSONArray();
                for (StandInData.Level level : data.levels) {
                    JSONArray members = new JSONArray();
                    for (StandInData.User member : downline) {
                        if (member.levelId == level.id) {
                            JSONObject row = new JSONObject(true);
                            row.put("UserName", member.name);
                            row.put("Mobile", member.mobile);
                            members.add(row);
                        }
                    }
                    if (!members.isEmpty()) {
                        JSONObject row = new JSONObject(true);
                        row.put("LevelName", level.name);
                        row.put("User", members);
                        rows.add(row);
                    }
                }
                return StandInServer.done(rows.isEmpty() ? "暂无团队成员" : "获取成功", rows);
            }
        });

        // A new distributor one level below the registrant, with the code sent to its phone.
        server.add("UserService.asmx/RegisterByDis", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User registrant = data.user(StandInServer.number(fields, "UserId", -1));
                String mobile = StandInServer.field(fields, "MBNumber");
                if (registrant == null) {
                    return StandInServer.refused("用户不存在");
                }
                if (data.userByMobile(mobile) != null) {
                    return StandInServer.refused("该手机号已注册");
                }
                if (!AccountPaths.codeMatches(data, mobile, StandInServer.field(fields, "VerCode"))) {
                    return StandInServer.refused("验证码错误");
                }
                AccountPaths.addRegistered(data, fields, registrant, Math.min(registrant.levelId + 1, 4));
                return StandInServer.done("注册成功", null);
            }
        });

        // Distributors ranked by pieces sold in the span: all of them (Method 1) or the user's team (2).
        server.add("UserService.asmx/TopSale", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                int method = StandInServer.number(fields, "Method", -1);
                List<StandInData.User> team;
                if (method == 1) {
                    team = data.users;
                } else if (method == 2) {
                    team = new ArrayList<StandInData.User>();
                    team.add(user);
                    team.addAll(data.downline(user.id));
                } else {
                    return StandInServer.refused("排行类型错误");
                }
                Date from = day(StandInServer.field(fields, "StartTime"), 0);
                Date until = day(StandInServer.field(fields, "EndTime"), 1);
                final Map<Integer, Integer> sales = new HashMap<Integer, Integer>();
                List<StandInData.User> ranked = new ArrayList<StandInData.User>();
                for (StandInData.User member : team) {
                    int pieces = 0;
                    for (StandInData.Order order : data.orders) {
                        if (order.userId == member.id && within(order, from, until) && order.sold()) {
                            pieces += order.quantity;
                        }
                    }
                    if (pieces > 0) {
                        sales.put(member.id, pieces);
                        ranked.add(member);
                    }
                }
                Collections.sort(ranked, new Comparator<StandInData.User>() {
                    @Override
                    public int compare(StandInData.User a, StandInData.User b) {
                        int bySales = sales.get(b.id) - sales.get(a.id);
                        return bySales != 0 ? bySales : a.id - b.id;
                    }
                });
                JSONArray rows = new JSONArray();
                for (StandInData.User member : StandInServer.page(ranked, fields, 10)) {
                    StandInData.User parent = data.user(member.parentId);
                    JSONObject row = new JSONObject(true);
                    row.put("ID", member.id);
                    row.put("UserName", member.name);
                    row.put("Quantity", sales.get(member.id));
                    row.put("ParentName", parent == null ? "" : parent.name);
                    rows.add(row);
                }
                return StandInServer.done(rows.isEmpty() ? "暂无数据" : "查询成功", rows);
            }
        });

        // The totals of the orders of the user and its downline in the span.
        server.add("UserService.asmx/getAccounts", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                String state = StandInServer.field(fields, "CompanyState");
                if (!state.isEmpty() && !state.equals("0") && !state.equals("1")) {
                    return StandInServer.refused("公司状态错误");
                }
                String start = StandInServer.field(fields, "StartTime");
                String end = StandInServer.field(fields, "EndTime");
                String query = StandInServer.field(fields, "QueryString");
                Date from = day(start, 0);
                Date until = day(end, 1);
                List<StandInData.User> team = data.downline(user.id);
                team.add(user);
                int count = 0;
                int pieces = 0;
                double postage = 0;
                double goods = 0;
                for (StandInData.Order order : data.orders) {
                    StandInData.User owner = data.user(order.userId);
                    if (!team.contains(owner) || !owner.name.contains(query) || !within(order, from, until)
                            || !inState(order.status, state)) {
                        continue;
                    }
                    count++;
                    pieces += order.quantity;
                    postage += order.postage;
                    for (StandInData.OrderLine line : order.goods) {
                        goods += line.price * line.count;
                    }
                }
                JSONArray rows = new JSONArray();
                if (count > 0) {
                    JSONObject row = new JSONObject(true);
                    row.put("StartTime", start);
                    row.put("EndTime", end);
                    row.put("UserName", query.isEmpty() ? user.name : query);
                    row.put("Cunt", String.valueOf(count));
                    row.put("Postage", money(postage));
                    row.put("ProductAmount", money(goods));
                    row.put("PayAmount", money(goods + postage));
                    row.put("Quantity", String.valueOf(pieces));
                    rows.add(row);
                }
                return StandInServer.done(rows.isEmpty() ? "暂无数据" : "查询成功", rows);
            }
        });
    }

    /** "0": not yet approved by the company; "1": shipped; "": neither cancelled nor failed. */
    private static boolean inState(int status, String state) {
        if (state.equals("0")) {
            return status == 1 || status == 2;
        }
        if (state.equals("1")) {
            return status == 9 || status == 10;
        }
        return status != 0 && status != 3 && status != 5;
    }

    /** The start of the given day ("yyyy-MM-dd") plus days; null for "" (that side left open). */
    private static Date day(String date, int days) {
        if (date.isEmpty()) {
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
            calendar.add(Calendar.DAY_OF_MONTH, days);
            return calendar.getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("日期格式错误");
        }
    }

    private static boolean within(StandInData.Order order, Date from, Date until) {
        return (from == null || !order.createTime.before(from)) && (until == null || order.createTime.before(until));
    }

    private static String money(double amount) {
        return String.format(Locale.CHINA, "%.2f", amount);
    }
}
