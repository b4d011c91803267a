/*
 * Runs the points mall end to end against the in-memory backend: catalogue, item detail with
 * quantity limits, exchange confirmed by a verification code, the personal-info step it requires,
 * receiving by shop pickup or by delivery with postage paid, and the points query. Small helpers
 * open screens, follow the intent a screen started and wait for asynchronous dialogs and toasts;
 * exchanged chains login, detail and a confirmed exchange up to the receive-mode screen. Tests
 * change rows in users, codes and mall_orders and assert on those rows afterwards, so expected
 * balances follow from the starting points below and the prices shown.
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mm.sdk.openapi.WXPayStandIn;
import com.zensadex.guangjitang.View.MyViewPager;
import com.zensadex.guangjitang.activity.AddaddresActivity;
import com.zensadex.guangjitang.activity.CommoditydetailActivity;
import com.zensadex.guangjitang.activity.ExchangePickupActivity;
import com.zensadex.guangjitang.activity.ExchangesuccessActivity;
import com.zensadex.guangjitang.activity.IntegralmallActivity;
import com.zensadex.guangjitang.activity.IntegralpostagepayActivity;
import com.zensadex.guangjitang.activity.IntegralqueryActivity;
import com.zensadex.guangjitang.activity.PersonalInfoActivity;
import com.zensadex.guangjitang.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The points mall (started directly: its entry, the Community tab's 积分商城 cell, is another area's screen). */
public class MallTest extends AppTest {

    /**
     * These balances feed later arithmetic: one item at 100 leaves 1900, and three cups at 300
     * each leave 1100.
     */
    private static final String WANG = "13800000005"; // 王芳, ID on file, 2000 points
    private static final String ZHANG = "13800000001"; // no ID on file, 300 points

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Consumes the next started intent and relaunches its target with that same intent so its
     * extras arrive; if nothing was started yet it throws, which is why callers wait on
     * peekNextStartedActivity first when the start is asynchronous.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /**
     * Matches the message exactly on the latest alert, so an earlier alert with different text
     * does not satisfy the wait.
     */
    private static void waitForAlert(String message) {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
    }

    private JsonObject user(String phone) {
        return backend.find("users", "phone", phone);
    }

    /**
     * The item arrives asynchronously via key_mid; waiting for a non-empty name keeps assertions
     * from reading blank fields.
     */
    private CommoditydetailActivity detail(String mid) {
        CommoditydetailActivity d = open(CommoditydetailActivity.class,
                new Intent().putExtra("key_mid", mid));
        waitFor(() -> text(d, R.id.tv_commodity_name).length() > 0);
        return d;
    }

    /** Taps 兑换, gets a code (the stand-in logs it; read here from its store) and confirms with it or a wrong one. */
    private void exchange(CommoditydetailActivity d, String wrongCode) {
        // Clearing recorded toasts keeps a toast from an earlier exchange in the same test from
        // being taken for this one's.
        ShadowToast.reset();
        click(d, R.id.bt_integral_pay);
        // Waits for the dialog that holds et_vcode, not just any showing dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_vcode) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_get_vcode).performClick();
        waitForToast("验证码发送成功");
        String code = null;
        // The loop ends on the last row, so the newest issued code is used even after earlier
        // calls left codes behind.
        for (JsonElement e : backend.table("codes")) {
            code = Backend.s(e.getAsJsonObject(), "code");
        }
        ((EditText) dialog.findViewById(R.id.et_vcode)).setText(wrongCode != null ? wrongCode : code);
        dialog.findViewById(R.id.tv_commit).performClick();
    }

    /** A whole exchange of one item by WANG, up to the screen that asks how to receive it. */
    private ExchangesuccessActivity exchanged(String mid) {
        loginAs(WANG);
        CommoditydetailActivity d = detail(mid);
        exchange(d, null);
        // The result screen opens asynchronously, and next() would fail if called before it
        // starts.
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        return next(d, ExchangesuccessActivity.class);
    }

    /**
     * The newest order is the last element of mall_orders; an empty table makes get throw.
     */
    private static JsonObject lastOrder(Backend b) {
        return b.table("mall_orders").get(b.table("mall_orders").size() - 1).getAsJsonObject();
    }

