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

    // ---- issue 6 ----

    @Test
    public void imageTextPageShowsDoctorPriceAndImageTextReviews() {
        AppointmentdoctortailsActivity d = open(AppointmentdoctortailsActivity.class, "key_doc_id", "1", "date", "周一");
        d.findViewById(R.id.lltext2).performClick();
        ImagetextActivity a = follow(d, ImagetextActivity.class);
        ListView lv = (ListView) a.findViewById(R.id.lvtext1);
        waitFor(() -> text(a, R.id.tvcallprice1).equals("20元/次"));
        assertEquals("李医生", text(a, R.id.tvname));
        assertEquals("主任医师", text(a, R.id.tv_ranks_id03));
        waitForRows(lv, 1);
        assertEquals(1, lv.getAdapter().getCount()); // only the image-text review
        assertEquals("回复很及时，讲解清楚。", ((TextView) lv.getAdapter().getView(0, null, lv)
                .findViewById(R.id.tvassess)).getText().toString());

        open(ImagetextActivity.class, "key_doctor_id_01", "2", "key_ask_type", "1");
        waitForToast("暂无评价");
    }

    @Test
    public void buyImageTextConsultThenChat() {
        ImagetextActivity a = open(ImagetextActivity.class, "key_doctor_id_01", "1", "key_ask_type", "1");
        waitFor(() -> text(a, R.id.tvcallprice1).equals("20元/次"));
        a.findViewById(R.id.btpay).performClick();
        Intent target = loginGate(a, "from_ImagetextActivity");
        loginAs("13800000001");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, target).setup().get();
        assertEquals("咨询详情", text(pay, R.id.title_text));
        assertEquals("李医生", text(pay, R.id.tvname));
        assertEquals("图文咨询", text(pay, R.id.type));
        assertEquals("20", text(pay, R.id.tvmoney));
        assertEquals("立即购买", text(pay, R.id.id_btn_sure_to_pay));
        pay.findViewById(R.id.id_btn_sure_to_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JsonObject order = backend.find("orders", "uid", "1");
        assertEquals("2", Backend.s(order, "type"));
        assertEquals("20", Backend.s(order, "amount"));
        Intent wx = next(pay, com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class);
        Robolectric.buildActivity(com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class, wx).setup();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertEquals("0", Backend.s(order, "pay_state"));

        String ext = wx.getStringExtra(WXPayStandIn.EXTRA_EXT_DATA);
        assertEquals("imageText&doctor1&" + Backend.s(order, "order_number"), ext);
        ImageTextBuySuccessActivity ok = follow(paid(ext), ImageTextBuySuccessActivity.class);
        waitFor(() -> "1".equals(Backend.s(order, "pay_state")));
        ok.findViewById(R.id.id_quick_to_buy).performClick();
        Intent chat = next(ok, io.rong.imkit.ConversationActivity.class);
        assertEquals("doctor1", chat.getStringExtra(io.rong.imkit.ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void freeImageTextConsultFromDoctorDetails() {
        loginAs("13800000001");
        DoctordetailsActivity d = open(DoctordetailsActivity.class, "key_doc_id", "2");
        waitFor(() -> text(d, R.id.textView3).equals("0"));
        touch(d.findViewById(R.id.lltext2));
        PayActivity pay = follow(d, PayActivity.class);
        pay.findViewById(R.id.id_btn_sure_to_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertEquals("doctor2", next(pay, ImageTextBuySuccessActivity.class).getStringExtra("id"));
        assertEquals("1", Backend.s(backend.find("orders", "uid", "1"), "pay_state"));
    }

    @Test
    public void bookPhoneConsultForTheDoctorsOrderList() {
        AppointmentdoctortailsActivity d = open(AppointmentdoctortailsActivity.class, "key_doc_id", "1", "date", "周一");
        d.findViewById(R.id.llcall2).performClick();
        PhoneActivity phone = follow(d, PhoneActivity.class);
        waitFor(() -> text(phone, R.id.price2).equals("5元/分钟"));
        ListView lv = (ListView) phone.findViewById(R.id.lvaccess2);
        waitForRows(lv, 1);
        assertEquals("电话里说得很耐心。", ((TextView) lv.getAdapter().getView(0, null, lv)
                .findViewById(R.id.tvassess)).getText().toString());
        phone.findViewById(R.id.id_bt_pay).performClick();
        PhoneAskDetailActivity ask = follow(phone, PhoneAskDetailActivity.class);
        assertEquals("李医生", text(ask, R.id.tvname));
        assertEquals("50", text(ask, R.id.tvmoney)); // 10 minutes × 5
        ask.findViewById(R.id.id_ib_minute_plus).performClick();
        assertEquals("15", text(ask, R.id.tv_mvalue));
        assertEquals("75", text(ask, R.id.tvmoney));
        ask.findViewById(R.id.id_iv_choose_time).performClick();
        android.app.TimePickerDialog tp = (android.app.TimePickerDialog) org.robolectric.shadows.ShadowDialog
                .getLatestDialog();
        tp.updateTime(14, 30);
        tp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("14:30", text(ask, R.id.tvtime));
        ask.findViewById(R.id.id_btn_now_to_pay).performClick();
        Intent login = next(ask, LoginActivity.class);
        assertEquals("from_PhoneAskDetailActivity", com.zensadex.guangjitang.Util.DataHelper.getInstance(ask)
                .getString("from_where_login", ""));
        assertEquals("75", login.getStringExtra("key_total_price"));

        loginAs("13800000001"); // LoginActivity then opens PhoneAskToPayActivity with the same extras
        PhoneAskToPayActivity pay = Robolectric.buildActivity(PhoneAskToPayActivity.class,
                new Intent().putExtras(login)).setup().get();
        assertEquals("15分钟", text(pay, R.id.tv_mvalue));
        type(pay, R.id.et_phone, "");
        pay.findViewById(R.id.id_btn_sure_to_pay).performClick();
        waitForToast("请填写接听电话");
        type(pay, R.id.et_phone, "13900000009");
        pay.findViewById(R.id.id_btn_sure_to_pay).performClick();
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JsonObject order = backend.find("orders", "uid", "1");
        assertEquals("3", Backend.s(order, "type"));
        assertEquals("1", Backend.s(order, "did"));
        assertEquals("13900000009", Backend.s(order, "tel"));
        assertEquals(text(ask, R.id.tvdate), Backend.s(order, "ydate"));
        assertEquals("14:30", Backend.s(order, "date_time"));
        assertEquals("15", Backend.s(order, "time"));
        assertEquals("75", Backend.s(order, "amount"));
        assertEquals("0", Backend.s(order, "isdone"));
        Intent wx = next(pay, com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class);
        assertEquals("phoneAsk&" + Backend.s(order, "order_number"), wx.getStringExtra(WXPayStandIn.EXTRA_EXT_DATA));
    }

    @Test
    public void quickQuestionForAProfile() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConsultationFragment())
                .commitNow();
        host.findViewById(R.id.question_layout).performClick();
        assertEquals(null, loginGate(host, "from_consultation_fragment")); // LoginActivity opens the form after
        loginAs("13800000001");
        host.findViewById(R.id.question_layout).performClick();
        QuickquestionActivity q = follow(host, QuickquestionActivity.class);
        assertEquals("快速提问", text(q, R.id.title_text));
        android.widget.Spinner sp = (android.widget.Spinner) q.findViewById(R.id.id_spinner_patient_data);
        waitFor(() -> sp.getCount() == 2 && "张三".equals(sp.getItemAtPosition(0)));
        sp.setSelection(1);
        waitForToast("您选择了张小宝");
        q.findViewById(R.id.buttonfinish).performClick();
        waitForToast("请输入您的问题");
        type(q, R.id.id_et_tell_problem, "最近总是头晕怎么办？");
        q.findViewById(R.id.buttonfinish).performClick();
        waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
        follow(q, AskSuccessActivity.class);
        JsonObject asked = backend.find("questions", "question", "最近总是头晕怎么办？");
        assertEquals("2", Backend.s(asked, "ahid"));
    }

    @Test
    public void addAProfileThenAskForIt() {
        loginAs("13800000005");
        org.robolectric.android.controller.ActivityController<QuickquestionActivity> c = Robolectric.buildActivity(
                QuickquestionActivity.class).setup();
        QuickquestionActivity q = c.get();
        android.widget.Spinner sp = (android.widget.Spinner) q.findViewById(R.id.id_spinner_patient_data);
        waitFor(() -> sp.getCount() == 0);
        type(q, R.id.id_et_tell_problem, "皮肤过敏");
        q.findViewById(R.id.buttonfinish).performClick();
        waitForToast("请选择就诊人");
        q.findViewById(R.id.addfile01).performClick();
        NewFileActivity f = follow(q, NewFileActivity.class);
        f.findViewById(R.id.id_btn_add_profile).performClick();
        assertEquals("请输入称呼", ShadowToast.getTextOfLatestToast());
        type(f, R.id.id_et_new_name, "王妈妈");
        f.findViewById(R.id.id_btn_add_profile).performClick();
        waitForToast("请选择出生日期");
        assertTrue(!f.isFinishing());
        f.findViewById(R.id.id_iv_quick_choose_date).performClick();
        android.app.DatePickerDialog dp = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog
                .getLatestDialog();
        dp.updateDate(1960, 4, 8);
        dp.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("1960-5-8", text(f, R.id.id_tv_show_quick_date));
        f.findViewById(R.id.ivman01).performClick();
        f.findViewById(R.id.id_btn_add_profile).performClick();
        waitFor(f::isFinishing);
        JsonObject profile = backend.find("archives", "name", "王妈妈");
        assertEquals("1960-5-8", Backend.s(profile, "birthday"));
        assertEquals("1", Backend.s(profile, "sex"));
        c.pause().resume();
        waitFor(() -> sp.getCount() == 1 && "王妈妈".equals(sp.getItemAtPosition(0)));
        waitForToast("您选择了王妈妈");
        q.findViewById(R.id.buttonfinish).performClick();
        waitFor(() -> backend.find("questions", "question", "皮肤过敏") != null);
    }

    @Test
    public void myQuestionsShowForWhomWhenAndTheAnswer() {
        open(MyquestionActivity.class);
        waitForToast("请先登录");

        loginAs("13800000001");
        MyquestionActivity a = open(MyquestionActivity.class);
        ListView lv = (ListView) a.findViewById(R.id.lv_vip_activity);
        waitForRows(lv, 1);
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("张小宝", ((TextView) row.findViewById(R.id.id_tv_user_name)).getText().toString());
        assertEquals("2024-03-01", ((TextView) row.findViewById(R.id.tv_question_time)).getText().toString());
        row.performClick();
        MyquestionTailssActivity d = follow(a, MyquestionTailssActivity.class);
        assertEquals("孩子夜里咳嗽两天了，需要去医院吗？", text(d, R.id.tv_question01));
        assertTrue(text(d, R.id.tv_answer01).startsWith("多喝温水"));
    }

    @Test
    public void payResultOpensTheScreenOfEachKind() {
        loginAs("13800000005");
        assertEquals("doctor1", next(paid("imageText&doctor1&GJT202403010009"), ImageTextBuySuccessActivity.class)
                .getStringExtra("id"));
        String[][] kinds = {{"phoneAsk", "预约成功", "请注意接听示例医馆400电话"}, {"registration", "挂号预约", ""},
                {"mall", "付款成功", ""}};
        for (String[] k : kinds) {
            QuickQuestionSuccessActivity ok = follow(paid(k[0] + "&GJT0"), QuickQuestionSuccessActivity.class);
            assertEquals(k[1], text(ok, R.id.title_text));
            assertEquals(k[2], text(ok, R.id.tsuc2));
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject order = backend.find("orders", "oid", "1");
        order.addProperty("pay_state", "0");
        next(paid("phoneAsk&" + Backend.s(order, "order_number")), QuickQuestionSuccessActivity.class);
        waitFor(() -> "1".equals(Backend.s(order, "pay_state")));

        for (int code : new int[] {-2, -1}) {
            Activity a = Robolectric.buildActivity(com.zensadex.guangjitang.wxapi.WXPayEntryActivity.class,
                    new Intent().putExtra(WXPayStandIn.EXTRA_ERR_CODE, code)).setup().get();
            assertEquals(code == -2 ? "用户取消" : "支付失败", ShadowToast.getTextOfLatestToast());
            assertEquals(null, shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void screensNothingStartsOpenAndWork() {
        assertEquals("购买成功", text(open(ImageTextPaySuccess.class), R.id.title_text));

        QuickQuestionSuccessActivity ok = open(QuickQuestionSuccessActivity.class, "title", "提问成功", "message",
                "已提交", "message2", "请等待医生回复");
        assertEquals("已提交", text(ok, R.id.tsuc));
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue(ok.isFinishing());

        AskSuccessActivity asked = open(AskSuccessActivity.class);
        waitFor(() -> shadowOf(asked).peekNextStartedActivity() != null); // back to the form after 3 s
        next(asked, QuickquestionActivity.class);

        loginAs("13800000001");
        QuickquestionAfterNewProfileActivity q = open(QuickquestionAfterNewProfileActivity.class, "key_your_name", "张三");
        android.widget.Spinner sp = (android.widget.Spinner) q.findViewById(R.id.id_spinner_patient_data);
        waitFor(() -> sp.getCount() == 2 && "张小宝".equals(sp.getItemAtPosition(1)));

        TalkMessagActivity talk = open(TalkMessagActivity.class);
        ListView lv = (ListView) talk.findViewById(R.id.lvSMS);
        assertEquals(4, lv.getAdapter().getCount());
        View mine = lv.getAdapter().getView(0, null, lv);
        View reply = lv.getAdapter().getView(1, null, lv);
        assertEquals("食堂真难吃啊", ((TextView) mine.findViewById(R.id.tv)).getText().toString());
        assertEquals(android.view.Gravity.RIGHT, ((android.widget.LinearLayout) mine).getGravity()
                & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(android.view.Gravity.LEFT, ((android.widget.LinearLayout) reply).getGravity()
                & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
