// Part of the backend stand-in: the consultation area (/cure/*: doctors, departments, ads, reviews, patient profiles,
// quick questions, consult and registration orders and their payment) and /user/myOrder.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ConsultApi {

    static void install(Backend b) {
        b.on("/cure", r -> {
            JsonObject data = new JsonObject();
            data.add("doctor", doctors(b, "featured", "1", ""));
            data.add("adiamge", b.table("ads"));
            return Backend.ok(data);
        });
        b.on("/cure/searchDoctor", r -> {
            JsonObject data = new JsonObject();
            data.add("department", b.table("departments"));
            return Backend.ok(data);
        });
        b.on("/cure/searchDoctorInfo", r -> {
            JsonObject data = new JsonObject();
            data.add("doctor", "1".equals(r.get("isregistration")) ? doctors(b, "isregistration", "1", "")
                    : doctors(b, "eid", r.get("eid"), r.get("keyword")));
            return Backend.ok(data);
        });
        b.on("/cure/doctorInfo", r -> {
            JsonObject d = b.find("doctors", "did", r.get("did"));
            if (d == null) {
                return Backend.fail("2", "该医生不存在");
            }
            JsonArray comments = new JsonArray();
            for (JsonObject c : rows(b, "comments", "did", r.get("did"))) {
                if (r.get("type").isEmpty() || r.get("type").equals(Backend.s(c, "type"))) {
                    comments.add(Backend.obj("username", Backend.s(c, "username"), "satisfied",
                            Backend.s(c, "satisfied"), "content", Backend.s(c, "content")));
                }
            }
            JsonArray doctor = new JsonArray();
            doctor.add(withCounts(b, d));
            JsonObject data = new JsonObject();
            data.add("doctor", doctor);
            data.add("comment", comments);
            JsonObject out = Backend.ok(data);
            if (comments.size() == 0) {
                out.addProperty("state_msg", "暂无评价");
            }
            return out;
        });
        b.on("/cure/comment", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("-1", "请先登录");
            }
            if (b.find("doctors", "did", r.get("did")) == null) {
                return Backend.fail("2", "该医生不存在");
            }
            if (r.get("content").isEmpty()) {
                return Backend.fail("3", "请输入评论内容");
            }
            b.insert("comments", "cid", Backend.obj("did", r.get("did"), "uid", Backend.s(u, "uid"), "username",
                    Backend.s(u, "phone"), "satisfied", r.get("satisfied"), "content", r.get("content"), "type",
                    r.get("type"), "date", now()));
            return Backend.ok(null);
        });
        b.on("/cure/archives", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("-1", "请先登录");
            }
            if (r.get("name").isEmpty()) {
                return Backend.fail("2", "请输入称呼");
            }
            if (!r.get("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}") || r.get("birthday").startsWith("0")) {
                return Backend.fail("3", "请选择出生日期");
            }
            b.insert("archives", "ahid", Backend.obj("uid", Backend.s(u, "uid"), "name", r.get("name"), "sex",
                    r.get("sex"), "birthday", r.get("birthday")));
            return Backend.ok(null);
        });
        b.on("/cure/getArchives", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("-1", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject a : rows(b, "archives", "uid", Backend.s(u, "uid"))) {
                list.add(a);
            }
            JsonObject data = new JsonObject();
            data.add("archives", list);
            return Backend.ok(data);
        });
        b.on("/cure/qa", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("-1", "请先登录");
            }
            if (r.get("question").isEmpty()) {
                return Backend.fail("2", "请输入您的问题");
            }
            JsonObject a = b.find("archives", "ahid", r.get("ahid"));
            if (a == null || !Backend.s(a, "uid").equals(Backend.s(u, "uid"))) {
                return Backend.fail("3", "请选择就诊人");
            }
            b.insert("questions", "qid", Backend.obj("uid", Backend.s(u, "uid"), "ahid", r.get("ahid"), "question",
                    r.get("question"), "answer", "", "date", now()));
            return Backend.ok(null);
        });
        b.on("/cure/myQaList", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("-1", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject q : rows(b, "questions", "uid", Backend.s(u, "uid"))) {
                JsonObject a = b.find("archives", "ahid", Backend.s(q, "ahid"));
                list.add(Backend.obj("who", a == null ? "" : Backend.s(a, "name"), "date", Backend.s(q, "date"),
                        "question", Backend.s(q, "question"), "answer", Backend.s(q, "answer")));
            }
            JsonObject data = new JsonObject();
            data.add("qalist", list);
            return Backend.ok(data);
        });
        b.on("/cure/order", r -> order(b, r));
        b.on("/cure/wx_payd", r -> {
            JsonObject o = ownOrder(b, r);
            if (o == null || "1".equals(Backend.s(o, "pay_state"))) {
                return Backend.fail("2", o == null ? "订单不存在" : "订单已支付");
            }
            JsonObject data = Backend.obj("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid",
                    "wx" + Backend.s(o, "order_number"), "package", "Sign=WXPay", "noncestr", Backend.s(o, "oid"),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", "SANDBOX");
            return Backend.ok(data);
        });
        b.on("/cure/pay_null_order", r -> {
            JsonObject o = ownOrder(b, r);
            if (o == null || new BigDecimal(Backend.s(o, "amount")).signum() != 0) {
                return Backend.fail("2", o == null ? "订单不存在" : "该订单需要支付");
            }
            return paid(o);
        });
        b.on("/cure/wx_notify_success", r -> {
            JsonObject o = ownOrder(b, r);
            return o == null ? Backend.fail("2", "订单不存在") : paid(o);
        });
        b.on("/user/myOrder", r -> {
            JsonObject u = b.user(r.get("token"));
            if (u == null) {
                return Backend.fail("-1", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject o : rows(b, "orders", "uid", Backend.s(u, "uid"))) {
                if (Backend.s(o, "type").equals(r.get("type"))) {
                    JsonObject d = b.find("doctors", "did", Backend.s(o, "did"));
                    list.add(Backend.obj("order_number", Backend.s(o, "order_number"), "d_name",
                            d == null ? "" : Backend.s(d, "name"), "pay_date", Backend.s(o, "pay_date"), "ydate",
                            Backend.s(o, "ydate"), "name", Backend.s(o, "name"), "sex", Backend.s(o, "sex"), "tel",
                            Backend.s(o, "tel"), "amount", Backend.s(o, "amount")));
                }
            }
            JsonObject data = new JsonObject();
            data.add("order", list);
            return Backend.ok(data);
        });
    }

    /** type 1 registration (fee from the doctor, one place fewer), 2 image-text, 3 phone (minutes × price). */
    static JsonObject order(Backend b, Backend.Req r) {
        JsonObject u = b.user(r.get("token"));
        if (u == null) {
            return Backend.fail("-1", "请先登录");
        }
        JsonObject d = b.find("doctors", "did", r.get("did"));
        if (d == null) {
            return Backend.fail("2", "该医生不存在");
        }
        String type = r.get("type");
        String[] need = "1".equals(type) ? new String[] {"name", "请填写就诊人姓名", "age", "请填写年龄", "tel", "请填写联系电话",
                "date", "请选择就诊日期"} : "3".equals(type) ? new String[] {"tel", "请填写接听电话", "date", "请选择日期",
                "date_time", "请选择时间", "time", "请选择通话时长"} : new String[0];
        for (int i = 0; i < need.length; i += 2) {
            if (r.get(need[i]).isEmpty()) {
                return Backend.fail("3", need[i + 1]);
            }
        }
        String amount;
        if ("1".equals(type)) {
            int left = Integer.parseInt(Backend.s(d, "registration_num"));
            if (!"1".equals(Backend.s(d, "isregistration")) || left <= 0) {
                return Backend.fail("4", "剩余名额不足");
            }
            d.addProperty("registration_num", String.valueOf(left - 1));
            amount = Backend.s(d, "registration_fee");
        } else if ("2".equals(type) || "3".equals(type)) {
            BigDecimal price = new BigDecimal(Backend.s(d, "2".equals(type) ? "wordsconsult" : "telconsult"));
            if ("3".equals(type)) {
                price = price.multiply(new BigDecimal(r.get("time")));
            }
            if (r.get("amount").isEmpty() || price.compareTo(new BigDecimal(r.get("amount"))) != 0) {
                return Backend.fail("5", "订单金额有误");
            }
            amount = price.stripTrailingZeros().toPlainString();
        } else {
            return Backend.fail("6", "订单类型错误");
        }
        JsonObject o = b.insert("orders", "oid", Backend.obj("type", type, "uid", Backend.s(u, "uid"), "did",
                r.get("did"), "payment_method", r.get("payment_method"), "amount", amount, "tel", r.get("tel"),
                "ydate", r.get("date"), "date_time", r.get("date_time"), "time", r.get("time"), "name",
                r.get("name"), "sex", r.get("sex"), "age", r.get("age"), "pay_state", "0", "pay_date", "", "isdone",
                "0", "done_date", ""));
        o.addProperty("order_number", "GJT" + new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", Integer.parseInt(Backend.s(o, "oid"))));
        return Backend.ok(Backend.obj("order_number", Backend.s(o, "order_number"), "amount", amount));
    }

    /** Doctors whose field equals the value (any when it is empty) and, if given, whose texts hold the keyword. */
    static JsonArray doctors(Backend b, String key, String value, String keyword) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table("doctors")) {
            JsonObject d = e.getAsJsonObject();
            String text = Backend.s(d, "name") + Backend.s(d, "department") + Backend.s(d, "hospital")
                    + Backend.s(d, "speciality");
            if ((value.isEmpty() || value.equals(Backend.s(d, key))) && text.contains(keyword)) {
                out.add(withCounts(b, d));
            }
        }
        return out;
    }

    /** The doctor row plus the patients served (paid orders) and the "很满意" reviews. */
    static JsonObject withCounts(Backend b, JsonObject d) {
        int served = 0;
        int recommended = 0;
        for (JsonObject o : rows(b, "orders", "did", Backend.s(d, "did"))) {
            served += "1".equals(Backend.s(o, "pay_state")) ? 1 : 0;
        }
        for (JsonObject c : rows(b, "comments", "did", Backend.s(d, "did"))) {
            recommended += "很满意".equals(Backend.s(c, "satisfied")) ? 1 : 0;
        }
        JsonObject out = d.deepCopy();
        out.addProperty("num_service", String.valueOf(served));
        out.addProperty("num_recommended", String.valueOf(recommended));
        return out;
    }

    static java.util.List<JsonObject> rows(Backend b, String table, String key, String value) {
        java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
        for (JsonElement e : b.table(table)) {
            if (Backend.s(e.getAsJsonObject(), key).equals(value)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The order named by order_number if it belongs to the token's user. */
    static JsonObject ownOrder(Backend b, Backend.Req r) {
        JsonObject u = b.user(r.get("token"));
        JsonObject o = b.find("orders", "order_number", r.get("order_number"));
        return u == null || o == null || !Backend.s(o, "uid").equals(Backend.s(u, "uid")) ? null : o;
    }

    static JsonObject paid(JsonObject o) {
        o.addProperty("pay_state", "1");
        o.addProperty("pay_date", now());
        return Backend.ok(null);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
