/*
 * Tests the online study hub, open and internal lessons, the staff login and the online exams by
 * running the activities themselves under Robolectric against the backend object from AppTest.
 * Tests and screens share state through DataHelper keys: token_staff holds the session token,
 * internal_login_flag marks a staff login and login_flag_ke records where the login screen should
 * go afterwards. clearStudySession resets these keys before each test, and staffLoggedIn sets
 * them. Moves between screens go through next, which builds the activity the last click started,
 * so each test follows the path a user takes.
 */
package com.zensadex.guangjitang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.zensadex.guangjitang.Util.DataHelper;
import com.zensadex.guangjitang.activity.CommonGridActivity;
import com.zensadex.guangjitang.activity.StudyOnline;
import com.zensadex.guangjitang.activity.StudyOnlineInternalLesson;
import com.zensadex.guangjitang.activity.StudyOnlineInternalLessonAfterLogined;
import com.zensadex.guangjitang.activity.StudyOnlineLoginedList;
import com.zensadex.guangjitang.activity.StudyOnlineLoginedText;
import com.zensadex.guangjitang.activity.StudyOnlineOpenLesson;
import com.zensadex.guangjitang.activity.StudyOnlineOpenLessonText;
import com.zensadex.guangjitang.activity.StudyOnlineTestCategory;
import com.zensadex.guangjitang.activity.StudyOnlineTestCategorySub;
import com.zensadex.guangjitang.activity.TestOnlineExamResult;
import com.zensadex.guangjitang.activity.TestOnlineLoginedList;
import com.zensadex.guangjitang.activity.TestOnlineQuestion;

/** Online study and exams. StudyOnline is started directly, as the Community tab's 在线学习 cell does. */
public class StudyTest extends AppTest {

    /**
     * The screens write to this store too: hubOpens… reads back login_flag_ke after a button
     * click, so values put here are what the activities see.
     */
    private final DataHelper data = DataHelper.getInstance(GuangjitangApplication.app);

    @Before
    public void clearStudySession() {
        // Empty flags mean no staff session and no pending destination. The "def" token is refused
        // as a staff session, which studyAndExamCallsNeedAStaffSession relies on.
        data.putString("internal_login_flag", "");
        data.putString("login_flag_ke", "");
        data.putString("token_staff", "def");
    }

    private void staffLoggedIn() {
        // Logs in through the backend as the user with that phone and stores the returned token.
        // It also sets the flag that the hub checks, so the hub's buttons skip the login screen.
        data.putString("token_staff", backend.login(backend.find("users", "phone", "13800000004")));
        data.putString("internal_login_flag", "logined_here");
    }

