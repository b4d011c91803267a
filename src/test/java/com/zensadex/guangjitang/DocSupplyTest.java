/*
 * Robolectric tests that drive the doctor's login, menu and phone-order screens and the supplier
 * tab's login, queries and sales curves through their real views against the seeded backend.
 * Helpers type into fields, tap views, wait for the app's asynchronous answers and toasts, and
 * follow each started intent by building the target activity from that same intent, so a test
 * moves from screen to screen as a user would. Doctor tests open SuppliersLoginActivity with the
 * "isdoctor" extra, while supplier tests host SuppliersFragment in a bare FragmentActivity and log
 * in through its overlay. Expected sums and stock figures are read from the backend's seeded
 * tables rather than written as fixed numbers.
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.view.chart.TimeChartView;
import com.ab.view.chart.TimeSeries;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zensadex.guangjitang.Fragment.QuerySingleFragment;
import com.zensadex.guangjitang.Fragment.QuerymanyFragment;
import com.zensadex.guangjitang.Fragment.SuppliersFragment;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.*;

import java.time.LocalDate;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import io.rong.imkit.ConversationActivity;

/** The doctor's side and the supplier tab. */
public class DocSupplyTest extends AppTest {

    @Before
    public void forgetDoctor() {
        // Clears the doctor Rong token held by AppController before each test, so a token set by
        // an earlier test's login does not carry into the next one.
        AppController.getInstance(GuangjitangApplication.app).setDoctorRongToken(null);
    }

    // ---- helpers ----

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Waits until the source activity has started something, then takes that intent off the
        // queue so that a later call sees the following start. It asserts the target class and
        // builds the activity from the intent, so its extras reach it.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs the created activity through its lifecycle up to resumed, so its views and
        // any loads started in those callbacks exist when the caller asserts.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The cast fails with ClassCastException if the id names a view that is not an EditText.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    private static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The decor view is the window's root, so lookups from it also reach views of fragments added
     * to android.R.id.content.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /** Fills a login form (doctor screen or supplier overlay) and taps 登录. */
    private static void login(Activity a, String user, String password) {
        // The doctor form and the supplier overlay use the same three ids, which lets one helper
        // drive both.
        type(root(a), R.id.userName, user);
        type(root(a), R.id.psword, password);
        click(root(a), R.id.bn_suppliers_Login);
    }

    /** Taps a date icon and sets the date in the picker it opens. */
    private static void pick(View root, int icon, int y, int m, int d) {
        click(root, icon);
        // Takes the most recent dialog, which relies on the icon's click having shown the picker;
        // otherwise an older dialog would be driven.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month m is 1-based and the picker's month is 0-based, so pick(v, icon, 2026, 10, 1)
        // sets month 9, which is October 1st.
        dialog.updateDate(y, m - 1, d);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waiting for the dialog to close lets its date listener run before the caller reads or
        // submits the form.
        waitFor(() -> !dialog.isShowing());
    }

    /** Waits until the list shows this many rows and lays them out. */
    private static ListView rows(Activity a, int id, int count) {
        // The adapter is filled asynchronously, so this polls until it exists and reports exactly
        // the expected count. A stale list with a different count keeps the wait going.
        waitFor(() -> {
            ListView l = a.findViewById(id);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count;
        });
        ListView l = a.findViewById(id);
        // List views do not lay out rows on their own here, and populateItems creates them so
        // getChildAt returns row views.
        shadowOf(l).populateItems();
        return l;
    }

    private static SuppliersLoginActivity doctorForm() {
        // The "isdoctor" extra turns the shared login activity into the doctor form, which the
        // tests check through its title 我是医生.
        return Robolectric.buildActivity(SuppliersLoginActivity.class,
                new Intent(GuangjitangApplication.app, SuppliersLoginActivity.class).putExtra("isdoctor", true)).setup().get();
    }

    private static IamDoctorActivity doctorMenu() {
        SuppliersLoginActivity form = doctorForm();
        // 13800000002 / 123456 is the seeded doctor account, and the supplier tests use
        // 13800000003 as the supplier.
        login(form, "13800000002", "123456");
        return next(form, IamDoctorActivity.class);
    }

    private void phoneOrder(String did, String type, String tel) {
        // Each order number is "P" plus the phone number, so 13900000001 gives P13900000001, the
        // value the done list is checked against. Type "3" marks a phone order and "1" a
        // registration.
        backend.insert("orders", "oid", Backend.obj("order_number", "P" + tel, "type", type, "uid", "1", "did", did,
                "payment_method", "1", "amount", "30", "tel", tel, "ydate", "2026-12-20", "date_time", "09:00-10:00",
                "time", "10", "name", "张三", "sex", "男", "age", "30", "pay_state", "1", "isdone", "0", "done_date", ""));
    }

