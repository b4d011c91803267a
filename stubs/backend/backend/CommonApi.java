// Part of the backend stand-in: what several areas share, the shop list and the staff / supplier / doctor login.
package backend;

import com.google.gson.JsonObject;

public class CommonApi {

    static void install(Backend b) {
        b.on("/community/getShopList", r -> {
            JsonObject data = new JsonObject();
            data.add("shopList", b.table("shops"));
            return Backend.ok(data);
        });
        b.on("/user/login_admin", r -> loginAdmin(b, r));
    }

    /** type 1: a staff member of the shop sid; type 2: a supplier, or a doctor when isdoctor is 1. */
    static JsonObject loginAdmin(Backend b, Backend.Req r) {
        JsonObject user = b.find("users", "phone", r.get("username"));
        if (user == null) {
            return Backend.fail("2", "用户名错误");
        }
        if (!Backend.s(user, "password").equals(r.get("password"))) {
            return Backend.fail("3", "密码错误");
        }
        String type = Backend.s(user, "type");
        boolean doctor = "1".equals(r.get("isdoctor"));
        String want = "1".equals(r.get("type")) ? "staff" : doctor ? "doctor" : "supplier";
        if (!type.equals(want)) {
            return Backend.fail("5", "用户类型错误");
        }
        if ("staff".equals(type) && !Backend.s(user, "sid").equals(r.get("sid"))) {
            return Backend.fail("4", "店铺错误");
        }
        if ("1".equals(Backend.s(user, "disabled"))) {
            return Backend.fail("6", "该用户已经禁用");
        }
        JsonObject out = Backend.ok(null);
        String token = b.login(user);
        if ("staff".equals(type)) {
            out.addProperty("token_staff", token);
        } else if (doctor) {
            String rongId = "doctor" + Backend.s(user, "did");
            out.addProperty("token_doctor", token);
            out.addProperty("token_r", rongId + "|" + token);
            out.addProperty("rongyunId_doctor", rongId);
            out.addProperty("name", Backend.s(user, "nickname"));
            out.addProperty("image", Backend.s(user, "image"));
        } else {
            out.addProperty("token_supplier", token);
        }
        return out;
    }
}
