// Part of the stand-in backend (stubs/host): the mine tab's operations — feedback (addComplain, getComplaintList,
// getComplaintDetail, and the unread-reply count added to StartOps' getUserInfo as unreadcnt), the operator's
// reply to a feedback, and the app update package: publishRelease stores a new version's package and points
// the seed's appUpdate (answered by StartOps) at it; the package is served under /fs/apk.
package com.lanlatro.epark.host;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class MineOps {
    /** 反馈内容最多字数（与客户端输入框一致） */
    private static final int MAX_CONTENT = 200;

    private MineOps() {
    }

    static void register(final Backend b) {
        final Store s = b.store;
        StartOps.addUserInfo("unreadcnt", (store, user, out) -> out.addProperty("unreadcnt", unread(store, user)));
        b.on("addComplain", (q, user) -> addComplain(s, Backend.need(user), q));
        b.on("getComplaintList", (q, user) -> complaintList(s, Backend.need(user), q));
        b.on("getComplaintDetail", (q, user) -> complaintDetail(s, Backend.need(user), Backend.arg(q, "id")));
    }

    /** A12：新反馈，状态"申请中" */
    static JsonObject addComplain(Store s, Store.User user, Map<String, String> q) throws Backend.Failure {
        String content = Backend.arg(q, "content").trim();
        if (content.isEmpty()) {
            throw new Backend.Failure("请输入反馈内容");
        }
        if (content.length() > MAX_CONTENT) {
            throw new Backend.Failure("反馈内容不能超过" + MAX_CONTENT + "字");
        }
        Store.Complaint c = new Store.Complaint();
        c.id = s.newId();
        c.userId = user.id;
        c.content = content;
        c.opinionType = q.get("opinionType");
        c.addtime = System.currentTimeMillis();
        s.complaints.add(c);
        JsonObject out = new JsonObject();
        out.addProperty("msg", "提交成功，感谢您的反馈");
        return out;
    }

    /** A13：当前用户的反馈，新的在前，分页 */
    static JsonObject complaintList(Store s, Store.User user, Map<String, String> q) {
        List<Store.Complaint> mine = new ArrayList<>();
        for (Store.Complaint c : s.complaints) {
            if (c.userId.equals(user.id)) {
                mine.add(0, c);
            }
        }
        return RecordOps.page(mine, q, MineOps::toJson);
    }

    /** A14：一条反馈及回复；看过即把回复记为已读 */
    static JsonObject complaintDetail(Store s, Store.User user, String id) throws Backend.Failure {
        Store.Complaint c = find(s, id);
        if (c == null || !c.userId.equals(user.id)) {
            throw new Backend.Failure("反馈不存在");
        }
        c.read = true;
        return toJson(c);
    }

    /** B5 的未读数：有回复而用户还没看过详情的反馈 */
    static int unread(Store s, Store.User user) {
        int count = 0;
        for (Store.Complaint c : s.complaints) {
            if (user != null && c.userId.equals(user.id) && c.reply != null && !c.read) {
                count++;
            }
        }
        return count;
    }

    /**
     * 客服回复一条反馈（运营人员在后台的操作，由测试调用）：结案并记为未读
     */
    public static void reply(Backend b, String id, String text) {
        synchronized (b) {
            Store.Complaint c = find(b.store, id);
            if (c == null) {
                throw new IllegalArgumentException("no complaint " + id);
            }
            c.reply = text;
            c.replytime = System.currentTimeMillis();
            c.state = "3";
            c.read = false;
        }
    }

    /**
     * 发布新版本（运营人员的操作，由测试在服务启动后调用）：生成安装包存到 /fs/apk，
     * 并把种子的 appUpdate 改为这个版本，StartOps 的 appUpdate 据此回答。
     */
    public static void publishRelease(Backend b, int versionCode, String versionName, String description)
            throws IOException {
        if (b.address == null) {
            throw new IllegalStateException("start the backend before publishing a release");
        }
        String name = "epark-" + versionName + ".apk";
        byte[] apk = apkBytes(versionCode, versionName);
        JsonObject latest = new JsonObject();
        latest.addProperty("versioncode", versionCode);
        latest.addProperty("versionname", versionName);
        latest.addProperty("description", description);
        latest.addProperty("url", b.address + "/fs/apk?name=" + URLEncoder.encode(name, "UTF-8"));
        latest.addProperty("isforce", "0");
        synchronized (b) {
            b.store.files.put("apk/" + name, apk);
            b.store.seed.add("appUpdate", latest);
        }
    }

    /** GET /fs/apk?name=...：发布过的安装包，没有时 404 */
    static void serveApk(HttpExchange ex, Backend b) throws IOException {
        Map<String, String> q = Backend.query(ex.getRequestURI().getRawQuery());
        byte[] bytes;
        synchronized (b) {
            bytes = b.store.files.get("apk/" + q.get("name"));
        }
        int status = bytes != null ? 200 : 404;
        if (bytes == null) {
            bytes = "not found".getBytes(StandardCharsets.UTF_8);
        }
        Backend.send(ex, status, status == 200 ? "application/vnd.android.package-archive" : "text/plain", bytes);
    }

    /** 安装包的替身：一个 zip，内含版本说明 */
    private static byte[] apkBytes(int versionCode, String versionName) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("versionCode=" + versionCode + "\nversionName=" + versionName + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    private static Store.Complaint find(Store s, String id) {
        for (Store.Complaint c : s.complaints) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject toJson(Store.Complaint c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("content", c.content);
        o.addProperty("addcomplainttime", String.valueOf(c.addtime));
        o.addProperty("complaintstate", c.state);
        o.addProperty("complaintstatename", stateName(c.state));
        o.addProperty("compreplyinfo", c.reply);
        o.addProperty("compreplytime", c.reply != null ? String.valueOf(c.replytime) : null);
        o.addProperty("isread", c.read ? "1" : "0");
        return o;
    }

    private static String stateName(String state) {
        switch (state) {
            case "1":
                return "申请中";
            case "2":
                return "处理中";
            case "3":
                return "已结案";
            case "4":
                return "已取消";
            default:
                return "";
        }
    }
}
