// Part of the stand-in backend (stubs/host): the operations of the app's start — base info (getBaseInfo),
// user info (getUserInfo), promotions (getPromotion), app update (appUpdate) and the protocol pages
// (getUserProtocol, served as HTML under /page), from the seed data and the in-memory state.
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StartOps {

    /**
     * 其他区域往回复里补充与用户相关的字段（如绑定车辆、欠费、自动支付、优惠券数、未读反馈数）。
     * user 为 null 表示未登录。
     */
    public interface Part {
        void fill(Store store, Store.User user, JsonObject out) throws Backend.Failure;
    }

    /** 名称 → 补充项；同名再次登记时替换（每个 Backend 构造时各区域都会登记一次） */
    private static final Map<String, Part> BASE_INFO_PARTS = new LinkedHashMap<>();
    private static final Map<String, Part> USER_INFO_PARTS = new LinkedHashMap<>();

    private StartOps() {
    }

    /** 首页基础信息（getBaseInfo）的补充项 */
    public static synchronized void addBaseInfo(String name, Part part) {
        BASE_INFO_PARTS.put(name, part);
    }

    /** 用户信息（getUserInfo）的补充项 */
    public static synchronized void addUserInfo(String name, Part part) {
        USER_INFO_PARTS.put(name, part);
    }

    public static void register(final Backend b) {
        final Store store = b.store;
        b.on("getBaseInfo", (q, user) -> baseInfo(store, user));
        b.on("getUserInfo", (q, user) -> userInfo(store, Backend.need(user)));
        b.on("getPromotion", (q, user) -> promotions(b, user, q.get("v")));
        b.on("appUpdate", (q, user) -> appUpdate(store, q.get("appVersion")));
        b.on("getUserProtocol", (q, user) -> protocol(b, store, Backend.arg(q, "type")));
        b.on("getCityList", (q, user) -> RecordOps.list(store.seed.get("cities")));
    }

    /** B6：服务开通状态、快讯、活动、资讯、banner、客服信息来自种子数据，用户相关部分由各区域补充 */
    static JsonObject baseInfo(Store store, Store.User user) throws Backend.Failure {
        JsonObject out = copy(store.seed.getAsJsonObject("baseInfo"));
        for (Part part : parts(BASE_INFO_PARTS)) {
            part.fill(store, user, out);
        }
        return out;
    }

    /** B5：手机号、昵称、余额（元）、积分；优惠券数等由各区域补充 */
    static JsonObject userInfo(Store store, Store.User user) throws Backend.Failure {
        JsonObject out = new JsonObject();
        out.addProperty("tel", user.phone);
        out.addProperty("nickname", user.nickname);
        out.addProperty("balance", RecordOps.yuan(user.balance));
        out.addProperty("integral", String.valueOf(user.integral));
        for (Part part : parts(USER_INFO_PARTS)) {
            part.fill(store, user, out);
        }
        return out;
    }

    /**
     * B35：种子中的营销活动，每个活动对同一用户（未登录时按设备号 v）只下发一次；图片给完整地址。
     */
    static JsonObject promotions(Backend b, Store.User user, String device) {
        Store store = b.store;
        String who = user != null ? "u:" + user.id : "v:" + (device == null ? "" : device);
        JsonArray data = new JsonArray();
        JsonArray all = store.seed.getAsJsonArray("promotions");
        for (int i = 0; all != null && i < all.size(); i++) {
            JsonObject promotion = all.get(i).getAsJsonObject();
            String refid = promotion.has("refid") ? promotion.get("refid").getAsString() : String.valueOf(i);
            if (store.promotionsShown.add(who + "/" + refid)) {
                JsonObject copy = promotion.deepCopy();
                copy.addProperty("picurl", imageUrl(b, promotion.get("picurl").getAsString()));
                data.add(copy);
            }
        }
        return RecordOps.list(data);
    }

    /**
     * B37：种子版本号比客户端上报的 appVersion 大时返回新版本信息，否则回“已是最新版本”（state 0）。
     */
    static JsonObject appUpdate(Store store, String appVersion) throws Backend.Failure {
        JsonObject latest = store.seed.getAsJsonObject("appUpdate");
        int current = Store.parse(appVersion, 0);
        if (latest == null || latest.get("versioncode").getAsInt() <= current) {
            throw new Backend.Failure("当前已是最新版本");
        }
        JsonObject out = new JsonObject();
        for (String key : new String[]{"versionname", "description", "url", "isforce"}) {
            if (latest.has(key)) {
                out.add(key, latest.get(key).deepCopy());
            }
        }
        return out;
    }

    /** B38：协议等说明页的地址（页面内容由 /page 按种子中的标题和正文生成） */
    static JsonObject protocol(Backend b, Store store, String type) throws Backend.Failure {
        JsonObject page = page(store, type);
        if (page == null) {
            throw new Backend.Failure("页面不存在");
        }
        JsonObject out = new JsonObject();
        out.addProperty("url", b.address + "/page?type=" + encode(type));
        out.addProperty("title", page.get("title").getAsString());
        return out;
    }

    /** GET /page?type=...：把种子中的页面写成 HTML；没有的页面回 404 */
    static void servePage(HttpExchange ex, Store store) throws IOException {
        Map<String, String> q = Backend.query(ex.getRequestURI().getRawQuery());
        JsonObject page = page(store, q.get("type"));
        writePage(ex, page == null ? null : page.get("title").getAsString(), page == null ? null : page.get("text").getAsString());
    }

    /** 把标题和正文（每行一段）写成 HTML 页面；title 为 null 时回 404 */
    static void writePage(HttpExchange ex, String rawTitle, String text) throws IOException {
        byte[] body;
        int status;
        if (rawTitle == null) {
            status = 404;
            body = "<html><body>页面不存在</body></html>".getBytes(StandardCharsets.UTF_8);
        } else {
            status = 200;
            String title = html(rawTitle);
            StringBuilder sb = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">")
                    .append("<meta name=\"viewport\" content=\"width=device-width\"><title>").append(title)
                    .append("</title></head><body><h3>").append(title).append("</h3>");
            for (String paragraph : text.split("\n")) {
                sb.append("<p>").append(html(paragraph)).append("</p>");
            }
            body = sb.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
        }
        Backend.send(ex, status, "text/html; charset=utf-8", body);
    }

    private static JsonObject page(Store store, String type) {
        JsonObject pages = store.seed.getAsJsonObject("pages");
        if (pages == null || type == null || !pages.has(type)) {
            return null;
        }
        return pages.getAsJsonObject(type);
    }

    /** 种子中的图片文件名 → 本服务 /fs/image 下的图片地址（应用把它原样交给图片加载器） */
    static String imageUrl(Backend b, String fileName) {
        return b.address + "/fs/image?type=ConsultImg&fileName=" + encode(fileName);
    }

    private static synchronized List<Part> parts(Map<String, Part> parts) {
        return new ArrayList<>(parts.values());
    }

    private static JsonObject copy(JsonElement element) {
        return element == null ? new JsonObject() : element.getAsJsonObject().deepCopy();
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            return s;
        }
    }
}
