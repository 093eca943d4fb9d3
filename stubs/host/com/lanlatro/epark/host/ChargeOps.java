// Stand-in backend (stubs/host), the EV charging operations: a pile's info by its code (getChargePileInfo),
// applying for a charge (applyCharging: 2 "connecting" on the first call, then 3 "charging"), the user's current
// charging order (getChargingOrder), ending it and taking its cost from the wallet (endCharging), the charge
// records (getChargeRecordList), and the base info's "charging" flag (a charge in progress). Energy is the pile's
// power times the time charged, the cost that energy times the pile's price. Seed: seed.json "piles".
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Locale;
import java.util.Map;

public class ChargeOps {

    static void register(Backend b) {
        Store s = b.store;
        b.on("getChargePileInfo", (q, user) -> pileInfo(s, Backend.arg(q, "pilecode")));
        b.on("applyCharging", (q, user) -> apply(s, Backend.need(user), Backend.arg(q, "chargeid")));
        b.on("getChargingOrder", (q, user) -> current(s, Backend.need(user)));
        b.on("endCharging", (q, user) -> end(s, Backend.need(user), Backend.arg(q, "orderno")));
        b.on("getChargeRecordList", (q, user) -> records(s, Backend.need(user), q));
        // 首页基础信息的 charging：用户有正在进行的充电（连接中或充电中）为 "1"
        StartOps.addBaseInfo("charging", (store, user, out) ->
                out.addProperty("charging", user != null && active(store, user) != null ? "1" : "0"));
    }

    // region 电桩

