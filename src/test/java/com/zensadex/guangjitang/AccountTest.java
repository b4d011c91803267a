/*
 * Drives the account screens end to end under Robolectric. Each test builds activities, types into
 * their EditTexts and clicks buttons. It then checks the toast shown, the next activity started,
 * the session values kept through DataHelper and the rows of the inherited backend's tables.
 * Replies arrive after a click returns, so checks go through waitFor and waitForToast rather than
 * asserting at once. Helpers reach private fields by reflection, and next() consumes the
 * started-activity queue, so each call takes the next screen in order.
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXPayStandIn;
import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.*;

import backend.Backend;

/**
 * backend, loginAs, waitFor and waitForToast come from AppTest; loginAs returns the session token
 * that tests compare against.
 */
public class AccountTest extends AppTest {

    /** HomePageActivity keeps a static across tests. */
    @Before
    public void freshStore() throws Exception {
        // LoginActivity and the logout refresh the home screen's cloud-shop page; a user always has the home
        // screen below, so stand one in (not created: its layout belongs to another area).
        setStatic(HomePageActivity.class, "homePageActivity", Robolectric.buildActivity(HomePageActivity.class).get());
    }

    /**
     * Field.set with a null target writes a static field; setAccessible lets it reach private
     * ones.
     */
    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /**
     * getDeclaredField searches only the object's own class, not its superclasses. Reflective
     * failures become an AssertionError, so callers, including lambdas passed to waitFor, need no
     * throws clause.
     */
    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the session values the app stores through DataHelper; a missing key comes back as an
     * empty string, which is what logout() checks for normal_login.
     */
    private static String data(String key) {
        return DataHelper.getInstance(GuangjitangApplication.app).getString(key, "");
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views can be found and clicked at once.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /** Builds the activity the given one started last, checking its class. */
    private static <T extends Activity> T next(Activity from, Class<T> c) {
        // Takes the oldest intent the activity started and removes it from the queue, so two calls
        // after two clicks return two screens. If nothing was started, the intent is null and the
        // test fails here.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        return open(c, i);
    }

    /**
     * Returns the same screen so a test can try several logins on it in a row, as
     * loginErrorsKeepTheSession does.
     */
    private static LoginActivity login(LoginActivity a, String phone, String password) {
        type(a, R.id.userName, phone);
        type(a, R.id.psword, password);
        a.findViewById(R.id.bnLogin).performClick();
        return a;
    }

    /** Asks for an SMS code on a Register/Retrieve screen and returns the code the stand-in logged. */
    private String smsCode(Activity a, String phone) {
        type(a, R.id.et_phone, phone);
        // Counting rows first makes the new code's index equal to this count: with 3 rows before
        // the click, the code sent now is row 3.
        int before = backend.table("codes").size();
        a.findViewById(R.id.bt_code1).performClick();
        waitFor(() -> backend.table("codes").size() > before);
        JsonObject row = backend.table("codes").get(before).getAsJsonObject();
        // the screen has the reply once it holds the code_toke (Register in the session key, Retrieve in a field)
        waitFor(() -> Backend.s(row, "code_toke").equals(a instanceof RegisterActivity ? data("token")
                : (String) field(a, "code_token")));
        // Typed into et_code here, so callers only add passwords; returned so tests can mistype or
        // expire it.
        String code = Backend.s(row, "code");
        type(a, R.id.et_code, code);
        return code;
    }

    /**
     * Equal values pass the match check; different ones, as in smsCodeErrors, trigger the mismatch
     * toast.
     */
    private static void passwords(Activity a, String p1, String p2) {
        type(a, R.id.id_et_password01, p1);
        type(a, R.id.id_et_password02, p2);
    }

    @Test
    public void loginStoresSessionAndGoesToTarget() {
        // Passed as the target_intent extra; after login the screen finishes and starts exactly
        // this intent's class.
        Intent target = new Intent(GuangjitangApplication.app, CouponActivity.class);
        LoginActivity a = login(open(LoginActivity.class, new Intent().putExtra("target_intent", target)),
                "13800000001", "123456");
        waitFor(a::isFinishing);
        assertEquals(CouponActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        String token = data("token");
        // The stored token must resolve to uid 1 on the backend, which ties the session to the
        // phone just typed.
        assertEquals("1", Backend.s(backend.user(token), "uid"));
        assertEquals("user1|" + token, data("rongtoken"));
        assertEquals(Backend.image("avatar1"), data("imageurl"));
        assertEquals("13800000001", data("phone"));
        assertEquals("123456", data("password"));
        assertEquals("logined_everywhere", data("normal_login"));
    }

    @Test
    public void loginErrorsKeepTheSession() {
        // Logs in first so the last assertions can prove that none of the five failed attempts
        // below replaced or ended this session.
        String token = loginAs("13800000001");
        LoginActivity a = open(LoginActivity.class, new Intent());
        login(a, "13900000000", "123456");
        waitForToast("用户名错误");
        login(a, "13800000002", "123456"); // a doctor is no patient
        waitForToast("用户名错误");
        login(a, "13800000001", "654321");
        waitForToast("密码错误");
        login(a, "12345", "123456");
        waitForToast("手机号格式不正确");
        login(a, "13800000001", "");
        waitForToast("请输入密码");
        assertEquals(token, data("token"));
        assertNotNull(backend.user(token));
    }

    @Test
    public void registerWithInvitationThenLogIn() {
        LoginActivity loginScreen = open(LoginActivity.class, new Intent());
        // button1 on the login screen opens registration.
        loginScreen.findViewById(R.id.button1).performClick();
        RegisterActivity r = next(loginScreen, RegisterActivity.class);
        smsCode(r, "13900000009");
        passwords(r, "abc123", "abc123");
        type(r, R.id.id_et_invite_code, "ZS0001");
        r.findViewById(R.id.id_go_to_register).performClick();
        waitFor(r::isFinishing);
        // A password value is stored after registering, but not as the plain text typed.
        assertTrue(data("key_user_password").length() > 0 && !data("key_user_password").contains("abc123"));
        login(next(r, LoginActivity.class), "13900000009", "abc123");
        waitFor(() -> "logined_everywhere".equals(data("normal_login")));
        assertEquals("ZS0001", Backend.s(backend.find("users", "phone", "13900000009"), "inviter"));
        // the inviter sees the new user in "share" and gets a coupon
        loginAs("13800000001");
        ShareToGetRewardActivity s = open(ShareToGetRewardActivity.class, new Intent());
        // The invited count reads 1人 once the reply arrives. coupons() sees 2 usable coupons for
        // this same user, so the 3 below includes one from the invitation.
        waitFor(() -> text(s, R.id.id_tv_invitation_people_num).equals("1人"));
        CouponActivity c = open(CouponActivity.class, new Intent());
        waitFor(() -> text(c, R.id.id_tv_can_use_num).equals("3"));
    }

    @Test
    public void smsCodeErrors() {
        // Errors are provoked in order on one screen: password mismatch, wrong code, expired code,
        // phone already registered, and finally a reset for an unregistered phone.
        RegisterActivity r = open(RegisterActivity.class, new Intent());
        String code = smsCode(r, "13900000009");
        passwords(r, "abc123", "abc124");
        r.findViewById(R.id.id_go_to_register).performClick();
        waitForToast("两次输入的密码不一致");
        passwords(r, "abc123", "abc123");
        // Picks a code that can never equal the real one: if the real code is 000000 it types
        // 111111, otherwise 000000.
        type(r, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        r.findViewById(R.id.id_go_to_register).performClick();
        waitForToast("验证码错误");
        // Setting expires to 0 on the code's backend row makes the same, correct code count as
        // timed out.
        backend.find("codes", "code", code).addProperty("expires", "0");
        type(r, R.id.et_code, code);
        r.findViewById(R.id.id_go_to_register).performClick();
        waitForToast("验证码超时");
        // A fresh code for an already registered phone; the equal passwords from before are still
        // in the fields.
        smsCode(r, "13800000001");
        r.findViewById(R.id.id_go_to_register).performClick();
        waitForToast("该手机已被使用");
        // resetting the password of a phone that never registered
        RetrievepasswordActivity f = open(RetrievepasswordActivity.class, new Intent());
        smsCode(f, "13900000008");
        passwords(f, "abc123", "abc123");
        f.findViewById(R.id.id_zhaohui_password_finished).performClick();
        waitForToast("数据添加失败");
        // The failed reset must not have created a user for that phone.
        assertNull(backend.find("users", "phone", "13900000008"));
    }

    @Test
    public void forgottenPassword() {
        LoginActivity loginScreen = open(LoginActivity.class, new Intent());
        // button2 on the login screen opens password retrieval.
        loginScreen.findViewById(R.id.button2).performClick();
        RetrievepasswordActivity f = next(loginScreen, RetrievepasswordActivity.class);
        smsCode(f, "13800000001");
        passwords(f, "654321", "654321");
        f.findViewById(R.id.id_zhaohui_password_finished).performClick();
        waitFor(f::isFinishing);
        // After the reset the old password 123456 is refused and the new one logs in.
        LoginActivity a = login(next(f, LoginActivity.class), "13800000001", "123456");
        waitForToast("密码错误");
        login(a, "13800000001", "654321");
        waitFor(() -> "logined_everywhere".equals(data("normal_login")));
    }

    @Test
    public void personalButton() {
        // A bare Activity showing title_bar_back is enough to test the personal button on its own.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        screen.setContentView(R.layout.title_bar_back);
        // Not logged in yet, so the click leads to the login screen, which after success starts
        // the personal center.
        screen.findViewById(R.id.personal).performClick();
        LoginActivity a = login(next(screen, LoginActivity.class), "13800000001", "123456");
        waitFor(a::isFinishing);
        next(a, PersonalcenterActivity.class);
        // logged in, the button goes straight to the center
        screen.findViewById(R.id.personal).performClick();
        next(screen, PersonalcenterActivity.class);
    }

    @Test
    public void changeAvatar() throws Exception {
        loginAs("13800000001");
        PersonalcenterActivity center = open(PersonalcenterActivity.class, new Intent());
        center.findViewById(R.id.imageView2).performClick();
        // The center waits for the portrait screen's answer under request code 1; the same intent
        // is reused below to deliver that answer.
        ShadowActivity.IntentForResult forResult = shadowOf(center).getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);
        SpecifyPortrait p = open(SpecifyPortrait.class, forResult.intent);
        p.findViewById(R.id.id_bt_capture_by_camera).performClick();
        Intent camera = shadowOf(p).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Bitmap photo = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        // Answers the camera request as the camera would, with a 16x16 bitmap in the data extra;
        // the screen uploads it and finishes with the new image_url.
        shadowOf(p).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        waitFor(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        String url = shadowOf(p).getResultIntent().getStringExtra("image_url");
        // The uploaded URL is now the user's image on the backend and differs from the starting
        // avatar.
        assertEquals(url, Backend.s(backend.find("users", "uid", "1"), "image"));
        assertNotEquals(Backend.image("avatar1"), url);
        // Feeding the portrait screen's result back to the center is what stores the new URL as
        // imageurl.
        shadowOf(center).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(p).getResultIntent());
        assertEquals(url, data("imageurl"));
        // the album branch sends the picked file's bytes
        center.findViewById(R.id.id_ll_specify_portrait).performClick();
        SpecifyPortrait p2 = open(SpecifyPortrait.class, shadowOf(center).getNextStartedActivityForResult().intent);
        p2.findViewById(R.id.id_bt_select_from_album).performClick();
        Intent album = shadowOf(p2).getNextStartedActivityForResult().intent;
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Registers the picked content Uri so the content resolver returns these three bytes; the
        // uploaded file must serve exactly them.
        shadowOf(p2.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(new byte[] {1, 2, 3}));
        shadowOf(p2).receiveResult(album, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor(p2::isFinishing);
        String url2 = shadowOf(p2).getResultIntent().getStringExtra("image_url");
        assertNotEquals(url, url2);
        assertArrayEquals(new byte[] {1, 2, 3}, new URL(url2).openStream().readAllBytes());
        // a later login returns the new avatar
        login(open(LoginActivity.class, new Intent()), "13800000001", "123456");
        waitFor(() -> url2.equals(data("imageurl")));
    }

    @Test
    public void changePassword() {
        String token = loginAs("13800000001");
        PersonalcenterActivity center = open(PersonalcenterActivity.class, new Intent());
        center.findViewById(R.id.id_ll_specify_password).performClick();
        SpecifyPassword sp = next(center, SpecifyPassword.class);
        // Validation runs in order: mismatched new passwords are refused before the old password
        // is checked, then the correct old one succeeds and closes the screen.
        type(sp, R.id.et_old_psw, "111111");
        type(sp, R.id.et_new_psw, "abcdef");
        type(sp, R.id.et_re_new_psw, "abcdeg");
        sp.findViewById(R.id.id_btn_finish).performClick();
        waitForToast("新密码两次输入不一致");
        type(sp, R.id.et_re_new_psw, "abcdef");
        sp.findViewById(R.id.id_btn_finish).performClick();
        waitForToast("原密码错误");
        type(sp, R.id.et_old_psw, "123456");
        sp.findViewById(R.id.id_btn_finish).performClick();
        waitForToast("修改密码成功");
        assertTrue(sp.isFinishing());
        LoginActivity a = login(open(LoginActivity.class, new Intent()), "13800000001", "123456");
        waitForToast("密码错误");
        login(a, "13800000001", "abcdef");
        // A successful login with the new password issues a token different from the one loginAs
        // got.
        waitFor(() -> !token.equals(data("token")));
    }

    @Test
    public void coupons() {
        loginAs("13800000001");
        // Makes row 0 a whole amount, so the list shows how a whole value (30) and a fractional
        // one (12.5, row 1) are displayed.
        backend.table("bonus").get(0).getAsJsonObject().addProperty("type_money", "30"); // a whole amount
        PersonalcenterActivity center = open(PersonalcenterActivity.class, new Intent());
        center.findViewById(R.id.id_ll_coupon).performClick();
        CouponActivity c = next(center, CouponActivity.class);
        waitFor(() -> text(c, R.id.id_tv_can_use_num).equals("2")); // the expired one is left out
        ListView list = c.findViewById(R.id.id_listview_coupon);
        // getView is called directly with no recycled view, so each call inflates a fresh row.
        assertEquals("30", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.id_tv_coupon_price)).getText().toString());
        android.view.View row = list.getAdapter().getView(1, null, list);
        assertEquals("12.5", ((TextView) row.findViewById(R.id.id_tv_coupon_price)).getText().toString());
        assertEquals("会员日优惠券", ((TextView) row.findViewById(R.id.id_tv_coupon_name)).getText().toString());
        assertEquals("50", ((TextView) row.findViewById(R.id.id_tv_coupon_man)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.id_tv_limit_date)).getText().toString().startsWith("2024-01-01至"));
    }

