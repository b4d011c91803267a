package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.google.gson.JsonObject;
import com.zensadex.guangjitang.Fragment.ConsultationFragment;
import com.zensadex.guangjitang.activity.*;

import backend.Backend;

/** The consultation area: doctors, reviews, registrations, consults, quick questions and payments. */
public class ConsultTest extends AppTest {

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
}
