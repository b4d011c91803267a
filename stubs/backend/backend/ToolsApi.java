// Part of the backend stand-in: the health tools (blood pressure ranges, a baby's vaccine schedule and injections,
// vaccine notices, related products and FAQ).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public class ToolsApi {

    /** The app sends dates zero-padded (2015-03-07) or not (2015-3-7). */
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("u-M-d");
    /** A dose still not given this many days after its date counts as missed (isdone "2"). */
    private static final int MISSED_AFTER_DAYS = 30;

    static void install(Backend b) {
        b.on("/tool/bloodPressure", r -> data("bloodPressure", b.table("blood_pressure")));
        b.on("/tool/vaccineUser", r -> addBaby(b, r));
        b.on("/tool/vaccineShow", r -> schedule(b, r));
        b.on("/tool/vaccineDone", r -> inject(b, r));
        b.on("/tool/vaccineBookShow", r -> {
            if (r.get("vid").isEmpty()) {
                return data("vaccine_book", b.db.get("vaccine_notice"));
            }
            JsonObject v = b.find("vaccines", "vid", r.get("vid"));
            return v == null ? Backend.fail("2", "没有找到该疫苗")
                    : data("vaccine_book", Backend.obj("content", Backend.s(v, "content"), "note", Backend.s(v, "note")));
        });
        b.on("/tool/vaccineGoods", r -> list(b, "vaccine_goods", r.get("vid"), false, "暂无相关产品"));
        b.on("/tool/vaccineGoodsInfo", r -> {
            JsonObject g = b.find("vaccine_goods", "cgid", r.get("cgid"));
            JsonArray a = new JsonArray();
            a.add(g);
            return g == null ? Backend.fail("2", "没有找到该产品") : data("vaccine_goodsInfo", a);
        });
        b.on("/tool/vaccineQa", r -> list(b, "vaccine_qa", r.get("vid"), true, "暂无常见问题"));
        b.on("/tool/vaccineQaInfo", r -> {
            JsonObject q = b.find("vaccine_qa", "vqid", r.get("vqid"));
            return q == null ? Backend.fail("2", "没有找到该问题") : data("vaccine_qaInfo", q);
        });
    }

    private static JsonObject data(String key, JsonElement value) {
        JsonObject data = new JsonObject();
        data.add(key, value);
        return Backend.ok(data);
    }

    private static LocalDate day(String s) {
        try {
            return LocalDate.parse(s, DAY);
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** The rows of a table for one vaccine, or all rows without a vid; the FAQ adds the general questions. */
    private static JsonObject list(Backend b, String table, String vid, boolean general, String none) {
        JsonArray out = new JsonArray();
        for (JsonElement e : b.table(table)) {
            String v = Backend.s(e.getAsJsonObject(), "vid");
            if (vid.isEmpty() || v.equals(vid) || general && v.isEmpty()) {
                out.add(e);
            }
        }
        return out.size() == 0 ? Backend.fail("2", none) : data(table, out);
    }

    /** One baby per device: the same name keeps its records, another name replaces the baby and drops its records. */
    private static JsonObject addBaby(Backend b, Backend.Req r) {
        String name = r.get("name");
        LocalDate birth = day(r.get("birthday"));
        if (name.isEmpty() || birth == null) {
            return Backend.fail("3", "请输入宝宝姓名和正确的出生日期");
        }
        if (birth.isAfter(LocalDate.now())) {
            return Backend.fail("3", "出生日期不能晚于今天");
        }
        JsonObject baby = b.find("vaccine_users", "device_id", r.get("device_id"));
        if (baby != null && !Backend.s(baby, "name").equals(name)) {
            String vuid = Backend.s(baby, "vuid");
            b.table("vaccine_users").remove(baby);
            b.table("vaccine_done").asList().removeIf(d -> Backend.s(d.getAsJsonObject(), "vuid").equals(vuid));
            baby = null;
        }
        if (baby == null) {
            baby = b.insert("vaccine_users", "vuid", Backend.obj("device_id", r.get("device_id"), "name", name));
        }
        baby.addProperty("birthday", birth.toString());
        JsonObject out = Backend.ok(null);
        out.addProperty("state_msg", "添加成功");
        return out;
    }

    /** Every dose of the catalogue for the device's baby: date = birthday + months, and its state. */
    private static JsonObject schedule(Backend b, Backend.Req r) {
        JsonObject baby = b.find("vaccine_users", "device_id", r.get("device_id"));
        if (baby == null) {
            return Backend.fail("2", "请先添加宝宝信息");
        }
        String vuid = Backend.s(baby, "vuid");
        LocalDate birth = LocalDate.parse(Backend.s(baby, "birthday"));
        JsonArray free = new JsonArray(), paid = new JsonArray();
        for (JsonElement e : b.table("vaccines")) {
            JsonObject v = e.getAsJsonObject();
            String vid = Backend.s(v, "vid");
            LocalDate due = birth.plusMonths(Integer.parseInt(Backend.s(v, "months")));
            boolean done = false;
            for (JsonElement d : b.table("vaccine_done")) {
                done |= Backend.s(d.getAsJsonObject(), "vuid").equals(vuid) && Backend.s(d.getAsJsonObject(), "vid").equals(vid);
            }
            String isdone = done ? "1" : due.plusDays(MISSED_AFTER_DAYS).isBefore(LocalDate.now()) ? "2" : "0";
            ("1".equals(Backend.s(v, "type")) ? free : paid).add(Backend.obj("vid", vid, "name", Backend.s(v, "name"),
                    "dodate", due.toString(), "isdone", isdone, "type", Backend.s(v, "type")));
        }
        JsonObject data = new JsonObject();
        data.add("vaccine_free", free);
        data.add("vaccine_steam", paid);
        data.add("vaccine_user", Backend.obj("vuid", vuid, "name", Backend.s(baby, "name"), "birthday", Backend.s(baby, "birthday")));
        return Backend.ok(data);
    }

    private static JsonObject inject(Backend b, Backend.Req r) {
        JsonObject baby = b.find("vaccine_users", "vuid", r.get("vuid"));
        if (baby == null || !Backend.s(baby, "device_id").equals(r.get("device_id"))) {
            return Backend.fail("2", "请先添加宝宝信息");
        }
        LocalDate date = day(r.get("adddate"));
        if (b.find("vaccines", "vid", r.get("vid")) == null || date == null) {
            return Backend.fail("2", "接种信息不正确");
        }
        b.table("vaccine_done").add(Backend.obj("vuid", r.get("vuid"), "vid", r.get("vid"), "adddate", date.toString()));
        JsonObject out = Backend.ok(null);
        out.addProperty("state_msg", "记录成功");
        return out;
    }
}
