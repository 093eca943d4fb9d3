// Stand-in backend (stubs/host), the map and nearby operations: parks around a point (getNearInfo: roads, lots and
// charging stations within a radius, by keyword and type, nearest first, paged), the park search (searchPark), a lot's
// detail (getParkInfo), a road section's berths (getRoadData), its recent berth in/out events (getBerthRecord), the
// piles of a charging station (getChargeBerth) and the car-life places around a point (getCarLifeDetail).
// Vacancies are live: a road berth is taken by an active road order or a reservation, a lot loses a space for each
// active lot order, a pile's state comes from ChargeOps; a lot's fees follow ParkingOps' pricing. Seed: seed.json
// "parks" (a park may add activities: discount texts), "berths", "piles", "carLife" (id, name, address, latitude,
// longitude, tel, picture).
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class NearOps {

    private static final double EARTH_RADIUS = 6378137.0;

    static void register(Backend b) {
        Store s = b.store;
        b.on("getNearInfo", (q, user) -> nearInfo(s, q));
        b.on("searchPark", (q, user) -> search(s, q));
        b.on("getParkInfo", (q, user) -> parkInfo(s, Backend.arg(q, "parkid")));
        b.on("getRoadData", (q, user) -> roadData(s, q));
        b.on("getBerthRecord", (q, user) -> berthRecords(s, Backend.arg(q, "parkid")));
        b.on("getChargeBerth", (q, user) -> chargePiles(s, Backend.arg(q, "parkid")));
        b.on("getCarLifeDetail", (q, user) -> carLife(s, q));
    }

    // region 距离、空位

    /** 两点间的球面距离（米） */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.toRadians(lat1);
        double c = Math.toRadians(lat2);
        double dLat = c - a;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a) * Math.cos(c) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static double distance(JsonObject place, double lat, double lng) {
        return distance(lat, lng, place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
    }

    private static double coordinate(Map<String, String> q, String key) throws Backend.Failure {
        try {
            return Double.parseDouble(Backend.arg(q, key));
        } catch (NumberFormatException e) {
            throw new Backend.Failure("坐标不正确：" + key);
        }
    }

    private static List<JsonObject> seedList(Store s, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (s.seed.has(key)) {
            for (JsonElement e : s.seed.getAsJsonArray(key)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** 按与 (lat, lng) 的距离由近到远排序 */
    private static void sortByDistance(List<JsonObject> places, final double lat, final double lng) {
        Collections.sort(places, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(distance(a, lat, lng), distance(b, lat, lng));
            }
        });
    }

    private static String str(JsonObject o, String key, String dflt) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : dflt;
    }

    /** 充电站的电桩 */
    private static List<JsonObject> piles(Store s, String stationId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : seedList(s, "piles")) {
            if (stationId.equals(str(p, "stationid", ""))) {
                out.add(p);
            }
        }
        return out;
    }

    /** 路段的空闲泊位数：没有车停着、也没有被预约 */
    private static int vacantBerths(Store s, String parkId, long now) {
        int vacant = 0;
        for (String code : ParkingOps.berths(s, parkId)) {
            if (ParkingOps.free(s, null, null, code, now)) {
                vacant++;
            }
        }
        return vacant;
    }

    /** {空位, 总位}：路段按泊位，停车场按种子空位减去在场的订单，充电站按电桩 */
    static int[] space(Store s, JsonObject park) {
        String id = park.get("id").getAsString();
        switch (park.get("systype").getAsInt()) {
            case 1: {
                int total = ParkingOps.berths(s, id).size();
                return new int[]{vacantBerths(s, id, System.currentTimeMillis()), total};
            }
            case 3: {
                List<JsonObject> piles = piles(s, id);
                int idle = 0;
                for (JsonObject p : piles) {
                    if (ChargeOps.pileState(s, p) == 1) {
                        idle++;
                    }
                }
                return new int[]{idle, piles.size()};
            }
            default: {
                int rest = park.get("rest").getAsInt();
                for (Store.Order o : s.orders) {
                    if (o.active && o.kind == 2 && id.equals(o.parkid)) {
                        rest--;
                    }
                }
                return new int[]{Math.max(0, rest), park.get("total").getAsInt()};
            }
        }
    }

    // endregion

    /** B9：中心点 radius 米内的停车点（systype 0 或不传为全部，keyword 匹配名称或地址），由近到远分页 */
    static JsonObject nearInfo(Store s, Map<String, String> q) throws Backend.Failure {
        double lat = coordinate(q, "latitude");
        double lng = coordinate(q, "longitude");
        int radius = Store.parse(q.get("radius"), Integer.MAX_VALUE);
        int systype = Store.parse(q.get("systype"), 0);
        String keyword = q.get("keyword");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject park : seedList(s, "parks")) {
            if (systype != 0 && park.get("systype").getAsInt() != systype) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !matches(park, keyword)) {
                continue;
            }
            if (distance(park, lat, lng) <= radius) {
                found.add(park);
            }
        }
        sortByDistance(found, lat, lng);
        return RecordOps.page(found, q, park -> {
            int[] space = space(s, park);
            JsonObject r = new JsonObject();
            r.addProperty("id", park.get("id").getAsString());
            r.addProperty("name", park.get("name").getAsString());
            r.addProperty("address", str(park, "address", ""));
            r.addProperty("latitude", park.get("latitude").getAsString());
            r.addProperty("longitude", park.get("longitude").getAsString());
            r.addProperty("rest", String.valueOf(space[0]));
            r.addProperty("total", String.valueOf(space[1]));
            r.addProperty("systype", park.get("systype").getAsInt());
            r.addProperty("reformstatus", str(park, "reformstatus", "3"));
            r.addProperty("distance", String.valueOf(Math.round(distance(park, lat, lng))));
            r.addProperty("haschargesta", piles(s, park.get("id").getAsString()).isEmpty() ? "0" : "1");
            r.addProperty("mantype", str(park, "mantype", "1"));
            return r;
        });
    }

    private static boolean matches(JsonObject park, String keyword) {
        return park.get("name").getAsString().contains(keyword) || str(park, "address", "").contains(keyword);
    }

    /** 搜索：名称或地址含 keyword 的停车点，按与 (latitude, longitude) 的距离由近到远 */
    static JsonObject search(Store s, Map<String, String> q) throws Backend.Failure {
        String keyword = Backend.arg(q, "keyword").trim();
        double lat = coordinate(q, "latitude");
        double lng = coordinate(q, "longitude");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject park : seedList(s, "parks")) {
            if (matches(park, keyword)) {
                found.add(park);
            }
        }
        sortByDistance(found, lat, lng);
        JsonArray data = new JsonArray();
        for (JsonObject park : found) {
            JsonObject r = new JsonObject();
            r.addProperty("ploname", park.get("name").getAsString());
            r.addProperty("address", str(park, "address", ""));
            r.addProperty("distance", Math.round(distance(park, lat, lng)));
            r.addProperty("latitude", park.get("latitude").getAsString());
            r.addProperty("longitude", park.get("longitude").getAsString());
            data.add(r);
        }
        return RecordOps.list(data);
    }

    /** B10：停车场详情（收费规则、分时段价格、空位、优惠活动） */
    static JsonObject parkInfo(Store s, String parkId) throws Backend.Failure {
        JsonObject park = ParkingOps.park(s, parkId);
        if (park == null) {
            throw new Backend.Failure("未找到该停车场");
        }
        int[] space = space(s, park);
        JsonObject data = new JsonObject();
        data.addProperty("id", parkId);
        data.addProperty("address", str(park, "address", ""));
        data.addProperty("rest", String.valueOf(space[0]));
        data.addProperty("total", String.valueOf(space[1]));
        data.addProperty("reformstatus", str(park, "reformstatus", "3"));
        data.addProperty("plosourcetype", str(park, "plosourcetype", "1"));
        data.addProperty("picture", str(park, "picture", ""));
        // 收费与 ParkingOps 的计费一致：每小时 price 元，按分钟计，大型车加倍
        String price = str(park, "price", "");
        JsonArray timeprice = new JsonArray();
        if (!price.isEmpty()) {
            data.addProperty("chargerule", "小型车每小时" + price + "元，按实际停车分钟计费；大型车按"
                    + ParkingOps.LARGE_CAR_FACTOR + "倍收费");
            for (int hours : new int[]{1, 2, 4, 8}) {
                JsonObject t = new JsonObject();
                t.addProperty("time", hours + "小时");
                t.addProperty("price", RecordOps.yuan(PayOps.fen(price) * hours) + "元");
                timeprice.add(t);
            }
        } else {
            data.addProperty("chargerule", "");
        }
        data.add("timeprice", timeprice);
        data.add("activitydetails", discounts(park));
        JsonObject out = new JsonObject();
        out.addProperty("parkbeepic", "");
        out.add("data", data);
        return out;
    }

    private static JsonArray discounts(JsonObject park) {
        JsonArray list = new JsonArray();
        if (park.has("activities")) {
            for (JsonElement e : park.getAsJsonArray("activities")) {
                JsonObject d = new JsonObject();
                d.addProperty("discountdesc", e.getAsString());
                list.add(d);
            }
        }
        return list;
    }

    /** B11：离 (latitude, longitude) 最近的 parktype 类路段，及其泊位（order 1：空闲的在前） */
    static JsonObject roadData(Store s, Map<String, String> q) throws Backend.Failure {
        double lat = coordinate(q, "latitude");
        double lng = coordinate(q, "longitude");
        int type = Store.parse(q.get("parktype"), 1);
        List<JsonObject> roads = ParkingOps.parks(s, type);
        if (roads.isEmpty()) {
            throw new Backend.Failure("附近没有路段");
        }
        sortByDistance(roads, lat, lng);
        JsonObject road = roads.get(0);
        String id = road.get("id").getAsString();
        long now = System.currentTimeMillis();
        List<JsonObject> berths = new ArrayList<>();
        for (String code : ParkingOps.berths(s, id)) {
            JsonObject berth = new JsonObject();
            berth.addProperty("berthcode", code);
            berth.addProperty("berthstate", ParkingOps.free(s, null, null, code, now) ? "0" : "1");
            berths.add(berth);
        }
        if ("1".equals(q.get("order"))) {
            // 稳定排序：空闲的在前，其余保持编号顺序
            Collections.sort(berths, new Comparator<JsonObject>() {
                @Override
                public int compare(JsonObject a, JsonObject b) {
                    return a.get("berthstate").getAsString().compareTo(b.get("berthstate").getAsString());
                }
            });
        }
        JsonArray berthinfo = new JsonArray();
        int vacant = 0;
        for (JsonObject berth : berths) {
            berthinfo.add(berth);
            if ("0".equals(berth.get("berthstate").getAsString())) {
                vacant++;
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("id", id);
        data.addProperty("name", road.get("name").getAsString());
        data.addProperty("address", str(road, "address", ""));
        data.addProperty("rest", String.valueOf(vacant));
        data.addProperty("total", String.valueOf(berths.size()));
        data.add("berthinfo", berthinfo);
        data.add("discountinfo", discounts(road));
        return RecordOps.list(data);
    }

    /** B12：路段泊位最近的进出记录（驶入 1 / 驶离 2），新的在前，最多 20 条 */
    static JsonObject berthRecords(Store s, String parkId) {
        List<String> codes = ParkingOps.berths(s, parkId);
        List<JsonObject> events = new ArrayList<>();
        for (Store.Order o : s.orders) {
            if (o.kind != 1 || o.berthcode == null || !containsIgnoreCase(codes, o.berthcode)) {
                continue;
            }
            if (o.intime > 0) {
                events.add(event(o.berthcode, "1", o.intime));
            }
            if (!o.active && o.outtime > 0) {
                events.add(event(o.berthcode, "2", o.outtime));
            }
        }
        Collections.sort(events, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("time").getAsLong(), a.get("time").getAsLong());
            }
        });
        JsonArray data = new JsonArray();
        for (int i = 0; i < events.size() && i < 20; i++) {
            data.add(events.get(i));
        }
        return RecordOps.list(data);
    }

    private static boolean containsIgnoreCase(List<String> codes, String code) {
        for (String c : codes) {
            if (c.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject event(String berthcode, String type, long time) {
        JsonObject e = new JsonObject();
        e.addProperty("berthcode", berthcode);
        e.addProperty("type", type);
        e.addProperty("time", time);
        return e;
    }

    /** B13：充电站的电桩及其此刻的状态 */
    static JsonObject chargePiles(Store s, String parkId) throws Backend.Failure {
        JsonObject park = ParkingOps.park(s, parkId);
        if (park == null) {
            throw new Backend.Failure("未找到该充电站");
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : piles(s, parkId)) {
            int state = ChargeOps.pileState(s, p);
            JsonObject r = new JsonObject();
            r.addProperty("pilecode", str(p, "code", ""));
            r.addProperty("piletype", str(p, "type", ""));
            r.addProperty("power", str(p, "power", ""));
            r.addProperty("price", str(p, "price", ""));
            r.addProperty("pilestate", String.valueOf(state));
            r.addProperty("statename", state == 3 ? "故障" : state == 2 ? "使用中" : "空闲");
            data.add(r);
        }
        return RecordOps.list(data);
    }

    /** B14：(latitude, longitude) 附近的车生活服务网点，由近到远（带 pageIndex、pageSize 时分页） */
    static JsonObject carLife(Store s, Map<String, String> q) throws Backend.Failure {
        double lat = coordinate(q, "latitude");
        double lng = coordinate(q, "longitude");
        List<JsonObject> places = seedList(s, "carLife");
        sortByDistance(places, lat, lng);
        if (q.containsKey("pageIndex")) {
            places = Store.page(places, q);
        }
        JsonArray data = new JsonArray();
        for (JsonObject p : places) {
            JsonObject r = new JsonObject();
            r.addProperty("id", p.get("id").getAsString());
            r.addProperty("name", p.get("name").getAsString());
            r.addProperty("address", str(p, "address", ""));
            r.addProperty("latitude", p.get("latitude").getAsString());
            r.addProperty("longitude", p.get("longitude").getAsString());
            r.addProperty("tel", str(p, "tel", ""));
            r.addProperty("picture", str(p, "picture", ""));
            r.addProperty("distance", String.valueOf(Math.round(distance(p, lat, lng))));
            data.add(r);
        }
        return RecordOps.list(data);
    }
}
