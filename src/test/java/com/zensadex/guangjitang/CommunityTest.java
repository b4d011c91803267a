/*
 * Drives the community tab and the screens it opens under Robolectric, checking what they show
 * against the seeded backend data and where each tap leads. Most tests start with communityTab(),
 * which hosts CommunityFragment in a bare FragmentActivity and stores both in fields that menu(),
 * set() and the tap checks read, so it has to run first. Each next screen is built from the intent
 * the previous one started, after its target class is checked, and list rows are read by asking
 * the list's adapter for a freshly bound view. Pages a screen shows in a WebView are fetched with
 * page() and checked as HTML, and login-gated steps are passed with loginAs().
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zensadex.guangjitang.Fragment.CommunityFragment;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.*;
import com.zensadex.guangjitang.adapter.HealthCommunityFirstPageNoticeListViewAdapter;
import com.zensadex.guangjitang.adapter.HealthCommunityFirstPageNoticeListViewAdapter2;
import com.zensadex.guangjitang.adapter.HealthLectureGridViewAdapter;
import com.zensadex.guangjitang.entity.HealthLectureGridViewEntity;

import backend.Backend;

public class CommunityTest extends AppTest {

    /**
     * Both are set by communityTab(); menu() and set() read fragment, and taps inside the fragment
     * start their intents from host, so the started intent is collected there.
     */
    private CommunityFragment fragment;
    private FragmentActivity host;

    /**
     * Runs a plain FragmentActivity through its whole lifecycle and adds the fragment with
     * commitNow, so its view exists on return. It then waits for the list adapter, which is only
     * set once the backend's reply has been handled on the main looper.
     */
    private ListView communityTab() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new CommunityFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ListView list = fragment.getView().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /**
     * Taps a menu cell by position and returns what the host started, or null when the tap started
     * nothing, as position 7 does. getNextStartedActivity also removes the intent it returns, so
     * each call sees only its own tap's result.
     */
    private Intent menu(int position) {
        GridView grid = fragment.getView().findViewById(R.id.gvcommunity);
        grid.performItemClick(null, position, 0);
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * No recycled view is passed, so every call binds a new row; clicking it reaches the listeners
     * the adapter attached, which is how the tests tap rows.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so a title-bar id such as title_text is found as well as the
     * content's.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /**
     * The target class is checked before building, so a tap that leads to the wrong screen fails
     * on the assert instead of building that screen.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        is(c, intent);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Compares the component's class name, so the intent has to be explicit; an intent without a
     * component fails here.
     */
    private static void is(Class<?> c, Intent i) {
        assertEquals(c.getName(), i.getComponent().getClassName());
    }

    /**
     * Waits for this exact count, not a minimum, so a list that ends up larger keeps waiting until
     * the 15 s limit. The adapter has to be set already, since getAdapter() is used without a null
     * check.
     */
    private static <T extends AdapterView<?>> T listed(Activity a, int id, int count) {
        T list = a.findViewById(id);
        waitFor(() -> list.getAdapter().getCount() == count);
        return list;
    }

    @Test
    public void communityTabShowsNoticeMenuHotTopicsAndActivities() {
        ListView list = communityTab();
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.notice).getVisibility());
        assertEquals("端午节会员活动公告", text(fragment.getView(), R.id.tvtitle00_notice));
        assertEquals("2024-06-05", text(fragment.getView(), R.id.textView4_notice));
        // The menu grid has 8 cells, positions 0 to 7, and each one is tapped below.
        assertEquals(8, ((GridView) fragment.getView().findViewById(R.id.gvcommunity)).getAdapter().getCount());
        // header, 热门话题 + 3 topics (most commented first) + end, 会员活动 + 2 activities + end
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("热门话题", text(row(list, 1), R.id.title));
        View topic = row(list, 2);
        assertEquals("孩子打完疫苗有点发烧，需要去医院吗？", text(topic, R.id.id_tv_content_news_vip));
        assertEquals("2024-06-03", text(topic, R.id.tv_date));
        assertEquals("王芳", text(topic, R.id.id_tv_author_news_vip));
        // Row 0 is the header and row 1 the topic section title, so the three topics are rows 2 to
        // 4 and the end row is 5; the activity section title then falls on row 6 and the first
        // activity on row 7.
        assertEquals("会员活动", text(row(list, 6), R.id.title));
        assertEquals("会员健康日免费测血压", text(row(list, 7), R.id.id_title_news_vip));

        // the menu: 企业新闻, 健康讲座, 在线学习, 会员活动, 便民服务; 小游戏 does nothing
        is(EnterpriseNews.class, menu(1));
        is(HealthLecture.class, menu(2));
        is(StudyOnline.class, menu(3));
        is(VIPActivities.class, menu(5));
        is(ConvenienceService.class, menu(6));
        // This position starts nothing, so getNextStartedActivity returns null.
        assertNull(menu(7));
        // 积分商城 asks for a login first
        is(LoginActivity.class, menu(0));
        // Before starting LoginActivity, the tab stores its origin under from_where_login, which
        // is what the assert reads.
        assertEquals("from_CommunityFragment", DataHelper.getInstance(host).getString("from_where_login", ""));
        // After loginAs stores a session, the same cell opens the mall directly, so the session is
        // checked again on every tap.
        loginAs("13800000001");
        is(IntegralmallActivity.class, menu(0));
    }

    @Test
    public void noticeOpensItsPage() throws IOException {
        communityTab();
        // The content is changed after the tab has loaded and before the tap, so the page has to
        // come from the backend when the notice screen opens. The &, = and + characters in it must
        // reach the rendered HTML unchanged.
        backend.find("community_notices", "title", "端午节会员活动公告").addProperty("content", "满100减20&积分=2倍+50%");
        fragment.getView().findViewById(R.id.notice).performClick();
        Gonggaodatil notice = open(Gonggaodatil.class, next(host));
        // page() also checks the host the WebView posted to or loaded, so a page sent anywhere
        // else fails here.
        String html = page(notice, R.id.webview, "www.clinic.example");
        assertTrue(html.contains("<h3>端午节会员活动公告</h3>"));
        assertTrue(html.contains("满100减20&积分=2倍+50%"));
    }

    @Test
    public void withoutNoticeTheBannerStaysHidden() {
        // With the whole table gone the tab gets no notice, so the banner stays GONE; the notice
        // screen opened without extras then shows a toast instead of a page.
        backend.db.remove("community_notices");
        communityTab();
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.notice).getVisibility());
        Robolectric.buildActivity(Gonggaodatil.class).setup();
        waitForToast("暂无公告");
    }

    @Test
    public void companyNewsListAndArticle() throws IOException {
        communityTab();
        EnterpriseNews news = open(EnterpriseNews.class, menu(1));
        ListView list = listed(news, R.id.lv_vip_activity, 2);
        View first = row(list, 0);
        assertEquals("城西店正式开业", text(first, R.id.id_title_news_vip));
        // In a news row the date is shown in the author TextView.
        assertEquals("2024-05-20", text(first, R.id.id_tv_author_news_vip));
        first.performClick();
        EnterpriseNewsContent article = open(EnterpriseNewsContent.class, next(news));
        // News and member activities open the same article screen, and its title text tells which
        // list opened it, as the next test also checks.
        assertEquals("企业新闻", text(article, R.id.title_text));
        String html = page(article, R.id.webview, "news.example");
        assertTrue(html.contains("<h3>城西店正式开业</h3>"));
        assertTrue(html.contains("2024-05-20 10:00:00"));
    }

    @Test
    public void memberActivitiesFromTheMenuAndFromTheTab() throws IOException {
        ListView tab = communityTab();
        VIPActivities activities = open(VIPActivities.class, menu(5));
        assertEquals("会员活动", text(activities, R.id.title_text));
        ListView list = listed(activities, R.id.lv_vip_activity, 2);
        assertEquals("积分兑换月", text(row(list, 1), R.id.id_title_news_vip));
        row(list, 1).performClick();
        EnterpriseNewsContent article = open(EnterpriseNewsContent.class, next(activities));
        assertEquals("会员活动", text(article, R.id.title_text));
        assertTrue(page(article, R.id.webview, "news.example").contains("<h3>积分兑换月</h3>"));

        // Row 7 of the tab is the first member activity, as counted in the tab test; tapping it
        // opens the same article screen from the host.
        row(tab, 7).performClick();
        article = open(EnterpriseNewsContent.class, next(host));
        assertEquals("会员活动", text(article, R.id.title_text));
        assertTrue(page(article, R.id.webview, "news.example").contains("每月一日为会员健康日"));
    }

    @Test
    public void healthLectureListAndDetail() throws IOException {
        communityTab();
        HealthLecture lectures = open(HealthLecture.class, menu(2));
        ListView list = listed(lectures, R.id.id_gv_lecture, 2);
        View first = row(list, 0);
        // Changed after the list loaded and before the tap, so the detail page has to show the
        // backend's data at open time; the <, & and = characters must come through into the HTML
        // unaltered.
        backend.find("community_lectures", "lid", "1").addProperty("content", "收缩压<140&舒张压<90=达标");
        assertEquals("高血压的日常管理", text(first, R.id.id_tv_lesson_title));
        // The gap between speaker and time is a full-width space, not an ASCII one.
        assertEquals("主讲：李医生　2024-06-15 14:00", text(first, R.id.tv_time));
        first.performClick();
        HealthLectureProfessorClassDetail detail = open(HealthLectureProfessorClassDetail.class, next(lectures));
        String html = page(detail, R.id.webview, "www.clinic.example");
        assertTrue(html.contains("<h3>高血压的日常管理</h3>"));
        assertTrue(html.contains("主讲：李医生") && html.contains("地点：城东店二楼"));
        assertTrue(html.contains("http://www.lessons.example/media/lecture1.mp4"));
        assertTrue(html.contains("收缩压<140&舒张压<90=达标"));
    }

    @Test
    public void articleOrLectureThatDoesNotExist() {
        // Opened directly with ids that match no row, so each screen's own not-found toast is
        // checked without any list.
        Robolectric.buildActivity(EnterpriseNewsContent.class, new Intent().putExtra("nid", "99")).setup();
        waitForToast("该新闻不存在");
        Robolectric.buildActivity(HealthLectureProfessorClassDetail.class, new Intent().putExtra("id", "9")).setup();
        waitForToast("该讲座不存在");
    }

    @Test
    public void forumBrowseReadCommentAndPublish() {
        communityTab();
        // Position 4 opens the forum only for a logged-in user; without a session the gate stores
        // from_BBsActivity as the origin.
        is(LoginActivity.class, menu(4));
        assertEquals("from_BBsActivity", DataHelper.getInstance(host).getString("from_where_login", ""));
        loginAs("13800000005");
        // The controller is kept so the forum can be paused and resumed after publishing; the test
        // relies on the resume to load the list again.
        ActivityController<BBsActivity> forum = Robolectric.buildActivity(BBsActivity.class, menu(4)).setup();
        BBsActivity bbs = forum.get();
        ListView list = listed(bbs, R.id.lv_bbs, 3);
        View first = row(list, 0);
        assertEquals("孩子打完疫苗有点发烧，需要去医院吗？", text(first, R.id.id_tv_topic_detail01));
        assertEquals("2024-06-03", text(first, R.id.id_tv_publish_time01));
        assertEquals("2", text(first, R.id.id_publish_number01));

        first.performClick();
        Intent read = next(bbs);
        assertEquals("http://www.pharmacy.example/images/avatar5.png", read.getStringExtra("key_bbsimg"));
        BBSCommentActivity post = open(BBSCommentActivity.class, read);
        ListView comments = post.findViewById(R.id.listview);
        // Both the adapter and its count are waited for, because the comment list gets its adapter
        // only after the reply.
        waitFor(() -> comments.getAdapter() != null && comments.getAdapter().getCount() == 2);
        assertEquals("2", text(post, R.id.tv_publish_number));
        assertEquals("138****0001", text(row(comments, 0), R.id.user_name));
        assertEquals("2024-06-03", text(row(comments, 0), R.id.time));
        post.findViewById(R.id.id_ib_send_topic).performClick();
        waitForToast("请输入评论内容");
        ((EditText) post.findViewById(R.id.id_et_type_something_here)).setText("谢谢大家");
        post.findViewById(R.id.id_ib_send_topic).performClick();
        // A sent comment is appended last, row 2; the count label goes from 2 to 3 and the input
        // is emptied.
        waitFor(() -> comments.getAdapter().getCount() == 3);
        assertEquals("3", text(post, R.id.tv_publish_number));
        assertEquals("谢谢大家", text(row(comments, 2), R.id.content));
        assertEquals("", text(post, R.id.id_et_type_something_here));

        bbs.findViewById(R.id.ivpublicsh_31).performClick();
        PublishTopicActivity publish = open(PublishTopicActivity.class, next(bbs));
        publish.findViewById(R.id.id_button_publish_finish).performClick();
        waitForToast("请输入话题内容");
        ((EditText) publish.findViewById(R.id.id_et_publish_topic)).setText("哪家店周末有坐诊医生？");
        publish.findViewById(R.id.id_button_publish_finish).performClick();
        // The publish screen finishes only once the topic is stored, so isFinishing is the signal
        // to go on.
        waitFor(publish::isFinishing);
        // After pause and resume the list is read again: the new topic is row 0 with 0 replies, so
        // the newest topic comes first.
        forum.pause().resume();
        View mine = row(listed(bbs, R.id.lv_bbs, 4), 0);
        assertEquals("哪家店周末有坐诊医生？", text(mine, R.id.id_tv_topic_detail01));
        assertEquals("0", text(mine, R.id.id_publish_number01));
    }

    @Test
    public void hotTopicGoesThroughTheLogin() {
        ListView tab = communityTab();
        row(tab, 2).performClick();
        Intent login = next(host);
        is(LoginActivity.class, login);
        // Without a session the tap opens LoginActivity and carries the real destination as the
        // parcelable target_intent; the test opens that intent itself after loginAs, standing in
        // for what LoginActivity does.
        Intent target = login.getParcelableExtra("target_intent");
        assertEquals("2", target.getStringExtra("key_bid"));
        loginAs("13800000001");
        BBSCommentActivity post = open(BBSCommentActivity.class, target);
        waitFor(() -> text(post, R.id.tvdetail01).equals("孩子打完疫苗有点发烧，需要去医院吗？"));
        // With a session stored, the next topic row opens the comment screen directly.
        row(tab, 3).performClick();
        is(BBSCommentActivity.class, next(host));
    }

    @Test
    public void forumRefusals() {
        // The backend refuses this token, so the forum, the publish button and, further down,
        // sending a comment all show the login toast.
        DataHelper.getInstance(GuangjitangApplication.app).putString("token", "expired");
        Robolectric.buildActivity(BBsActivity.class).setup();
        waitForToast("请先登录");
        PublishTopicActivity publish = Robolectric.buildActivity(PublishTopicActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.id_et_publish_topic)).setText("你好");
        publish.findViewById(R.id.id_button_publish_finish).performClick();
        waitForToast("请先登录");
        // A refused publish leaves the screen open with its text.
        assertTrue(!publish.isFinishing());

        loginAs("13800000001");
        // No topic has id 99, so the comment is refused and the table keeps its three seeded
        // comments.
        BBSCommentActivity post = Robolectric.buildActivity(BBSCommentActivity.class,
                new Intent().putExtra("key_bid", "99")).setup().get();
        ((EditText) post.findViewById(R.id.id_et_type_something_here)).setText("有人吗");
        post.findViewById(R.id.id_ib_send_topic).performClick();
        waitForToast("发送评论失败");
        assertEquals(3, backend.table("community_bbs_comments").size());
    }

    @Test
    public void convenienceServiceOpensItsPage() throws IOException {
        communityTab();
        ConvenienceService services = open(ConvenienceService.class, menu(6));
        GridView grid = listed(services, R.id.id_gv_service, 3);
        assertEquals("应急电话", text(row(grid, 2), R.id.id_tv_service_name));
        View first = row(grid, 0);
        assertEquals("医保查询", text(first, R.id.id_tv_service_name));
        first.performClick();
        WebViewForConvenienceServiceActivity web = open(WebViewForConvenienceServiceActivity.class, next(services));
        assertEquals("医保查询", text(web, R.id.title_text));
        // The service page's title and text are checked in the HTML fetched for the convenience
        // WebView.
        String html = page(web, R.id.id_wv_convenience, "www.pharmacy.example");
        assertTrue(html.contains("<h3>医保查询</h3>") && html.contains("携带社保卡到任一门店即可查询医保余额。"));
    }

    @Test
    public void emergencyNumbersDial() {
        ConvenienceService services = Robolectric.buildActivity(ConvenienceService.class).setup().get();
        GridView grid = listed(services, R.id.id_gv_service, 3);
        row(grid, 2).performClick();
        UrgentPhoneActivity phones = open(UrgentPhoneActivity.class, next(services));
        ListView emergency = listed(phones, R.id.listview, 3);
        ListView hospitals = listed(phones, R.id.listview2, 2);
        assertEquals("急救中心", text(row(emergency, 0), R.id.id_tv_hospital_name));
        row(emergency, 0).performClick();
        Intent dial = next(phones);
        // Each number row starts ACTION_DIAL with a tel: URI, which opens the dialer without
        // placing a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:120", dial.getData().toString());
        // The second list holds hospitals, and each of its rows dials its own number in the same
        // way.
        assertEquals("市第一医院", text(row(hospitals, 0), R.id.id_tv_hospital_name));
        row(hospitals, 0).performClick();
        assertEquals("tel:0912-3500120", next(phones).getData().toString());
    }

    @Test
    public void contentPagesOnEveryHost() throws IOException {
        for (String host : new String[] {"www.clinic.example", "news.example", "www.lessons.example"}) {
            // Posts a form body straight to the content endpoint on each host: title and date are
            // sent as plain text and content percent-encoded, and all three must come back decoded
            // inside the same HTML fragment.
            String html = fetch("http://" + host + Backend.API + "/cure/getContent",
                    "title=标题&date=2024-06-01&content=%E6%AD%A3%E6%96%87".getBytes(StandardCharsets.UTF_8));
            assertTrue(html.contains("<h3>标题</h3><p>2024-06-01</p><div>正文</div>"));
        }
    }

    @Test
    public void unusedPartsWorkWhenUsed() throws Exception {
        // CommonListActivity: titled by its extra, closed by its back button
        CommonListActivity common = Robolectric.buildActivity(CommonListActivity.class,
                new Intent().putExtra("title", "列表")).setup().get();
        assertEquals("列表", text(common, R.id.title_text));
        common.findViewById(R.id.btn_title_left).performClick();
        assertTrue(common.isFinishing());

        // the fragment's older notice/hot topic/activity fillers, given the adapters they fill
        communityTab();
        // New adapters are written into the fragment's private fields by reflection, so the
        // private filler methods, also called by reflection, fill these adapters.
        HealthCommunityFirstPageNoticeListViewAdapter topics = new HealthCommunityFirstPageNoticeListViewAdapter(host);
        HealthCommunityFirstPageNoticeListViewAdapter2 acts = new HealthCommunityFirstPageNoticeListViewAdapter2(host);
        set("healthCommunityFirstPageNoticeListViewAdapter", topics);
        set("healthCommunityFirstPageNoticeListViewAdapter2", acts);
        for (String m : new String[] {"showNoticeList", "showHotTopicList", "showVIPActivityList"}) {
            java.lang.reflect.Method method = CommunityFragment.class.getDeclaredMethod(m);
            method.setAccessible(true);
            method.invoke(fragment);
        }
        // The fillers answer asynchronously, so the test waits until three topics and two
        // activities are in the adapters.
        waitFor(() -> topics.getCount() == 3 && acts.getCount() == 2);
        assertEquals("端午节当天会员到店购药享双倍积分，并可免费测量血压、血糖。",
                text(fragment.getView(), R.id.textView3_notice));
        // The topic row shows an excerpt cut short with "...", led by two full-width spaces.
        assertEquals("　　分享一个控糖早餐：燕麦、鸡蛋和一小把...",
                text(topics.getView(2, null, null), R.id.id_tv_content_news_vip));
        // In the activity adapter's row the title view is GONE.
        assertEquals(View.GONE, acts.getView(0, null, null).findViewById(R.id.id_title_news_vip).getVisibility());

        // the lecture grid adapter opens the lecture its cell shows
        HealthLectureGridViewAdapter grid = new HealthLectureGridViewAdapter(host);
        // The cells are built from the backend's lecture table through Gson, so position 1 is the
        // second seeded lecture.
        List<HealthLectureGridViewEntity> cells = new Gson().fromJson(backend.table("community_lectures").toString(),
                new TypeToken<List<HealthLectureGridViewEntity>>() {
                }.getType());
        grid.addList(cells);
        View cell = grid.getView(1, null, null);
        assertEquals("儿童疫苗接种常识", text(cell, R.id.id_tv_lesson_title));
        // The cell's click opens the lecture detail from the host, which proves the adapter set a
        // listener on each cell.
        cell.performClick();
        HealthLectureProfessorClassDetail detail = open(HealthLectureProfessorClassDetail.class, next(host));
        assertTrue(page(detail, R.id.webview, "www.clinic.example").contains("<h3>儿童疫苗接种常识</h3>"));
    }

    /**
     * Writes a private field of the hosted fragment; communityTab() has to have run, otherwise
     * fragment is still null.
     */
    private void set(String field, Object value) throws Exception {
        java.lang.reflect.Field f = CommunityFragment.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(fragment, value);
    }
}
