// Stand-in for the app's backend server (a host that can't be had here), run by the tests and the phone
// driver on 127.0.0.1: `GET /system/data?method=...` dispatched on `method`, `POST /fs/upClient`, `GET /fs/image`.
// Its state lives in memory (Store), seeded from stubs/host/seed.json. Each operation does the real work.
package com.lanlatro.epark.host;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Backend {
    /** 一个服务端操作：读请求参数和当前用户，返回回复体（state/msg 由 ok/fail 填） */
    public interface Op {
        JsonObject run(Map<String, String> q, Store.User user) throws Failure;
    }

    /** 业务失败：回 state 0 和 msg */
    public static class Failure extends Exception {
        public Failure(String msg) {
            super(msg);
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();
    public final Store store;
    /** start() 之后的服务地址，如 http://127.0.0.1:12345 */
    public volatile String address;
    private final Map<String, Op> ops = new HashMap<>();
    private HttpServer server;
    /** 正在处理的请求数和最后一次请求结束的时间（驱动据此等请求完成） */
    public final AtomicInteger busy = new AtomicInteger();
    public volatile long lastRequest;

    public Backend() {
        store = Store.seeded();
        AccountOps.register(this);
        RecordOps.register(this);
        InvoiceOps.register(this);
        StartOps.register(this);
        HomeOps.register(this);
        MineOps.register(this);
        ParkingOps.register(this);
        PayOps.register(this);
        ChargeOps.register(this);
        VehicleOps.register(this);
        NearOps.register(this);
    }

    public void on(String method, Op op) {
        ops.put(method, op);
    }

    public String start() throws IOException {
        return start(0);
    }

    /** 在本机的 port 端口（0 为任一空闲端口）起服务，返回地址 */
    public String start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/system/data", ex -> reply(ex, data(query(ex.getRequestURI().getRawQuery()))));
        server.createContext("/fs/upClient", this::upload);
        server.createContext("/fs/image", this::image);
        server.createContext("/page", ex -> StartOps.servePage(ex, store));
        server.createContext("/news", ex -> HomeOps.servePage(ex, store));
        server.createContext("/fs/apk", ex -> MineOps.serveApk(ex, this));
        server.setExecutor(task -> {
            busy.incrementAndGet();
            try {
                task.run();
            } finally {
                lastRequest = System.currentTimeMillis();
                busy.decrementAndGet();
            }
        });
        server.start();
        address = "http://127.0.0.1:" + server.getAddress().getPort();
        return address;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** 百分号解码，但 '+' 保持原样（加密串和签名里有 '+'） */
    static Map<String, String> query(String raw) {
        Map<String, String> q = new TreeMap<>();
        if (raw == null) {
            return q;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            q.put(decode(k), decode(v));
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    synchronized JsonObject data(Map<String, String> q) {
        String method = q.get("method");
        Op op = ops.get(method);
        JsonObject out;
        try {
            if (op == null) {
                throw new Failure("未知的操作：" + method);
            }
            out = op.run(q, store.userById(q.get("u")));
            if (out == null) {
                out = new JsonObject();
            }
            out.addProperty("state", 1);
            if (!out.has("msg")) {
                out.addProperty("msg", "成功");
            }
        } catch (Failure f) {
            out = new JsonObject();
            out.addProperty("state", 0);
            out.addProperty("msg", f.getMessage());
        }
        return out;
    }

    /** 需要登录的操作先取当前用户 */
    static Store.User need(Store.User user) throws Failure {
        if (user == null) {
            throw new Failure("请先登录");
        }
        return user;
    }

    static String arg(Map<String, String> q, String key) throws Failure {
        String v = q.get(key);
        if (v == null || v.isEmpty()) {
            throw new Failure("缺少参数 " + key);
        }
        return v;
    }

    private void reply(HttpExchange ex, JsonObject body) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** 头像等上传：multipart 的 content 部分存为 (png_app, u.png) */
    private void upload(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] body = readAll(ex.getRequestBody());
        JsonObject out = new JsonObject();
        Store.User user = store.userById(q.get("u"));
        if (user == null) {
            out.addProperty("state", 0);
            out.addProperty("msg", "请先登录");
        } else {
            String name = user.id + ".png";
            synchronized (this) {
                store.files.put("png_app/" + name, partBytes(body));
            }
            out.addProperty("state", 1);
            out.addProperty("msg", "上传成功");
            out.addProperty("data", name);
        }
        reply(ex, out);
    }

    /** 取 multipart 第一部分的内容 */
    static byte[] partBytes(byte[] body) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n");
        int end = text.lastIndexOf("\r\n--");
        if (start < 0 || end <= start) {
            return body;
        }
        return text.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private void image(HttpExchange ex) throws IOException {
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        byte[] bytes;
        synchronized (this) {
            bytes = store.files.get(q.get("type") + "/" + q.get("fileName"));
        }
        send(ex, 200, "image/png", bytes != null ? bytes : Store.PIXEL_PNG);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