    private static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ShadowToast.reset(); // a toast waited for after this comes from this screen, not from one before it
        // setup takes the activity through create, start and resume, so its first loads have been
        // started when this returns.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Starts the screen that the last action opened, checking it is the expected one. */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        // Compares class names, so a wrong screen fails with both names shown. If nothing was
        // started, the intent is null and this throws.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return start(cls, i);
    }

    private static View row(Activity a, int listId, int pos) {
        AdapterView<?> list = a.findViewById(listId);
        // Rows can arrive after the screen starts, so this waits until at least pos + 1 children
        // exist. getChildAt sees only laid-out rows, so pos must fit on screen.
        waitFor(() -> list.getChildCount() > pos);
        return list.getChildAt(pos);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static void tapItem(Activity a, int gridId, int pos) {
        AdapterView<?> grid = a.findViewById(gridId);
        // Fires the AdapterView's item-click listener with the child at pos, position pos and row
        // id 0, instead of clicking the child view.
        grid.performItemClick(row(a, gridId, pos), pos, 0);
    }

    @Test
    public void hubOpensOpenLessonsAndAsksStaffToLogInOncePerSession() {
        StudyOnline hub = start(StudyOnline.class, new Intent());
        assertEquals("在线学习", text(hub.getWindow().getDecorView(), R.id.title_text));
        // The open-lesson button needs no staff session.
        hub.findViewById(R.id.id_iv_open_class).performClick();
        next(hub, StudyOnlineOpenLesson.class);

        // Without a session, both internal buttons lead to the login screen. Each click writes its
        // own login_flag_ke value (from_neibuke or from_zaixiankaoshi), which the login later uses
        // to pick the screen to open.
        hub.findViewById(R.id.id_iv_neibuke).performClick();
        assertEquals("内部课", text(next(hub, StudyOnlineInternalLesson.class).getWindow().getDecorView(), R.id.title_text));
        assertEquals("from_neibuke", data.getString("login_flag_ke", ""));
        hub.findViewById(R.id.id_iv_test_online).performClick();
        // Only the started intent's title extra is checked here, and no activity is built from it.
        assertEquals("在线考试", shadowOf(hub).getNextStartedActivity().getStringExtra("title"));
        assertEquals("from_zaixiankaoshi", data.getString("login_flag_ke", ""));

        // Once staff are logged in, the same two buttons go straight to the internal lesson grid
        // and the exam categories.
        staffLoggedIn();
        hub.findViewById(R.id.id_iv_neibuke).performClick();
        next(hub, StudyOnlineInternalLessonAfterLogined.class);
        hub.findViewById(R.id.id_iv_test_online).performClick();
        next(hub, StudyOnlineTestCategory.class);
    }

    @Test
    public void openLessonListOpensTheLessonPage() throws IOException {
        StudyOnlineOpenLesson list = start(StudyOnlineOpenLesson.class, new Intent());
        assertEquals("春季常见病用药常识", text(row(list, R.id.lv_suppliers, 0), R.id.tv_open_lesson_title));
        // The open-lesson list holds exactly two lessons, and row 1 is the one opened below.
        assertEquals(2, ((AdapterView<?>) list.findViewById(R.id.lv_suppliers)).getCount());
        row(list, R.id.lv_suppliers, 1).performClick();
        StudyOnlineOpenLessonText lesson = next(list, StudyOnlineOpenLessonText.class);
        assertEquals("如何正确储存家庭药品", text(lesson.getWindow().getDecorView(), R.id.title_text));
        // page is also passed as the assertion message, so a failure prints the whole web page
        // content.
        String page = page(lesson, R.id.webview, "www.lessons.example");
        assertTrue(page, page.contains("<h3>如何正确储存家庭药品</h3>") && page.contains("2026-03-10")
                && page.contains("<p>药品应放在阴凉干燥处，儿童够不到的地方；过期药品不要再服用。</p>"));
    }

    /**
     * Opens the hub with no session, so the given button leads to the login screen. The spinner
     * count of 4 shows the shop list has loaded; position 0 is the entry that triggers 请输入店号 in
     * staffLoginRefuses….
     */
    private StudyOnlineInternalLesson loginScreen(int hubButton) {
        StudyOnline hub = start(StudyOnline.class, new Intent());
        hub.findViewById(hubButton).performClick();
        StudyOnlineInternalLesson login = next(hub, StudyOnlineInternalLesson.class);
        waitFor(() -> ((Spinner) login.findViewById(R.id.psword)).getCount() == 4);
        return login;
    }

    private static void logIn(StudyOnlineInternalLesson login, String user, int shop, String password) {
        ((EditText) login.findViewById(R.id.userName)).setText(user);
        Spinner shops = login.findViewById(R.id.psword);
        // The selection is awaited before the password is filled in and login is tapped, so the
        // click sees the chosen shop.
        shops.setSelection(shop);
        waitFor(() -> shops.getSelectedItemPosition() == shop);
        ((EditText) login.findViewById(R.id.id_et_password)).setText(password);
        login.findViewById(R.id.btn_login_for_study_internal_lesson).performClick();
    }

    @Test
    public void staffLogsInWithShopAndLandsWhereHeWasGoing() {
        StudyOnlineInternalLesson login = loginScreen(R.id.id_iv_neibuke);
        // Shop position 1 is 城东店, the shop the valid login uses.
        assertEquals("城东店", ((Spinner) login.findViewById(R.id.psword)).getItemAtPosition(1));
        logIn(login, "13800000004", 1, "123456");
        // A successful login finishes this screen and then starts the screen chosen by
        // login_flag_ke; from the lesson button that is the internal lesson grid.
        waitFor(login::isFinishing);
        next(login, StudyOnlineInternalLessonAfterLogined.class);
        assertEquals("logined_here", data.getString("internal_login_flag", ""));
        // The stored token belongs to uid 4, the backend user with the phone typed in.
        assertEquals("4", backend.user(data.getString("token_staff", "")).get("uid").getAsString());

        // Clearing the flag sends the exam button to the login screen again. This second pass
        // shows that a login started from the exam button lands on the exam categories.
        data.putString("internal_login_flag", "");
        login = loginScreen(R.id.id_iv_test_online);
        logIn(login, "13800000004", 1, "123456");
        waitFor(login::isFinishing);
        next(login, StudyOnlineTestCategory.class);
    }

    @Test
    public void staffLoginRefusesMissingFieldsAndWrongAccounts() {
        StudyOnlineInternalLesson login = loginScreen(R.id.id_iv_neibuke);
        // Each attempt differs from the valid login by one field, so each toast pins down one
        // check. The same screen is reused because failed attempts leave it open.
        logIn(login, "", 1, "123456");
        waitForToast("请输入用户名");
        logIn(login, "13800000004", 0, "123456");
        waitForToast("请输入店号");
        logIn(login, "13800000004", 1, "");
        waitForToast("请输入密码");
        logIn(login, "13899999999", 1, "123456");
        waitForToast("用户名错误");
        logIn(login, "13800000004", 1, "654321");
        waitForToast("密码错误");
        logIn(login, "13800000004", 2, "123456");
        waitForToast("店铺错误");
        logIn(login, "13800000001", 1, "123456");
        waitForToast("用户类型错误");
        // Changes the backend user record in place, so only the disabled check fails on the next
        // attempt.
        backend.find("users", "phone", "13800000004").addProperty("disabled", "1");
        logIn(login, "13800000004", 1, "123456");
        waitForToast("该用户已经禁用");
        // None of the failed attempts closed the screen or marked a staff login.
        assertFalse(login.isFinishing());
        assertEquals("", data.getString("internal_login_flag", ""));
    }

    @Test
    public void internalLessonsByCategoryAndSubLevel() throws IOException {
        staffLoggedIn();
        StudyOnlineInternalLessonAfterLogined grid = start(StudyOnlineInternalLessonAfterLogined.class, new Intent());
        assertEquals("服务礼仪", text(row(grid, R.id.id_gv_neibuke, 2), R.id.id_tv_lesson_title_1103));
        // Cell 0 leads straight to a lesson list. Cell 1, below, first opens a grid of sub-levels.
        row(grid, R.id.id_gv_neibuke, 0).performClick();
        StudyOnlineLoginedList basics = next(grid, StudyOnlineLoginedList.class);
        assertEquals("药品有效期的识别", text(row(basics, R.id.lv_internal_lesson_title, 1), R.id.id_tv_study_title_02));

        row(grid, R.id.id_gv_neibuke, 1).performClick();
        CommonGridActivity levels = next(grid, CommonGridActivity.class);
        // The sub-level grid takes the chosen category's name as its title.
        assertEquals("岗位培训", text(levels.getWindow().getDecorView(), R.id.title_text));
        assertEquals("陈列规范", text(row(levels, R.id.id_gv_neibuke, 1), R.id.id_tv_lesson_title_1103));
        row(levels, R.id.id_gv_neibuke, 0).performClick();
        StudyOnlineLoginedList cashier = next(levels, StudyOnlineLoginedList.class);
        assertEquals("收银规范", text(cashier.getWindow().getDecorView(), R.id.title_text));
        View first = row(cashier, R.id.lv_internal_lesson_title, 0);
        // Exactly one row shows that the list is limited to the chosen sub-level.
        assertEquals(1, ((AdapterView<?>) cashier.findViewById(R.id.lv_internal_lesson_title)).getCount());
        first.performClick();
        StudyOnlineLoginedText lesson = next(cashier, StudyOnlineLoginedText.class);
        assertEquals("收银台操作规范", text(lesson.getWindow().getDecorView(), R.id.title_text));
        String page = page(lesson, R.id.webview, "www.lessons.example");
        assertTrue(page, page.contains("<h3>收银台操作规范</h3>") && page.contains("2026-02-25")
                && page.contains("唱收唱付，当面点清"));
    }

    @Test
    public void studyAndExamCallsNeedAStaffSession() {
        // With the "def" token from clearStudySession, the internal grid refuses to load.
        start(StudyOnlineInternalLessonAfterLogined.class, new Intent());
        waitForToast("请先登录员工账号");
        // Next comes a real token of the user that the login refused with 用户类型错误. Every staff-only
        // screen below must refuse that token as well.
        data.putString("token_staff", loginAs("13800000001"));
        start(StudyOnlineTestCategory.class, new Intent());
        waitForToast("请先登录员工账号");
        start(StudyOnlineLoginedList.class, new Intent().putExtra("id", "1"));
        waitForToast("请先登录员工账号");
        start(StudyOnlineLoginedText.class, new Intent().putExtra("key_lid", "3"));
        waitForToast("请先登录员工账号");
        start(TestOnlineLoginedList.class, new Intent().putExtra("type", "1"));
        waitForToast("请先登录员工账号");
        // an internal lesson is not served as an open one
        start(StudyOnlineOpenLessonText.class, new Intent().putExtra("id", "3"));
        waitForToast("课程不存在");
    }

    @Test
    public void examCategoriesAndSubLevelsListExamsTakenOrNot() {
        staffLoggedIn();
        // Exam categories work the same way: cell 0 lists exams directly, and cell 1 opens a
        // sub-category grid.
        StudyOnlineTestCategory cats = start(StudyOnlineTestCategory.class, new Intent());
        tapItem(cats, R.id.grid_view, 0);
        TestOnlineLoginedList basics = next(cats, TestOnlineLoginedList.class);
        View first = row(basics, R.id.lv_test_title, 0);
        View second = row(basics, R.id.lv_test_title, 1);
        assertEquals("药学基础测验（一）", text(first, R.id.id_tv_study_title_01));
        // The list shows, per exam, whether this staff member has taken it: the first exam is
        // untaken and the second is taken.
        assertEquals("未考试", text(first, R.id.state));
        assertEquals("已考试", text(second, R.id.state));

        tapItem(cats, R.id.grid_view, 1);
        StudyOnlineTestCategorySub sub = next(cats, StudyOnlineTestCategorySub.class);
        assertEquals("岗位培训", text(sub.getWindow().getDecorView(), R.id.title_text));
        tapItem(sub, R.id.grid_view, 0);
        TestOnlineLoginedList cashier = next(sub, TestOnlineLoginedList.class);
        assertEquals("收银规范考核", text(row(cashier, R.id.lv_test_title, 0), R.id.id_tv_study_title_01));
        // Only one exam belongs to the cashier sub-level.
        assertEquals(1, ((AdapterView<?>) cashier.findViewById(R.id.lv_test_title)).getCount());
    }

    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static boolean checked(Activity a, int id) {
        // CompoundButton covers both the RadioButton and CheckBox answer widgets.
        return ((android.widget.CompoundButton) a.findViewById(id)).isChecked();
    }

    /** Confirms 提交, then 确认 on the score dialog, which must read "总分<score>". */
    private static void submit(TestOnlineQuestion exam, String score) {
        tap(exam, R.id.id_tv_commit);
        // The first dialog asks for confirmation. Its positive button sends the answers, and a
        // second dialog then replaces it as the latest one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Checking the title tells the score dialog apart from the confirmation dialog, which
        // stays the latest dialog until the score comes back.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "考试成绩".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog result = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("总分" + score, shadowOf(result).getMessage().toString());
        result.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming the score finishes the exam and starts the result page that the caller opens
        // with next.
        waitFor(exam::isFinishing);
    }

    private static TestOnlineQuestion openExam(TestOnlineLoginedList list, int pos) {
        row(list, R.id.lv_test_title, pos).performClick();
        TestOnlineQuestion exam = next(list, TestOnlineQuestion.class);
        // id_buttom becomes visible once the questions have loaded. Navigation taps made before
        // that would act on an empty exam.
        waitFor(() -> exam.findViewById(R.id.id_buttom).getVisibility() == View.VISIBLE);
        return exam;
    }

    @Test
    public void takeExamKeepAnswersWhenGoingBackSubmitAndReview() {
        staffLoggedIn();
        // the last question offers three choices, after one with four
        backend.find("exams", "eid", "1").getAsJsonArray("questions").get(2).getAsJsonObject().getAsJsonArray("answer").remove(3);
        // The controller is kept so the list can be paused and resumed later, which makes it
        // reload and show the exam as taken.
        org.robolectric.android.controller.ActivityController<TestOnlineLoginedList> lc = Robolectric
                .buildActivity(TestOnlineLoginedList.class, new Intent().putExtra("type", "1")).setup();
        TestOnlineQuestion exam = openExam(lc.get(), 0);
        assertEquals("提交", text(exam.getWindow().getDecorView(), R.id.id_tv_commit));
        assertEquals("处方药可以不凭处方直接销售。", text(exam.getWindow().getDecorView(), R.id.id_tv_show_question));
        // The total count shows this exam has three questions: a true/false one, then two
        // multiple-choice ones.
        assertEquals("/3", text(exam.getWindow().getDecorView(), R.id.id_tv_total_count));
        ((RadioButton) exam.findViewById(R.id.id_rb_panduan_cuo)).setChecked(true);
        tap(exam, R.id.id_tv_next_question);
        assertEquals("D.与食品混放", text(exam.getWindow().getDecorView(), R.id.id_rb_xuanze_d));
        ((CheckBox) exam.findViewById(R.id.id_rb_xuanze_a)).setChecked(true);
        ((CheckBox) exam.findViewById(R.id.id_rb_xuanze_c)).setChecked(true);
        tap(exam, R.id.id_tv_next_question);
        // D is hidden because the last question now has three answers. A is unchecked, so a
        // checkbox ticked on one question does not carry over to the next.
        assertEquals(View.GONE, exam.findViewById(R.id.id_rb_xuanze_d).getVisibility());
        assertFalse(checked(exam, R.id.id_rb_xuanze_a));
        ((CheckBox) exam.findViewById(R.id.id_rb_xuanze_b)).setChecked(true);
        tap(exam, R.id.id_tv_pre_question);
        // Going back restores each question's own saved answers, and the B ticked on question 3
        // does not show on question 2.
        assertTrue(checked(exam, R.id.id_rb_xuanze_a) && checked(exam, R.id.id_rb_xuanze_c));
        assertFalse(checked(exam, R.id.id_rb_xuanze_b));
        tap(exam, R.id.id_tv_pre_question);
        assertTrue(checked(exam, R.id.id_rb_panduan_cuo));
        tap(exam, R.id.id_tv_next_question);
        tap(exam, R.id.id_tv_next_question);
        assertTrue(checked(exam, R.id.id_rb_xuanze_b));
        // Submitting also checks that the third question still holds B after the moves back and
        // forth.
        submit(exam, "70");

        TestOnlineExamResult result = next(exam, TestOnlineExamResult.class);
        View page = result.getWindow().getDecorView();
        assertEquals("70", text(page, R.id.score));
        assertEquals("共3道题，总分100分", text(page, R.id.result));
        assertEquals("13", text(page, R.id.wrong));
        assertEquals(View.VISIBLE, result.findViewById(R.id.wrong_layout).getVisibility());

        // Pausing and resuming makes the list reload, so the first exam now reads 已考试.
        lc.pause().resume();
        waitFor(() -> "已考试".equals(text(row(lc.get(), R.id.lv_test_title, 0), R.id.state)));
        exam = openExam(lc.get(), 0);
        // A taken exam opens in review: the commit button reads 重新考试 and each question shows its
        // verdict, here 正确 on the first and 错误 on the third.
        assertEquals("重新考试", text(exam.getWindow().getDecorView(), R.id.id_tv_commit));
        assertEquals(View.VISIBLE, exam.findViewById(R.id.layout_result).getVisibility());
        assertEquals("正确", text(exam.getWindow().getDecorView(), R.id.tv_result));
        tap(exam, R.id.id_tv_next_question);
        tap(exam, R.id.id_tv_next_question);
        assertEquals("错误", text(exam.getWindow().getDecorView(), R.id.tv_result));
    }

    @Test
    public void retakeWithEveryAnswerRightShowsNoWrongList() {
        staffLoggedIn();
        TestOnlineLoginedList list = start(TestOnlineLoginedList.class, new Intent().putExtra("type", "1"));
        // Exam 1 is already taken, so it opens in review, and its second question shows 错误.
        TestOnlineQuestion exam = openExam(list, 1);
        tap(exam, R.id.id_tv_next_question);
        assertEquals("错误", text(exam.getWindow().getDecorView(), R.id.tv_result));
        // Tapping 重新考试 switches to a retake: the label returns to 提交 and the verdict is hidden,
        // while the earlier 对 choice stays checked.
        tap(exam, R.id.id_tv_commit);
        assertEquals("提交", text(exam.getWindow().getDecorView(), R.id.id_tv_commit));
        assertEquals(View.GONE, exam.findViewById(R.id.layout_result).getVisibility());
        assertTrue(checked(exam, R.id.id_rb_panduan_dui));
        tap(exam, R.id.id_tv_next_question);
        ((RadioButton) exam.findViewById(R.id.id_rb_panduan_cuo)).setChecked(true);
        submit(exam, "100");

        TestOnlineExamResult result = next(exam, TestOnlineExamResult.class);
        assertEquals("100", text(result.getWindow().getDecorView(), R.id.score));
        // With no wrong answers, the result page hides the wrong-answer section.
        assertEquals(View.GONE, result.findViewById(R.id.wrong_layout).getVisibility());
        // After this retake, the backend's attempt record for exam 2 has times set to 2.
        assertEquals("2", backend.find("exam_attempts", "eid", "2").get("times").getAsString());
    }
}