    static JsonObject pileByCode(Store s, String code) {
        for (JsonElement e : piles(s)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("code").getAsString().equalsIgnoreCase(code.trim())) {
                return p;
            }
        }
        return null;
    }

    static JsonObject pileById(Store s, String chargeid) {
        for (JsonElement e : piles(s)) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("chargeid").getAsString().equals(chargeid)) {
                return p;
            }
        }
        return null;
    }

    private static JsonArray piles(Store s) {
        JsonArray piles = s.seed.getAsJsonArray("piles");
        return piles != null ? piles : new JsonArray();
    }

    /** 电桩状态：3 故障（种子），2 使用中（种子里有人在充或本服务上有进行中的订单），1 空闲 */
    static int pileState(Store s, JsonObject pile) {
        int seeded = pile.has("state") ? pile.get("state").getAsInt() : 1;
        if (seeded == 3) {
            return 3;
        }
        if (seeded == 2 || orderOnPile(s, pile.get("chargeid").getAsString()) != null) {
            return 2;
        }
        return 1;
    }

    private static String stateName(int state) {
        return state == 3 ? "故障" : state == 2 ? "使用中" : "空闲";
    }

    /** B15：按桩身编号查询电桩，电桩在 data 中 */
    static JsonObject pileInfo(Store s, String code) throws Backend.Failure {
        JsonObject pile = pileByCode(s, code);
        if (pile == null) {
            throw new Backend.Failure("未找到编号为" + code.trim() + "的充电桩，请核对后重新输入");
        }
        int state = pileState(s, pile);
        JsonObject data = new JsonObject();
        data.addProperty("chargeid", pile.get("chargeid").getAsString());
        data.addProperty("pilecode", pile.get("code").getAsString());
        data.addProperty("piletype", str(pile, "type"));
        data.addProperty("stationid", str(pile, "stationid"));
        data.addProperty("stationname", str(pile, "stationname"));
        data.addProperty("address", str(pile, "address"));
        data.addProperty("power", str(pile, "power"));
        data.addProperty("price", str(pile, "price"));
        data.addProperty("pilestate", String.valueOf(state));
        data.addProperty("statename", stateName(state));
        return RecordOps.list(data);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    // endregion

    // region 充电订单

    static Store.ChargeOrder active(Store s, Store.User user) {
        for (Store.ChargeOrder o : s.chargeOrders) {
            if (o.userId.equals(user.id) && (o.status == 2 || o.status == 3)) {
                return o;
            }
        }
        return null;
    }

    private static Store.ChargeOrder orderOnPile(Store s, String chargeid) {
        for (Store.ChargeOrder o : s.chargeOrders) {
            if (o.chargeid.equals(chargeid) && (o.status == 2 || o.status == 3)) {
                return o;
            }
        }
        return null;
    }

    /**
     * A33：第一次申请建立连接中的订单（status 2），再次申请时电桩已连上，开始充电（status 3）
     */
    static JsonObject apply(Store s, Store.User user, String chargeid) throws Backend.Failure {
        JsonObject pile = pileById(s, chargeid);
        if (pile == null) {
            throw new Backend.Failure("充电桩不存在");
        }
        Store.ChargeOrder mine = active(s, user);
        if (mine != null && !mine.chargeid.equals(chargeid)) {
            throw new Backend.Failure("您有正在进行的充电，请先结束当前充电");
        }
        JsonObject out = new JsonObject();
        if (mine == null) {
            int state = pileState(s, pile);
            if (state == 3) {
                throw new Backend.Failure("该充电桩故障，暂不能使用");
            }
            if (state == 2) {
                throw new Backend.Failure("该充电桩正在使用中，请换一个充电桩");
            }
            if (user.balance <= 0) {
                throw new Backend.Failure("余额不足，请先充值");
            }
            Store.ChargeOrder o = new Store.ChargeOrder();
            o.id = "CD" + s.newId();
            o.userId = user.id;
            o.chargeid = chargeid;
            o.status = 2;
            o.applytime = System.currentTimeMillis();
            s.chargeOrders.add(o);
            out.addProperty("status", 2);
            out.addProperty("msg", "连接中");
            return out;
        }
        if (mine.status == 2) {
            mine.status = 3;
            mine.starttime = System.currentTimeMillis();
        }
        out.addProperty("status", 3);
        out.addProperty("msg", "充电已开始");
        return out;
    }

    /** 充电中的电量（千瓦时）：功率 × 时长 */
    private static double energy(Store s, Store.ChargeOrder o, long now) {
        if (o.status != 3) {
            return o.energy;
        }
        JsonObject pile = pileById(s, o.chargeid);
        double power = pile != null ? Double.parseDouble(str(pile, "power")) : 0;
        return power * Math.max(0, now - o.starttime) / 3600000d;
    }

    /** 金额（分）：电量 × 电价（元/度），四舍五入到分 */
    private static long cost(Store s, Store.ChargeOrder o, double energy) {
        JsonObject pile = pileById(s, o.chargeid);
        BigDecimal price = new BigDecimal(pile != null ? str(pile, "price") : "0");
        return price.multiply(BigDecimal.valueOf(energy)).multiply(BigDecimal.valueOf(100))
                .setScale(0, RoundingMode.HALF_UP).longValue();
    }

    /** B16：进行中的充电订单；没有时给最近一笔已结束的；一笔都没有时 status 0 */
    static JsonObject current(Store s, Store.User user) {
        Store.ChargeOrder o = active(s, user);
        if (o == null) {
            for (Store.ChargeOrder c : s.chargeOrders) {
                if (c.userId.equals(user.id) && (o == null || c.endtime > o.endtime)) {
                    o = c;
                }
            }
        }
        JsonObject out = new JsonObject();
        if (o == null) {
            out.addProperty("status", 0);
            out.addProperty("msg", "暂无充电订单");
            return out;
        }
        long now = System.currentTimeMillis();
        double energy = energy(s, o, now);
        long amount = o.status == 3 ? cost(s, o, energy) : o.amount;
        long until = o.endtime > 0 ? o.endtime : now;
        JsonObject pile = pileById(s, o.chargeid);
        out.addProperty("status", o.status);
        out.addProperty("orderno", o.id);
        out.addProperty("stationname", pile != null ? str(pile, "stationname") : "");
        out.addProperty("pilecode", pile != null ? str(pile, "code") : "");
        out.addProperty("starttime", o.starttime);
        out.addProperty("duration", o.starttime > 0 ? (until - o.starttime) / 1000 : 0);
        out.addProperty("power", kwh(energy));
        out.addProperty("amount", RecordOps.yuan(amount));
        return out;
    }

    /**
     * B17：结束充电并结算。余额够时从余额扣除（status 1），不够时订单待支付（status 4）；
     * 连接中结束的不收费
     */
    static JsonObject end(Store s, Store.User user, String orderno) throws Backend.Failure {
        Store.ChargeOrder o = null;
        for (Store.ChargeOrder c : s.chargeOrders) {
            if (c.id.equals(orderno) && c.userId.equals(user.id)) {
                o = c;
            }
        }
        if (o == null) {
            throw new Backend.Failure("充电订单不存在");
        }
        if (o.status != 2 && o.status != 3) {
            throw new Backend.Failure("该充电已结束");
        }
        long now = System.currentTimeMillis();
        o.energy = energy(s, o, now);
        o.amount = o.status == 3 ? cost(s, o, o.energy) : 0;
        o.endtime = now;
        JsonObject out = new JsonObject();
        if (user.balance >= o.amount) {
            user.balance -= o.amount;
            o.paid = o.amount;
            o.status = 1;
            if (o.amount > 0) {
                PayOps.move(s, user, -o.amount, "充电费");
            }
            out.addProperty("msg", "充电已结束，已从余额扣除" + RecordOps.yuan(o.amount) + "元");
        } else {
            o.status = 4;
            out.addProperty("msg", "充电已结束，余额不足，待支付" + RecordOps.yuan(o.amount) + "元");
        }
        out.addProperty("status", o.status);
        return out;
    }

    /** 充电记录：已结束的订单，按结束时间从新到旧，分页 */
    static JsonObject records(Store s, Store.User user, Map<String, String> q) {
        return RecordOps.newest(s.chargeOrders, o -> o.userId.equals(user.id) && (o.status == 1 || o.status == 4),
                o -> o.endtime, q, o -> {
            JsonObject pile = pileById(s, o.chargeid);
            JsonObject r = new JsonObject();
            r.addProperty("orderid", o.id);
            r.addProperty("address", pile != null ? str(pile, "address") : "");
            r.addProperty("chacode", pile != null ? str(pile, "code") : "");
            r.addProperty("power", kwh(o.energy));
            r.addProperty("orderamount", RecordOps.yuan(o.amount));
            r.addProperty("payamount", RecordOps.yuan(o.paid));
            r.addProperty("endtime", o.endtime);
            return r;
        });
    }

    // endregion

    private static String kwh(double energy) {
        return String.format(Locale.US, "%.2f", energy);
    }
}
