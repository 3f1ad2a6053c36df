/*
 * Stand-in server: the calls of goods, postage, placing orders and shipping addresses (OrderService.asmx, UserService.asmx). See StandInServer.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class OrderingPaths {

    private OrderingPaths() {
    }

    static void register(StandInServer server) {
        server.add("OrderService.asmx/getProductList", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "userId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                StandInData.Level level = data.level(StandInServer.number(fields, "UserLevel", -1));
                int levelId = level == null ? user.levelId : level.id;
                JSONArray rows = new JSONArray();
                for (StandInData.Product product : data.products) {
                    JSONObject row = new JSONObject(true);
                    row.put("ProductId", product.id);
                    row.put("ProductName", product.name);
                    row.put("Price", data.price(product, levelId));
                    row.put("ProductImg", data.url(product.img));
                    rows.add(row);
                }
                return StandInServer.done("获取商品成功", rows);
            }
        });
        server.add("UserService.asmx/GetConsignee", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                JSONArray rows = new JSONArray();
                for (StandInData.Address address : addressesOf(data, user.id)) {
                    rows.add(row(address));
                }
                return StandInServer.done("获取收货地址成功", rows);
            }
        });
        server.add("UserService.asmx/GetDefaultConsignee", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                for (StandInData.Address address : addressesOf(data, user.id)) {
                    if (address.isDefault == 1) {
                        JSONArray rows = new JSONArray();
                        rows.add(row(address));
                        return StandInServer.done("获取默认地址成功", rows);
                    }
                }
                // The screen shows its "add address" placeholder on a refusal (an empty data[] would crash it).
                return StandInServer.refused("没有默认收货地址");
            }
        });
        server.add("UserService.asmx/AddConsignee", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.User user = data.user(StandInServer.number(fields, "UserId", -1));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                StandInData.Address address = new StandInData.Address();
                address.consignee = StandInServer.field(fields, "Consignee");
                address.mobile = StandInServer.field(fields, "Mobile");
                address.address = StandInServer.field(fields, "Address");
                address.zipCode = StandInServer.field(fields, "ZipCode");
                if (address.consignee.isEmpty() || address.mobile.isEmpty() || address.address.isEmpty()) {
                    return StandInServer.refused("请补全信息");
                }
                address.id = data.newId();
                address.userId = user.id;
                address.isDefault = addressesOf(data, user.id).isEmpty() ? 1 : 0;
                data.addresses.add(address);
                return StandInServer.done("添加收货地址成功", null);
            }
        });
        server.add("UserService.asmx/ChangeConsigneeStatus", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Address chosen = data.address(StandInServer.number(fields, "ConId", -1));
                if (chosen == null || chosen.userId != StandInServer.number(fields, "UserId", -1)) {
                    return StandInServer.refused("收货地址不存在");
                }
                for (StandInData.Address address : addressesOf(data, chosen.userId)) {
                    address.isDefault = address == chosen ? 1 : 0;
                }
                return StandInServer.done("设置默认地址成功", null);
            }
        });
        server.add("UserService.asmx/DeleteConsignee", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                StandInData.Address gone = data.address(StandInServer.number(fields, "ConId", -1));
                if (gone == null) {
                    return StandInServer.refused("收货地址不存在");
                }
                data.addresses.remove(gone);
                List<StandInData.Address> left = addressesOf(data, gone.userId);
                if (gone.isDefault == 1 && !left.isEmpty()) {
                    left.get(0).isDefault = 1;
                }
                return StandInServer.done("删除收货地址成功", null);
            }
        });
        server.add("OrderService.asmx/getOrderPostage", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                // The app sends the address's ID under ProvinceID; postage is the goods' postage by count.
                StandInData.Address address = data.address(StandInServer.number(fields, "ProvinceID", -1));
                if (address == null) {
                    return StandInServer.refused("收货地址不存在");
                }
                JSONArray goods = JSON.parseArray(StandInServer.field(fields, "Goods"));
                double postage = 0;
                for (int i = 0; goods != null && i < goods.size(); i++) {
                    StandInData.Product product = data.product(goods.getJSONObject(i).getIntValue("ProductId"));
                    if (product == null) {
                        return StandInServer.refused("商品不存在");
                    }
                    postage += goods.getJSONObject(i).getIntValue("Count") * product.postage;
                }
                return StandInServer.done("获取邮费成功", postage);
            }
        });
        server.add("OrderService.asmx/CreateOrder", new StandInServer.Path() {
            @Override
            public Object answer(StandInData data, Map<String, String> fields) {
                JSONObject info = JSON.parseObject(StandInServer.field(fields, "dataInfo"));
                StandInData.User user = info == null ? null : data.user(info.getIntValue("UserId"));
                if (user == null) {
                    return StandInServer.refused("用户不存在");
                }
                JSONArray goods = info.getJSONArray("Goods");
                List<int[]> counts = new ArrayList<int[]>();
                for (int i = 0; goods != null && i < goods.size(); i++) {
                    JSONObject line = goods.getJSONObject(i);
                    if (data.product(line.getIntValue("ProductId")) == null) {
                        return StandInServer.refused("商品不存在");
                    }
                    if (line.getIntValue("Count") > 0) {
                        counts.add(new int[]{line.getIntValue("ProductId"), line.getIntValue("Count")});
                    }
                }
                if (counts.isEmpty()) {
                    return StandInServer.refused("请选择商品");
                }
                StandInData.Order order = data.addOrder(user, counts.toArray(new int[0][]), info.getString("Cons"),
                        info.getString("ConsPhone"), info.getString("ConsAddress"));
                order.orderType = info.getIntValue("OrderType");
                order.pickupType = info.getIntValue("PickupType");
                order.remark = text(info, "Remark");
                order.logisticsCompany = text(info, "LogisticsCompany");
                order.freight = text(info, "Freight");
                order.postage = info.getDoubleValue("Postage");
                order.addressId = info.getIntValue("AddressID");
                return StandInServer.done("下单成功", null);
            }
        });
    }

    /** The user's addresses, oldest first. */
    private static List<StandInData.Address> addressesOf(StandInData data, int userId) {
        List<StandInData.Address> found = new ArrayList<StandInData.Address>();
        for (StandInData.Address address : data.addresses) {
            if (address.userId == userId) {
                found.add(address);
            }
        }
        return found;
    }

    private static JSONObject row(StandInData.Address address) {
        JSONObject row = new JSONObject(true);
        row.put("ID", address.id);
        row.put("Consignee", address.consignee);
        row.put("Mobile", address.mobile);
        row.put("Address", address.address);
        row.put("ZipCode", address.zipCode);
        row.put("IsDefault", address.isDefault);
        return row;
    }

    private static String text(JSONObject info, String key) {
        String value = info.getString(key);
        return value == null ? "" : value;
    }
}
