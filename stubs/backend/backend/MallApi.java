// Part of the backend stand-in: the points mall (catalogue, exchange with an SMS code, pickup or delivery, postage
// payment), the SMS codes, the user's real name and ID number, and the points query.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class MallApi {

    static void install(Backend b) {
        b.on("/user/getUserIdcard", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("2", "请先登录");
            }
            JsonObject data = new JsonObject();
            data.add("cardinfo", Backend.obj("name", Backend.s(u, "realname"), "idcard", Backend.s(u, "idcard")));
            return Backend.ok(data);
        });
        b.on("/user/setUserIdcard", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("2", "请先登录");
            }
            if (!Backend.s(u, "idcard").isEmpty()) {
                return Backend.fail("3", "个人信息已完善，不能修改");
            }
            if (!r.get("name").matches("[\\u4e00-\\u9fa5·]+") || !r.get("idcard").matches("\\d{17}[\\dXx]|\\d{15}")) {
                return Backend.fail("4", "姓名或身份证号不正确");
            }
            u.addProperty("realname", r.get("name"));
            u.addProperty("idcard", r.get("idcard").toUpperCase());
            return Backend.ok(null);
        });
        b.on("/community/mall", r -> {
            JsonArray mall = new JsonArray();
            for (JsonElement e : b.table("mall_items")) {
                JsonObject i = e.getAsJsonObject();
                mall.add(Backend.obj("mid", Backend.s(i, "mid"), "title", Backend.s(i, "title"), "index_url",
                        Backend.s(i, "index_url"), "limited", Backend.s(i, "limited"), "points", Backend.s(i, "points")));
            }
            JsonObject data = new JsonObject();
            data.add("mall", mall);
            return Backend.ok(data);
        });
        b.on("/community/showMall", r -> {
            JsonObject item = b.find("mall_items", "mid", r.get("mid"));
            if (item == null) {
                return Backend.fail("2", "商品不存在");
            }
            JsonObject data = new JsonObject();
            data.add("mallInfo", item);
            return Backend.ok(data);
        });
        b.on("/community/orderMall", r -> orderMall(b, r));
        b.on("/community/orderMallself", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("3", "用户验证失败");
            }
            JsonObject o = order(b, u, r.get("order_number"));
            if (o == null || b.find("shops", "sid", r.get("sid")) == null) {
                return Backend.fail("2", o == null ? "订单不存在" : "请选择领取门店");
            }
            o.addProperty("way", "pickup");
            o.addProperty("sid", r.get("sid"));
            return Backend.ok(null);
        });
        b.on("/community/orderMallPay", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("3", "请先登录");
            }
            JsonObject o = order(b, u, r.get("order_number"));
            if (o == null) {
                return Backend.fail("2", "订单不存在");
            }
            if (!Backend.s(o, "postage").equals(r.get("amount"))) {
                return Backend.fail("2", "邮费金额不符");
            }
            for (String k : new String[] {"name", "tel", "address", "payment_method"}) {
                o.addProperty(k, r.get(k));
            }
            o.addProperty("way", "delivery");
            o.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            return Backend.ok(Backend.obj("appid", "YOUR_WX_APP_ID", "partnerid", "1900000001", "prepayid",
                    Backend.s(o, "prepayid"), "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString()
                            .substring(0, 8), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign",
                    "standin"));
        });
        b.on("/cure/wx_pay_mall", r -> {
            JsonObject u = b.user(r.get("token"));
            JsonObject o = u == null ? null : order(b, u, r.get("order_number"));
            if (o == null || !"delivery".equals(Backend.s(o, "way"))) {
                return Backend.fail("2", "订单不存在");
            }
            o.addProperty("pay_state", "1");
            return Backend.ok(null);
        });
        b.on("/supplier/scoreQuery", r -> {
            for (JsonElement e : b.table("users")) {
                JsonObject u = e.getAsJsonObject();
                if (!r.get("name").isEmpty() && Backend.s(u, "realname").equals(r.get("name"))
                        && Backend.s(u, "idcard").equalsIgnoreCase(r.get("idcard"))) {
                    JsonObject data = new JsonObject();
                    data.add("score", Backend.obj("jifen", Backend.s(u, "points")));
                    return Backend.ok(data);
                }
            }
            return Backend.fail("2", "未查询到该会员的积分");
        });
    }

    /** Checks the SMS code, the ID info, the limit and the points; deducts the points and creates the order. */
    static JsonObject orderMall(Backend b, Backend.Req r) {
        JsonObject u = b.user(r.get("token"));
        if (u == null) {
            return Backend.fail("3", "请先登录");
        }
        JsonObject code = b.find("codes", "code_toke", r.get("code_toke"));
        if (code == null || !Backend.s(code, "phone").equals(Backend.s(u, "phone"))
                || !Backend.s(code, "code").equals(r.get("v_code"))) {
            return Backend.fail("2", "验证码错误");
        }
        if (Long.parseLong(Backend.s(code, "expires")) < System.currentTimeMillis()) {
            return Backend.fail("2", "验证码已过期");
        }
        if (Backend.s(u, "realname").isEmpty() || Backend.s(u, "idcard").isEmpty()) {
            return Backend.fail("4", "请先完善个人信息");
        }
        JsonObject item = b.find("mall_items", "mid", r.get("mid"));
        if (item == null) {
            return Backend.fail("6", "商品不存在");
        }
        int num = r.get("num").matches("\\d{1,4}") ? Integer.parseInt(r.get("num")) : 0;
        int had = 0;
        for (JsonElement e : b.table("mall_orders")) {
            JsonObject o = e.getAsJsonObject();
            if (Backend.s(o, "uid").equals(Backend.s(u, "uid")) && Backend.s(o, "mid").equals(Backend.s(item, "mid"))) {
                had += Integer.parseInt(Backend.s(o, "num"));
            }
        }
        int left = Integer.parseInt(Backend.s(item, "limited")) - had;
        if (num < 1 || num > left) {
            return Backend.fail("6", "超出限量，您还可兑换" + Math.max(left, 0) + "份");
        }
        int total = num * Integer.parseInt(Backend.s(item, "points"));
        int points = Integer.parseInt(Backend.s(u, "points"));
        if (points < total) {
            return Backend.fail("5", "积分不足");
        }
        u.addProperty("points", String.valueOf(points - total));
        b.table("codes").remove(code);
        JsonObject o = b.insert("mall_orders", "oid", Backend.obj("uid", Backend.s(u, "uid"), "mid",
                Backend.s(item, "mid"), "title", Backend.s(item, "title"), "num", String.valueOf(num), "points",
                String.valueOf(total), "postage", Backend.s(item, "postage"), "way", "", "pay_state", "0"));
        o.addProperty("order_number", "JF" + (10000 + Integer.parseInt(Backend.s(o, "oid"))));
        return Backend.ok(Backend.obj("order_number", Backend.s(o, "order_number")));
    }

    /** The user's mall order with this number, or null. */
    static JsonObject order(Backend b, JsonObject u, String number) {
        JsonObject o = b.find("mall_orders", "order_number", number);
        return o != null && Backend.s(o, "uid").equals(Backend.s(u, "uid")) ? o : null;
    }
}
