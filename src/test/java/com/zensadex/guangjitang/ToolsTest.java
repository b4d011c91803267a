/*
 * Tests the health tool screens: blood pressure rulers and their result, the baby vaccine schedule
 * with its notice, product and question pages, nearby pharmacies with route planning, and the
 * ruler screen. Each test builds a screen with Robolectric and follows the intents it starts
 * through follow. Rulers are moved with synthetic touch events, dates are set on the latest
 * DatePickerDialog, and list rows are read after forcing the ListView to populate. Tests run on a
 * 1400dp-tall screen.
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.zensadex.guangjitang.activity.AboutProduct;
import com.zensadex.guangjitang.activity.AboutProductDetail;
import com.zensadex.guangjitang.activity.BaiduMapForNearby;
import com.zensadex.guangjitang.activity.InformedNotice;
import com.zensadex.guangjitang.activity.KeduActivity;
import com.zensadex.guangjitang.activity.MyLocation;
import com.zensadex.guangjitang.activity.RoutePlanActivity;
import com.zensadex.guangjitang.activity.ToolsBloodpressureActivity;
import com.zensadex.guangjitang.activity.ToolsPressureResultActivity;
import com.zensadex.guangjitang.activity.UsualProblem;
import com.zensadex.guangjitang.activity.UsualProblemContent;
import com.zensadex.guangjitang.activity.VaccineManageActivity;

/** Health tools: blood pressure, the baby's vaccines and their pages, nearby pharmacies, the ruler. */
@Config(qualifiers = "h1400dp")
public class ToolsTest extends AppTest {

