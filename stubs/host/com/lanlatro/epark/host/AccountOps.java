// Account operations of the backend stand-in (part of stubs/host): log in, register, phone check, SMS codes,
// passwords, nickname and account cancellation (logoff). Passwords arrive already encoded by the app
// (MoneyUtils.encrypt); the server stores what it receives at register and compares it byte for byte at login.
package com.lanlatro.epark.host;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

final class AccountOps {
    /** 短信验证码用途：1 注册（注销账号也用它），3 找回密码 */
    private static final String PURPOSE_REGISTER = "1";
    private static final String PURPOSE_RESET = "3";

    private AccountOps() {
    }

    static void register(Backend b) {
        final Store s = b.store;
        seedUsers(s);

        b.on("appLogin", (q, user) -> {
            String phone = Backend.arg(q, "userPhoneNum");
            String pwd = Backend.arg(q, "userPwd");
            Store.User u = s.userByPhone(phone);
            if (u == null || u.regstatus != 2) {
                throw new Backend.Failure("该手机号尚未注册");
            }
            if (!u.pwd.equals(pwd)) {
                throw new Backend.Failure("密码错误");
            }
            JsonObject out = session(s, u);
            out.addProperty("msg", "登录成功");
            return out;
        });

        b.on("registerMeb", (q, user) -> {
            String phone = Backend.arg(q, "userPhoneNum");
            String pwd = Backend.arg(q, "userPwd");
            Store.User u = s.userByPhone(phone);
            if (u != null && u.regstatus == 2) {
                throw new Backend.Failure("该手机号已注册");
            }
            if (!s.takeVerified(phone, PURPOSE_REGISTER)) {
                throw new Backend.Failure("请先验证手机号");
            }
            if (u == null) {
                u = s.addUser(phone, pwd);
            } else {
                // 未激活或已注销的号码重新激活
                u.pwd = pwd;
                u.regstatus = 2;
            }
            JsonObject out = session(s, u);
            out.addProperty("msg", "注册成功");
            return out;
        });

        b.on("checkPhone", (q, user) -> {
            Store.User u = s.userByPhone(Backend.arg(q, "tel"));
            int status = u == null ? 0 : u.regstatus;
            JsonObject out = new JsonObject();
            out.addProperty("regstatus", status);
            out.addProperty("msg", status == 2 ? "该手机号已注册" : status == 0 ? "该手机号尚未注册" : "成功");
            return out;
        });

        b.on("getSecurityCode", (q, user) -> {
            String phone = Backend.arg(q, "tel");
            String purpose = Backend.arg(q, "type");
            if (!phone.matches("1\\d{10}")) {
                throw new Backend.Failure("手机号码格式错误");
            }
            if (PURPOSE_RESET.equals(purpose)) {
                Store.User u = s.userByPhone(phone);
                if (u == null || u.regstatus != 2) {
                    throw new Backend.Failure("该手机号尚未注册");
                }
            }
            JsonObject out = new JsonObject();
            out.addProperty("securitycodeid", s.sendCode(phone, purpose));
            out.addProperty("msg", "验证码已发送");
            return out;
        });

        b.on("verifySecurityCode", (q, user) -> {
            if (!s.checkCode(q.get("securitycodeid"), Backend.arg(q, "tel"), Backend.arg(q, "type"), Backend.arg(q, "securitycode"))) {
                throw new Backend.Failure("验证码错误或已过期");
            }
            return null;
        });

        b.on("changePassword", (q, user) -> {
            String phone = Backend.arg(q, "tel");
            String oldPwd = q.get("oldpwd");
            String newPwd = Backend.arg(q, "newpwd");
            Store.User u = s.userByPhone(phone);
            if (u == null || u.regstatus != 2) {
                throw new Backend.Failure("该手机号尚未注册");
            }
            JsonObject out = new JsonObject();
            if (oldPwd == null || oldPwd.isEmpty()) {
                // 找回密码：需刚验证过用途 3 的验证码
                if (!s.takeVerified(phone, PURPOSE_RESET)) {
                    throw new Backend.Failure("请先验证手机号");
                }
                out.addProperty("msg", "设置成功");
            } else {
                Store.User me = Backend.need(user);
                if (me != u) {
                    throw new Backend.Failure("手机号与登录账号不符");
                }
                if (!u.pwd.equals(oldPwd)) {
                    throw new Backend.Failure("原密码错误");
                }
                out.addProperty("msg", "密码修改成功");
            }
            u.pwd = newPwd;
            return out;
        });

        b.on("modifyNickName", (q, user) -> {
            Store.User me = Backend.need(user);
            String nickname = Backend.arg(q, "nickname").trim();
            if (nickname.isEmpty()) {
                throw new Backend.Failure("请输入昵称");
            }
            me.nickname = nickname;
            JsonObject out = new JsonObject();
            out.addProperty("msg", "昵称修改成功");
            return out;
        });

        b.on("getLogOffParamInfo", (q, user) -> {
            JsonObject out = new JsonObject();
            out.addProperty("logofftips", logoffText(s, "logofftips"));
            return out;
        });

        b.on("checkLogOffCondition", (q, user) -> {
            Store.User me = owner(user, Backend.arg(q, "tel"));
            JsonArray reasons = blockers(s, me);
            JsonObject out = new JsonObject();
            if (reasons.size() > 0) {
                out.add("data", reasons);
            } else {
                out.addProperty("tips", logoffText(s, "applytips"));
            }
            return out;
        });

        b.on("applyLogoff", (q, user) -> {
            Store.User me = owner(user, Backend.arg(q, "tel"));
            Backend.arg(q, "applyreason");
            if (blockers(s, me).size() > 0) {
                throw new Backend.Failure("当前账号暂不满足注销条件");
            }
            if (!s.checkCode(q.get("securitycodeid"), me.phone, PURPOSE_REGISTER, Backend.arg(q, "securitycode"))) {
                throw new Backend.Failure("验证码错误或已过期");
            }
            // 验证码用于注销，不能再拿去注册
            s.verified.remove(me.phone + "/" + PURPOSE_REGISTER);
            s.users.remove(me.id);
            s.files.remove("png_app/" + me.id + ".png");
            endSessions(s, me);
            JsonObject out = new JsonObject();
            out.addProperty("msg", "您的账号已注销，感谢您的使用");
            return out;
        });
    }

