package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.tencent.mm.sdk.openapi.WXPayStandIn;
import com.google.gson.JsonObject;
import com.zensadex.guangjitang.Fragment.ConsultationFragment;
import com.zensadex.guangjitang.activity.*;

import backend.Backend;

/** The consultation area: doctors, reviews, registrations, consults, quick questions and payments. */
public class ConsultTest extends AppTest {

    /** DataHelper is a singleton over the preferences of the first test's app: forget it, so no login carries over. */
    @Before
    public void freshPreferences() throws Exception {
        java.lang.reflect.Field f = com.zensadex.guangjitang.Util.DataHelper.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(GuangjitangApplication.app, c);
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** The screen the activity started last, checked to be of the class, and opened. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent i = next(from, c);
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static Intent next(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** Taps a list row as a user does (its view from the list's own adapter). */
    static void tapRow(ListView lv, int position) {
        lv.getAdapter().getView(position, null, lv).performClick();
    }

    /** A finger down on a view whose screen listens to touches. */
    static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    static void waitForRows(ListView lv, int n) {
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n);
    }

    JsonObject doctor(String did) {
        return backend.find("doctors", "did", did);
    }

    // ---- issue 5 ----

    @Test
    public void consultationTabShowsDoctorsAndAdsAndOpensThem() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConsultationFragment())
                .commitNow();
        ListView lv = (ListView) host.findViewById(R.id.lvdoctor);
        waitForRows(lv, 4); // header + the 3 featured doctors
        assertEquals("寻医问药", text(host, R.id.title_text));
        AbSlidingPlayView ads = (AbSlidingPlayView) host.findViewById(R.id.mAbSlidingPlayView);
        waitFor(() -> ads.getVisibility() == View.VISIBLE);
        assertEquals(2, ads.getCount());
        host.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        host.getWindow().getDecorView().layout(0, 0, 480, 800);
        ((ViewPager) ads.getChildAt(0)).getChildAt(0).performClick();
        Intent ad = next(host, WebViewForConvenienceServiceActivity.class);
        assertTrue(ad.getStringExtra("key_open_url").contains("/cure/getContent"));
        WebViewForConvenienceServiceActivity page = Robolectric.buildActivity(
                WebViewForConvenienceServiceActivity.class, ad).setup().get();
        assertEquals("广告", text(page, R.id.title_text));
        assertEquals(ad.getStringExtra("key_open_url"),
                shadowOf((android.webkit.WebView) page.findViewById(R.id.id_wv_convenience)).getLastLoadedUrl());

        tapRow(lv, 1);
        DoctordetailsActivity details = follow(host, DoctordetailsActivity.class);
        waitFor(() -> text(details, R.id.tvname).equals("李医生"));
    }

