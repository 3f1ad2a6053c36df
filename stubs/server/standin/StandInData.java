/*
 * The stand-in server's data, in memory: levels, distributors (a tree under one distributor at the
 * top), goods with a price per level, shipping addresses, orders, refund requests, verification
 * codes, express steps and images. reset() brings it back to its first state: one distributor at
 * the top of the team (TOP_MOBILE / TOP_PASSWORD, level 1, invitation code TOP_INVITE_CODE).
 * Passwords are kept in the encoded form that the app sends (MDesAndBase64Encry).
 */
package standin;

import ch.business.daf.utils_encryption.MDesAndBase64Encry;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInData {

    public static final String TOP_MOBILE = "13800000000";
    public static final String TOP_PASSWORD = "123456";
    public static final String TOP_INVITE_CODE = "100001";

    public static class Level {
        public final int id;
        public final String name;
        public final double bail;

        Level(int id, String name, double bail) {
            this.id = id;
            this.name = name;
            this.bail = bail;
        }
    }

    public static class User {
        public int id;
        /** 0 for the distributor at the top. */
        public int parentId;
        public int levelId;
        public String name;
        public String mobile;
        public String password;
        public String inviteCode;
        public String wxCode = "";
        public String idCode = "";
        public String telNumber = "";
        public String address = "";
        /** Path of the ID photo and of the avatar in the image store, or "". */
        public String idPhoto = "";
        public String avatar = "";
        public double bailDue;
    }

    public static class Product {
        public int id;
        public String name;
        public String img;
        /** Price for level 1, 2, 3 and 4. */
        public double[] prices;
        /** Postage per piece, before the province's rate. */
        public double postage;
    }

    public static class Address {
        public int id;
        public int userId;
        public String consignee;
        public String mobile;
        public String address;
        public String zipCode;
        public int isDefault;
    }

    public static class OrderLine {
        public int productId;
        public String name;
        public int count;
        public double price;
        public String img;
    }

    public static class Order {
        public int id;
        public String orderNumber;
        public int userId;
        public List<OrderLine> goods = new ArrayList<OrderLine>();
        public String cons;
        public String consPhone;
        public String consAddress;
        /** 0 审核失败, 1 待审核, 2 审核中, 3 待确认, 4 审核通过, 5 已取消, 6 退款审核中, 7 同意退款, 8 退款失败, 9 已发货, 10 已完结 */
        public int status;
        public Date createTime;
        public double postage;
        public int orderType;
        public int pickupType;
        public String remark = "";
        public String logisticsCompany = "";
        public String freight = "";
        public double payAmount;
        public int quantity;
        public int addressId;
        /** The distributor whose review the order waits for; 0 when it waits for none. */
        public int waitingFor;
        public List<String> expressNumbers = new ArrayList<String>();

        /** Whether its pieces count as sold: approved or later (审核通过, 已发货, 已完结). */
        public boolean sold() {
            return status == 4 || status == 9 || status == 10;
        }
    }

    public static class ReturnRequest {
        public int orderId;
        /** 0 审核不通过, 1 待审核, 2 审核中, 3 待确认, 4 审核通过, 5 已取消 */
        public int status;
        public String remark;
        public Date createTime;
        public int waitingFor;
    }

    /** A payment the server asked a pay service for: the bail, by Alipay (payType 11). */
    public static class Payment {
        public String outTradeNo;
        public int userId;
        public String totalFee;
        public String payType;
        public Date createTime;
    }

    public static class ExpressStep {
        public final String context;
        public final Date time;

        public ExpressStep(String context, Date time) {
            this.context = context;
            this.time = time;
        }
    }

    public final List<Level> levels = new ArrayList<Level>();
    public final List<User> users = new ArrayList<User>();
    public final List<Product> products = new ArrayList<Product>();
    public final List<Address> addresses = new ArrayList<Address>();
    public final List<Order> orders = new ArrayList<Order>();
    public final List<ReturnRequest> returns = new ArrayList<ReturnRequest>();
    public final List<Payment> payments = new ArrayList<Payment>();
    /** Phone number → the last code made for it. */
    public final Map<String, String> verCodes = new HashMap<String, String>();
    /** Express number → its steps, oldest first. */
    public final Map<String, List<ExpressStep>> express = new HashMap<String, List<ExpressStep>>();
    /** Image path ("Images/...") → PNG or JPEG bytes. */
    public final Map<String, byte[]> images = new HashMap<String, byte[]>();

    /** The server's own address, for the image addresses it answers. */
    public String baseUrl = "";

    private int nextId;

    public StandInData() {
        reset();
    }

    /** Back to the first state: the levels, the goods and the distributor at the top. */
    public synchronized void reset() {
        levels.clear();
        users.clear();
        products.clear();
        addresses.clear();
        orders.clear();
        returns.clear();
        payments.clear();
        verCodes.clear();
        express.clear();
        images.clear();
        nextId = 1;
        levels.add(new Level(1, "总代理", 10000));
        levels.add(new Level(2, "省级代理", 5000));
        levels.add(new Level(3, "市级代理", 2000));
        levels.add(new Level(4, "特约经销商", 500));
        addProduct("精选红茶礼盒", 0xC0392B, 8, new double[]{80, 90, 100, 110});
        addProduct("高山绿茶", 0x27AE60, 6, new double[]{60, 68, 75, 85});
        addProduct("手工紫砂茶壶", 0x8E5A2B, 12, new double[]{150, 170, 190, 220});
        User top = addUser(null, "总代理", TOP_MOBILE, encode(TOP_PASSWORD), 1);
        top.inviteCode = TOP_INVITE_CODE;
    }

    public int newId() {
        return nextId++;
    }

    /**
     * A new distributor under the given one (null: at the top), owing its level's bail, with an
     * invitation code of its own.
     */
    public User addUser(User parent, String name, String mobile, String encodedPassword, int levelId) {
        User user = new User();
        user.id = newId();
        user.parentId = parent == null ? 0 : parent.id;
        user.levelId = levelId;
        user.name = name;
        user.mobile = mobile;
        user.password = encodedPassword;
        user.inviteCode = String.valueOf(100000 + user.id);
        user.bailDue = level(levelId).bail;
        users.add(user);
        return user;
    }

    /**
     * A new order of the distributor's, at its level's prices: it waits for the review of the
     * distributor's upline; one at the top has none, so its order is approved at once (审核通过).
     * counts holds product id and count pairs.
     */
    public Order addOrder(User user, int[][] counts, String cons, String consPhone, String consAddress) {
        Order order = new Order();
        order.id = newId();
        order.createTime = new Date();
        order.orderNumber = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(order.createTime) + order.id;
        order.userId = user.id;
        order.cons = cons;
        order.consPhone = consPhone;
        order.consAddress = consAddress;
        order.orderType = 1;
        order.pickupType = 2;
        for (int[] count : counts) {
            Product product = product(count[0]);
            OrderLine line = new OrderLine();
            line.productId = product.id;
            line.name = product.name;
            line.count = count[1];
            line.price = price(product, user.levelId);
            line.img = url(product.img);
            order.goods.add(line);
            order.quantity += line.count;
            order.payAmount += line.price * line.count;
        }
        order.waitingFor = user.parentId;
        order.status = user.parentId == 0 ? 4 : 1;
        orders.add(order);
        return order;
    }

    /** A password in the form the app sends it. */
    public static String encode(String password) {
        try {
            return new MDesAndBase64Encry().encode(password);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public Level level(int id) {
        for (Level level : levels) {
            if (level.id == id) {
                return level;
            }
        }
        return null;
    }

    public User user(int id) {
        for (User user : users) {
            if (user.id == id) {
                return user;
            }
        }
        return null;
    }

    public User userByMobile(String mobile) {
        for (User user : users) {
            if (user.mobile.equals(mobile)) {
                return user;
            }
        }
        return null;
    }

    public User userByInviteCode(String inviteCode) {
        for (User user : users) {
            if (user.inviteCode.equals(inviteCode)) {
                return user;
            }
        }
        return null;
    }

    /** The distributor's downline: everyone under it, at any depth. */
    public List<User> downline(int userId) {
        List<User> found = new ArrayList<User>();
        for (User user : users) {
            if (user.parentId == userId) {
                found.add(user);
                found.addAll(downline(user.id));
            }
        }
        return found;
    }

    /** The distributor at the top of this one's line. */
    public User topOf(User user) {
        User current = user;
        while (current.parentId != 0) {
            current = user(current.parentId);
        }
        return current;
    }

    public Product product(int id) {
        for (Product product : products) {
            if (product.id == id) {
                return product;
            }
        }
        return null;
    }

    public double price(Product product, int levelId) {
        return product.prices[Math.max(1, Math.min(levelId, product.prices.length)) - 1];
    }

    public Address address(int id) {
        for (Address address : addresses) {
            if (address.id == id) {
                return address;
            }
        }
        return null;
    }

    public Order order(int id) {
        for (Order order : orders) {
            if (order.id == id) {
                return order;
            }
        }
        return null;
    }

    public ReturnRequest returnOf(int orderId) {
        for (ReturnRequest request : returns) {
            if (request.orderId == orderId) {
                return request;
            }
        }
        return null;
    }

    public static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(date);
    }

    public String url(String path) {
        return baseUrl + path;
    }

    /** Keeps an image and gives the path the server serves it at. */
    public String keepImage(String name, byte[] bytes) {
        String path = "Images/" + name;
        images.put(path, bytes);
        return path;
    }

    private void addProduct(String name, int rgb, double postage, double[] prices) {
        Product product = new Product();
        product.id = newId();
        product.name = name;
        product.prices = prices;
        product.postage = postage;
        product.img = keepImage("product" + product.id + ".png", solidPicture(rgb));
        products.add(product);
    }

    /** A plain one-colour picture for a product that has no photo. */
    private static byte[] solidPicture(int rgb) {
        BufferedImage picture = new BufferedImage(156, 172, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = picture.createGraphics();
        graphics.setColor(new Color(rgb));
        graphics.fillRect(0, 0, 156, 172);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(picture, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