    @Test
    public void shareInvitationCode() throws Exception {
        // User 5, whose invitation code is WF0005 and who has invited nobody yet.
        loginAs("13800000005");
        PersonalcenterActivity center = open(PersonalcenterActivity.class, new Intent());
        center.findViewById(R.id.id_ll_share_win_reward).performClick();
        ShareToGetRewardActivity s = next(center, ShareToGetRewardActivity.class);
        waitFor(() -> text(s, R.id.id_tv_my_invitation_code).equals("WF0005"));
        assertEquals("0人", text(s, R.id.id_tv_invitation_people_num));
        // record what goes through the WeChat stand-in
        IWXAPI standIn = (IWXAPI) field(s, "api");
        List<SendMessageToWX.Req> sent = new ArrayList<>();
        Field api = ShareToGetRewardActivity.class.getDeclaredField("api");
        api.setAccessible(true);
        // Swaps the screen's private api for a dynamic proxy. The proxy records each sendReq
        // request and forwards every call, sendReq included, to the original object with its
        // return value, so the screen behaves as before.
        api.set(s, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class}, (o, m, args) -> {
            if (m.getName().equals("sendReq")) {
                sent.add((SendMessageToWX.Req) args[0]);
            }
            return m.invoke(standIn, args);
        }));
        s.findViewById(R.id.wx_friends).performClick();
        s.findViewById(R.id.wx_friends_circle).performClick();
        // The friends button sends to the chat scene and the circle button to the timeline, in
        // that click order.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.get(0).scene);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.get(1).scene);
        assertTrue(sent.get(1).message.title.endsWith("WF0005"));
        // WeChat hands its answer back to the entry screen, which then closes
        assertTrue(open(WXEntryActivity.class, new Intent().putExtra(WXPayStandIn.EXTRA_ERR_CODE, 0)).isFinishing());
    }

    @Test
    public void logout() {
        String token = loginAs("13800000001");
        PersonalcenterActivity center = open(PersonalcenterActivity.class, new Intent());
        // Exiting must finish the center, open the login screen, clear normal_login and make the
        // backend forget the token.
        center.findViewById(R.id.id_exit).performClick();
        waitFor(center::isFinishing);
        next(center, LoginActivity.class);
        assertEquals("", data("normal_login"));
        assertNull(backend.user(token));
    }

    @Test
    public void notLoggedIn() {
        // A token the backend does not know, so each screen must treat the user as logged out.
        DataHelper.getInstance(GuangjitangApplication.app).putString("token", "stale");
        open(CouponActivity.class, new Intent());
        waitForToast("请先登录");
        // Clearing recorded toasts keeps the next waitForToast from matching the one already
        // shown.
        ShadowToast.reset();
        open(ShareToGetRewardActivity.class, new Intent());
        waitForToast("请先登录");
        ShadowToast.reset();
        SpecifyPortrait p = open(SpecifyPortrait.class, new Intent());
        p.findViewById(R.id.id_bt_capture_by_camera).performClick();
        shadowOf(p).receiveResult(shadowOf(p).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        waitForToast("请先登录");
        // With no valid login the portrait screen toasts and stays open instead of returning a
        // URL.
        assertTrue(!p.isFinishing());
    }

    @Test
    public void systemMessages() {
        // No login is made first, yet the list must load its two messages.
        MessageListActivity list = open(MessageListActivity.class, new Intent());
        ListView lv = list.findViewById(R.id.id_lv_message);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // Clicking position 1, the second message, opens its detail, whose private st_lesson_title
        // field receives that message's title.
        shadowOf(lv).performItemClick(1);
        MessageDetailActivity d = next(list, MessageDetailActivity.class);
        waitFor(() -> "春节营业时间".equals(field(d, "st_lesson_title")));
        // mid 99 names no message, so the detail screen must toast instead.
        open(MessageDetailActivity.class, new Intent().putExtra("mid", "99"));
        waitForToast("消息不存在");
    }

    @Test
    public void screensNothingStarts() {
        // Opened directly with the phone and code extras it expects; an empty password and then
        // one the screen refuses each give their own toast.
        RegisterToSetPasswordActivity sp = open(RegisterToSetPasswordActivity.class,
                new Intent().putExtra("key_phone_number", "13900000007").putExtra("key_v_code", "123456"));
        sp.findViewById(R.id.id_btn_register).performClick();
        waitForToast("密码不能为空");
        type(sp, R.id.id_et_first_password, "密码");
        sp.findViewById(R.id.id_btn_register).performClick();
        waitForToast("密码输入不正确");

        // The retrieval title is shown, and the left title button just finishes the screen.
        Password pw = open(Password.class, new Intent());
        assertEquals("找回密码", text(pw, R.id.title_text));
        pw.findViewById(R.id.btn_title_left).performClick();
        assertTrue(pw.isFinishing());

        SpecifyNickname nick = open(SpecifyNickname.class, new Intent());
        type(nick, R.id.id_et_new_userName, "小张");
        nick.findViewById(R.id.id_clear_text).performClick();
        assertEquals("", text(nick, R.id.id_et_new_userName));

        // RetrieveFinishActivity sets the password of the phone that the last SMS code (session key) went to
        RetrieveFinishActivity f = open(RetrieveFinishActivity.class, new Intent().putExtra("phoneID", "13900000007"));
        type(f, R.id.etsetpsw, "abc123");
        type(f, R.id.etresetpsw, "abc124");
        f.findViewById(R.id.btfinish).performClick();
        waitForToast("密码不一致");
        type(f, R.id.etresetpsw, "abc123");
        // Before any code has been requested the screen refuses to save, even with matching
        // passwords.
        f.findViewById(R.id.btfinish).performClick();
        waitForToast("请先获取验证码");
        // A code requested from any Register screen counts; no code entry on this screen is
        // needed.
        smsCode(open(RegisterActivity.class, new Intent()), "13900000007");
        f.findViewById(R.id.btfinish).performClick();
        waitFor(f::isFinishing);
        // Success finishes the screen, opens the home screen and stores the new password for that
        // phone on the backend.
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(f).getNextStartedActivity().getComponent().getClassName());
        assertEquals("abc123", Backend.s(backend.find("users", "phone", "13900000007"), "password"));
    }
}
