// Part of the backend stand-in: the community tab (notice, company news and member activities, the member forum,
// health lectures, convenience services and their pages, emergency numbers).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class CommunityApi {

    /** How many hot topics and member activities the tab's home page shows. */
    static final int HOME_ROWS = 3;

    static void install(Backend b) {
        b.on("/community", r -> {
            JsonObject data = new JsonObject();
            JsonObject notice = notice(b);
            if (notice != null) {
                data.add("notice", notice);
            }
            List<JsonObject> posts = rows(b, "community_bbs");
            posts.sort(Comparator.comparingInt((JsonObject p) -> comments(b, Backend.s(p, "bid")).size()).reversed());
            JsonArray bbs = new JsonArray();
            for (JsonObject p : posts.subList(0, Math.min(HOME_ROWS, posts.size()))) {
                JsonObject user = b.find("users", "uid", Backend.s(p, "uid"));
                bbs.add(Backend.obj("bid", Backend.s(p, "bid"), "title", "", "content", Backend.s(p, "content"),
                        "image", Backend.s(user, "image"), "date", Backend.s(p, "date"),
                        "data", Backend.s(user, "nickname")));
            }
            data.add("bbs", bbs);
            data.add("news", news(b, "2", HOME_ROWS));
            return Backend.ok(data);
        });
        b.on("/community/notice", r -> {
            JsonObject notice = notice(b);
            if (notice == null) {
                return Backend.fail("0", "暂无公告");
            }
            JsonObject data = new JsonObject();
            data.add("notice", notice);
            return Backend.ok(data);
        });
        b.on("/community/enterpriseNews", r -> {
            JsonObject data = new JsonObject();
            data.add("news", news(b, r.get("type"), Integer.MAX_VALUE));
            return Backend.ok(data);
        });
        b.on("/community/showNews", r -> {
            JsonObject n = b.find("community_news", "nid", r.get("nid"));
            if (n == null) {
                return Backend.fail("0", "该新闻不存在");
            }
            JsonObject data = new JsonObject();
            data.add("newsInfo", Backend.obj("title", Backend.s(n, "title"), "content", Backend.s(n, "content"),
                    "date", Backend.s(n, "date")));
            return Backend.ok(data);
        });
        b.on("/community/getBBSList", r -> {
            if (b.user(r.get("token")) == null) {
                return Backend.fail("0", "请先登录");
            }
            JsonArray list = new JsonArray();
            for (JsonObject p : newestFirst(rows(b, "community_bbs"))) {
                list.add(post(b, p));
            }
            JsonObject data = new JsonObject();
            data.add("bbslist", list);
            return Backend.ok(data);
        });
        b.on("/community/getBBSInfo", r -> {
            if (b.user(r.get("token")) == null) {
                return Backend.fail("0", "请先登录");
            }
            JsonObject p = b.find("community_bbs", "bid", r.get("bid"));
            if (p == null) {
                return Backend.fail("0", "该帖子不存在");
            }
            JsonArray info = new JsonArray();
            info.add(post(b, p));
            JsonArray list = new JsonArray();
            int size = r.get("pagesize").isEmpty() ? Integer.MAX_VALUE : Integer.parseInt(r.get("pagesize"));
            for (JsonObject c : comments(b, Backend.s(p, "bid"))) {
                if (list.size() < size) {
                    JsonObject user = b.find("users", "uid", Backend.s(c, "uid"));
                    JsonObject o = Backend.obj("content", Backend.s(c, "content"), "date", Backend.s(c, "date"),
                            "image", Backend.s(user, "image"), "user_name", Backend.s(user, "phone"));
                    o.addProperty("bcid", Integer.parseInt(Backend.s(c, "bcid")));
                    list.add(o);
                }
            }
            JsonObject data = new JsonObject();
            data.add("bbsInfo", info);
            data.add("bbsComment", list);
            return Backend.ok(data);
        });
        b.on("/community/setBBSComment", r -> {
            JsonObject user = b.user(r.get("token"));
            if (user == null) {
                return Backend.fail("2", "请先登录");
            }
            if (r.get("content").isEmpty()) {
                return Backend.fail("2", "评论内容不能为空");
            }
            if (b.find("community_bbs", "bid", r.get("bid")) == null) {
                return Backend.fail("2", "该帖子不存在");
            }
            b.insert("community_bbs_comments", "bcid", Backend.obj("bid", r.get("bid"), "uid", Backend.s(user, "uid"),
                    "content", r.get("content"), "date", now()));
            return Backend.ok(null);
        });
        b.on("/community/setBBS", r -> {
            JsonObject user = b.user(r.get("token"));
            if (user == null) {
                return Backend.fail("2", "请先登录");
            }
            if (r.get("content").isEmpty()) {
                return Backend.fail("2", "话题内容不能为空");
            }
            b.insert("community_bbs", "bid", Backend.obj("uid", Backend.s(user, "uid"), "content", r.get("content"),
                    "date", now()));
            return Backend.ok(null);
        });
        b.on("/community/lecture", r -> {
            JsonObject data = new JsonObject();
            data.add("lecture", b.table("community_lectures"));
            return Backend.ok(data);
        });
        b.on("/community/showLecture", r -> {
            JsonObject l = b.find("community_lectures", "lid", r.get("lid"));
            if (l == null) {
                return Backend.fail("0", "该讲座不存在");
            }
            JsonObject info = new JsonObject();
            for (String k : new String[] {"title", "content", "date", "media_url", "speaker", "place", "time"}) {
                info.addProperty(k, Backend.s(l, k));
            }
            JsonObject data = new JsonObject();
            data.add("lectureInfo", info);
            return Backend.ok(data);
        });
        b.on("/community/service", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject s : rows(b, "community_services")) {
                list.add(Backend.obj("title", Backend.s(s, "title"), "index_url", Backend.s(s, "index_url"),
                        "url", "http://www.pharmacy.example" + Backend.API + "/community/servicePage?id="
                                + Backend.s(s, "id")));
            }
            JsonObject data = new JsonObject();
            data.add("service", list);
            return Backend.ok(data);
        });
        // The page a service's url opens in WebViewForConvenienceServiceActivity.
        b.on("/community/servicePage", r -> {
            JsonObject s = b.find("community_services", "id", r.get("id"));
            return s == null ? Pages.page("便民服务", "", "该服务不存在")
                    : Pages.page(Backend.s(s, "title"), "", Backend.s(s, "content"));
        });
        b.on("/community/emergencyTel", r -> {
            JsonObject data = new JsonObject();
            data.add("emergency", new JsonArray());
            data.add("hospital", new JsonArray());
            for (JsonObject t : rows(b, "community_tels")) {
                data.getAsJsonArray(Backend.s(t, "kind")).add(Backend.obj("name", Backend.s(t, "name"),
                        "tel", Backend.s(t, "tel")));
            }
            return Backend.ok(data);
        });
    }

    static List<JsonObject> rows(Backend b, String table) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : b.table(table)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    static List<JsonObject> newestFirst(List<JsonObject> rows) {
        rows.sort(Comparator.comparing((JsonObject o) -> Backend.s(o, "date")).reversed());
        return rows;
    }

    /** The latest notice, or null when there is none. */
    static JsonObject notice(Backend b) {
        List<JsonObject> all = newestFirst(rows(b, "community_notices"));
        return all.isEmpty() ? null : Backend.obj("title", Backend.s(all.get(0), "title"),
                "content", Backend.s(all.get(0), "content"), "date", Backend.s(all.get(0), "date"));
    }

    /** News of one type (1 company news, 2 member activities), newest first. */
    static JsonArray news(Backend b, String type, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject n : newestFirst(rows(b, "community_news"))) {
            if (Backend.s(n, "type").equals(type) && out.size() < max) {
                out.add(Backend.obj("nid", Backend.s(n, "nid"), "title", Backend.s(n, "title"),
                        "content", Backend.s(n, "content"), "image", Backend.s(n, "image"),
                        "date", Backend.s(n, "date"), "data", Backend.s(n, "data")));
            }
        }
        return out;
    }

    /** A forum post as the lists show it: the poster's phone and avatar, and its number of comments. */
    static JsonObject post(Backend b, JsonObject p) {
        JsonObject user = b.find("users", "uid", Backend.s(p, "uid"));
        return Backend.obj("bid", Backend.s(p, "bid"), "content", Backend.s(p, "content"),
                "image", Backend.s(user, "image"), "user_name", Backend.s(user, "phone"), "date", Backend.s(p, "date"),
                "num", String.valueOf(comments(b, Backend.s(p, "bid")).size()));
    }

    /** The comments of a post, oldest first. */
    static List<JsonObject> comments(Backend b, String bid) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject c : rows(b, "community_bbs_comments")) {
            if (Backend.s(c, "bid").equals(bid)) {
                out.add(c);
            }
        }
        out.sort(Comparator.comparing((JsonObject o) -> Backend.s(o, "date")));
        return out;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
