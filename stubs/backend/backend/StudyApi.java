// Part of the backend stand-in: online study (open and internal lessons, lesson categories) and online exams
// (exam lists, questions with their answer key, submitted attempts per staff member).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;

public class StudyApi {

    static void install(Backend b) {
        b.on("/community/learning", r -> {
            boolean open = "-1".equals(r.get("type"));
            if (!open && staff(b, r) == null) {
                return login();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("lessons")) {
                JsonObject l = e.getAsJsonObject();
                if (open ? "1".equals(Backend.s(l, "type"))
                        : "2".equals(Backend.s(l, "type")) && Backend.s(l, "ltid").equals(r.get("ltid"))) {
                    list.add(lesson(l));
                }
            }
            return data("learning", list);
        });
        b.on("/community/showLearning", r -> {
            boolean open = "1".equals(r.get("type"));
            if (!open && staff(b, r) == null) {
                return login();
            }
            JsonObject l = b.find("lessons", "lid", r.get("lid"));
            if (l == null || !Backend.s(l, "type").equals(open ? "1" : "2")) {
                return Backend.fail("0", "课程不存在");
            }
            return data("learning", lesson(l));
        });
        b.on("/community/learningType", r -> staff(b, r) == null ? login()
                : data("learningType", b.table("learning_types")));
        b.on("/community/exam", r -> {
            JsonObject u = staff(b, r);
            if (u == null) {
                return login();
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : b.table("exams")) {
                JsonObject x = e.getAsJsonObject();
                if (Backend.s(x, "ltid").equals(r.get("ltid"))) {
                    String eid = Backend.s(x, "eid");
                    list.add(Backend.obj("eid", eid, "title", Backend.s(x, "title"),
                            "isdone", attempt(b, u, eid) == null ? "0" : "1"));
                }
            }
            return data("exam", list);
        });
        b.on("/community/examTest", r -> {
            JsonObject u = staff(b, r);
            JsonObject x = b.find("exams", "eid", r.get("eid"));
            if (u == null || x == null) {
                return u == null ? login() : Backend.fail("0", "考试不存在");
            }
            JsonObject last = attempt(b, u, r.get("eid"));
            List<String> wrong = last == null ? null : Arrays.asList(Backend.s(last, "wrong").split(","));
            JsonArray qs = new JsonArray();
            for (JsonElement e : x.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                q.addProperty("isright", wrong == null || wrong.contains(Backend.s(q, "tid")) ? 0 : 1);
                qs.add(q);
            }
            JsonObject out = data("exam_test", qs);
            if (last != null) {
                out.getAsJsonObject("data").add("exam_result", last);
            }
            return out;
        });
        b.on("/community/examTestResult", r -> {
            JsonObject u = staff(b, r);
            JsonObject x = b.find("exams", "eid", r.get("eid"));
            if (u == null || x == null) {
                return u == null ? login() : Backend.fail("0", "考试不存在");
            }
            // the score is checked against the answer key: the questions not reported wrong, and nothing else
            List<String> wrong = Arrays.asList(r.get("wrong").split(","));
            int score = 0;
            int known = 0;
            for (JsonElement e : x.getAsJsonArray("questions")) {
                JsonObject q = e.getAsJsonObject();
                if (wrong.contains(Backend.s(q, "tid"))) {
                    known++;
                } else {
                    score += q.get("score").getAsInt();
                }
            }
            if (!String.valueOf(score).equals(r.get("score")) || known != (r.get("wrong").isEmpty() ? 0 : wrong.size())) {
                return Backend.fail("2", "成绩与答题记录不符");
            }
            JsonObject last = attempt(b, u, r.get("eid"));
            if (last == null) {
                last = Backend.obj("uid", Backend.s(u, "uid"), "eid", r.get("eid"), "times", "0");
                b.table("exam_attempts").add(last);
            }
            last.addProperty("times", String.valueOf(Integer.parseInt(Backend.s(last, "times")) + 1));
            last.addProperty("score", r.get("score"));
            last.addProperty("wrong", r.get("wrong"));
            return Backend.ok(null);
        });
    }

    /** The staff member the posted token_staff belongs to, or null. */
    static JsonObject staff(Backend b, Backend.Req r) {
        JsonObject u = b.user(r.get("token_staff"));
        return u != null && "staff".equals(Backend.s(u, "type")) ? u : null;
    }

    static JsonObject attempt(Backend b, JsonObject u, String eid) {
        for (JsonElement e : b.table("exam_attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (Backend.s(a, "uid").equals(Backend.s(u, "uid")) && Backend.s(a, "eid").equals(eid)) {
                return a;
            }
        }
        return null;
    }

    static JsonObject lesson(JsonObject l) {
        return Backend.obj("lid", Backend.s(l, "lid"), "title", Backend.s(l, "title"), "content",
                Backend.s(l, "content"), "date", Backend.s(l, "date"));
    }

    static JsonObject data(String key, JsonElement value) {
        JsonObject d = new JsonObject();
        d.add(key, value);
        return Backend.ok(d);
    }

    static JsonObject login() {
        return Backend.fail("0", "请先登录员工账号");
    }
}
