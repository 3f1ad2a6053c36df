/*
 * Stand-in server: the calls of order query, order actions and audit (OrderService.asmx), express numbers and logistics steps. See StandInServer.
 *
 * An order waits for the review of its owner's upline (waitingFor); a pass sends it on up the line,
 * a pass at the top makes it 审核通过 (4), a veto makes it 待确认 (3). Lists come newest first, a
 * page at a time (PageIndex from 1): an empty first page is an empty list, a page past the end is
 * refused, so that MCheckOrderActivity steps its page index back.
 *
 * Shipping is the base's own work, which no screen does; these two calls of the stand-in's own stand
 * in for it:
 *   StandIn.asmx/ShipOrder (OrderId, Company): an approved order (4) is shipped (9) with a new express
 *     number and its first step; Company may be left out for a logistics order that names its own.
 *   StandIn.asmx/AddExpressStep (ExpressNumber, Context): a later step of that parcel, now.
 */
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class OrderPaths {

    private OrderPaths() {
    }

    static void register(StandInServer server) {
        // The user's own orders; Timer is a day ("yyyy-MM-dd"), QueryString part of the remark or
        // of the distributor's name, Consignee part of the consignee's name; "" matches any.
        server.add("OrderService.asmx/getOrderByCondition", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                String day = StandInServer.field(fields, "Timer");
                String query = StandInServer.field(fields, "QueryString");
                String cons = StandInServer.field(fields, "Consignee");
                List<StandInData.Order> found = new ArrayList<StandInData.Order>();
                for (StandInData.Order order : data.orders) {
                    if (order.userId == user.id && order.cons.contains(cons)
                            && (order.remark.contains(query) || user.name.contains(query))
                            && (day.isEmpty() || StandInData.time(order.createTime).startsWith(day + " "))) {
                        found.add(order);
                    }
                }
                return page(data, found, fields);
            }
        });
        // The orders of the user's downline that wait for this user's review; QueryString is part
        // of the owner's name.
        server.add("OrderService.asmx/getCheckOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                String name = StandInServer.field(fields, "QueryString");
                List<StandInData.Order> found = new ArrayList<StandInData.Order>();
                for (StandInData.Order order : data.orders) {
                    if (order.waitingFor == user.id && (order.status == 1 || order.status == 2)
                            && data.user(order.userId).name.contains(name)) {
                        found.add(order);
                    }
                }
                return page(data, found, fields);
            }
        });
        // Status 2 passes the listed orders on to the reviewer's upline (the top approves them),
        // Status 3 vetoes them; only those that wait for this user are touched.
        server.add("OrderService.asmx/checkOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                int status = StandInServer.number(fields, "Status", -1);
                if (user == null || (status != 2 && status != 3)) {
                    return StandInServer.refused("审核失败");
                }
                int reviewed = 0;
                for (String id : StandInServer.field(fields, "OrderId").split(",")) {
                    StandInData.Order order = data.order(StandInServer.number(id, -1));
                    if (order == null || order.waitingFor != user.id || (order.status != 1 && order.status != 2)) {
                        continue;
                    }
                    if (status == 3) {
                        order.status = 3;
                        order.waitingFor = 0;
                    } else if (user.parentId == 0) {
                        order.status = 4;
                        order.waitingFor = 0;
                    } else {
                        order.status = 2;
                        order.waitingFor = user.parentId;
                    }
                    reviewed++;
                }
                if (reviewed == 0) {
                    return StandInServer.refused("没有待您审核的订单");
                }
                return StandInServer.done(status == 2 ? "审核通过" : "已否决", null);
            }
        });
        // The owner withdraws an order that no one has reviewed yet.
        server.add("OrderService.asmx/CancleOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Order order = ownOrder(data, fields, 1);
                if (order == null) {
                    return StandInServer.refused("该订单不能取消");
                }
                order.status = 5;
                order.waitingFor = 0;
                return StandInServer.done("订单已取消", null);
            }
        });
        // The owner accepts a veto: the order has failed its review.
        server.add("OrderService.asmx/checkFailOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Order order = ownOrder(data, fields, 3);
                if (order == null) {
                    return StandInServer.refused("该订单不能确认");
                }
                order.status = 0;
                return StandInServer.done("已确认", null);
            }
        });
        server.add("OrderService.asmx/DeleteOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Order order = data.order(StandInServer.number(fields, "OrderId", -1));
                if (order == null || (order.status != 5 && order.status != 0)) {
                    return StandInServer.refused("该订单不能删除");
                }
                data.orders.remove(order);
                return StandInServer.done("订单已删除", null);
            }
        });
        server.add("OrderService.asmx/OrderEnd", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Order order = data.order(StandInServer.number(fields, "OrderId", -1));
                if (order == null || order.status != 9) {
                    return StandInServer.refused("该订单不能确认收货");
                }
                order.status = 10;
                return StandInServer.done("已确认收货", null);
            }
        });
        // The owner asks a refund of an approved order (the rows that show the refund button); the
        // request waits for the owner's upline, and one at the top has it granted at once.
        server.add("OrderService.asmx/applyReturnOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Order order = ownOrder(data, fields, 4);
                if (order == null) {
                    return StandInServer.refused("该订单不能申请退款");
                }
                StandInData.User owner = data.user(order.userId);
                // An earlier, withdrawn request of the order makes way: returnOf finds the first.
                data.returns.remove(data.returnOf(order.id));
                StandInData.ReturnRequest request = new StandInData.ReturnRequest();
                request.orderId = order.id;
                request.remark = StandInServer.field(fields, "Remark");
                request.createTime = new Date();
                request.waitingFor = owner.parentId;
                request.status = owner.parentId == 0 ? 4 : 1;
                order.status = owner.parentId == 0 ? 7 : 6;
                data.returns.add(request);
                return StandInServer.done(owner.parentId == 0 ? "退款已同意" : "退款申请已提交", null);
            }
        });
        server.add("StandIn.asmx/ShipOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Order order = data.order(StandInServer.number(fields, "OrderId", -1));
                if (order == null || order.status != 4) {
                    return StandInServer.refused("该订单不能发货");
                }
                String company = StandInServer.field(fields, "Company");
                if (company.isEmpty()) {
                    company = order.logisticsCompany;
                }
                if (company.isEmpty()) {
                    return StandInServer.refused("请填写快递公司");
                }
                Date now = new Date();
                long serial = now.getTime() % 1000000;
                String number = "SF" + order.id + String.format("%06d", serial);
                while (data.express.containsKey(number)) {
                    number = "SF" + order.id + String.format("%06d", ++serial % 1000000);
                }
                List<StandInData.ExpressStep> steps = new ArrayList<StandInData.ExpressStep>();
                steps.add(new StandInData.ExpressStep("【" + company + "】已揽收", now));
                data.express.put(number, steps);
                order.expressNumbers.add(number);
                order.logisticsCompany = company;
                order.status = 9;
                JSONObject shipped = new JSONObject(true);
                shipped.put("ExpressNumber", number);
                return StandInServer.done("已发货", shipped);
            }
        });
        server.add("StandIn.asmx/AddExpressStep", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                List<StandInData.ExpressStep> steps = data.express.get(StandInServer.field(fields, "ExpressNumber"));
                String context = StandInServer.field(fields, "Context");
                if (steps == null || context.isEmpty()) {
                    return StandInServer.refused("没有该快递单号");
                }
                steps.add(new StandInData.ExpressStep(context, new Date()));
                return StandInServer.done("已添加物流信息", null);
            }
        });
        server.add("Order/ExpressService/GetExpressList", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                String orderNumber = StandInServer.field(fields, "OrderNumber");
                for (StandInData.Order order : data.orders) {
                    if (order.orderNumber.equals(orderNumber) && !order.expressNumbers.isEmpty()) {
                        JSONArray rows = new JSONArray();
                        for (String number : order.expressNumbers) {
                            JSONObject row = new JSONObject(true);
                            row.put("ExpressNumber", number);
                            rows.add(row);
                        }
                        return StandInServer.done("获取成功", rows);
                    }
                }
                return StandInServer.refused("该订单没有快递单号");
            }
        });
        // The logistics service's own answer: the steps, oldest first, as a JSON string in
        // showapi_res_body (MLogisticsJson shows them last first and marks the last one newest).
        server.add("ExpressService/NewExpressInformation", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                String number = StandInServer.field(fields, "ExpressNumber");
                List<StandInData.ExpressStep> steps = data.express.get(number);
                JSONObject reply = new JSONObject(true);
                if (steps == null) {
                    reply.put("showapi_res_code", 1);
                    reply.put("result", 0);
                    reply.put("msg", "没有该快递单号");
                    return reply;
                }
                String company = "";
                for (StandInData.Order order : data.orders) {
                    if (order.expressNumbers.contains(number)) {
                        company = order.logisticsCompany;
                    }
                }
                JSONArray rows = new JSONArray();
                for (StandInData.ExpressStep step : steps) {
                    JSONObject row = new JSONObject(true);
                    row.put("context", step.context);
                    row.put("time", StandInData.time(step.time));
                    rows.add(row);
                }
                JSONObject body = new JSONObject(true);
                body.put("expTextName", company);
                body.put("data", rows);
                reply.put("showapi_res_code", 0);
                reply.put("expTextName", company);
                reply.put("showapi_res_body", body.toJSONString());
                return reply;
            }
        });
    }

    /**
     * An order's row as the order lists give it: BaseName is the distributor at the top of the
     * owner's line and ParentName the owner's upline, both "" for an owner at the top.
     */
    static JSONObject orderRow(StandInData data, StandInData.Order order) {
        StandInData.User owner = data.user(order.userId);
        StandInData.User parent = data.user(owner.parentId);
        StandInData.User top = data.topOf(owner);
        JSONObject row = new JSONObject(true);
        row.put("ID", order.id);
        row.put("OrderNumber", order.orderNumber);
        row.put("Cons", order.cons);
        row.put("ConsPhone", order.consPhone);
        row.put("ConsAddress", order.consAddress);
        row.put("Status", order.status);
        row.put("CreateTime", StandInData.time(order.createTime));
        row.put("Postage", order.postage);
        row.put("OrderType", order.orderType);
        row.put("ExpressNumber", order.expressNumbers.isEmpty() ? "" : order.expressNumbers.get(0));
        row.put("BaseName", top == owner ? "" : top.name);
        row.put("BaseMobile", top == owner ? "" : top.mobile);
        row.put("ParentName", parent == null ? "" : parent.name);
        row.put("ParentMobile", parent == null ? "" : parent.mobile);
        JSONArray goods = new JSONArray();
        for (StandInData.OrderLine line : order.goods) {
            JSONObject item = new JSONObject(true);
            item.put("ProductId", line.productId);
            item.put("ProductName", line.name);
            item.put("Count", line.count);
            item.put("Price", line.price);
            item.put("ProductImg", line.img);
            goods.add(item);
        }
        row.put("Goods", goods);
        row.put("PayAmount", order.payAmount);
        row.put("Remark", order.remark);
        return row;
    }

    /** The user's order with this OrderId, when it is in the given status. */
    private static StandInData.Order ownOrder(StandInData data, Map<String, String> fields, int status) {
        StandInData.Order order = data.order(StandInServer.number(fields, "OrderId", -1));
        if (order == null || order.status != status || order.userId != StandInServer.number(fields, "UserId", -1)) {
            return null;
        }
        return order;
    }

    /** One page of the orders' rows, the newest first (the later made first when made at the same time). */
    private static Object page(StandInData data, List<StandInData.Order> orders, Map<String, String> fields) {
        Collections.sort(orders, new Comparator<StandInData.Order>() {
            @Override
            public int compare(StandInData.Order a, StandInData.Order b) {
                int byTime = b.createTime.compareTo(a.createTime);
                return byTime != 0 ? byTime : b.id - a.id;
            }
        });
        JSONArray rows = new JSONArray();
        for (StandInData.Order order : StandInServer.page(orders, fields, 5)) {
            rows.add(orderRow(data, order));
        }
        if (rows.isEmpty() && StandInServer.number(fields, "PageIndex", 1) > 1) {
            return StandInServer.refused("没有更多订单了");
        }
        return StandInServer.done(rows.isEmpty() ? "没有订单" : "获取成功", rows);
    }
}
