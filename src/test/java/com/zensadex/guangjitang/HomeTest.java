/*
 * Drives the launch flow and the home screen under Robolectric, with no real device or delays.
 * afterSplash builds the splash screen, advances the main looper and returns the intent the splash
 * started; the first test follows that intent through the guide, then repeats the splash to see
 * where a later launch goes. The other tests build HomePageActivity directly and check its tab
 * radios, tool shortcuts, double back press and the cloud-shop login made from the stored phone
 * and password.
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.GuideActivity;
import com.zensadex.guangjitang.activity.HomePageActivity;
import com.zensadex.guangjitang.activity.MyLocation;
import com.zensadex.guangjitang.activity.SuppliersLoginActivity;
import com.zensadex.guangjitang.activity.ToolsBloodpressureActivity;
import com.zensadex.guangjitang.activity.VaccineManageActivity;
import com.zensadex.guangjitang.activity.SplashActivity;

public class HomeTest extends AppTest {

    private Intent afterSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper 1.6 s runs the splash's pending work; if the splash waited longer,
        // no intent would be started yet and callers would throw NullPointerException on
        // getComponent().
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstStartShowsTheGuideThenHome_laterStartsGoHome() {
        Intent guide = afterSplash();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        activity.findViewById(R.id.skip).performClick();
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Skipping must finish the guide so it doesn't stay under the home screen.
        assertTrue(activity.isFinishing());

        // A second splash in the same test goes straight home, so whatever the first pass recorded
        // persists for the rest of the test.
        assertEquals(HomePageActivity.class.getName(), afterSplash().getComponent().getClassName());
    }

    @Test
    public void tabRadiosSwitchPages_toolsOpenTheirScreens_andBackTwiceLeaves() {
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ViewPager pager = home.findViewById(R.id.viewpager);
        int[] radios = {R.id.radio0, R.id.radio1, R.id.radio2, R.id.radio3, R.id.radio4};
        int[] pages = {R.id.lvdoctor, R.id.id_wv_cloud_shop, R.id.listview, R.id.lv_Purchase0, R.id.layout_container};
        // Walking from radio4 down makes every step a real page change, because the pager starts
        // on page 0 and checking radio0 first would prove nothing.
        for (int i = radios.length - 1; i >= 0; i--) {
            ((RadioButton) home.findViewById(radios[i])).setChecked(true);
            assertEquals(i, pager.getCurrentItem());
            assertTrue(home.findViewById(pages[i]).isShown());
        }

        int[] tools = {R.id.lv_Purchase0, R.id.lv_blood_pressure, R.id.lv_nearby_drug_house, R.id.layout_doctor};
        Class<?>[] opened = {VaccineManageActivity.class, ToolsBloodpressureActivity.class, MyLocation.class,
                SuppliersLoginActivity.class};
        for (int i = 0; i < tools.length; i++) {
            home.findViewById(tools[i]).performClick();
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(opened[i].getName(), next.getComponent().getClassName());
            // Only the fourth shortcut (i == 3) must carry isdoctor=true; the others must have it
            // false or absent.
            assertEquals(i == 3, next.getBooleanExtra("isdoctor", false));
        }
        // Each click started exactly one activity, so the queue is empty afterwards.
        assertTrue(shadowOf(home).getNextStartedActivity() == null);

        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // The first back press only shows a hint; the task leaves only on the second.
        assertFalse(shadowOf(home).isTaskMovedToBack());
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());
    }

    @Test
    public void cloudShopLogsInWithTheStoredPair() throws Exception {
        loginAs("13800000001");
        DataHelper.getInstance(GuangjitangApplication.app).putString("password", "123456");
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The login is made from loginAs's phone and the password in DataHelper; a wrong stored
        // password must show a failure page.
        assertTrue(page(home, R.id.id_wv_cloud_shop, "www.cloudshop.example").contains("用户 13800000001 已登录"));
        DataHelper.getInstance(GuangjitangApplication.app).putString("password", "654321");
        // refreshWebview requests the page again, so the changed stored password is used.
        home.refreshWebview();
        assertTrue(page(home, R.id.id_wv_cloud_shop, "www.cloudshop.example").contains("登录失败"));
        // Backend and device both get a password containing &, =, + and %, which must still log
        // in, so those characters must reach the server unchanged.
        backend.find("users", "phone", "13800000001").addProperty("password", "a&b=c+d%");
        DataHelper.getInstance(GuangjitangApplication.app).putString("password", "a&b=c+d%");
        home.refreshWebview();
        assertTrue(page(home, R.id.id_wv_cloud_shop, "www.cloudshop.example").contains("已登录"));
    }
}