    /** seed.json 的 "users"：phone、pwd（MoneyUtils.encrypt 编码后的密码）、nickname、balance（分） */
    private static void seedUsers(Store s) {
        if (!s.seed.has("users")) {
            return;
        }
        for (JsonElement e : s.seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            Store.User u = s.addUser(o.get("phone").getAsString(), o.get("pwd").getAsString());
            if (o.has("nickname")) {
                u.nickname = o.get("nickname").getAsString();
            }
            if (o.has("balance")) {
                u.balance = o.get("balance").getAsLong();
            }
        }
    }

    /** 建立登录会话，回复用户信息与 u、t、ts */
    private static JsonObject session(Store s, Store.User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.sessions.put(token, u.id);
        JsonObject out = new JsonObject();
        out.addProperty("isMeb", "1");
        out.addProperty("nickname", u.nickname);
        out.addProperty("userPhoneNum", u.phone);
        out.addProperty("u", u.id);
        out.addProperty("t", token);
        out.addProperty("ts", String.valueOf(System.currentTimeMillis()));
        return out;
    }

    private static void endSessions(Store s, Store.User u) {
        for (Iterator<Map.Entry<String, String>> it = s.sessions.entrySet().iterator(); it.hasNext(); ) {
            if (u.id.equals(it.next().getValue())) {
                it.remove();
            }
        }
    }

    /** 当前登录用户，且 tel 是它的手机号 */
    private static Store.User owner(Store.User user, String tel) throws Backend.Failure {
        Store.User me = Backend.need(user);
        if (!me.phone.equals(tel)) {
            throw new Backend.Failure("手机号与登录账号不符");
        }
        return me;
    }

    /** 不能注销的原因：进行中的路边停车、停车场订单，未补缴的欠费，钱包余额 */
    private static JsonArray blockers(Store s, Store.User u) {
        boolean road = false;
        boolean lot = false;
        for (Store.Order o : s.orders) {
            if (o.active && u.id.equals(o.userId)) {
                road |= o.kind == 1;
                lot |= o.kind == 2;
            }
        }
        int arrearCount = 0;
        long arrearAmount = 0;
        for (Store.Arrear a : s.arrears) {
            if (!a.paid && u.id.equals(a.userId)) {
                arrearCount++;
                arrearAmount += a.amount;
            }
        }
        JsonArray out = new JsonArray();
        if (road) {
            out.add(reason("您有进行中的路边停车订单，请结束停车后再注销", "1"));
        }
        if (lot) {
            out.add(reason("您有未结束的停车场订单，请出场后再注销", "2"));
        }
        if (arrearCount > 0) {
            out.add(reason("您有" + arrearCount + "笔欠费未补缴，共" + RecordOps.yuan(arrearAmount) + "元，请补缴后再注销", "3"));
        }
        if (u.balance > 0) {
            out.add(reason("您的钱包余额还有" + RecordOps.yuan(u.balance) + "元，请使用完后再注销", "4"));
        }
        return out;
    }

    private static JsonObject reason(String text, String type) {
        JsonObject o = new JsonObject();
        o.addProperty("reason", text);
        o.addProperty("type", type);
        return o;
    }

    /** seed.json 的 "logoff" 中的说明文字 */
    private static String logoffText(Store s, String key) {
        JsonObject texts = s.seed.has("logoff") ? s.seed.getAsJsonObject("logoff") : null;
        return texts != null && texts.has(key) ? texts.get(key).getAsString() : "";
    }
}
