// Part of the stand-in backend (stubs/host): the home tab's operations — the news-flash, activity, article and
// banner lists of the base info (added to StartOps' getBaseInfo), the paged article list (getNewsList), the
// promotion share report (shareReport), the car services list and its click counts (getTzCarLifeShowList,
// sendUpdateClickRate) — and the article pages under /news, from the seed data and the in-memory state;
// also the base info's first-stop promotion (actresult, the seed's "firstStop" activity).
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class HomeOps {
    /** 首页资讯区域显示的文章数（其余从"更多"分页查看） */
    private static final int HOME_ARTICLES = 3;

    private HomeOps() {
    }

    static void register(final Backend b) {
        final Store s = b.store;
        StartOps.addBaseInfo("home", (store, user, out) -> homeLists(b, out));
        StartOps.addBaseInfo("firstStop", (store, user, out) -> firstStop(b, user, out));
        b.on("getNewsList", (q, user) -> newsList(b, q));
        b.on("shareReport", (q, user) -> shareReport(s, user, q));
        b.on("getTzCarLifeShowList", (q, user) -> carServices(s));
        b.on("sendUpdateClickRate", (q, user) -> clickRate(s, Backend.arg(q, "id")));
    }

    /** B6 的快讯、活动、资讯、banner：资讯取最新几篇，链接都指向本服务的 /news 页面 */
    static JsonObject homeLists(Backend b, JsonObject out) {
        JsonArray newsinfo = new JsonArray();
        for (JsonObject n : sorted(b.store, "news")) {
            JsonObject item = new JsonObject();
            item.addProperty("title", text(n, "title"));
            item.addProperty("time", String.valueOf(n.get("time").getAsLong()));
            item.addProperty("url", pageUrl(b, n));
            item.addProperty("picurl", text(n, "pic"));
            item.addProperty("shortcontent", text(n, "summary"));
            newsinfo.add(item);
        }
        JsonArray actinfo = new JsonArray();
        for (JsonObject a : list(b.store, "activities")) {
            JsonObject item = new JsonObject();
            item.addProperty("showtitle", text(a, "title"));
            item.addProperty("showpic", text(a, "pic"));
            item.addProperty("showurl", pageUrl(b, a));
            actinfo.add(item);
        }
        JsonArray articleMap = new JsonArray();
        List<JsonObject> articles = sorted(b.store, "articles");
        for (int i = 0; i < articles.size() && i < HOME_ARTICLES; i++) {
            JsonObject a = articles.get(i);
            JsonObject item = new JsonObject();
            item.addProperty("title", text(a, "title"));
            item.addProperty("shortcontent", text(a, "summary"));
            item.addProperty("url", text(a, "pic"));
            item.addProperty("detailurl", pageUrl(b, a));
            articleMap.add(item);
        }
        JsonArray bannerMap = new JsonArray();
        for (JsonObject banner : list(b.store, "banners")) {
            JsonObject target = find(b.store, text(banner, "link"));
            JsonObject item = new JsonObject();
            item.addProperty("imgurl", text(banner, "pic"));
            // 没有对应页面的 banner 不带链接，点击不跳转
            if (target != null) {
                item.addProperty("url", pageUrl(b, target));
            }
            bannerMap.add(item);
        }
        out.add("newsinfo", newsinfo);
        out.add("actinfo", actinfo);
        out.add("articleMap", articleMap);
        out.add("bannerMap", bannerMap);
        return out;
    }

    /**
     * B6 的 actresult：种子 "firstStop" 所指的活动（首次停车优惠），对登录后还没停过车的用户只下发一次；
     * 首页以图片弹出，点击打开活动网页
     */
    static void firstStop(Backend b, Store.User user, JsonObject out) {
        JsonObject act = find(b.store, text(b.store.seed, "firstStop"));
        if (user == null || act == null || b.store.orders.stream().anyMatch(o -> user.id.equals(o.userId))
                || !b.store.promotionsShown.add("u:" + user.id + "/" + text(act, "id"))) {
            return;
        }
        JsonObject promotion = new JsonObject();
        promotion.addProperty("refid", text(act, "id"));
        promotion.addProperty("showresultdialog", "1");
        promotion.addProperty("nexttype", "99");
        promotion.addProperty("acturl", pageUrl(b, act));
        promotion.addProperty("displaycontenttype", "1");
        promotion.addProperty("picurl", StartOps.imageUrl(b, text(act, "pic")));
        promotion.addProperty("title", text(act, "title"));
        out.add("actresult", promotion);
    }

    /** B31：资讯分页，最新的在前 */
    static JsonObject newsList(Backend b, Map<String, String> q) {
        return RecordOps.page(sorted(b.store, "articles"), q, a -> {
            JsonObject item = new JsonObject();
            item.addProperty("Title", text(a, "title"));
            item.addProperty("ArticleContent", text(a, "summary"));
            item.addProperty("TopImgUrl", text(a, "pic"));
            item.addProperty("ReleaseDate", a.get("time").getAsLong());
            item.addProperty("AppContentUrl", pageUrl(b, a));
            return item;
        });
    }

    /** B36：营销活动分享成功后的上报，记下谁分享了哪个活动、分享到哪里 */
    static JsonObject shareReport(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String refid = Backend.arg(q, "refid");
        String sourcetype = Backend.arg(q, "sourcetype");
        if (!"1".equals(sourcetype) && !"2".equals(sourcetype)) {
            throw new Backend.Failure("分享渠道不正确");
        }
        if (!hasPromotion(s, refid)) {
            throw new Backend.Failure("活动不存在");
        }
        JsonObject share = new JsonObject();
        share.addProperty("userId", user == null ? null : user.id);
        share.addProperty("sharetype", q.get("sharetype"));
        share.addProperty("refid", refid);
        share.addProperty("sourcetype", sourcetype);
        share.addProperty("shareurl", q.get("shareurl"));
        share.addProperty("time", System.currentTimeMillis());
        s.shares.add(share);
        JsonObject out = new JsonObject();
        out.addProperty("msg", "分享成功");
        return out;
    }

    /** A34：车生活的轮播广告和服务列表 */
    static JsonObject carServices(Store s) {
        JsonObject services = s.seed.getAsJsonObject("carServices");
        JsonObject out = new JsonObject();
        out.add("adverlist", services != null && services.has("adverlist")
                ? services.getAsJsonArray("adverlist").deepCopy() : new JsonArray());
        out.add("carlifelist", services != null && services.has("carlifelist")
                ? services.getAsJsonArray("carlifelist").deepCopy() : new JsonArray());
        return out;
    }

    /** A35：服务（或广告）的点击量加一 */
    static JsonObject clickRate(Store s, String id) throws Backend.Failure {
        JsonObject services = s.seed.getAsJsonObject("carServices");
        if (services == null || (!contains(services.getAsJsonArray("adverlist"), id)
                && !contains(services.getAsJsonArray("carlifelist"), id))) {
            throw new Backend.Failure("服务不存在");
        }
        s.serviceClicks.merge(id, 1, Integer::sum);
        return new JsonObject();
    }

    /** GET /news?id=...：快讯、活动或资讯的网页；没有的回 404 */
    static void servePage(HttpExchange ex, Store store) throws IOException {
        Map<String, String> q = Backend.query(ex.getRequestURI().getRawQuery());
        JsonObject item = find(store, q.get("id"));
        StartOps.writePage(ex, item == null ? null : text(item, "title"), item == null ? null : text(item, "text"));
    }

    private static String pageUrl(Backend b, JsonObject item) {
        return b.address + "/news?id=" + StartOps.encode(text(item, "id"));
    }

    /** 快讯、活动、资讯中按编号找一项 */
    private static JsonObject find(Store store, String id) {
        if (id == null) {
            return null;
        }
        for (String key : new String[]{"news", "activities", "articles"}) {
            for (JsonObject item : list(store, key)) {
                if (id.equals(text(item, "id"))) {
                    return item;
                }
            }
        }
        return null;
    }

    private static boolean hasPromotion(Store s, String refid) {
        JsonArray all = s.seed.getAsJsonArray("promotions");
        for (int i = 0; all != null && i < all.size(); i++) {
            if (refid.equals(text(all.get(i).getAsJsonObject(), "refid"))) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(JsonArray list, String id) {
        for (int i = 0; list != null && i < list.size(); i++) {
            if (id.equals(text(list.get(i).getAsJsonObject(), "id"))) {
                return true;
            }
        }
        return false;
    }

    private static List<JsonObject> list(Store store, String key) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = store.seed.getAsJsonArray(key);
        for (int i = 0; all != null && i < all.size(); i++) {
            out.add(all.get(i).getAsJsonObject());
        }
        return out;
    }

    /** 按发布时间从新到旧 */
    private static List<JsonObject> sorted(Store store, String key) {
        List<JsonObject> out = list(store, key);
        out.sort((x, y) -> Long.compare(y.get("time").getAsLong(), x.get("time").getAsLong()));
        return out;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
