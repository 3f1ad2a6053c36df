/*
 * Stand-in server: the calls of refund requests and refund audit (OrderService.asmx). See StandInServer.
 *
 * A request's row is its order's row (OrderPaths.orderRow) with the request's own Status and its
 * reason as Remark. Lists come newest first, a page at a time (PageIndex from 1).
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class RefundPaths {

    private RefundPaths() {
    }

    static void register(StandInServer server) {
        // The user's refund requests; QueryString is an agent's name, matched against the agents
        // the row names (BaseName, ParentName).
        server.add("OrderService.asmx/getReturnOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                String query = StandInServer.field(fields, "QueryString");
                JSONArray rows = new JSONArray();
                for (StandInData.ReturnRequest request : newestFirst(data)) {
                    StandInData.Order order = data.order(request.orderId);
                    if (order.userId != user.id) {
                        continue;
                    }
                    JSONObject row = row(data, request, order);
                    if (query.isEmpty() || contains(row.getString("BaseName"), query)
                            || contains(row.getString("ParentName"), query)) {
                        rows.add(row);
                    }
                }
                return page(rows, fields);
            }
        });
        // Withdraws a request that no one has reviewed yet; the order is back where it was.
        server.add("OrderService.asmx/CancleReturnOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.ReturnRequest request = ownRequest(data, fields, 1);
                if (request == null) {
                    return StandInServer.refused("该退款申请不能取消");
                }
                StandInData.Order order = data.order(request.orderId);
                request.status = 5;
                request.waitingFor = 0;
                order.status = order.expressNumbers.isEmpty() ? 4 : 9;
                return StandInServer.done("已取消退款申请", null);
            }
        });
        // The owner accepts a refused request: the order's refund has failed.
        server.add("OrderService.asmx/checkFailReturnOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.ReturnRequest request = ownRequest(data, fields, 3);
                if (request == null) {
                    return StandInServer.refused("该退款申请不能确认");
                }
                request.status = 0;
                data.order(request.orderId).status = 8;
                return StandInServer.done("已确认不可退款", null);
            }
        });
        // The requests that wait for this user's review; QueryString is part of the owner's name.
        server.add("OrderService.asmx/getCheckReturnOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                String query = StandInServer.field(fields, "QueryString");
                JSONArray rows = new JSONArray();
                for (StandInData.ReturnRequest request : newestFirst(data)) {
                    StandInData.Order order = data.order(request.orderId);
                    if (request.waitingFor == user.id && (request.status == 1 || request.status == 2)
                            && contains(data.user(order.userId).name, query)) {
                        rows.add(row(data, request, order));
                    }
                }
                return page(rows, fields);
            }
        });
        // Status 2 passes the listed requests on to the reviewer's upline (the top approves them),
        // Status 3 vetoes them; only those that wait for this user are touched.
        server.add("OrderService.asmx/checkReturnOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                int status = StandInServer.number(fields, "Status", -1);
                if (user == null || (status != 2 && status != 3)) {
                    return StandInServer.refused("审核失败");
                }
                int reviewed = 0;
                for (String id : StandInServer.field(fields, "OrderId").split(",")) {
                    StandInData.ReturnRequest request = data.returnOf(StandInServer.number(id, -1));
                    if (request == null || request.waitingFor != user.id
                            || (request.status != 1 && request.status != 2)) {
                        continue;
                    }
                    if (status == 3) {
                        request.status = 3;
                        request.waitingFor = 0;
                    } else if (user.parentId == 0) {
                        request.status = 4;
                        request.waitingFor = 0;
                        data.order(request.orderId).status = 7;
                    } else {
                        request.status = 2;
                        request.waitingFor = user.parentId;
                    }
                    reviewed++;
                }
                if (reviewed == 0) {
                    return StandInServer.refused("没有待您审核的退款申请");
                }
                return StandInServer.done(status == 2 ? "审核通过" : "已否决", null);
            }
        });
    }

    /** The request of the user's order with this OrderId, when it is in the given status. */
    private static StandInData.ReturnRequest ownRequest(StandInData data, Map<String, String> fields, int status) {
        int orderId = StandInServer.number(fields, "OrderId", -1);
        StandInData.Order order = data.order(orderId);
        StandInData.ReturnRequest request = data.returnOf(orderId);
        if (order == null || request == null || request.status != status
                || order.userId != StandInServer.number(fields, "UserId", -1)) {
            return null;
        }
        return request;
    }

    private static JSONObject row(StandInData data, StandInData.ReturnRequest request, StandInData.Order order) {
        JSONObject row = OrderPaths.orderRow(data, order);
        row.put("Status", request.status);
        row.put("Remark", request.remark);
        return row;
    }

    /** The requests, the newest first (the later made first when made at the same time). */
    private static List<StandInData.ReturnRequest> newestFirst(StandInData data) {
        List<StandInData.ReturnRequest> requests = new ArrayList<StandInData.ReturnRequest>(data.returns);
        Collections.reverse(requests);
        Collections.sort(requests, new Comparator<StandInData.ReturnRequest>() {
            @Override
            public int compare(StandInData.ReturnRequest a, StandInData.ReturnRequest b) {
                return b.createTime.compareTo(a.createTime);
            }
        });
        return requests;
    }

    /** One page (PageIndex from 1, PageSize rows) of the rows. */
    private static Object page(JSONArray rows, Map<String, String> fields) {
        JSONArray page = new JSONArray(StandInServer.page(rows, fields, 5));
        return StandInServer.done(page.isEmpty() ? "没有数据了" : "获取成功", page);
    }

    private static boolean contains(String text, String part) {
        return text != null && text.contains(part);
    }
}
