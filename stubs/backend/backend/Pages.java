// Part of the backend stand-in: the HTML pages that screens load into WebViews (content pages on the page hosts,
// and the cloud shop).
package backend;

public class Pages {

    static void install(Backend b) {
        b.on("/cure/getContent", r -> page(r.get("title"), r.get("date"), r.get("content")));
        b.on("/", r -> page("云商城", "", "欢迎光临云商城"));
        b.on("/mobile/user.php", r -> page("云商城", "", "用户 " + r.get("username") + " 已登录"));
    }

    /** A plain page with the title, the date and the content, as a content host renders them. */
    public static String page(String title, String date, String content) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                + "</h3><p>" + date + "</p><div>" + content + "</div></body></html>";
    }
}
