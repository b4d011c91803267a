// Part of the backend stand-in: the doctor's side (phone orders, password) and the supplier queries (shops,
// purchases, sales, stock, sales curve) over the records in seed/supply.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

public class SupplyApi {

    static void install(Backend b) {
        b.on("/user/doctorOrder", r -> {
            JsonObject doc = role(b, r.get("token_doctor"), "doctor");
            if (doc == null) {
                return Backend.fail("-1", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("orders")) {
                JsonObject o = e.getAsJsonObject();
                if (Backend.s(o, "type").equals(r.get("type")) && Backend.s(o, "did").equals(Backend.s(doc, "did"))) {
                    JsonObject row = new JsonObject();
                    for (String k : new String[] {"oid", "order_number", "isdone", "done_date", "tel", "ydate",
                            "date_time", "time"}) {
                        row.addProperty(k, Backend.s(o, k));
                    }
                    list.add(row);
                }
            }
            JsonObject data = new JsonObject();
            data.add("orderInfo", list);
            return Backend.ok(data);
        });
        b.on("/user/doctorOrderDone", r -> {
            JsonObject doc = role(b, r.get("token_doctor"), "doctor");
            if (doc == null) {
                return Backend.fail("-1", "请先登录");
            }
            JsonObject o = b.find("orders", "oid", r.get("oid"));
            if (o == null || !Backend.s(o, "type").equals("3") || !Backend.s(o, "did").equals(Backend.s(doc, "did"))) {
                return Backend.fail("2", "订单不存在");
            }
            o.addProperty("isdone", "1");
            o.addProperty("done_date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
            return Backend.ok(null);
        });
        b.on("/user/changePasswordDoctor", r -> {
            JsonObject doc = role(b, r.get("token_doctor"), "doctor");
            if (doc == null) {
                return Backend.fail("-1", "请先登录");
            }
            if (!Backend.s(doc, "password").equals(r.get("password"))) {
                return Backend.fail("2", "原密码错误");
            }
            doc.addProperty("password", r.get("newpassword"));
            return Backend.ok(null);
        });
        b.on("/supplier/getShops", r -> supplier(b, r, null));
        b.on("/supplier/buyingQuery", r -> supplier(b, r, "buyingQuery"));
        b.on("/supplier/salesQuery", r -> supplier(b, r, "salesQuery"));
        b.on("/supplier/stockQuery", r -> supplier(b, r, "stockQuery"));
        b.on("/supplier/salesCurve", r -> supplier(b, r, "salesCurve"));
    }

    static JsonObject role(Backend b, String token, String type) {
        JsonObject u = b.user(token);
        return u != null && Backend.s(u, "type").equals(type) ? u : null;
    }

    /** One supplier query: the records of the supplier's shops (dwbh "1" = all) matching the form. */
    static JsonObject supplier(Backend b, Backend.Req r, String query) {
        JsonObject sup = role(b, r.get("token_supplier"), "supplier");
        if (sup == null) {
            return Backend.fail("-1", "请先登录");
        }
        Map<String, String> shops = new LinkedHashMap<String, String>();
        JsonArray shopList = new JsonArray();
        for (JsonElement e : b.table("supply_shops")) {
            JsonObject s = e.getAsJsonObject();
            if (Backend.s(s, "gys").equals(Backend.s(sup, "dwbh"))) {
                shops.put(Backend.s(s, "dwbh"), Backend.s(s, "name"));
                shopList.add(Backend.obj("name", Backend.s(s, "name"), "dwbh", Backend.s(s, "dwbh")));
            }
        }
        JsonObject data = new JsonObject();
        if (query == null) {
            data.add("shops", shopList);
            return Backend.ok(data);
        }
        String shop = r.get("dwbh");
        boolean byDate = !query.equals("stockQuery");
        LocalDate from = byDate ? date(r.get("start_date")) : null;
        LocalDate to = byDate ? date(r.get("end_date")) : null;
        boolean monthly = "2".equals(r.get("type"));
        String table = query.equals("buyingQuery") ? "supply_buying" : query.equals("stockQuery") ? "supply_stock"
                : "supply_sales";
        Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
        if (query.equals("salesCurve")) {
            for (LocalDate d = monthly ? from.withDayOfMonth(1) : from; !d.isAfter(to); d = monthly ? d.plusMonths(1)
                    : d.plusDays(1)) {
                sums.put(period(d, monthly), new double[2]);
            }
        } else {
            for (String k : shops.keySet()) {
                sums.put(k, new double[2]);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : b.table(table)) {
            JsonObject o = e.getAsJsonObject();
            String dwbh = Backend.s(o, "dwbh");
            if (!shops.containsKey(dwbh) || !(shop.isEmpty() || shop.equals("1") || shop.equals(dwbh))
                    || !Backend.s(o, "spmch").contains(r.get("medicine_name"))
                    || !Backend.s(o, "sccj").contains(r.get("medicine_manufactor"))) {
                continue;
            }
            if (byDate) {
                LocalDate d = date(Backend.s(o, "rq"));
                if (d.isBefore(from) || d.isAfter(to)) {
                    continue;
                }
                if (query.equals("buyingQuery")) {
                    JsonObject row = o.deepCopy();
                    row.addProperty("dwmch", shops.get(dwbh));
                    list.add(row);
                    continue;
                }
                if (query.equals("salesCurve")) {
                    dwbh = period(d, monthly);
                }
            }
            double[] sum = sums.get(dwbh);
            sum[0] += Double.parseDouble(Backend.s(o, "shl"));
            sum[1] += Double.parseDouble(Backend.s(o, "je"));
        }
        for (Map.Entry<String, double[]> s : sums.entrySet()) {
            String je = String.format(Locale.US, "%.2f", s.getValue()[1]);
            if (query.equals("salesCurve")) {
                list.add(Backend.obj("rq", s.getKey(), "sumje", je));
            } else if (s.getValue()[0] > 0) {
                list.add(Backend.obj("dwmch", shops.get(s.getKey()), "spmch", r.get("medicine_name"),
                        "shl", String.valueOf((long) s.getValue()[0]), "je", je));
            }
        }
        data.add(query, list);
        return Backend.ok(data);
    }

    /** The app sends "yyyy-MM-dd" at first and "yyyy-M-d" after a date pick. */
    static LocalDate date(String s) {
        String[] p = s.split("-");
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    static String period(LocalDate d, boolean monthly) {
        return monthly ? d.toString().substring(0, 7) : d.toString();
    }
}