    @Test
    public void mallShowsExchangeAndQueryPages() {
        loginAs(WANG);
        IntegralmallActivity mall = open(IntegralmallActivity.class, new Intent());
        MyViewPager pager = mall.findViewById(R.id.title_viewPager1);
        assertEquals("积分商城", text(mall, R.id.title_text));
        assertEquals(0, pager.getCurrentItem());
        // Tapping the second radio must move the pager, and the setCurrentItem(0) call below
        // checks the opposite direction: the page drives the radios.
        click(mall, R.id.title_radio1);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(mall.findViewById(R.id.bt_query).isShown());
        pager.setCurrentItem(0); // as a swipe does
        assertTrue(((RadioButton) mall.findViewById(R.id.title_radio0)).isChecked());
        assertFalse(((RadioButton) mall.findViewById(R.id.title_radio1)).isChecked());
    }

    @Test
    public void catalogueAndItemDetails() {
        loginAs(WANG);
        IntegralmallActivity mall = open(IntegralmallActivity.class, new Intent());
        ListView list = mall.findViewById(R.id.lv_integral);
        // The seeded catalogue has three items, so the rows exist once the list has three
        // children.
        waitFor(() -> list.getChildCount() == 3);
        View row = list.getChildAt(0);
        assertEquals("电子血压计", ((TextView) row.findViewById(R.id.integral_tvnames)).getText().toString());
        assertEquals("限量2份", ((TextView) row.findViewById(R.id.integral_number)).getText().toString());
        assertEquals("800积分", ((TextView) row.findViewById(R.id.tv_integral)).getText().toString());
        row.findViewById(R.id.integral_bt).performClick();
        CommoditydetailActivity d = next(mall, CommoditydetailActivity.class);
        waitFor(() -> text(d, R.id.tv_commodity_name).equals("电子血压计"));
        assertTrue(text(d, R.id.tv_commodity_detals).startsWith("上臂式"));
        assertEquals("800", text(d, R.id.tvtotal));
        click(d, R.id.id_ib_number_plus);
        assertEquals("2", text(d, R.id.tv_number_show_inbox));
        // The total is unit price times quantity: 800 × 2 = 1600.
        assertEquals("1600", text(d, R.id.tvtotal));
        click(d, R.id.id_ib_number_plus); // the limit is 2
        // A third tap at the limit of 2 shows a toast and leaves quantity 2.
        assertEquals("只能买这么多了", ShadowToast.getTextOfLatestToast());
        assertEquals("2", text(d, R.id.tv_number_show_inbox));
        click(d, R.id.id_iv_number_minus);
        click(d, R.id.id_iv_number_minus);
        // Two minus taps from 2 stop at 1, never 0, and the total falls back to 800.
        assertEquals("1", text(d, R.id.tv_number_show_inbox));
        assertEquals("800", text(d, R.id.tvtotal));
    }