    @After
    public void clearLocation() {
        // nearbyPharmacyAndRoute sets this property. Clearing it after every test keeps its fixed
        // position from reaching other tests in the same JVM.
        System.clearProperty(LocationClient.PROPERTY_LOCATION);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Drags a ruler by whole scale steps (positive = higher value). */
    private static void drag(View ruler, int steps) {
        // One scale step is 8 dp, converted to pixels with the screen density. Moving left raises
        // the value: at density 1.0, 40 steps moves x from 500 to 180.
        float x = 500, to = x - steps * 8 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        // All three events share one timestamp. The down, move, up sequence is what makes the
        // ruler see a drag.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, to, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, to, 10, 0));
    }

    /** Starts the activity that the last click started, as the system would. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    private static void pickDate(LocalDate day) {
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker counts months from 0 and LocalDate from 1, so March is passed as 2.
        d.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the tasks posted by the date-set callback before the caller reads the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View row(ListView lv, int i) {
        // populateItems creates the adapter's rows without a real layout pass, so getChildAt(i)
        // returns row i.
        shadowOf(lv).populateItems();
        return lv.getChildAt(i);
    }

    private static int rows(Activity a, int listId) {
        ListView lv = a.findViewById(listId);
        // Returns 0 while no adapter is set, so waitFor can poll before the data arrives.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private VaccineManageActivity vaccinesFor(String name, LocalDate birth) {
        VaccineManageActivity a = Robolectric.buildActivity(VaccineManageActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.id_tv_birth_date)).setText(name);
        a.findViewById(R.id.id_et_patient_birth).performClick();
        pickDate(birth);
        // Submits the name and birth date, which saves the baby and loads the schedule.
        a.findViewById(R.id.id_tv_commit_name_birth).performClick();
        return a;
    }

    @Test
    public void bloodPressureIsClassifiedAndShown() {
        ToolsBloodpressureActivity a = Robolectric.buildActivity(ToolsBloodpressureActivity.class).setup().get();
        // Waits until the activity's private field list is set by reflection, and only then drags
        // the rulers.
        waitFor(() -> ReflectionHelpers.getField(a, "list") != null);
        // The rulers start at 90/90. Plus 40 steps and minus 5 steps give 130/85, which the result
        // screen classifies as 正常高值.
        drag(a.findViewById(R.id.high_blood_pressure), 40);
        drag(a.findViewById(R.id.low_blood_pressure), -5);
        a.findViewById(R.id.id_btn_commit_pressure_value).performClick();

        ToolsPressureResultActivity r = follow(a, ToolsPressureResultActivity.class);
        assertEquals("130", text(r, R.id.id_tv_high_pressure_result));
        assertEquals("85", text(r, R.id.id_tv_low_pressure_result));
        assertTrue(text(r, R.id.id_tv_pressure_content).startsWith("血压处于正常高值"));
        LinearLayout names = r.findViewById(R.id.layout_pressure_name);
        // Six range names are laid out, and the third one is the matching range.
        assertEquals(6, names.getChildCount());
        assertEquals("正常高值", ((TextView) names.getChildAt(2)).getText().toString());
        // The pointer's position is set through its left padding.
        assertEquals(250, r.findViewById(R.id.id_iv_pressure_pointer).getPaddingLeft());
        r.findViewById(R.id.id_btn_re_calculate).performClick();
        // Re-calculate simply closes the result screen.
        assertTrue(r.isFinishing());
    }

    @Test
    public void bloodPressureInNoRangeIsRefused() {
        ToolsBloodpressureActivity a = Robolectric.buildActivity(ToolsBloodpressureActivity.class).setup().get();
        waitFor(() -> ReflectionHelpers.getField(a, "list") != null);
        // untouched rulers: 90/90 is normal systolic but high diastolic, so no single range holds it
        a.findViewById(R.id.id_btn_commit_pressure_value).performClick();
        waitForToast("请输入正确的血压值\t");
        // Pushes both rulers far outside every range. Again no result screen starts.
        drag(a.findViewById(R.id.high_blood_pressure), 200);
        drag(a.findViewById(R.id.low_blood_pressure), -100);
        a.findViewById(R.id.id_btn_commit_pressure_value).performClick();
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void vaccineScheduleAndInjection() {
        // A birth 2 months and 5 days ago makes row 0 overdue, row 3 due now and row 4 not yet
        // due.
        LocalDate birth = LocalDate.now().minusMonths(2).minusDays(5);
        VaccineManageActivity a = vaccinesFor("小明", birth);
        // The chosen date is shown with no zero padding: month 3 appears as 3.
        assertEquals(birth.getYear() + "-" + birth.getMonthValue() + "-" + birth.getDayOfMonth(),
                text(a, R.id.id_et_patient_birth));
        waitForToast("添加成功");
        // The schedule has 7 rows in the first list and 3 in the second.
        waitFor(() -> rows(a, R.id.id_llvaccine01_01) == 7 && rows(a, R.id.id_llvaccine01_01_02) == 3);

        ListView lv = a.findViewById(R.id.id_llvaccine01_01);
        View expired = row(lv, 0), due = row(lv, 3), later = row(lv, 4);
        assertEquals("乙肝疫苗（第1剂）", text(expired, R.id.id_tv_vaccine_name));
        // The first dose's date is the birth date itself, written in ISO form.
        assertEquals(birth.toString(), text(expired, R.id.id_tv_do_date));
        assertEquals("已过期", text(expired, R.id.injection_text));
        assertEquals("脊灰疫苗（第1剂）", text(due, R.id.id_tv_vaccine_name));
        assertEquals("未注射", text(due, R.id.injection_text));
        // Only the due row shows the reminder and red text. The later row keeps its reminder
        // invisible.
        assertEquals(View.VISIBLE, due.findViewById(R.id.tv_time_remind).getVisibility());
        assertEquals(a.getResources().getColor(R.color.font_color_red),
                ((TextView) due.findViewById(R.id.id_tv_vaccine_name)).getCurrentTextColor());
        assertEquals("未注射", text(later, R.id.injection_text));
        assertEquals(View.INVISIBLE, later.findViewById(R.id.tv_time_remind).getVisibility());
        assertEquals("轮状病毒疫苗", text(row(a.findViewById(R.id.id_llvaccine01_01_02), 0), R.id.id_tv_vaccine_name));

        // record the due dose: state area -> date -> /tool/vaccineDone -> reload
        due.findViewById(R.id.id_ll_injection_or_not).performClick();
        pickDate(LocalDate.now());
        waitFor(() -> "已注射".equals(text(row(lv, 3), R.id.injection_text)));
        assertEquals(View.INVISIBLE, row(lv, 3).findViewById(R.id.tv_time_remind).getVisibility());
        // Recording row 3 sends vaccine id 4 to the backend.
        assertEquals("4", backend.table("vaccine_done").get(0).getAsJsonObject().get("vid").getAsString());

        // A dose that is already recorded cannot be undone, and a dose not yet due cannot be
        // recorded.
        row(lv, 3).findViewById(R.id.id_ll_injection_or_not).performClick();
        waitForToast("您已注射，不能取消");
        row(lv, 4).findViewById(R.id.id_ll_injection_or_not).performClick();
        waitForToast("还没有到注射的时间，请耐心等待");
        Dialog last = ShadowDialog.getLatestDialog();
        row(lv, 0).findViewById(R.id.id_ll_injection_or_not).performClick();
        // An overdue row opens no dialog, so the latest dialog is still the one from before.
        assertSame(last, ShadowDialog.getLatestDialog());

        // another baby replaces this one and starts with none recorded
        ((TextView) a.findViewById(R.id.id_tv_birth_date)).setText("小红");
        a.findViewById(R.id.id_tv_commit_name_birth).performClick();
        // The schedule reloads for the new baby, and the due dose returns to 未注射.
        waitFor(() -> "未注射".equals(text(row(lv, 3), R.id.injection_text)));

        // the page-wide tabs switch the pages
        a.findViewById(R.id.id_rb_title_radio1).performClick();
        // Tab radio1 moves the pager to page 1.
        assertEquals(1, ((android.support.v4.view.ViewPager) a.findViewById(R.id.title_viewPager1)).getCurrentItem());
    }

    @Test
    public void vaccineBabyIsRequiredAndChecked() {
        VaccineManageActivity a = Robolectric.buildActivity(VaccineManageActivity.class).setup().get();
        // Opening the screen with no saved baby prompts for one straight away.
        waitForToast("请先添加宝宝信息");
        a.findViewById(R.id.id_tv_commit_name_birth).performClick();
        waitForToast("请输入宝宝姓名");
        ((TextView) a.findViewById(R.id.id_tv_birth_date)).setText("小红");
        a.findViewById(R.id.id_et_patient_birth).performClick();
        pickDate(LocalDate.now().plusDays(1));
        a.findViewById(R.id.id_tv_commit_name_birth).performClick();
        waitForToast("出生日期不能晚于今天");
        // Neither refused submission created a baby record.
        assertEquals(0, backend.table("vaccine_users").size());
    }

    @Test
    public void vaccineNoticeProductsAndQuestions() {
        // A baby born today still gets the 7-row schedule. Row 0 is the first hepatitis B dose.
        VaccineManageActivity a = vaccinesFor("小明", LocalDate.now());
        waitFor(() -> rows(a, R.id.id_llvaccine01_01) == 7);
        View first = row(a.findViewById(R.id.id_llvaccine01_01), 0);

        // A row's three links open pages limited to that vaccine: one product and three questions,
        // against five of each from the page-wide links.
        first.findViewById(R.id.id_tv_notice01_01).performClick();
        InformedNotice n = follow(a, InformedNotice.class);
        waitFor(() -> text(n, R.id.id_tv_vaccine_simple).startsWith("乙肝疫苗用于预防"));
        assertTrue(text(n, R.id.id_tv_note_thing).startsWith("接种部位可能出现红肿"));

        first.findViewById(R.id.id_tv_about_product01_01).performClick();
        AboutProduct p = follow(a, AboutProduct.class);
        waitFor(() -> rows(p, R.id.lv_about_product) == 1);
        View goods = row(p.findViewById(R.id.lv_about_product), 0);
        assertEquals("重组乙型肝炎疫苗", text(goods, R.id.title_vaccine));
        goods.performClick();
        AboutProductDetail d = follow(p, AboutProductDetail.class);
        waitFor(() -> "免费".equals(text(d, R.id.id_tv_vaccine_price)));
        assertEquals("重组乙型肝炎疫苗", text(d, R.id.id_tv_vaccine_name_02));
        assertEquals("新生儿及乙肝易感人群", text(d, R.id.id_tv_inject_pp));

        first.findViewById(R.id.id_tv_usual_problem01_01).performClick();
        UsualProblem q = follow(a, UsualProblem.class);
        waitFor(() -> rows(q, R.id.listview) == 3);
        View question = row(q.findViewById(R.id.listview), 2);
        assertEquals("乙肝疫苗为什么要打3剂？", text(question, R.id.title0201));
        question.performClick();
        UsualProblemContent c = follow(q, UsualProblemContent.class);
        waitFor(() -> text(c, R.id.title).equals("乙肝疫苗为什么要打3剂？"));
        assertTrue(text(c, R.id.content).startsWith("按0、1、6月龄程序"));
    }

    @Test
    public void pageWideLinksShowEveryVaccine() {
        // The page-wide links carry no vaccine, so every vaccine's notice, products and questions
        // are shown.
        VaccineManageActivity a = Robolectric.buildActivity(VaccineManageActivity.class).setup().get();
        a.findViewById(R.id.id_tv_notice01_01).performClick();
        InformedNotice n = follow(a, InformedNotice.class);
        waitFor(() -> text(n, R.id.id_tv_vaccine_simple).startsWith("接种疫苗是预防传染病"));
        a.findViewById(R.id.id_tv_about_product).performClick();
        AboutProduct p = follow(a, AboutProduct.class);
        waitFor(() -> rows(p, R.id.lv_about_product) == 5);
        row(p.findViewById(R.id.lv_about_product), 2).performClick();
        AboutProductDetail d = follow(p, AboutProductDetail.class);
        waitFor(() -> "198元".equals(text(d, R.id.id_tv_vaccine_price)));
        a.findViewById(R.id.id_tv_usual_problem).performClick();
        UsualProblem q = follow(a, UsualProblem.class);
        waitFor(() -> rows(q, R.id.listview) == 5);
    }

    @Test
    public void vaccinePagesReportWhatIsNotFound() {
        // Each screen gets an id with no match and reports it by toast. Vaccine 2 exists but has
        // no products.
        Robolectric.buildActivity(InformedNotice.class, new Intent().putExtra("key_vid_01", "99")).setup();
        waitForToast("没有找到该疫苗");
        Robolectric.buildActivity(AboutProduct.class, new Intent().putExtra("key_vid_02", "2")).setup();
        waitForToast("暂无相关产品");
        Robolectric.buildActivity(AboutProductDetail.class, new Intent().putExtra("key_cgid_01", "99")).setup();
        waitForToast("没有找到该产品");
        Robolectric.buildActivity(UsualProblemContent.class, new Intent().putExtra("key_vqid_01", "99")).setup();
        waitForToast("没有找到该问题");
    }

    @Test
    public void nearbyPharmacyAndRoute() {
        // Sets the device position as a latitude,longitude string before the screen starts, so the
        // nearby search has a fixed origin.
        System.setProperty(LocationClient.PROPERTY_LOCATION, "38.2800,109.7300");
        MyLocation m = Robolectric.buildActivity(MyLocation.class).setup().get();
        // The map view lists the nearby pharmacies as rows, and three are expected around that
        // position.
        LinearLayout places = ((MapView) m.findViewById(R.id.my_location_bmapView)).getPlaceRows();
        waitFor(() -> places.getChildCount() == 3);
        assertTrue(((TextView) places.getChildAt(0)).getText().toString().contains("人民路店"));
        places.getChildAt(0).performClick();

        // Tapping a pharmacy starts route planning with its full name and its position as the end
        // point.
        Intent next = shadowOf(m).getNextStartedActivity();
        assertEquals("榆林市榆阳区人民路88号•广济堂大药房(人民路店)", next.getStringExtra("name"));
        assertEquals(38.2852, ((LatLng) next.getParcelableExtra("end")).latitude, 1e-9);
        RoutePlanActivity r = Robolectric.buildActivity(RoutePlanActivity.class, next).setup().get();
        assertEquals(next.getStringExtra("name"), text(r, R.id.end));
        // Each travel-mode button plans the route again and writes the mode, distance and minutes
        // into tv_route_info.
        r.findViewById(R.id.drive).performClick();
        waitFor(() -> text(r, R.id.tv_route_info).equals("驾车：全程约0.7公里，约1分钟"));
        LinearLayout marks = ((MapView) r.findViewById(R.id.bmapView)).getPlaceRows();
        // The drive route puts two marks on the map.
        assertEquals(2, marks.getChildCount());
        r.findViewById(R.id.transit).performClick();
        waitFor(() -> text(r, R.id.tv_route_info).equals("公交：全程约0.7公里，约3分钟"));
        r.findViewById(R.id.walk).performClick();
        waitFor(() -> text(r, R.id.tv_route_info).equals("步行：全程约0.7公里，约8分钟"));
    }

    @Test
    public void rulerScreenAndOldMapScreenOpen() {
        KeduActivity k = Robolectric.buildActivity(KeduActivity.class).setup().get();
        // Dragging the first ruler child by 12 steps makes the screen show 102.
        drag(((LinearLayout) k.findViewById(R.id.staff_linear)).getChildAt(0), 12);
        assertEquals("102", text(k, R.id.tv_mvalue));
        // The old map screen is only checked to open without finishing itself.
        assertFalse(Robolectric.buildActivity(BaiduMapForNearby.class).setup().get().isFinishing());
    }
}
