// Part of the backend stand-in: the patient account (login, SMS codes, register, password, avatar, logout),
// coupons, the invitation share and the system messages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Random;
import java.util.UUID;

public class AccountApi {

    /** An SMS code stays valid this long (ms). */
    static final long CODE_TTL = 10 * 60 * 1000;

    static void install(Backend b) {
        b.on("/user/login", r -> {
            JsonObject user = b.find("users", "phone", r.get("username"));
            if (user == null || !"patient".equals(Backend.s(user, "type"))) {
                return Backend.fail("2", "用户名错误");
            }
            if (!Backend.s(user, "password").equals(r.get("password"))) {
                return Backend.fail("3", "密码错误");
            }
            String token = b.login(user);
            JsonObject out = Backend.ok(null);
            out.addProperty("token", token);
            out.addProperty("token_r", "user" + Backend.s(user, "uid") + "|" + token);
            out.addProperty("image", Backend.s(user, "image"));
            return out;
        });
        b.on("/user/verification_code", r -> {
            if (!r.get("phone").matches("1[3-9]\\d{9}")) {
                return Backend.fail("2", "手机号格式不正确");
            }
            String code = String.format("%06d", new Random().nextInt(1000000));
            String codeToke = UUID.randomUUID().toString().replace("-", "");
            b.table("codes").add(Backend.obj("phone", r.get("phone"), "code", code, "code_toke", codeToke,
                    "expires", String.valueOf(System.currentTimeMillis() + CODE_TTL)));
            Backend.log("SMS to " + r.get("phone") + ": 验证码 " + code);
            JsonObject out = Backend.ok(null);
            out.addProperty("code_toke", codeToke);
            return out;
        });
        b.on("/user/register", r -> {
            JsonObject bad = checkCode(b, r);
            if (bad != null) {
                return bad;
            }
            if (b.find("users", "phone", r.get("phone")) != null) {
                return Backend.fail("4", "该手机已被使用");
            }
            JsonObject inviter = r.get("invited_code").isEmpty() ? null
                    : b.find("users", "invite_code", r.get("invited_code"));
            newUser(b, r.get("phone"), r.get("password"), inviter == null ? "" : Backend.s(inviter, "invite_code"));
            if (inviter != null) {
                long now = System.currentTimeMillis() / 1000;
                b.table("bonus").add(Backend.obj("uid", Backend.s(inviter, "uid"), "type_money", "10.00",
                        "type_name", "邀请好友奖励", "use_start_date", String.valueOf(now),
                        "use_end_date", String.valueOf(now + 30 * 86400), "min_goods_amount", "50"));
            }
            return Backend.ok(null);
        });
        b.on("/user/forgetPassword", r -> {
            JsonObject bad = checkCode(b, r);
            if (bad != null) {
                return bad;
            }
            JsonObject user = b.find("users", "phone", r.get("phone"));
            if (user == null) {
                return Backend.fail("5", "该手机号未注册");
            }
            user.addProperty("password", r.get("newpassword"));
            return Backend.ok(null);
        });
        b.on("/user/logout", r -> {
            b.logout(r.get("token"));
            return Backend.ok(null);
        });
        b.on("/user/changePassword", r -> {
            JsonObject user = b.user(r.get("token"));
            if (user == null) {
                return Backend.fail("-1", "请先登录");
            }
            if (!Backend.s(user, "password").equals(r.get("password"))) {
                return Backend.fail("2", "原密码错误");
            }
            user.addProperty("password", r.get("newpassword"));
            return Backend.ok(null);
        });
        b.on("/user/changeUserImage", r -> {
            JsonObject user = b.user(r.get("token"));
            if (user == null) {
                return Backend.fail("-1", "请先登录");
            }
            byte[] bytes = Base64.getMimeDecoder().decode(r.get("image"));
            if (bytes.length == 0) {
                return Backend.fail("2", "请选择图片");
            }
            JsonObject img = b.insert("images", "id", Backend.obj("uid", Backend.s(user, "uid"),
                    "data", Base64.getEncoder().encodeToString(bytes)));
            user.addProperty("image", Backend.image("avatar_u" + Backend.s(user, "uid") + "_" + Backend.s(img, "id")));
            return Backend.ok(Backend.obj("image_url", Backend.s(user, "image")));
        });
        b.on("/user/myBonus", r -> {
            JsonObject user = b.user(r.get("token"));
            if (user == null) {
                return Backend.fail("-1", "请先登录");
            }
            JsonArray bonus = new JsonArray();
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : b.table("bonus")) {
                JsonObject row = e.getAsJsonObject();
                if (Backend.s(row, "uid").equals(Backend.s(user, "uid"))
                        && Long.parseLong(Backend.s(row, "use_end_date")) >= now) {
                    bonus.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bonus", bonus);
            return Backend.ok(data);
        });
        b.on("/user/shareGift", r -> {
            JsonObject user = b.user(r.get("token"));
            if (user == null) {
                return Backend.fail("-1", "请先登录");
            }
            int num = 0;
            for (JsonElement e : b.table("users")) {
                num += Backend.s(user, "invite_code").equals(Backend.s(e.getAsJsonObject(), "inviter")) ? 1 : 0;
            }
            return Backend.ok(Backend.obj("invitation_code", Backend.s(user, "invite_code"), "num", "" + num));
        });
        b.on("/user/messageList", r -> Backend.ok(b.table("messages")));
        b.on("/user/message", r -> {
            JsonObject msg = b.find("messages", "mid", r.get("mid"));
            if (msg == null) {
                return Backend.fail("2", "消息不存在");
            }
            JsonObject data = new JsonObject();
            data.add("messageInfo", msg);
            return Backend.ok(data);
        });
        // The old one-step registration: the phone a code was sent to (token = that code_toke) gets a password.
        b.on("/api/register", r -> {
            JsonObject code = b.find("codes", "code_toke", r.get("token"));
            if (code == null || !Backend.s(code, "phone").equals(r.get("phone"))) {
                return Backend.fail("false", "请先获取验证码");
            }
            if (b.find("users", "phone", r.get("phone")) != null) {
                return Backend.fail("false", "该手机已被使用");
            }
            newUser(b, r.get("phone"), r.get("password"), "");
            return Backend.fail("true", "注册成功");
        });
    }

    /** A new patient with an invitation code of its own; inviter is the code it registered with. */
    static void newUser(Backend b, String phone, String password, String inviter) {
        JsonObject user = b.insert("users", "uid", Backend.obj("type", "patient", "phone", phone, "password", password,
                "nickname", phone, "image", "", "inviter", inviter, "realname", "", "idcard", "", "points", "0"));
        user.addProperty("invite_code", String.format("GJ%04d", Integer.parseInt(Backend.s(user, "uid"))));
    }

    /** The SMS code check of register / forgetPassword: null when the code is right, else the reply. */
    static JsonObject checkCode(Backend b, Backend.Req r) {
        JsonObject code = b.find("codes", "code_toke", r.get("code_toke"));
        if (code == null || !Backend.s(code, "phone").equals(r.get("phone"))
                || !Backend.s(code, "code").equals(r.get("v_code"))) {
            return Backend.fail("2", "验证码错误");
        }
        if (Long.parseLong(Backend.s(code, "expires")) < System.currentTimeMillis()) {
            return Backend.fail("3", "验证码超时");
        }
        b.table("codes").remove(code);
        return null;
    }
}