    @Test
    public void exchangeAsksForIdThenDeductsPoints() {
        loginAs(ZHANG);
        CommoditydetailActivity d = detail("3");
        click(d, R.id.bt_integral_pay);
        // ZHANG has no ID on file, so the exchange is refused with a prompt before any code
        // dialog.
        waitForAlert("请到个人中心,完善信息!");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs the work the positive button posted, so its started intent exists before
        // next() reads it.
        shadowOf(Looper.getMainLooper()).idle();
        PersonalInfoActivity info = next(d, PersonalInfoActivity.class);
        // Typing waits until the screen's loading dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(info, R.id.et_name, "张三");
        type(info, R.id.et_id_no, "11010119880512301X");
        click(info, R.id.id_btn_finish);
        waitForToast("保存成功");

        // Quantity becomes 2, which the final balance check relies on.
        click(d, R.id.id_ib_number_plus);
        // A wrong code is refused; the retry requests a fresh code, and exchange picks the newest
        // one.
        exchange(d, "000000x");
        waitForToast("验证码错误");
        exchange(d, null);
        waitFor(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent ok = shadowOf(d).getNextStartedActivity();
        assertEquals(ExchangesuccessActivity.class.getName(), ok.getComponent().getClassName());
        // Item 3's postage is passed on to the receive-mode screen.
        assertEquals("6", ok.getStringExtra("key_postage"));
        // The order number passed on matches the order row just written.
        assertEquals(Backend.s(lastOrder(backend), "order_number"), ok.getStringExtra("key_order_number"));
        assertEquals("100", Backend.s(user(ZHANG), "points")); // 300 - 2 x 100
    }

    @Test
    public void exchangeRefusals() {
        loginAs(WANG);
        // Item 1 costs 800, so 500 points is too few and the balance must not change; 2000 is
        // restored afterwards.
        user(WANG).addProperty("points", "500");
        CommoditydetailActivity d = detail("1");
        exchange(d, null);
        waitForToast("积分不足,不能兑换!");
        assertEquals("500", Backend.s(user(WANG), "points"));
        user(WANG).addProperty("points", "2000");

        CommoditydetailActivity cup = detail("2");
        // Two taps raise the cup to quantity 3, costing 3 × 300 = 900.
        click(cup, R.id.id_ib_number_plus);
        click(cup, R.id.id_ib_number_plus);
        exchange(cup, null);
        waitFor(() -> shadowOf(cup).peekNextStartedActivity() != null);
        // A second exchange of the cup is refused because its 3 allowed are taken; a balance of
        // 1100 shows only the first one was charged.
        exchange(cup, null); // 3 of 3 already taken
        waitForToast("超出限量，您还可兑换0份");
        assertEquals("1100", Backend.s(user(WANG), "points"));
    }

    @Test
    public void personalInfoSavedOnceThenLocked() {
        loginAs(ZHANG);
        PersonalInfoActivity info = open(PersonalInfoActivity.class, new Intent());
        // Typing waits until the screen's loading dialog has closed.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        type(info, R.id.et_name, "Zhang");
        type(info, R.id.et_id_no, "11010119880512301X");
        click(info, R.id.id_btn_finish);
        // The name is checked before the ID, so a non-Chinese name is reported even with a valid
        // ID.
        assertEquals("姓名不为汉字", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_name, "张三");
        type(info, R.id.et_id_no, "1101011988");
        click(info, R.id.id_btn_finish);
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        type(info, R.id.et_id_no, "11010119880512301X");
        click(info, R.id.id_btn_finish);
        waitForToast("保存成功");
        // A successful save finishes the screen and writes realname to the user row.
        assertTrue(info.isFinishing());
        assertEquals("张三", Backend.s(user(ZHANG), "realname"));

        PersonalInfoActivity again = open(PersonalInfoActivity.class, new Intent());
        // Reopening after a save reloads the stored values and locks both the field and the
        // button.
        waitForToast("您已完善了个人信息!");
        assertEquals("张三", text(again, R.id.et_name));
        assertEquals("11010119880512301X", text(again, R.id.et_id_no));
        assertFalse(again.findViewById(R.id.et_name).isEnabled());
        assertFalse(again.findViewById(R.id.id_btn_finish).isEnabled());
    }

    @Test
    public void pickupAtShop() {
        ExchangesuccessActivity how = exchanged("3");
        // The first receive mode leads to shop pickup; without this click bt_sure leads to the
        // address form.
        click(how, R.id.iv_recever_mode1);
        click(how, R.id.bt_sure);
        ExchangePickupActivity pick = next(how, ExchangePickupActivity.class);
        Spinner shops = pick.findViewById(R.id.id_sp_number);
        waitFor(() -> shops.getCount() == 4);
        // Position 0 is the prompt entry, so confirming there is refused.
        click(pick, R.id.btn_pick_up_sure); // still on 请选择领取门店
        waitForToast("请选择领取门店");
        shops.setSelection(2);
        waitFor(() -> "城西店".equals(shops.getSelectedItem()));
        click(pick, R.id.btn_pick_up_sure);
        waitForAlert("及时到店内领取礼品");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting the final alert returns to the mall.
        assertEquals(IntegralmallActivity.class.getName(),
                shadowOf(pick).getNextStartedActivity().getComponent().getClassName());
        // The order records sid "2" for the shop picked at spinner position 2, and way "pickup".
        assertEquals("2", Backend.s(lastOrder(backend), "sid"));
        assertEquals("pickup", Backend.s(lastOrder(backend), "way"));
    }

    @Test
    public void deliveryPaysPostage() {
        ExchangesuccessActivity how = exchanged("2");
        // Item 2's postage of 8 is shown before the receive mode is chosen.
        assertEquals("快递费8元", text(how, R.id.id_tv_postage_fee));
        click(how, R.id.bt_sure);
        AddaddresActivity addr = next(how, AddaddresActivity.class);
        type(addr, R.id.id_et_name, "王芳");
        type(addr, R.id.id_et_number, "13800000005");
        type(addr, R.id.id_et_address, "东大街 20 号");
        click(addr, R.id.id_btn_keep);
        IntegralpostagepayActivity pay = next(addr, IntegralpostagepayActivity.class);
        String order = Backend.s(lastOrder(backend), "order_number");
        assertEquals("订单号：" + order, text(pay, R.id.tv_ordernum));
        assertEquals("不锈钢保温杯", text(pay, R.id.tv_commodity_name));
        assertEquals("300积分", text(pay, R.id.tv_integral));
        assertEquals("东大街 20 号", text(pay, R.id.tv_address));
        assertEquals("8元", text(pay, R.id.tv_postage_pirce));
        click(pay, R.id.bt_postage_pay);
        waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
        WXPayEntryActivity unpaid = next(pay, WXPayEntryActivity.class);
        // Without a success result the payment screen shows a failure toast, finishes, and leaves
        // pay_state at "0".
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(unpaid.isFinishing());
        assertEquals("0", Backend.s(lastOrder(backend), "pay_state"));
        assertEquals("13800000005", Backend.s(lastOrder(backend), "tel"));

        // only test code can make WeChat answer "paid"
        Intent paid = new Intent().putExtra(WXPayStandIn.EXTRA_ERR_CODE, 0)
                .putExtra(WXPayStandIn.EXTRA_EXT_DATA, "mall&" + order);
        // A result with error code 0 and the order number after a "mall&" prefix must mark that
        // order paid; the update is asynchronous, hence the wait below.
        WXPayEntryActivity entry = open(WXPayEntryActivity.class, paid);
        assertEquals("付款成功", shadowOf(entry).getNextStartedActivity().getStringExtra("title"));
        waitFor(() -> "1".equals(Backend.s(lastOrder(backend), "pay_state")));
    }

    @Test
    public void addressFieldsAreChecked() {
        AddaddresActivity addr = open(AddaddresActivity.class,
                new Intent().putExtra("key_order_no_03", "JF10001").putExtra("key_postage_fee_03", "8"));
        // Fields are checked in order: name, phone present, phone format, then address; each click
        // reports only the first failure.
        click(addr, R.id.id_btn_keep);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(addr, R.id.id_et_name, "王芳");
        click(addr, R.id.id_btn_keep);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(addr, R.id.id_et_number, "12345");
        click(addr, R.id.id_btn_keep);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(addr, R.id.id_et_number, "13800000005");
        click(addr, R.id.id_btn_keep);
        assertEquals("请输入地址", ShadowToast.getTextOfLatestToast());
        // No field check passed, so nothing was started.
        assertEquals(null, shadowOf(addr).getNextStartedActivity());
    }

    @Test
    public void pointsQueryShowsTheBalanceExchangesUse() {
        // The one exchange of item 3 leaves 2000 − 100 = 1900 points, which the query must show.
        exchanged("3"); // 2000 - 100
        IntegralmallActivity mall = open(IntegralmallActivity.class, new Intent());
        click(mall, R.id.title_radio1);
        type(mall, R.id.etid_no, "110101199003074518");
        // The query form takes the member's name in the etsetpsw field.
        type(mall, R.id.etsetpsw, "王芳");
        click(mall, R.id.bt_query);
        waitFor(() -> shadowOf(mall).peekNextStartedActivity() != null);
        IntegralqueryActivity result = next(mall, IntegralqueryActivity.class);
        assertEquals("王芳", text(result, R.id.name));
        assertEquals("110101199003074518", text(result, R.id.id_no));
        assertEquals("1900", text(result, R.id.jifen));
    }

    @Test
    public void pointsQueryRefusals() {
        loginAs(WANG);
        IntegralmallActivity mall = open(IntegralmallActivity.class, new Intent());
        click(mall, R.id.title_radio1);
        type(mall, R.id.etid_no, "12345");
        type(mall, R.id.etsetpsw, "王芳");
        click(mall, R.id.bt_query);
        // The ID format is checked before the name field.
        assertEquals("您输入的身份证号码不符合规范", ShadowToast.getTextOfLatestToast());
        type(mall, R.id.etid_no, "110101199003074518");
        type(mall, R.id.etsetpsw, "");
        click(mall, R.id.bt_query);
        assertEquals("输入的密码不能为空", ShadowToast.getTextOfLatestToast());
        type(mall, R.id.etsetpsw, "李四");
        click(mall, R.id.bt_query);
        // A valid ID with a name that does not match gives no result and opens no screen.
        waitForToast("未查询到该会员的积分");
        assertEquals(null, shadowOf(mall).getNextStartedActivity());
    }
}
