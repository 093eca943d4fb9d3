// Stand-in backend (stubs/host), the invoice operations: the paid parking orders not invoiced yet (grouped by
// month, by district), the paid month-card orders not invoiced yet, applying for an e-invoice on either (the
// orders then leave the invoicable lists), and the user's invoices with their detail. Reads Store.payments and
// Store.orders (written by the parking, paying and records areas) and Store.cardOrders; writes Store.invoices.
// Seed: seed.json "invoice" (the amount notes, the districts and their roads/lots, paid month-card orders of a user).
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class InvoiceOps {

    static void register(Backend b) {
        Store s = b.store;
        seed(s);
        b.on("getInvoicingPlans", (q, user) -> plans(s, Backend.need(user), false, null));
        b.on("getPloInvoicingPlans", (q, user) -> plans(s, Backend.need(user), true, null));
        b.on("getInvoicingPlansByCantonid", (q, user) -> plans(s, Backend.need(user), false, canton(s, q.get("cantonid"))));
        b.on("getInvoicingPlansGroupByCanton", (q, user) -> plansByCanton(s, Backend.need(user)));
        b.on("applyInvoiceByInterface", (q, user) -> applyForOrders(s, Backend.need(user), q));
        b.on("getNoInvoiceCardOrder", (q, user) -> cardPlans(s, Backend.need(user)));
        b.on("invoiceCardOrder", (q, user) -> applyForCards(s, Backend.need(user), q));
        b.on("getMebInvoiceList", (q, user) -> invoiceList(s, Backend.need(user)));
        b.on("getMebInvoiceDetail", (q, user) -> invoiceDetail(s, Backend.need(user), q));
    }

    /** 一张停车订单未开票的缴费（合计） */
    static class Plan {
        Store.Order order;
        List<Store.Payment> payments = new ArrayList<>();
        long amount;
        long paytime;
    }

    /** 用户已缴费、未开票的停车订单，新的在前；roadOnly 只要路边停车；canton 不为 null 时只要该城区的 */
    static List<Plan> openPlans(Store s, Store.User user, boolean roadOnly, JsonObject canton) {
        Map<String, Plan> byOrder = new LinkedHashMap<>();
        for (Store.Payment p : s.payments) {
            if (!user.id.equals(p.userId) || p.invoiced || p.amount <= 0) {
                continue;
            }
            Store.Order o = RecordOps.order(s, p.orderId);
            if (o == null || (roadOnly && o.kind != 1) || (canton != null && canton(s, o) != canton)) {
                continue;
            }
            Plan plan = byOrder.get(o.id);
            if (plan == null) {
                plan = new Plan();
                plan.order = o;
                byOrder.put(o.id, plan);
            }
            plan.payments.add(p);
            plan.amount += p.amount;
            plan.paytime = Math.max(plan.paytime, p.time);
        }
        List<Plan> list = new ArrayList<>(byOrder.values());
        list.sort(Comparator.comparingLong((Plan p) -> p.paytime).reversed());
        return list;
    }

    /** 可开票订单，按缴费月份分组：data[{monthdesc, records[]}]，另有 description 和城区 */
    static JsonObject plans(Store s, Store.User user, boolean roadOnly, JsonObject canton) {
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Plan plan : openPlans(s, user, roadOnly, canton)) {
            Store.Order o = plan.order;
            JsonObject r = new JsonObject();
            r.addProperty("orderid", o.id);
            r.addProperty("invoicetype", 1);
            r.addProperty("actualpay", RecordOps.yuan(plan.amount));
            r.addProperty("paytime", time(plan.paytime));
            r.addProperty("sectionname", o.place);
            r.addProperty("berthcode", o.berthcode);
            r.addProperty("carnumber", o.carplate);
            r.addProperty("parktype", o.kind == 1 ? "路边停车" : "停车场停车");
            months.computeIfAbsent(month(plan.paytime), k -> new JsonArray()).add(r);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : months.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("monthdesc", e.getKey());
            group.add("records", e.getValue());
            data.add(group);
        }
        JsonObject out = RecordOps.list(data);
        out.addProperty("description", seedText(s, "description"));
        out.addProperty("cantonid", canton != null ? canton.get("cantonid").getAsString() : null);
        out.addProperty("cantonname", canton != null ? canton.get("cantonname").getAsString() : null);
        return out;
    }

    /** 各城区的可开票订单数（没有可开票订单的城区不列出） */
    static JsonObject plansByCanton(Store s, Store.User user) {
        Map<JsonObject, Integer> counts = new LinkedHashMap<>();
        for (JsonObject c : cantons(s)) {
            counts.put(c, 0);
        }
        for (Plan plan : openPlans(s, user, false, null)) {
            JsonObject c = canton(s, plan.order);
            if (c != null) {
                counts.put(c, counts.get(c) + 1);
            }
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<JsonObject, Integer> e : counts.entrySet()) {
            if (e.getValue() > 0) {
                JsonObject r = new JsonObject();
                r.addProperty("cantonid", e.getKey().get("cantonid").getAsString());
                r.addProperty("cantonname", e.getKey().get("cantonname").getAsString());
                r.addProperty("size", String.valueOf(e.getValue()));
                data.add(r);
            }
        }
        return RecordOps.list(data);
    }

    /** 停车订单开票：monorders、payorders、ploOrders 中的订单须为本人已缴费未开票的，金额须与其合计相符 */
    static JsonObject applyForOrders(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        Store.Invoice invoice = newInvoice(s, user, 1, q, "停车费");
        List<String> ids = new ArrayList<>();
        ids.addAll(ids(q.get("monorders")));
        ids.addAll(ids(q.get("payorders")));
        ids.addAll(ids(q.get("ploOrders")));
        if (ids.isEmpty()) {
            throw new Backend.Failure("请选择开票订单");
        }
        Map<String, Plan> open = new LinkedHashMap<>();
        for (Plan plan : openPlans(s, user, false, null)) {
            open.put(plan.order.id, plan);
        }
        List<Plan> chosen = new ArrayList<>();
        long sum = 0;
        for (String id : ids) {
            Plan plan = open.remove(id);
            if (plan == null) {
                throw new Backend.Failure("订单" + id + "不存在或已开票");
            }
            chosen.add(plan);
            sum += plan.amount;
        }
        checkAmount(q, sum);
        String cantonid = q.get("cantonid");
        invoice.cantonid = cantonid == null || "0".equals(cantonid) ? null : cantonid;
        invoice.cantonname = invoice.cantonid == null ? null : q.get("cantonname");
        for (Plan plan : chosen) {
            for (Store.Payment p : plan.payments) {
                p.invoiced = true;
            }
            invoice.items.add(plan.order.id);
        }
        return submitted(s, invoice, sum);
    }

    /** 未开票的月卡订单：road[] 路边月卡、park[] 停车场月卡，新的在前 */
    static JsonObject cardPlans(Store s, Store.User user) {
        JsonArray road = new JsonArray();
        JsonArray park = new JsonArray();
        for (Store.CardOrder c : openCards(s, user)) {
            JsonObject r = new JsonObject();
            r.addProperty("id", c.id);
            r.addProperty("paytime", String.valueOf(c.paytime));
            r.addProperty("amount", RecordOps.yuan(c.amount));
            r.addProperty("cardcode", c.cardcode);
            r.addProperty("cardtypeid", c.cardtypeid);
            r.addProperty("subareaid", c.subareaid);
            r.addProperty("startdate", c.startdate);
            r.addProperty("enddate", c.enddate);
            r.addProperty("parkid", c.parkid);
            // 路边月卡只有路段名，停车场月卡只有停车场名（app 以 sectionname 是否为空区分）
            r.addProperty("sectionname", c.road ? c.place : null);
            r.addProperty("parkname", c.road ? null : c.place);
            r.addProperty("carnumber", c.carnumber);
            (c.road ? road : park).add(r);
        }
        JsonObject out = RecordOps.list(new JsonArray());
        out.add("road", road);
        out.add("park", park);
        out.addProperty("description", seedText(s, "cardDescription"));
        return out;
    }

    static List<Store.CardOrder> openCards(Store s, Store.User user) {
        List<Store.CardOrder> list = new ArrayList<>();
        for (Store.CardOrder c : s.cardOrders) {
            if (user.id.equals(c.userId) && !c.invoiced && c.amount > 0) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparingLong((Store.CardOrder c) -> c.paytime).reversed());
        return list;
    }

    /** 月卡开票：roadcardorderid 为路边月卡订单、parkcardorderid 为停车场月卡订单，须为本人未开票的 */
    static JsonObject applyForCards(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        Store.Invoice invoice = newInvoice(s, user, 2, q, "月卡");
        List<String> roadIds = ids(q.get("roadcardorderid"));
        List<String> parkIds = ids(q.get("parkcardorderid"));
        if (roadIds.isEmpty() && parkIds.isEmpty()) {
            throw new Backend.Failure("请选择开票的月卡订单");
        }
        Map<String, Store.CardOrder> open = new LinkedHashMap<>();
        for (Store.CardOrder c : openCards(s, user)) {
            open.put(c.id, c);
        }
        List<Store.CardOrder> chosen = new ArrayList<>();
        long sum = 0;
        for (int i = 0; i < roadIds.size() + parkIds.size(); i++) {
            boolean road = i < roadIds.size();
            String id = road ? roadIds.get(i) : parkIds.get(i - roadIds.size());
            Store.CardOrder c = open.remove(id);
            if (c == null || c.road != road) {
                throw new Backend.Failure("月卡订单" + id + "不存在或已开票");
            }
            chosen.add(c);
            sum += c.amount;
        }
        checkAmount(q, sum);
        for (Store.CardOrder c : chosen) {
            c.invoiced = true;
            invoice.items.add(c.id);
        }
        return submitted(s, invoice, sum);
    }

    /** 发票抬头、邮箱等（企业单位须有税号） */
    static Store.Invoice newInvoice(Store s, Store.User user, int kind, Map<String, String> q, String defaultContent)
            throws Backend.Failure {
        String title = Backend.arg(q, "title").trim();
        String email = Backend.arg(q, "email").trim();
        int at = email.indexOf('@');
        if (title.isEmpty()) {
            throw new Backend.Failure("请填写发票抬头");
        }
        if (at <= 0 || email.lastIndexOf('.') < at + 2 || email.endsWith(".")) {
            throw new Backend.Failure("邮箱格式不正确");
        }
        Store.Invoice invoice = new Store.Invoice();
        invoice.userId = user.id;
        invoice.kind = kind;
        invoice.invoicetype = Store.parse(q.get("invoicetype"), 0) == 1 ? 1 : 0;
        invoice.taxpayernum = q.get("taxpayernum") == null ? "" : q.get("taxpayernum").trim();
        if (invoice.invoicetype == 1 && invoice.taxpayernum.isEmpty()) {
            throw new Backend.Failure("请填写纳税人识别号");
        }
        invoice.title = title;
        invoice.email = email;
        String content = q.get("content");
        invoice.content = content == null || content.trim().isEmpty() ? defaultContent : content.trim();
        return invoice;
    }

    /** 申请的金额（元）须等于所选订单的合计 */
    static void checkAmount(Map<String, String> q, long sum) throws Backend.Failure {
        BigDecimal asked;
        try {
            asked = new BigDecimal(Backend.arg(q, "amount").trim());
        } catch (NumberFormatException e) {
            throw new Backend.Failure("开票金额不正确");
        }
        if (asked.compareTo(BigDecimal.valueOf(sum, 2)) != 0) {
            throw new Backend.Failure("开票金额与所选订单的金额不符");
        }
    }

    static JsonObject submitted(Store s, Store.Invoice invoice, long sum) {
        invoice.id = s.newId();
        invoice.amount = sum;
        invoice.createtime = System.currentTimeMillis();
        s.invoices.add(invoice);
        JsonObject out = new JsonObject();
        out.addProperty("msg", "开票申请已提交，电子发票将发送至" + invoice.email);
        return out;
    }

    /** 开票记录，按申请月份分组，新的在前：data[{month, records[]}] */
    static JsonObject invoiceList(Store s, Store.User user) {
        List<Store.Invoice> list = new ArrayList<>();
        for (Store.Invoice i : s.invoices) {
            if (user.id.equals(i.userId)) {
                list.add(i);
            }
        }
        list.sort(Comparator.comparingLong((Store.Invoice i) -> i.createtime).reversed());
        Map<String, JsonArray> months = new LinkedHashMap<>();
        for (Store.Invoice i : list) {
            JsonObject r = new JsonObject();
            r.addProperty("invoiceid", i.id);
            r.addProperty("createtime", time(i.createtime));
            r.addProperty("invoicetype", i.kind == 2 ? 2 : 1);
            r.addProperty("ordertype", String.valueOf(i.kind));
            r.addProperty("ordertypename", typeName(i));
            r.addProperty("invoicestate", i.state);
            r.addProperty("invoicestatename", stateName(i));
            r.addProperty("amount", RecordOps.yuan(i.amount));
            r.addProperty("content", i.content);
            months.computeIfAbsent(month(i.createtime), k -> new JsonArray()).add(r);
        }
        JsonArray data = new JsonArray();
        for (Map.Entry<String, JsonArray> e : months.entrySet()) {
            JsonObject group = new JsonObject();
            group.addProperty("month", e.getKey());
            group.add("records", e.getValue());
            data.add(group);
        }
        return RecordOps.list(data);
    }

    static JsonObject invoiceDetail(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String id = Backend.arg(q, "invoiceid");
        for (Store.Invoice i : s.invoices) {
            if (i.id.equals(id) && user.id.equals(i.userId)) {
                JsonObject out = new JsonObject();
                out.addProperty("invoiceid", i.id);
                out.addProperty("title", i.title);
                out.addProperty("taxpayernum", i.taxpayernum);
                out.addProperty("email", i.email);
                out.addProperty("content", i.content);
                out.addProperty("amount", RecordOps.yuan(i.amount));
                out.addProperty("createtime", time(i.createtime));
                out.addProperty("ordertypename", typeName(i));
                out.addProperty("invoicestatename", stateName(i));
                out.addProperty("ordercount", i.items.size());
                return out;
            }
        }
        throw new Backend.Failure("发票不存在");
    }

    static String typeName(Store.Invoice i) {
        return i.kind == 2 ? "月卡" : "停车费";
    }

    static String stateName(Store.Invoice i) {
        return i.state == 1 ? "申请中" : i.state == 3 ? "已开票" : "开票失败";
    }

    /** 逗号分隔的编号 */
    static List<String> ids(String joined) {
        List<String> out = new ArrayList<>();
        if (joined != null) {
            for (String id : joined.split(",")) {
                if (!id.trim().isEmpty() && !out.contains(id.trim())) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    static List<JsonObject> cantons(Store s) {
        List<JsonObject> out = new ArrayList<>();
        JsonObject seed = s.seed.has("invoice") ? s.seed.getAsJsonObject("invoice") : null;
        if (seed != null && seed.has("cantons")) {
            for (JsonElement e : seed.getAsJsonArray("cantons")) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static JsonObject canton(Store s, String cantonid) throws Backend.Failure {
        for (JsonObject c : cantons(s)) {
            if (c.get("cantonid").getAsString().equals(cantonid)) {
                return c;
            }
        }
        throw new Backend.Failure("未知的城区");
    }

    /** 订单所在的城区：路段或停车场所属的，不在任何城区的归第一个城区 */
    static JsonObject canton(Store s, Store.Order o) {
        List<JsonObject> all = cantons(s);
        for (JsonObject c : all) {
            for (JsonElement place : c.getAsJsonArray("places")) {
                if (place.getAsString().equals(o.place)) {
                    return c;
                }
            }
        }
        return all.isEmpty() ? null : all.get(0);
    }

    static String seedText(Store s, String key) {
        JsonObject seed = s.seed.has("invoice") ? s.seed.getAsJsonObject("invoice") : null;
        return seed != null && seed.has(key) ? seed.get(key).getAsString() : null;
    }

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(ms));
    }

    static String month(long ms) {
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(new Date(ms));
    }

    /** seed.json 的 "invoice"："phone" 用户已缴费的月卡订单（金额为分） */
    static void seed(Store s) {
        JsonObject seed = s.seed.has("invoice") ? s.seed.getAsJsonObject("invoice") : null;
        Store.User user = seed == null || !seed.has("phone") ? null : s.userByPhone(seed.get("phone").getAsString());
        if (user == null || !seed.has("cardOrders")) {
            return;
        }
        for (JsonElement e : seed.getAsJsonArray("cardOrders")) {
            JsonObject j = e.getAsJsonObject();
            Store.CardOrder c = new Store.CardOrder();
            c.id = s.newId();
            c.userId = user.id;
            c.road = j.get("road").getAsBoolean();
            c.place = j.get("place").getAsString();
            c.parkid = j.get("parkid").getAsString();
            c.cardcode = j.get("cardcode").getAsString();
            c.cardtypeid = j.get("cardtypeid").getAsString();
            c.subareaid = j.get("subareaid").getAsString();
            c.carnumber = j.get("carnumber").getAsString();
            c.startdate = j.get("startdate").getAsString();
            c.enddate = j.get("enddate").getAsString();
            c.amount = j.get("amount").getAsLong();
            c.paytime = j.get("paytime").getAsLong();
            s.cardOrders.add(c);
        }
    }
}
