// Part of the backend stand-in: the HTML pages that screens load into WebViews (content pages on the page hosts,
// and the cloud shop).
package backend;

import com.google.gson.JsonObject;

public class Pages {

    static void install(Backend b) {
        b.on("/cure/getContent", r -> page(r.get("title"), r.get("date"), r.get("content") + lecture(r)));
        b.on("/", r -> page("云商城", "", "欢迎光临云商城"));
        b.on("/mobile/user.php", r -> {
            JsonObject user = b.find("users", "phone", r.get("username"));
            return user != null && Backend.s(user, "password").equals(r.get("password"))
                    ? page("云商城", "", "用户 " + r.get("username") + " 已登录") : page("云商城", "", "登录失败：用户名或密码错误");
        });
    }

    /** What a lecture page posts besides: the speaker, place, time and a link to the recording. */
    static String lecture(Backend.Req r) {
        return r.get("speaker").isEmpty() ? "" : "<p>主讲：" + r.get("speaker") + "</p><p>地点：" + r.get("place")
                + "</p><p>时间：" + r.get("time") + "</p><p><a href=\"" + r.get("media_url") + "\">讲座视频</a></p>";
    }

    /** A plain page with the title, the date and the content, as a content host renders them. */
    public static String page(String title, String date, String content) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + date + "</p><div>" + content + "</div></body></html>";
    }
}
