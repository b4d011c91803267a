/*
 * Exercises the consultation area under Robolectric: the consultation tab, finding and rating
 * doctors, registrations, paid and free consults, quick questions and the pay result screen.
 * Screens are opened directly with extras or by following the intent the previous screen started,
 * which next() pops and checks for its class; after() waits first, for screens that start their
 * successor only once a backend reply has come. A login-gated action is passed through
 * loginGate(), which returns the target intent that the test opens itself after loginAs().
 * Payments go through WXPayEntryActivity: unpaid() opens it with the intent the pay screen built
 * and returns its extData, and paid() replays that extData with error code 0 to settle the order.
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.sliding.AbSlidingPlayView;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXPayStandIn;
import com.zensadex.guangjitang.Fragment.ConsultationFragment;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.*;
import com.zensadex.guangjitang.wxapi.WXPayEntryActivity;

import backend.Backend;
import io.rong.imkit.ConversationActivity;

/** The consultation area: doctors, reviews, registrations, consults, quick questions and payments. */
public class ConsultTest extends AppTest {

    /**
     * Extras come as key, value pairs; the bound k + 1 < length drops a trailing key that has no
     * value, so open(c, "a", "1", "b") sets only a=1.
     */
    static <T extends Activity> T open(Class<T> c, String... extras) {
        Intent i = new Intent(GuangjitangApplication.app, c);
        for (int k = 0; k + 1 < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return Robolectric.buildActivity(c, i).setup().get();
    }

    static <T extends Activity> T open(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i).setup().get();
    }