    @Test
    public void findDoctorByDepartmentListsOnlyItsDoctors() {
        FinddoctorDepartmentActivity deps = open(FinddoctorDepartmentActivity.class);
        android.widget.GridView grid = (android.widget.GridView) deps.findViewById(R.id.gvdepartment);
        waitFor(() -> grid.getAdapter().getCount() == 4);
        grid.getAdapter().getView(0, null, grid).performClick(); // 内科
        FinddoctorActivity list = follow(deps, FinddoctorActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lvlistdoctor);
        waitForRows(lv, 2);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("李医生", ((TextView) row.findViewById(R.id.id_tv_dep_doc_name)).getText().toString());
        assertEquals("内科", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.id_tv_dep_keshi))
                .getText().toString());
        assertEquals(2, lv.getAdapter().getCount());
        row.performClick();
        assertEquals("1", next(list, DoctordetailsActivity.class).getStringExtra("key_doc_id"));

        grid.getAdapter().getView(3, null, grid).performClick(); // 眼科: nobody
        FinddoctorActivity none = follow(deps, FinddoctorActivity.class);
        waitForToast("此科室暂无医生");
        assertEquals(0, ((ListView) none.findViewById(R.id.lvlistdoctor)).getAdapter().getCount());
    }

    @Test
    public void searchDoctorsByKeyword() {
        FinddoctorDepartmentActivity deps = open(FinddoctorDepartmentActivity.class);
        deps.findViewById(R.id.imageView2).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(deps).getNextStartedActivity());

        type(deps, R.id.psword, "湿疹");
        deps.findViewById(R.id.imageView2).performClick();
        FinddoctorActivity found = follow(deps, FinddoctorActivity.class);
        ListView lv = (ListView) found.findViewById(R.id.lvlistdoctor);
        waitForRows(lv, 1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("陈医生", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.id_tv_dep_doc_name))
                .getText().toString());

        type(deps, R.id.psword, "牙科");
        deps.findViewById(R.id.imageView2).performClick();
        follow(deps, FinddoctorActivity.class);
        waitForToast("此科室暂无医生");
    }

    @Test
    public void doctorDetailsShowDataPricesAndReviews() {
        DoctordetailsActivity a = open(DoctordetailsActivity.class, "key_doc_id", "1");
        ListView lv = (ListView) a.findViewById(R.id.lvassess1);
        waitForRows(lv, 2);
        waitFor(() -> text(a, R.id.tvname).equals("李医生"));
        assertEquals("内科", text(a, R.id.tvkeshi));
        assertEquals("示例市人民医院", text(a, R.id.tvdate));
        assertEquals("20", text(a, R.id.textView3));
        assertEquals("5", text(a, R.id.textView03));
        assertEquals("(2条)", text(a, R.id.tv_comment_count));
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("138*****005", ((TextView) row.findViewById(R.id.tvnumber)).getText().toString());
        assertEquals("很满意", ((TextView) row.findViewById(R.id.tvpostion)).getText().toString());

        open(DoctordetailsActivity.class, "key_doc_id", "99");
        waitForToast("该医生不存在");
    }

    @Test
    public void reviewIsStoredAndShownAndAnEmptyOneRefused() {
        org.robolectric.android.controller.ActivityController<DoctordetailsActivity> c = Robolectric.buildActivity(
                DoctordetailsActivity.class, new Intent().putExtra("key_doc_id", "3")).setup();
        DoctordetailsActivity details = c.get();
        waitFor(() -> text(details, R.id.tvname).equals("赵医生"));
        details.findViewById(R.id.id_btn_goto_pingjia).performClick();
        Intent target = loginGate(details, "from_consultation_fragment");
        assertEquals("3", target.getStringExtra("key_doctor_id_from_phone_activity"));
        loginAs("13800000001");
        Evaluation ev = Robolectric.buildActivity(Evaluation.class, target).setup().get();
        waitFor(() -> text(ev, R.id.id_tv_doctor_name).equals("赵医生"));
        ev.findViewById(R.id.id_btn_publish_evaluation).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!ev.isFinishing());
        ev.findViewById(R.id.id_iv_perfect).performClick();
        type(ev, R.id.id_et_evaluation_details, "看得很仔细");
        ev.findViewById(R.id.id_btn_publish_evaluation).performClick();
        assertTrue(ev.isFinishing());
        waitFor(() -> backend.find("comments", "did", "3") != null);
        c.pause().resume();
        ListView lv = (ListView) details.findViewById(R.id.lvassess1);
        waitForRows(lv, 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("138*****001", ((TextView) row.findViewById(R.id.tvnumber)).getText().toString());
        assertEquals("很满意", ((TextView) row.findViewById(R.id.tvpostion)).getText().toString());
        assertEquals("看得很仔细", ((TextView) row.findViewById(R.id.tvassess)).getText().toString());
    }

    /** The screen sent the user to LoginActivity with this origin; returns the screen it is to open after. */
    static Intent loginGate(Activity from, String origin) {
        Intent login = next(from, LoginActivity.class);
        assertEquals(origin, com.zensadex.guangjitang.Util.DataHelper.getInstance(from).getString("from_where_login", ""));
        return login.getParcelableExtra("target_intent");
    }

    @Test
    public void bookableDoctorsAndBookingDetails() {
        AppointmentActivity list = open(AppointmentActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_appointment);
        waitForRows(lv, 3);
        assertEquals(3, lv.getAdapter().getCount()); // 陈医生 takes no registrations
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("李医生", ((TextView) row.findViewById(R.id.tvname03)).getText().toString());
        assertEquals("15元", ((TextView) row.findViewById(R.id.tvdate03)).getText().toString());
        assertEquals("10个", ((TextView) row.findViewById(R.id.tvopenings03)).getText().toString());
        row.performClick();
        AppointmentdoctortailsActivity d = follow(list, AppointmentdoctortailsActivity.class);
        waitFor(() -> text(d, R.id.tvname).equals("李医生"));
        assertEquals("主任医师", text(d, R.id.tvjop));
        assertEquals("15元", text(d, R.id.tvdate03));
        assertEquals("10个", text(d, R.id.tvopenings03));
        assertEquals("周一、周三上午", text(d, R.id.tvtime));
        assertEquals("20", text(d, R.id.textView2));
        assertEquals("5", text(d, R.id.textView02));
    }

    @Test
    public void bookRegistrationPaysThroughWeChat() {
        AppointmentActivity list = open(AppointmentActivity.class);
        ListView lv = (ListView) list.findViewById(R.id.lv_appointment);
        waitForRows(lv, 3);
        lv.getAdapter().getView(2, null, lv).findViewById(R.id.ibtappoitment1).performClick(); // 赵医生, 0 left
        assertEquals("剩余名额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());

        lv.getAdapter().getView(0, null, lv).findViewById(R.id.ibtappoitment1).performClick();
        Intent target = loginGate(list, "from_AppointmentdoctortailsActivity");
        loginAs("13800000001");
        AppointmentAddfillActivity form = Robolectric.buildActivity(AppointmentAddfillActivity.class, target).setup()
                .get();
        assertEquals("15元", text(form, R.id.textView9));
        assertEquals("13800000001", text(form, R.id.editText6));
        form.findViewById(R.id.btpay03).performClick();
        waitForToast("请填写就诊人姓名");
        type(form, R.id.editText1, "张三");
        type(form, R.id.editText4, "39");
        form.findViewById(R.id.ivman01).performClick();
        form.findViewById(R.id.btpay03).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonObject order = backend.find("orders", "uid", "1");
        assertEquals("1", Backend.s(order, "type"));
        assertEquals("15", Backend.s(order, "amount"));
        assertEquals("男", Backend.s(order, "sex"));
        assertEquals(text(form, R.id.textView10), Backend.s(order, "ydate"));
        assertEquals("9", Backend.s(doctor("1"), "registration_num"));

        Intent wx = next(form, com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class);
        Robolectric.buildActivity(com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class, wx).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Backend.s(order, "pay_state"));

        String ext = wx.getStringExtra(WXPayStandIn.EXTRA_EXT_DATA);
        assertEquals("registration&" + Backend.s(order, "order_number"), ext);
        Activity result = paid(ext);
        QuickQuestionSuccessActivity ok = follow(result, QuickQuestionSuccessActivity.class);
        assertEquals("挂号预约", text(ok, R.id.title_text));
        waitFor(() -> "1".equals(Backend.s(order, "pay_state")));
    }

    /** The WeChat answer "paid" for the extData, as only a test can make it. */
    static Activity paid(String extData) {
        Intent i = new Intent(GuangjitangApplication.app, com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class)
                .putExtra(WXPayStandIn.EXTRA_ERR_CODE, 0).putExtra(WXPayStandIn.EXTRA_EXT_DATA, extData);
        return Robolectric.buildActivity(com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class, i).setup().get();
    }

    @Test
    public void freeRegistrationIsSettledWithoutPayment() {
        loginAs("13800000001");
        AppointmentdoctortailsActivity d = open(AppointmentdoctortailsActivity.class, "key_doc_id", "2", "date", "周二全天");
        waitFor(() -> text(d, R.id.tvdate03).equals("0元"));
        d.findViewById(R.id.btappiont).performClick();
        AppointmentAddfillActivity form = follow(d, AppointmentAddfillActivity.class);
        type(form, R.id.editText1, "张小宝");
        type(form, R.id.editText4, "6");
        form.findViewById(R.id.btpay03).performClick();
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        follow(form, AppiontmentpaysuccessActivity.class);
        assertEquals("1", Backend.s(backend.find("orders", "uid", "1"), "pay_state"));
        assertEquals("4", Backend.s(doctor("2"), "registration_num"));
    }

    @Test
    public void myRegistrationsListTheUsersOrders() {
        open(MyOrderNumberDetails.class);
        waitForToast("请先登录");

        loginAs("13800000005");
        MyOrderNumberDetails a = open(MyOrderNumberDetails.class);
        ListView lv = (ListView) a.findViewById(R.id.id_my_order_no_list);
        waitForRows(lv, 1);
        assertEquals(1, lv.getAdapter().getCount()); // the phone order is not a registration
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("李医生", ((TextView) row.findViewById(R.id.id_tv_guahao_doc)).getText().toString());
        assertEquals("2024-03-11", ((TextView) row.findViewById(R.id.id_guahao_date)).getText().toString());
        row.performClick();
        MyregistrationTailssActivity d = follow(a, MyregistrationTailssActivity.class);
        assertEquals("王芳", text(d, R.id.tv_name));
        assertEquals("女", text(d, R.id.tv_sex));
        assertEquals("13800000005", text(d, R.id.tv_number));
        assertEquals("2024-03-11", text(d, R.id.tv_time));
        assertEquals("15元", text(d, R.id.tv_price));
    }

    @Test
    public void doctorDetailsPlaceholderOpens() {
        DoctordetailssActivity a = open(DoctordetailssActivity.class);
        assertEquals("医生详情", text(a, R.id.title_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_title_left).getVisibility());
    }
}