    /** The supplier tab hosted as HomePageActivity hosts it (which forgets the supplier login at its start). */
    private static FragmentActivity supplierTab() {
        // Setting the flag to "logout" makes the fragment show its login overlay even after an
        // earlier test logged a supplier in.
        DataHelper.getInstance(GuangjitangApplication.app).putString("supplier_login_or_not", "logout");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment synchronously, so its view is created before the wait below
        // begins.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SuppliersFragment()).commitNow();
        waitFor(() -> host.findViewById(R.id.bn_suppliers_Login) != null);
        return host;
    }

    private static FragmentActivity supplierMenu() {
        FragmentActivity host = supplierTab();
        login(host, "13800000003", "123456");
        // The overlay sits inside layout_container, so zero children there means the login
        // succeeded and the menu is exposed.
        waitFor(() -> ((ViewGroup) host.findViewById(R.id.layout_container)).getChildCount() == 0);
        return host;
    }

    private static View page(FragmentActivity a, Class<?> type) {
        // Waits for both pages of the sales-curve screen to be in the fragment manager, then
        // returns the view of the page of the requested type. An AssertionError naming the type is
        // thrown if none matches.
        waitFor(() -> a.getSupportFragmentManager().getFragments() != null
                && a.getSupportFragmentManager().getFragments().size() == 2);
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type);
    }

    private static Spinner shops(View root, int id) {
        Spinner s = root.findViewById(id);
        // The shop list arrives asynchronously, so the count is checked only once an adapter is
        // set.
        waitFor(() -> s.getAdapter() != null);
        assertEquals(4, s.getAdapter().getCount()); // 全部 and the supplier's three shops
        return s;
    }

    /** The seeded sales amount of matching records in [from, to] (ISO dates), for one shop or all (null). */
    private double sold(String name, String factory, String shop, String from, String to) {
        double sum = 0;
        // Sums the je field over seeded supply_sales rows whose product and factory contain the
        // given texts. An empty name matches every product, which the manufacturer curve relies
        // on.
        for (JsonElement e : backend.table("supply_sales")) {
            JsonObject o = e.getAsJsonObject();
            String rq = Backend.s(o, "rq");
            // ISO dates compare as strings in date order, so with both bounds inclusive,
            // "2026-10-31" is kept for the range 2026-10-01 to 2026-10-31 and "2026-11-01" is not.
            if (Backend.s(o, "spmch").contains(name) && Backend.s(o, "sccj").contains(factory)
                    && (shop == null || shop.equals(Backend.s(o, "dwbh"))) && rq.compareTo(from) >= 0 && rq.compareTo(to) <= 0) {
                sum += Double.parseDouble(Backend.s(o, "je"));
            }
        }
        return sum;
    }

    /** Waits for the chart; checks its number of points and returns their sum. */
    private static double chart(SalescurveSingleyearActivity a, int points) {
        LinearLayout chart = a.findViewById(R.id.chart);
        // The chart view is added to the layout once the data arrives, so one child means the
        // TimeChartView is present.
        waitFor(() -> chart.getChildCount() == 1);
        TimeSeries s = ((TimeChartView) chart.getChildAt(0)).getDataset().getSeriesAt(0);
        assertEquals(points, s.getItemCount());
        double sum = 0;
        for (int i = 0; i < s.getItemCount(); i++) {
            // The summed Y values are compared with sold(...), which checks that the chart neither
            // drops nor duplicates any seeded sales.
            sum += s.getY(i);
        }
        return sum;
    }

    // ---- the doctor's side ----

    @Test
    public void doctorLogsInFromTheToolsEntry() {
        SuppliersLoginActivity form = doctorForm();
        assertEquals("我是医生", text(root(form), R.id.title_text));
        login(form, "13800000002", "123456");
        next(form, IamDoctorActivity.class);
        // After a successful login, the form finishes itself once it starts the menu.
        assertTrue(form.isFinishing());
        // The login stores a non-empty token_doctor in DataHelper, which the phone-order and
        // password screens depend on.
        assertFalse(DataHelper.getInstance(GuangjitangApplication.app).getString("token_doctor", "").isEmpty());
        // the supplier form stays a supplier form while a doctor is logged in
        assertFalse(Robolectric.buildActivity(SuppliersLoginActivity.class).setup().get().isFinishing());
    }

    @Test
    public void doctorLoginRefusesWrongInput() {
        SuppliersLoginActivity form = doctorForm();
        // Each wrong input keeps the form open with its own toast, checked in order: empty
        // account, empty password, unknown account, wrong password, and a supplier account used on
        // the doctor form.
        login(form, "", "123456");
        waitForToast("请输入账号");
        login(form, "13800000002", "");
        waitForToast("请输入密码");
        login(form, "13899999999", "123456");
        waitForToast("用户名错误");
        login(form, "13800000002", "000000");
        waitForToast("密码错误");
        login(form, "13800000003", "123456");
        waitForToast("用户类型错误");
        // Across all five refusals, no activity was started.
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void replyOpensTheConversationList() {
        IamDoctorActivity menu = doctorMenu();
        click(root(menu), R.id.layout_reply);
        ConversationActivity list = next(menu, ConversationActivity.class);
        // The conversation screen is opened in list mode through EXTRA_LIST rather than as a
        // single conversation.
        assertTrue(list.getIntent().getBooleanExtra(ConversationActivity.EXTRA_LIST, false));
    }

    @Test
    public void confirmedPhoneOrderMovesToDone() {
        // Dropping the table leaves only the four orders below. Only two of them are phone orders
        // (type "3") of doctor "1", so the pending list must show exactly two rows.
        backend.db.remove("orders"); // only this test's orders
        phoneOrder("1", "3", "13900000001");
        phoneOrder("1", "3", "13900000002");
        phoneOrder("2", "3", "13900000003"); // another doctor's
        phoneOrder("1", "1", "13900000004"); // a registration, not a phone order
        IamDoctorActivity menu = doctorMenu();
        click(root(menu), R.id.layout_tel_order);
        DocTelOrderActivity orders = next(menu, DocTelOrderActivity.class);
        ListView pending = rows(orders, R.id.listview, 2);
        View first = pending.getChildAt(0);
        assertEquals("13900000001", text(first, R.id.tv_content1));
        assertEquals("2026-12-20", text(first, R.id.tv_content2));
        // Confirming the first order shows 确认成功, the pending list shrinks to the remaining order,
        // and the done tab gains the confirmed one with today's date as its done date.
        click(first, R.id.tv_done);
        waitForToast("确认成功");
        assertEquals("13900000002", text(rows(orders, R.id.listview, 1).getChildAt(0), R.id.tv_content1));
        // title_radio1 switches the same list view to the done orders.
        click(root(orders), R.id.title_radio1);
        View done = rows(orders, R.id.listview, 1).getChildAt(0);
        assertEquals("P13900000001", text(done, R.id.tv_ordernum));
        assertEquals(LocalDate.now().toString(), text(done, R.id.tv_date1));
    }

    @Test
    public void phoneOrdersNeedTheDoctorLogin() {
        backend.db.remove("orders"); // no orders at all
        // Opened without a doctor login, the order screen toasts 请先登录 instead of loading anything.
        Robolectric.buildActivity(DocTelOrderActivity.class).setup();
        waitForToast("请先登录");
        IamDoctorActivity menu = doctorMenu();
        click(root(menu), R.id.layout_tel_order);
        next(menu, DocTelOrderActivity.class);
        // With a login but an empty orders table, the screen reports 返回数据为空!.
        waitForToast("返回数据为空!");
    }

    @Test
    public void doctorChangesPassword() {
        IamDoctorActivity menu = doctorMenu();
        click(root(menu), R.id.layout_change_pwd);
        SpecifyDocPassword form = next(menu, SpecifyDocPassword.class);
        View v = root(form);
        type(v, R.id.et_old_psw, "111111");
        type(v, R.id.et_new_psw, "654321");
        type(v, R.id.et_re_new_psw, "654321");
        click(v, R.id.id_btn_finish);
        // A wrong old password is refused and the form stays open. Re-typing only the old field
        // then lets the same new pair through.
        waitForToast("原密码错误");
        type(v, R.id.et_old_psw, "123456");
        click(v, R.id.id_btn_finish);
        waitFor(form::isFinishing);
        // Quitting the menu logs the doctor out, so the new password must be used for the next
        // login.
        click(root(menu), R.id.layout_quit);
        SuppliersLoginActivity again = doctorForm();
        login(again, "13800000002", "123456");
        waitForToast("密码错误");
        login(again, "13800000002", "654321");
        next(again, IamDoctorActivity.class);
    }

    @Test
    public void quitAsksForTheLoginAgain() {
        IamDoctorActivity menu = doctorMenu();
        // While a doctor is logged in, opening the doctor form skips straight to the menu and
        // finishes the form.
        SuppliersLoginActivity skip = doctorForm();
        next(skip, IamDoctorActivity.class);
        assertTrue(skip.isFinishing());
        click(root(menu), R.id.layout_quit);
        // Quitting finishes the menu and clears the login, so the next doctor form stays open and
        // starts nothing.
        assertTrue(menu.isFinishing());
        SuppliersLoginActivity form = doctorForm();
        assertFalse(form.isFinishing());
        assertNull(shadowOf(form).getNextStartedActivity());
    }

    // ---- the supplier tab ----

    @Test
    public void supplierLogsInAndTheMenuShows() {
        FragmentActivity tab = supplierTab();
        // One child in layout_container is the login overlay shown while no supplier is logged in.
        assertEquals(1, ((ViewGroup) tab.findViewById(R.id.layout_container)).getChildCount());
        ActivityController<FragmentActivity> rotated = Robolectric.buildActivity(FragmentActivity.class).setup();
        rotated.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SuppliersFragment()).commitNow();
        // Recreating the host restores the fragment, and the container must still hold a single
        // overlay, not two.
        rotated.recreate(); // the restored login overlay is not added a second time
        assertEquals(1, ((ViewGroup) rotated.get().findViewById(R.id.layout_container)).getChildCount());
        login(tab, "13800000003", "123456");
        waitFor(() -> ((ViewGroup) tab.findViewById(R.id.layout_container)).getChildCount() == 0);
        // A successful supplier login records "logined" under the same DataHelper key that
        // supplierTab resets.
        assertEquals("logined", DataHelper.getInstance(GuangjitangApplication.app).getString("supplier_login_or_not", ""));
        click(root(tab), R.id.lv_Purchase);
        next(tab, BuyInQueryActivity.class);
    }

    @Test
    public void supplierLoginRefusesWrongInput() {
        FragmentActivity tab = supplierTab();
        login(tab, "", "123456");
        waitForToast("请输入账号");
        login(tab, "13800000003", "");
        waitForToast("请输入密码");
        login(tab, "13899999999", "123456");
        waitForToast("用户名错误");
        login(tab, "13800000003", "000000");
        waitForToast("密码错误");
        login(tab, "13800000002", "123456");
        waitForToast("用户类型错误");
        // The overlay is still in place after all refusals.
        assertEquals(1, ((ViewGroup) tab.findViewById(R.id.layout_container)).getChildCount());
    }

    @Test
    public void purchaseQueryListsThePurchasesOfTheRange() {
        FragmentActivity menu = supplierMenu();
        click(root(menu), R.id.lv_Purchase);
        BuyInQueryActivity form = next(menu, BuyInQueryActivity.class);
        View v = root(form);
        type(v, R.id.id_et_name, "阿莫西林");
        type(v, R.id.id_et_factory, "康源");
        pick(v, R.id.id_iv_quick_choose_date02, 2026, 10, 1);
        pick(v, R.id.id_iv_quick_choose_date03, 2026, 11, 30);
        click(v, R.id.btn_buy_pick_up_sure);
        PurchaseQureyActivity result = next(form, PurchaseQureyActivity.class);
        // The range 2026-10-01 to 2026-11-30 covers two months across three shops, which gives six
        // rows.
        View row = rows(result, R.id.lv_suppliers, 6).getChildAt(0); // October and November, three shops
        assertEquals("阿莫西林胶囊", text(row, R.id.tv_product_name));
        assertEquals("城东店", text(row, R.id.tv_purchase_unit));
        assertEquals("50", text(row, R.id.tv_purchase_number));
        // The total price is shown with two decimals.
        assertEquals("620.00", text(row, R.id.tv_purchase_total_price));
    }

    @Test
    public void purchaseQueryRules() {
        // Opened without any login, so the validation toasts can be checked before the login test.
        BuyInQueryActivity form = Robolectric.buildActivity(BuyInQueryActivity.class).setup().get();
        View v = root(form);
        click(v, R.id.btn_buy_pick_up_sure);
        waitForToast("请填写查询药名");
        type(v, R.id.id_et_name, "阿莫西林");
        click(v, R.id.btn_buy_pick_up_sure);
        waitForToast("请填写查询厂商");
        type(v, R.id.id_et_factory, "康源");
        // Resetting the toast count lets the next assertion prove that picking today as the start
        // date shows no warning.
        ShadowToast.reset();
        LocalDate today = LocalDate.now(); // a one-day range is a range
        pick(v, R.id.id_iv_quick_choose_date02, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(0, ShadowToast.shownToastCount());
        pick(v, R.id.id_iv_quick_choose_date02, 2026, 9, 1);
        click(v, R.id.btn_buy_pick_up_sure);
        next(form, PurchaseQureyActivity.class);
        // The submitted query reaches the result screen, which refuses with 请先登录 because no
        // supplier is logged in yet.
        waitForToast("请先登录");
        // Logging in through a separate host works for this still-open form because the login
        // state is kept app-wide. The next query then reaches the backend.
        supplierMenu();
        type(v, R.id.id_et_name, "青霉素");
        click(v, R.id.btn_buy_pick_up_sure);
        next(form, PurchaseQureyActivity.class);
        // No seeded purchases match 青霉素 from 康源, so the result screen reports that nothing was
        // found.
        waitForToast("没有查询到数据!");
    }

    @Test
    public void salesQuerySumsPerShop() {
        FragmentActivity menu = supplierMenu();
        click(root(menu), R.id.layout_inventory);
        SellOutQueryActivity form = next(menu, SellOutQueryActivity.class);
        View v = root(form);
        // Entry 0 is 全部 and entries 1 to 3 are the supplier's shops.
        Spinner shops = shops(v, R.id.part_list);
        type(v, R.id.id_et_drug_name, "板蓝根");
        type(v, R.id.id_et_factory_number, "康源");
        pick(v, R.id.id_iv_quick_choose_date02, 2026, 10, 1);
        pick(v, R.id.id_iv_quick_choose_date08, 2026, 10, 31);
        click(v, R.id.btn_pick_up_sure01);
        SaleQueryActivity all = next(form, SaleQueryActivity.class);
        // With all shops selected, each of the three shops gets a row, and row 1 is 城西店.
        View row = rows(all, R.id.lv_suppliers, 3).getChildAt(1);
        assertEquals("城西店", text(row, R.id.tv_inventor_shop_name));
        // 城西店's total must equal the seeded October sum for shop code MD002.
        assertEquals(sold("板蓝根", "康源", "MD002", "2026-10-01", "2026-10-31"),
                Double.parseDouble(text(row, R.id.tv_inventry_total_price)), 0.001);
        // Selecting entry 2 (城西店) narrows the next query to that shop, so exactly one row comes
        // back.
        shops.setSelection(2);
        waitFor(() -> shops.getSelectedItemPosition() == 2);
        click(v, R.id.btn_pick_up_sure01);
        SaleQueryActivity one = next(form, SaleQueryActivity.class);
        assertEquals("城西店", text(rows(one, R.id.lv_suppliers, 1).getChildAt(0), R.id.tv_inventor_shop_name));
    }

    @Test
    public void stockQueryListsStockPerShop() {
        FragmentActivity menu = supplierMenu();
        click(root(menu), R.id.layout_sale);
        KuncunQueryActivity form = next(menu, KuncunQueryActivity.class);
        View v = root(form);
        Spinner shops = shops(v, R.id.part_list);
        type(v, R.id.id_et_kucun_name, "维生素C");
        type(v, R.id.id_et_kucun_fractory, "瑞和");
        click(v, R.id.btn_kuncun_be_sure);
        // Entry 2 of the seeded supply_stock table is the row whose quantity the first result row
        // must show.
        JsonObject seeded = backend.table("supply_stock").get(2).getAsJsonObject(); // 城东店's 维生素C片
        View row = rows(next(form, InventoryQueryActivity.class), R.id.lv_suppliers, 3).getChildAt(0);
        assertEquals("城东店", text(row, R.id.tv_inventor_shop_name));
        assertEquals(Backend.s(seeded, "shl"), text(row, R.id.tv_inventory_number));
        // Entry 3 is 新区店, so the narrowed query returns only that shop's row.
        shops.setSelection(3);
        waitFor(() -> shops.getSelectedItemPosition() == 3);
        click(v, R.id.btn_kuncun_be_sure);
        row = rows(next(form, InventoryQueryActivity.class), R.id.lv_suppliers, 1).getChildAt(0);
        assertEquals("新区店", text(row, R.id.tv_inventor_shop_name));
    }

    @Test
    public void salesCurveOfOneProductByDay() {
        FragmentActivity menu = supplierMenu();
        click(root(menu), R.id.layout_sale_curve);
        SalesCurveActivity curve = next(menu, SalesCurveActivity.class);
        View v = page(curve, QuerySingleFragment.class);
        type(v, R.id.tv_sale_goods_name, "阿莫西林");
        type(v, R.id.tv_sale_factory, "康源");
        // iv_sales_month selects the period on the single-product page. Without a period, the form
        // starts nothing, as salesCurveFormRules shows.
        click(v, R.id.iv_sales_month);
        pick(v, R.id.iv_curve_choose_from_date, 2026, 12, 1);
        pick(v, R.id.iv_curve_choose_to_date, 2026, 12, 15);
        click(v, R.id.btn_pick_up_sure05);
        SalescurveSingleyearActivity chart = next(curve, SalescurveSingleyearActivity.class);
        // December 1 to 15 gives 15 points, one per day, and a null shop sums the seeded sales of
        // all shops.
        assertEquals(sold("阿莫西林", "康源", null, "2026-12-01", "2026-12-15"), chart(chart, 15), 0.001);
        // layout_ziqu is shown for the single-product curve, along with the shop name 全部.
        assertEquals(View.VISIBLE, chart.findViewById(R.id.layout_ziqu).getVisibility());
        assertEquals("全部", text(root(chart), R.id.tv_sale_shop_name));
    }

    @Test
    public void salesCurveOfAManufacturerByMonth() {
        FragmentActivity menu = supplierMenu();
        click(root(menu), R.id.layout_sale_curve);
        SalesCurveActivity curve = next(menu, SalesCurveActivity.class);
        click(root(curve), R.id.title_radio1);
        // title_radio1 switches the curve screen to its manufacturer page.
        View v = page(curve, QuerymanyFragment.class);
        type(v, R.id.tv_sale_factory, "康源");
        click(v, R.id.iv_many2_year);
        pick(v, R.id.iv_curve_choose_from_date, 2026, 9, 1);
        pick(v, R.id.iv_curve_choose_to_date, 2026, 12, 15);
        click(v, R.id.btn_pick_up_sure02);
        SalescurveSingleyearActivity chart = next(curve, SalescurveSingleyearActivity.class);
        // The range September 1 to December 15 gives four points, one each for September to
        // December. The empty name makes sold() include every product of 康源.
        assertEquals(sold("", "康源", null, "2026-09-01", "2026-12-15"), chart(chart, 4), 0.001);
        // layout_ziqu is hidden on the manufacturer curve.
        assertEquals(View.GONE, chart.findViewById(R.id.layout_ziqu).getVisibility());
    }

    @Test
    public void salesCurveFormRules() {
        SalesCurveActivity curve = Robolectric.buildActivity(SalesCurveActivity.class).setup().get();
        View single = page(curve, QuerySingleFragment.class);
        // Both pages request their shop lists at start, and each answers with a toast while no
        // supplier is logged in. Waiting for two toasts keeps them from being mistaken for the
        // validation toasts below.
        waitFor(() -> ShadowToast.shownToastCount() >= 2); // both pages' shop lists answered (not logged in)
        click(single, R.id.btn_pick_up_sure05);
        waitForToast("请填写查询药名");
        type(single, R.id.tv_sale_goods_name, "阿莫西林");
        click(single, R.id.btn_pick_up_sure05);
        waitForToast("请填写查询厂商");
        type(single, R.id.tv_sale_factory, "康源");
        // With name and factory filled but no 按月 / 按年 choice, submitting neither toasts nor starts
        // an activity, which the final assertion covers.
        click(single, R.id.btn_pick_up_sure05); // no 按月 / 按年 chosen: nothing starts
        View many = page(curve, QuerymanyFragment.class);
        ShadowToast.reset();
        LocalDate today = LocalDate.now(); // a one-day range is a range
        pick(single, R.id.iv_curve_choose_from_date, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        pick(many, R.id.iv_curve_choose_from_date, today.getYear(), today.getMonthValue(), today.getDayOfMonth());
        assertEquals(0, ShadowToast.shownToastCount());
        // The manufacturer page checks its own factory field, which is still empty, so choosing a
        // period there and submitting is refused.
        click(many, R.id.iv_many1_month);
        click(many, R.id.btn_pick_up_sure02);
        waitForToast("请填写查询厂商");
        assertNull(shadowOf(curve).getNextStartedActivity());
    }
}