    /** Opens the screen the activity started last, checked to be of the class. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        return open(c, next(from, c));
    }

    /**
     * Pops the next started intent, so a second call sees the one after it; when nothing was
     * started the intent is null and the class check throws.
     */
    static Intent next(Activity from, Class<?> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Waits until the screen (after a reply) starts the next one, which is then checked and opened. */
    static <T extends Activity> T after(Activity from, Class<T> c) {
        // peekNextStartedActivity leaves the intent in place, so follow can then pop and check it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, c);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A list row as the list's own adapter makes it (tapping it is a user's tap). */
    static View row(AdapterView<?> lv, int position) {
        return lv.getAdapter().getView(position, null, lv);
    }

    /**
     * Waits for the adapter and for at least n rows, not exactly n; the tests check exact counts
     * with separate asserts.
     */
    static ListView rows(Activity a, int id, int n) {
        ListView lv = (ListView) a.findViewById(id);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= n);
        return lv;
    }

    /** The screen sent the user to LoginActivity with this origin; returns the screen to open after it. */
    static Intent loginGate(Activity from, String origin) {
        // The returned target can be null, as in the quick-question test, where LoginActivity
        // decides by the stored origin alone.
        Intent login = next(from, LoginActivity.class);
        assertEquals(origin, DataHelper.getInstance(from).getString("from_where_login", ""));
        return login.getParcelableExtra("target_intent");
    }

    /**
     * The fragment is not kept; its views sit under android.R.id.content of the host and are found
     * through the host.
     */
    static FragmentActivity consultationTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ConsultationFragment())
                .commitNow();
        return host;
    }

    /** The WeChat stand-in answered the pay screen "unpaid": its message shows; returns the extData. */
    static String unpaid(Activity pay) {
        // Opens the pay entry screen with the very intent the pay screen started, so its result
        // code decides the outcome; here it shows the failure toast and the order stays unpaid.
        Intent wx = next(pay, WXPayEntryActivity.class);
        open(WXPayEntryActivity.class, wx);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        return wx.getStringExtra(WXPayStandIn.EXTRA_EXT_DATA);
    }

    /** The WeChat answer "paid" for the extData, as only a test can make it. */
    static Activity paid(String extData) {
        // Error code 0 is taken as a successful payment; the screen then starts the success screen
        // chosen by the first field of the extData.
        return open(WXPayEntryActivity.class, new Intent().putExtra(WXPayStandIn.EXTRA_ERR_CODE, 0)
                .putExtra(WXPayStandIn.EXTRA_EXT_DATA, extData));
    }

    /**
     * The month is zero-based, as in DatePickerDialog, so pick(2031, 0, 6) ends up stored as
     * 2031-01-06.
     */
    static void pick(int year, int month, int day) {
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        confirmDialog();
    }

    /**
     * Idling the main looper after the positive click lets the dialog's callback run before the
     * test reads the fields it sets.
     */
    static void confirmDialog() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The returned JsonObject is the stored row itself, so later changes by the backend show in
     * it; the waits on pay_state depend on this.
     */
    JsonObject order(String uid) {
        return backend.find("orders", "uid", uid);
    }

    // ---- doctors, reviews and registrations ----

    @Test
    public void consultationTabShowsDoctorsAndAdsAndOpensThem() {
        FragmentActivity host = consultationTab();
        ListView lv = rows(host, R.id.lvdoctor, 4); // header + the 3 featured doctors
        assertEquals("寻医问药", text(host, R.id.title_text));
        AbSlidingPlayView ads = (AbSlidingPlayView) host.findViewById(R.id.mAbSlidingPlayView);
        waitFor(() -> ads.getVisibility() == View.VISIBLE);
        assertEquals(2, ads.getCount());
        // The decor view is measured and laid out at 480×800 by hand, so the ad pager gets a size
        // and its first page view exists to be clicked.
        View root = host.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        ((ViewPager) ads.getChildAt(0)).getChildAt(0).performClick();
        WebViewForConvenienceServiceActivity page = follow(host, WebViewForConvenienceServiceActivity.class);
        assertEquals("广告", text(page, R.id.title_text));
        assertTrue(shadowOf((WebView) page.findViewById(R.id.id_wv_convenience)).getLastLoadedUrl()
                .contains("/cure/getContent?title="));

        // Row 0 is the header, so row 1 is the first featured doctor.
        row(lv, 1).performClick();
        DoctordetailsActivity details = follow(host, DoctordetailsActivity.class);
        waitFor(() -> text(details, R.id.tvname).equals("李医生"));
    }

    @Test
    public void findDoctorByDepartmentListsOnlyItsDoctors() {
        FinddoctorDepartmentActivity deps = open(FinddoctorDepartmentActivity.class);
        AdapterView<?> grid = (AdapterView<?>) deps.findViewById(R.id.gvdepartment);
        // The department grid fills after the reply, with four departments.
        waitFor(() -> grid.getAdapter().getCount() == 4);
        row(grid, 0).performClick(); // 内科
        FinddoctorActivity list = follow(deps, FinddoctorActivity.class);
        ListView lv = rows(list, R.id.lvlistdoctor, 2);
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("赵医生", text(row(lv, 1), R.id.id_tv_dep_doc_name));
        assertEquals("内科", text(row(lv, 1), R.id.id_tv_dep_keshi));
        row(lv, 0).performClick();
        // The first doctor row passes doctor id 1 in key_doc_id.
        assertEquals("1", next(list, DoctordetailsActivity.class).getStringExtra("key_doc_id"));

        // The department grid stays usable after a list has opened; a department without doctors
        // ends in the list screen's empty toast.
        row(grid, 3).performClick(); // 眼科: nobody
        follow(deps, FinddoctorActivity.class);
        waitForToast("此科室暂无医生");
    }

    @Test
    public void searchDoctorsByKeyword() {
        FinddoctorDepartmentActivity deps = open(FinddoctorDepartmentActivity.class);
        click(deps, R.id.imageView2);
        // An empty keyword is refused at once with a toast, and nothing is started.
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(deps).getNextStartedActivity());

        // A keyword search opens the same list screen as a department and ends in the same empty
        // toast when nothing matches.
        type(deps, R.id.psword, "湿疹");
        click(deps, R.id.imageView2);
        ListView lv = rows(follow(deps, FinddoctorActivity.class), R.id.lvlistdoctor, 1);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("陈医生", text(row(lv, 0), R.id.id_tv_dep_doc_name));

        type(deps, R.id.psword, "牙科");
        click(deps, R.id.imageView2);
        follow(deps, FinddoctorActivity.class);
        waitForToast("此科室暂无医生");
    }

    @Test
    public void doctorDetailsShowDataPricesAndReviews() {
        DoctordetailsActivity a = open(DoctordetailsActivity.class, "key_doc_id", "1");
        ListView lv = rows(a, R.id.lvassess1, 2);
        waitFor(() -> text(a, R.id.tvname).equals("李医生"));
        assertEquals("示例市人民医院", text(a, R.id.tvdate));
        assertEquals("20", text(a, R.id.textView3));
        assertEquals("5", text(a, R.id.textView03));
        // The review count is shown in parentheses.
        assertEquals("(2条)", text(a, R.id.tv_comment_count));
        // Reviewer phones are masked: three leading digits, five asterisks and the last three
        // digits.
        assertEquals("138*****005", text(row(lv, 0), R.id.tvnumber));
        assertEquals("很满意", text(row(lv, 0), R.id.tvpostion));

        open(DoctordetailsActivity.class, "key_doc_id", "99");
        waitForToast("该医生不存在");
    }

    @Test
    public void reviewIsStoredAndShownAndAnEmptyOneRefused() {
        // The controller is kept so the details screen can be paused and resumed to load the
        // reviews again.
        ActivityController<DoctordetailsActivity> c = Robolectric.buildActivity(DoctordetailsActivity.class,
                new Intent().putExtra("key_doc_id", "3")).setup();
        DoctordetailsActivity details = c.get();
        waitFor(() -> text(details, R.id.tvname).equals("赵医生"));
        click(details, R.id.id_btn_goto_pingjia);
        Intent target = loginGate(details, "from_consultation_fragment");
        loginAs("13800000001");
        Evaluation ev = open(Evaluation.class, target);
        waitFor(() -> text(ev, R.id.id_tv_doctor_name).equals("赵医生"));
        click(ev, R.id.id_btn_publish_evaluation);
        // An empty review is refused synchronously, so the toast can be read at once and the
        // screen stays open.
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        assertTrue(!ev.isFinishing());
        click(ev, R.id.id_iv_perfect);
        type(ev, R.id.id_et_evaluation_details, "看得很仔细");
        click(ev, R.id.id_btn_publish_evaluation);
        // Publishing finishes the screen right away, before the review is stored, so the test
        // waits for the stored row afterwards.
        assertTrue(ev.isFinishing());
        waitFor(() -> backend.find("comments", "did", "3") != null);
        c.pause().resume();
        View review = row(rows(details, R.id.lvassess1, 1), 0);
        assertEquals("138*****001", text(review, R.id.tvnumber));
        assertEquals("很满意", text(review, R.id.tvpostion));
        assertEquals("看得很仔细", text(review, R.id.tvassess));
    }

    @Test
    public void bookableDoctorsAndBookingDetails() {
        AppointmentActivity list = open(AppointmentActivity.class);
        ListView lv = rows(list, R.id.lv_appointment, 3);
        assertEquals(3, lv.getAdapter().getCount()); // 陈医生 takes no registrations
        // The list shows the fee and the remaining places with their units.
        assertEquals("15元", text(row(lv, 0), R.id.tvdate03));
        assertEquals("10个", text(row(lv, 0), R.id.tvopenings03));
        row(lv, 0).performClick();
        AppointmentdoctortailsActivity d = follow(list, AppointmentdoctortailsActivity.class);
        waitFor(() -> text(d, R.id.tvname).equals("李医生"));
        assertEquals("15元", text(d, R.id.tvdate03));
        assertEquals("10个", text(d, R.id.tvopenings03));
        assertEquals("周一、周三上午", text(d, R.id.tvtime));
        assertEquals("20", text(d, R.id.textView2));
    }

    @Test
    public void bookRegistrationPaysThroughWeChat() {
        AppointmentActivity list = open(AppointmentActivity.class);
        ListView lv = rows(list, R.id.lv_appointment, 3);
        // The third row's doctor has no places left, so its book button shows a toast and starts
        // nothing.
        row(lv, 2).findViewById(R.id.ibtappoitment1).performClick(); // 赵医生, no places left
        assertEquals("剩余名额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        row(lv, 0).findViewById(R.id.ibtappoitment1).performClick();
        Intent target = loginGate(list, "from_AppointmentdoctortailsActivity");
        loginAs("13800000001");
        AppointmentAddfillActivity form = open(AppointmentAddfillActivity.class, target);
        assertEquals("15元", text(form, R.id.textView9));
        // The phone field starts out filled with the logged-in user's phone.
        assertEquals("13800000001", text(form, R.id.editText6));
        click(form, R.id.btpay03);
        // Paying without the patient's name is refused with a toast.
        waitForToast("请填写就诊人姓名");
        type(form, R.id.editText1, "张三");
        type(form, R.id.editText4, "39");
        click(form, R.id.ivman01);
        click(form, R.id.id_iv_choose_date_05);
        pick(2031, 0, 6);
        click(form, R.id.btpay03);
        // A started pay screen marks that the order reply has come, so the order row exists from
        // here on.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        JsonObject order = order("1");
        // The joined fields give type 1 for a registration, the doctor's fee of 15, the chosen
        // sex, and the date picked with month 0 stored as 01.
        assertEquals("1|15|男|2031-01-06", Backend.s(order, "type") + "|" + Backend.s(order, "amount") + "|"
                + Backend.s(order, "sex") + "|" + Backend.s(order, "ydate"));
        // The place is taken off the doctor when booking, 10 to 9, before any payment.
        assertEquals("9", Backend.s(backend.find("doctors", "did", "1"), "registration_num"));
        String ext = unpaid(form);
        assertEquals("0", Backend.s(order, "pay_state"));

        // The extData is the order kind and the order number joined by &.
        assertEquals("registration&" + Backend.s(order, "order_number"), ext);
        assertEquals("挂号预约", text(follow(paid(ext), QuickQuestionSuccessActivity.class), R.id.title_text));
        // pay_state turns 1 only when the paid answer's request has come back, hence the wait.
        waitFor(() -> "1".equals(Backend.s(order, "pay_state")));
    }

    @Test
    public void freeRegistrationIsSettledWithoutPayment() {
        loginAs("13800000001");
        AppointmentdoctortailsActivity d = open(AppointmentdoctortailsActivity.class, "key_doc_id", "2");
        // This doctor's fee is 0, so the form below skips payment, goes straight to the success
        // screen and marks the order paid.
        waitFor(() -> text(d, R.id.tvdate03).equals("0元"));
        click(d, R.id.btappiont);
        AppointmentAddfillActivity form = follow(d, AppointmentAddfillActivity.class);
        type(form, R.id.editText1, "张小宝");
        type(form, R.id.editText4, "6");
        click(form, R.id.btpay03);
        after(form, AppiontmentpaysuccessActivity.class);
        assertEquals("1", Backend.s(order("1"), "pay_state"));
        assertEquals("4", Backend.s(backend.find("doctors", "did", "2"), "registration_num"));
    }

    @Test
    public void myRegistrationsListTheUsersOrders() {
        // Without a session the list shows the login toast.
        open(MyOrderNumberDetails.class);
        waitForToast("请先登录");

        loginAs("13800000005");
        MyOrderNumberDetails a = open(MyOrderNumberDetails.class);
        ListView lv = rows(a, R.id.id_my_order_no_list, 1);
        assertEquals(1, lv.getAdapter().getCount()); // the phone order is no registration
        assertEquals("李医生", text(row(lv, 0), R.id.id_tv_guahao_doc));
        assertEquals("2024-03-11", text(row(lv, 0), R.id.id_guahao_date));
        row(lv, 0).performClick();
        MyregistrationTailssActivity d = follow(a, MyregistrationTailssActivity.class);
        assertEquals("王芳 女 13800000005 2024-03-11 15元", text(d, R.id.tv_name) + " " + text(d, R.id.tv_sex) + " "
                + text(d, R.id.tv_number) + " " + text(d, R.id.tv_time) + " " + text(d, R.id.tv_price));

        // a booked but unpaid registration bound into a recycled row shows no pay date
        backend.insert("orders", "oid", Backend.obj("order_number", "GJT202403020001", "type", "1", "uid", "5",
                "did", "1", "ydate", "2024-03-12", "pay_state", "0", "pay_date", ""));
        MyOrderNumberDetails again = open(MyOrderNumberDetails.class);
        ListView both = rows(again, R.id.id_my_order_no_list, 2);
        View paid = row(both, 0);
        assertEquals("2024-03-01", text(paid, R.id.id_tv_pay_date));
        // The paid row's view is passed back as convertView for the unpaid row, so the adapter has
        // to clear the pay date it had set; the empty string shows that it does.
        assertEquals("", text(both.getAdapter().getView(1, paid, both), R.id.id_tv_pay_date));
    }

    @Test
    public void doctorDetailsPlaceholderOpens() {
        DoctordetailssActivity a = open(DoctordetailssActivity.class);
        assertEquals("医生详情", text(a, R.id.title_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.btn_title_left).getVisibility());
    }

    // ---- consults, quick questions and payments ----

    @Test
    public void imageTextPageShowsDoctorPriceAndImageTextReviews() {
        AppointmentdoctortailsActivity d = open(AppointmentdoctortailsActivity.class, "key_doc_id", "1");
        // The image-text tile opens the consult page for this doctor.
        click(d, R.id.lltext2);
        ImagetextActivity a = follow(d, ImagetextActivity.class);
        waitFor(() -> text(a, R.id.tvcallprice1).equals("20元/次"));
        assertEquals("李医生", text(a, R.id.tvname));
        ListView lv = rows(a, R.id.lvtext1, 1);
        assertEquals(1, lv.getAdapter().getCount()); // only the image-text review
        assertEquals("回复很及时，讲解清楚。", text(row(lv, 0), R.id.tvassess));

        // Doctor 2 has no image-text reviews, so the empty toast shows.
        open(ImagetextActivity.class, "key_doctor_id_01", "2", "key_ask_type", "1");
        waitForToast("暂无评价");
    }

    @Test
    public void buyImageTextConsultThenChat() {
        ImagetextActivity a = open(ImagetextActivity.class, "key_doctor_id_01", "1", "key_ask_type", "1");
        waitFor(() -> text(a, R.id.tvcallprice1).equals("20元/次"));
        click(a, R.id.btpay);
        Intent target = loginGate(a, "from_ImagetextActivity");
        loginAs("13800000001");
        PayActivity pay = open(PayActivity.class, target);
        // Title, name, consult kind, price and button label are joined with spaces and checked in
        // one assert.
        assertEquals("咨询详情 李医生 图文咨询 20 立即购买", text(pay, R.id.title_text) + " " + text(pay, R.id.tvname) + " "
                + text(pay, R.id.type) + " " + text(pay, R.id.tvmoney) + " " + text(pay, R.id.id_btn_sure_to_pay));
        click(pay, R.id.id_btn_sure_to_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JsonObject order = order("1");
        // Type 2 marks an image-text consult, and the amount is the per-consult price of 20.
        assertEquals("2", Backend.s(order, "type"));
        assertEquals("20", Backend.s(order, "amount"));
        String ext = unpaid(pay);
        assertEquals("0", Backend.s(order, "pay_state"));

        // Here the extData has the doctor's chat id between the kind and the order number.
        assertEquals("imageText&doctor1&" + Backend.s(order, "order_number"), ext);
        ImageTextBuySuccessActivity ok = follow(paid(ext), ImageTextBuySuccessActivity.class);
        waitFor(() -> "1".equals(Backend.s(order, "pay_state")));
        click(ok, R.id.id_quick_to_buy);
        // The success screen's button opens the chat with that id as target.
        assertEquals("doctor1", next(ok, ConversationActivity.class).getStringExtra(ConversationActivity.EXTRA_TARGET_ID));
    }

    @Test
    public void freeImageTextConsultFromDoctorDetails() {
        loginAs("13800000001");
        DoctordetailsActivity d = open(DoctordetailsActivity.class, "key_doc_id", "2");
        waitFor(() -> text(d, R.id.textView3).equals("0"));
        long t = SystemClock.uptimeMillis(); // the tile listens to touches: a tap opens the screen once
        // A down and an up event are dispatched by hand because the tile acts on touches; the null
        // check after it shows the pair opens the screen only once.
        d.findViewById(R.id.lltext2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        d.findViewById(R.id.lltext2).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
        PayActivity pay = follow(d, PayActivity.class);
        assertNull(shadowOf(d).getNextStartedActivity());
        click(pay, R.id.id_btn_sure_to_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // With a price of 0 the pay button settles the order without the pay entry screen and
        // hands the chat id to the success screen.
        assertEquals("doctor2", next(pay, ImageTextBuySuccessActivity.class).getStringExtra("id"));
        assertEquals("1", Backend.s(order("1"), "pay_state"));
    }

    @Test
    public void bookPhoneConsultForTheDoctorsOrderList() {
        AppointmentdoctortailsActivity d = open(AppointmentdoctortailsActivity.class, "key_doc_id", "1");
        click(d, R.id.llcall2);
        PhoneActivity phone = follow(d, PhoneActivity.class);
        waitFor(() -> text(phone, R.id.price2).equals("5元/分钟"));
        assertEquals("电话里说得很耐心。", text(row(rows(phone, R.id.lvaccess2, 1), 0), R.id.tvassess));
        click(phone, R.id.id_bt_pay);
        PhoneAskDetailActivity ask = follow(phone, PhoneAskDetailActivity.class);
        assertEquals("50", text(ask, R.id.tvmoney)); // 10 minutes × 5
        // Plus adds 5 minutes, 10 to 15, and the money follows at 5 per minute: 15 × 5 = 75.
        click(ask, R.id.id_ib_minute_plus);
        assertEquals("15", text(ask, R.id.tv_mvalue));
        assertEquals("75", text(ask, R.id.tvmoney));
        click(ask, R.id.id_iv_choose_time);
        ((TimePickerDialog) ShadowDialog.getLatestDialog()).updateTime(14, 30);
        confirmDialog();
        click(ask, R.id.id_iv_choose_date);
        // Month 1 is February, so the date becomes 2031-02-03.
        pick(2031, 1, 3);
        click(ask, R.id.id_btn_now_to_pay);
        Intent login = next(ask, LoginActivity.class);
        assertEquals("from_PhoneAskDetailActivity", DataHelper.getInstance(ask).getString("from_where_login", ""));

        loginAs("13800000001"); // LoginActivity then opens PhoneAskToPayActivity with the same extras
        // All extras of the login intent are copied into the pay screen's intent, which is what
        // LoginActivity passes on after a login.
        PhoneAskToPayActivity pay = open(PhoneAskToPayActivity.class, new Intent().putExtras(login));
        assertEquals("15分钟", text(pay, R.id.tv_mvalue));
        // An emptied phone field is refused with a toast.
        type(pay, R.id.et_phone, "");
        click(pay, R.id.id_btn_sure_to_pay);
        waitForToast("请填写接听电话");
        type(pay, R.id.et_phone, "13900000009");
        click(pay, R.id.id_btn_sure_to_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        JsonObject o = order("1");
        // Joined: type 3, doctor 1, the typed phone, date, time 14:30, 15 minutes, 75 as amount
        // and isdone 0.
        assertEquals("3 1 13900000009 2031-02-03 14:30 15 75 0", String.join(" ", Backend.s(o, "type"),
                Backend.s(o, "did"), Backend.s(o, "tel"), Backend.s(o, "ydate"), Backend.s(o, "date_time"),
                Backend.s(o, "time"), Backend.s(o, "amount"), Backend.s(o, "isdone")));
        assertEquals("phoneAsk&" + Backend.s(o, "order_number"), unpaid(pay));
    }

    @Test
    public void quickQuestionForAProfile() {
        FragmentActivity host = consultationTab();
        click(host, R.id.question_layout);
        assertNull(loginGate(host, "from_consultation_fragment")); // LoginActivity opens the form by that origin
        loginAs("13800000001");
        click(host, R.id.question_layout);
        QuickquestionActivity q = follow(host, QuickquestionActivity.class);
        Spinner sp = (Spinner) q.findViewById(R.id.id_spinner_patient_data);
        // The spinner lists the user's two profiles once loaded; choosing one shows a toast with
        // its name.
        waitFor(() -> sp.getCount() == 2 && "张三".equals(sp.getItemAtPosition(0)));
        sp.setSelection(1);
        waitForToast("您选择了张小宝");
        click(q, R.id.buttonfinish);
        waitForToast("请输入您的问题");
        type(q, R.id.id_et_tell_problem, "最近总是头晕怎么办？");
        click(q, R.id.buttonfinish);
        after(q, AskSuccessActivity.class);
        // The question is stored with ahid 2, matching the second profile chosen.
        assertEquals("2", Backend.s(backend.find("questions", "question", "最近总是头晕怎么办？"), "ahid"));
    }

    @Test
    public void addAProfileThenAskForIt() {
        loginAs("13800000005");
        ActivityController<QuickquestionActivity> c = Robolectric.buildActivity(QuickquestionActivity.class).setup();
        QuickquestionActivity q = c.get();
        Spinner sp = (Spinner) q.findViewById(R.id.id_spinner_patient_data);
        // This user has no profiles yet, so the spinner stays empty and asking is refused until
        // one is chosen.
        waitFor(() -> sp.getCount() == 0);
        type(q, R.id.id_et_tell_problem, "皮肤过敏");
        click(q, R.id.buttonfinish);
        waitForToast("请选择就诊人");
        click(q, R.id.addfile01);
        NewFileActivity f = follow(q, NewFileActivity.class);
        click(f, R.id.id_btn_add_profile);
        assertEquals("请输入称呼", ShadowToast.getTextOfLatestToast());
        type(f, R.id.id_et_new_name, "王妈妈");
        click(f, R.id.id_iv_quick_choose_date);
        // pick(1960, 4, 8) is 8 May; the birthday is stored without zero padding as 1960-5-8, and
        // sex 1 follows the ivman01 choice.
        pick(1960, 4, 8);
        click(f, R.id.ivman01);
        click(f, R.id.id_btn_add_profile);
        waitFor(f::isFinishing);
        JsonObject profile = backend.find("archives", "name", "王妈妈");
        assertEquals("1960-5-8 1", Backend.s(profile, "birthday") + " " + Backend.s(profile, "sex"));
        // After pause and resume the spinner loads again with the new profile, which is then
        // chosen and toasted.
        c.pause().resume();
        waitFor(() -> sp.getCount() == 1 && "王妈妈".equals(sp.getItemAtPosition(0)));
        waitForToast("您选择了王妈妈");
        click(q, R.id.buttonfinish);
        waitFor(() -> backend.find("questions", "question", "皮肤过敏") != null);

        // with no date picked, the date shown (today) is sent
        NewFileActivity today = open(NewFileActivity.class);
        type(today, R.id.id_et_new_name, "王宝宝");
        click(today, R.id.id_btn_add_profile);
        waitFor(today::isFinishing);
        // The shown date is zero-padded and the stored one is not, so every -0 is removed before
        // comparing: 2031-01-06 becomes 2031-1-6.
        assertEquals(text(today, R.id.id_tv_show_quick_date).replaceAll("-0", "-"),
                Backend.s(backend.find("archives", "name", "王宝宝"), "birthday"));
        // a refusal or a failed request is told and the screen stays
        DataHelper.getInstance(GuangjitangApplication.app).putString("token", "");
        NewFileActivity refused = open(NewFileActivity.class);
        type(refused, R.id.id_et_new_name, "王爸爸");
        click(refused, R.id.id_btn_add_profile);
        waitForToast("请先登录");
        // Setting http.proxyPort to port 1 makes the request fail, which the failure toast
        // confirms; the previous value is restored in finally so later requests go through again.
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // no network
        try {
            click(refused, R.id.id_btn_add_profile);
            waitForToast("请求失败");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
        assertTrue(!refused.isFinishing());
    }

    @Test
    public void myQuestionsShowForWhomWhenAndTheAnswer() {
        open(MyquestionActivity.class);
        waitForToast("请先登录");

        loginAs("13800000001");
        MyquestionActivity a = open(MyquestionActivity.class);
        View q = row(rows(a, R.id.lv_vip_activity, 1), 0);
        // The question row shows the name of the profile it was asked for and its date.
        assertEquals("张小宝", text(q, R.id.id_tv_user_name));
        assertEquals("2024-03-01", text(q, R.id.tv_question_time));
        q.performClick();
        MyquestionTailssActivity d = follow(a, MyquestionTailssActivity.class);
        assertEquals("孩子夜里咳嗽两天了，需要去医院吗？", text(d, R.id.tv_question01));
        assertTrue(text(d, R.id.tv_answer01).startsWith("多喝温水"));
    }

    @Test
    public void payResultOpensTheScreenOfEachKind() {
        loginAs("13800000005");
        // With code 0, the first field of the extData picks the screen; for imageText the second
        // field is passed on as id.
        assertEquals("doctor1", next(paid("imageText&doctor1&GJT0"), ImageTextBuySuccessActivity.class)
                .getStringExtra("id"));
        // Each entry holds the kind, the expected title and the expected second message.
        String[][] kinds = {{"phoneAsk", "预约成功", "请注意接听示例医馆400电话"}, {"registration", "挂号预约", ""},
                {"mall", "付款成功", ""}};
        for (String[] k : kinds) {
            QuickQuestionSuccessActivity ok = follow(paid(k[0] + "&GJT0"), QuickQuestionSuccessActivity.class);
            assertEquals(k[1] + k[2], text(ok, R.id.title_text) + text(ok, R.id.tsuc2));
        }
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject o = backend.find("orders", "oid", "1");
        // With pay_state reset to 0, the phoneAsk answer for this order number sets it to 1 again
        // through the backend.
        o.addProperty("pay_state", "0");
        next(paid("phoneAsk&" + Backend.s(o, "order_number")), QuickQuestionSuccessActivity.class);
        waitFor(() -> "1".equals(Backend.s(o, "pay_state")));

        // Codes -2 and -1 each show their own toast, cancel and failure, and start nothing.
        for (int code : new int[] {-2, -1}) {
            Activity a = open(WXPayEntryActivity.class, new Intent().putExtra(WXPayStandIn.EXTRA_ERR_CODE, code));
            assertEquals(code == -2 ? "用户取消" : "支付失败", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(a).getNextStartedActivity());
        }
    }

    @Test
    public void screensNothingStartsOpenAndWork() {
        assertEquals("购买成功", text(open(ImageTextPaySuccess.class), R.id.title_text));

        QuickQuestionSuccessActivity ok = open(QuickQuestionSuccessActivity.class, "title", "提问成功", "message",
                "已提交", "message2", "请等待医生回复");
        assertEquals("已提交", text(ok, R.id.tsuc));
        // Idling the looper for 5 s of virtual time runs the delayed finish of the success screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(ok.isFinishing());

        AskSuccessActivity asked = open(AskSuccessActivity.class);
        after(asked, QuickquestionActivity.class); // back to the form after 3 s

        loginAs("13800000001");
        QuickquestionAfterNewProfileActivity q = open(QuickquestionAfterNewProfileActivity.class, "key_your_name", "张三");
        Spinner sp = (Spinner) q.findViewById(R.id.id_spinner_patient_data);
        // This form loads the user's profile list as the quick-question form does; the second
        // entry is checked.
        waitFor(() -> sp.getCount() == 2 && "张小宝".equals(sp.getItemAtPosition(1)));

        ListView lv = (ListView) open(TalkMessagActivity.class).findViewById(R.id.lvSMS);
        // The message list has its four rows right after open, with no wait, so it is filled
        // without a backend reply.
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("食堂真难吃啊", text(row(lv, 0), R.id.tv));
        // HORIZONTAL_GRAVITY_MASK keeps only the horizontal part of the row's gravity: the first
        // message sits right, the second left.
        assertEquals(Gravity.RIGHT, ((LinearLayout) row(lv, 0)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.LEFT, ((LinearLayout) row(lv, 1)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }
}
