/*
 * Stand-in for the app's web service (UserService.asmx, OrderService.asmx, Payment.asmx and the
 * logistics service), which can't be had here: a small HTTP server on this machine's loopback, on
 * the JDK's own HttpServer. It takes the form-encoded fields the app sends and answers JSON in the
 * shape the app's parsers read: "result" (1 done, 0 refused, -1 error), "msg", and the rows under
 * "data". It keeps its data in memory (StandInData) and works each answer out from it.
 *
 * In-process: StandInServer.start(0) (a free port); on its own: java standin.StandInServer <port>.
 */
package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class StandInServer {

    /** One call of the service: its fields in, its answer out. */
    public interface Path {
        Object answer(StandInData data, Map<String, String> fields);
    }

    private static StandInServer running;

    private final HttpServer http;
    private final StandInData data = new StandInData();
    private final Map<String, Path> paths = new HashMap<String, Path>();
    private final AtomicInteger serving = new AtomicInteger();
    private volatile long lastAnswered;

    private StandInServer(int port) throws IOException {
        AccountPaths.register(this);
        ProfilePaths.register(this);
        OrderingPaths.register(this);
        OrderPaths.register(this);
        RefundPaths.register(this);
        TeamPaths.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serving.incrementAndGet();
                try {
                    serve(exchange);
                } finally {
                    lastAnswered = System.currentTimeMillis();
                    serving.decrementAndGet();
                }
            }
        });
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        data.baseUrl = baseUrl();
    }

    /** Starts the server once per class loader; later calls give the running one. */
    public static synchronized StandInServer start(int port) throws IOException {
        if (running == null) {
            running = new StandInServer(port);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 9095);
        System.out.println("Stand-in server at " + server.baseUrl());
    }

    /** The address the app is pointed at (system property daf.server). */
    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** True when no call is being answered and none was for the given time. */
    public boolean quiet(long millis) {
        return serving.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    public StandInData data() {
        return data;
    }

    /** Paths are matched without regard to case, as the service does ("Userservice.asmx/..."). */
    void add(String path, Path answer) {
        paths.put(path.toLowerCase(Locale.ROOT), answer);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1).toLowerCase(Locale.ROOT);
        Path answer = paths.get(path);
        byte[] body;
        int status = 200;
        if (path.startsWith("images/")) {
            synchronized (data) {
                body = data.images.get("Images/" + exchange.getRequestURI().getPath().substring("/Images/".length()));
            }
            if (body == null) {
                status = 404;
                body = new byte[0];
            }
        } else if (answer == null) {
            status = 404;
            body = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Map<String, String> fields = new HashMap<String, String>();
            readFields(exchange.getRequestURI().getRawQuery(), fields);
            readFields(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), fields);
            Object reply;
            synchronized (data) {
                try {
                    reply = answer.answer(data, fields);
                } catch (RuntimeException e) {
                    reply = reply(-1, "服务器异常: " + e.getMessage(), null);
                }
            }
            body = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                    SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static void readFields(String encoded, Map<String, String> fields) throws IOException {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            fields.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) != -1) {
            buffer.write(chunk, 0, n);
        }
        return buffer.toByteArray();
    }

    /** A field the app sent, trimmed; "" when it sent none. */
    static String field(Map<String, String> fields, String name) {
        String value = fields.get(name);
        return value == null ? "" : value.trim();
    }

    /** A whole-number field; the given value when it is missing or not a number. */
    static int number(Map<String, String> fields, String name, int otherwise) {
        return number(field(fields, name), otherwise);
    }

    /** A whole number; the given value when the text is not one. */
    static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** The page that PageIndex (from 1) and PageSize (pageSize when not sent) ask for. */
    static <T> List<T> page(List<T> rows, Map<String, String> fields, int pageSize) {
        int size = Math.max(1, number(fields, "PageSize", pageSize));
        int from = Math.min(rows.size(), (Math.max(1, number(fields, "PageIndex", 1)) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** The service's answer: result, msg and, when not null, data. */
    static JSONObject reply(int result, String msg, Object data) {
        JSONObject reply = new JSONObject(true);
        reply.put("result", result);
        reply.put("msg", msg);
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    static JSONObject done(String msg, Object data) {
        return reply(1, msg, data);
    }

    static JSONObject refused(String msg) {
        return reply(0, msg, null);
    }
}
