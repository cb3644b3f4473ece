/*
 * Drives the app's screens end to end under Robolectric and checks both the widgets shown and the
 * rows the app writes to its SQLite file. Each test starts from the splash screen through home(),
 * clicks through activities with the Robo helpers, and follows each started intent into a real
 * activity. answer() looks up the answer key for the question on screen in that same database, so
 * right and wrong taps follow the bank's data rather than fixed option positions. Every database
 * read opens its own connection through db() and closes it again.
 */
package com.sollevia.easyjiakao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.sollevia.easyjiakao.activity.BuyVipActivity;
import com.sollevia.easyjiakao.activity.MainActivity;
import com.sollevia.easyjiakao.activity.ResultActivity;
import com.sollevia.easyjiakao.activity.SplashActivity;
import com.sollevia.easyjiakao.activity.TestActivity;
import com.sollevia.easyjiakao.adapter.QuestionPagerAdapter;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    /**
     * ROWS and TEXTS are parallel arrays: index i pairs an option's clickable row with its text
     * view, A to D, and answer() relies on that pairing.
     */
    private static final int[] ROWS = {R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d};
    private static final int[] TEXTS = {R.id.tv_text_a, R.id.tv_text_b, R.id.tv_text_c, R.id.tv_text_d};

    @Test
    public void splashCopiesTheBankAddsItsColumnsAndOpensHome() {
        // setup() runs create, start and resume, so the splash has done its work before
        // nextStarted polls (for up to 10 s) for the intent it sent.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(MainActivity.class, Robo.classOf(Robo.nextStarted(splash)));
        assertTrue(splash.isFinishing());
        // With a default of true, this passes only if the splash actually stored false under the
        // key.
        assertFalse(PrefUtils.getBoolean("first_into", true));
        SQLiteDatabase db = db();
        // The copied bank must hold these columns on all three tables.
        assertTrue(QuestionDao.columnExists(db, "Fooke_PaperQuestion", "isCollect"));
        assertTrue(QuestionDao.columnExists(db, "Fooke_PaperSpecific", "WriteNum"));
        assertTrue(QuestionDao.columnExists(db, "Fooke_Paper", "WriteNum"));
        db.close();
        // query returns the first column of the first row as text; 8 matches the 8 questions the
        // mock exam later runs through.
        assertEquals("8", query("SELECT count(*) FROM Fooke_PaperQuestion WHERE ClassID = 100000 AND strCity = ''"));
    }

    @Test
    public void homeRadiosPickTheBankMenuTogglesAndDoubleBackExits() {
        MainActivity main = home();
        RadioGroup subject4 = main.findViewById(R.id.rg2);
        // The button is found by its two-line label rather than by id, and only a button with
        // exactly that label is clicked.
        for (int i = 0; i < subject4.getChildCount(); i++) {
            RadioButton radio = (RadioButton) subject4.getChildAt(i);
            if (radio.getText().toString().equals("科目四\n摩托车")) {
                radio.setPressed(true);
                Robo.click(radio);
            }
        }
        // Clicking a button in rg2 must leave rb1 unchecked.
        assertFalse(((RadioButton) main.findViewById(R.id.rb1)).isChecked());
        // The subject choice is kept by QuestionDao, and the mock exam list opened next follows
        // it, as tv1 on the info screen shows.
        assertEquals(100007, QuestionDao.getCurrentSubject());
        Robo.click(main, R.id.iv_moni);
        Activity list = Robo.follow(main);
        item(list, 0);
        Activity info = Robo.follow(list);
        assertEquals("摩托车科目四", text(info, R.id.tv1));

        // Back presses are checked in order: the first closes the menu opened by iv_photo, the
        // second only shows the exit toast, and only the third finishes the activity.
        View menu = main.findViewById(R.id.tv_menu1);
        Robo.click(main, R.id.iv_photo);
        assertTrue(menu.isShown());
        main.onBackPressed();
        assertFalse(menu.isShown());
        main.onBackPressed();
        assertEquals("再按一次退出" + main.getString(R.string.app_name), Robo.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mockExamEndsWithItsScoreSaved() {
        MainActivity main = home();
        Robo.click(main, R.id.iv_moni);
        Activity list = Robo.follow(main);
        item(list, 0);
        Activity info = Robo.follow(list);
        // Starting the exam goes through a confirm dialog, so the test clicks its confirm view
        // before following the next activity.
        Robo.click(info, R.id.btn_confirm);
        Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_confirm));
        TestActivity test = Robo.follow(info);
        assertEquals("1/8", text(test, R.id.tv_list));
        // Answering all 8 questions correctly gives the 100 checked on the result screen and in
        // Fooke_TestRecord.
        for (int i = 0; i < 8; i++) {
            answer(test, true);
        }
        Robo.click(test, R.id.iv_submit_test);
        // The dialog message is read from the decor view of the latest dialog, because the dialog
        // is not part of the activity's window.
        assertTrue(text(Robo.dialog().getWindow().getDecorView(), R.id.tv_dialog_msg).startsWith("您目前答对8道试题"));
        Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_confirm));
        Activity result = Robo.follow(test);
        assertEquals(ResultActivity.class, result.getClass());
        assertEquals("100", text(result, R.id.tv_grade));
        assertEquals("模拟考试（固定卷）|100", query("SELECT Papername || '|' || Grade FROM Fooke_TestRecord"));
    }

    @Test
    public void topicPracticeResumesAtTheLastQuestion() {
        MainActivity main = home();
        Robo.click(main, R.id.tv_project);
        Activity list = Robo.follow(main);
        item(list, 0);
        // A controller is kept here so the first session can be driven through pause, stop and
        // destroy before the list is opened again.
        ActivityController<TestActivity> first = followController(list);
        answer(first.get(), true);
        // After one right answer the counter moves from 1/3 to 2/3.
        assertEquals("2/3", text(first.get(), R.id.tv_list));
        first.pause().stop().destroy();
        item(list, 0);
        TestActivity again = Robo.follow(list);
        Dialog tip = Robo.dialog();
        // Reopening the same topic asks to resume at question 2, and confirming lands on that
        // question rather than the first.
        assertEquals("你上次练习到第2题，是否继续？", text(tip.getWindow().getDecorView(), R.id.tv_dialog_msg));
        Robo.click(tip.findViewById(R.id.tv_dialog_confirm));
        assertEquals("2/3", text(again, R.id.tv_list));
        assertTrue(text(page(again), R.id.tv_question).contains("黄灯持续闪烁"));
        // QuetID 1 keeps the answer given and a correct flag of 1.
        assertEquals("正确|1", query("SELECT MyQuestion || '|' || isCorrect FROM Fooke_PaperQuestion WHERE QuetID = 1"));
    }

    @Test
    public void freeTrialOpensItsSetAndExplainsWithoutVip() {
        MainActivity main = home();
        TestActivity test = open(main, R.id.iv_free, 0);
        assertEquals("小车科目一试用", test.getTitleView().getText().toString());
        assertEquals("1/5", text(test, R.id.tv_list));
        // After a wrong answer the trial page shows the explanation tip, and tv_voice reads as the
        // button that closes the video, all without a VIP sign-in.
        answer(test, false);
        assertEquals("看到不得妨碍就选正确。", text(page(test), R.id.tv_tip));
        assertEquals("关闭视频", text(test, R.id.tv_voice));
    }

    @Test
    public void localBankListsTheCityAndOpensItsQuestions() {
        MainActivity main = home();
        Robo.click(main, R.id.iv_local);
        Activity list = Robo.follow(main);
        // Robo.texts gathers every visible non-empty text, so the city name must be on screen
        // somewhere in the list.
        assertTrue(Robo.texts(list).contains("深圳"));
        item(list, 0);
        TestActivity test = Robo.follow(list);
        assertEquals("本地题库", test.getTitleView().getText().toString());
        assertEquals("1/3", text(test, R.id.tv_list));
        assertTrue(text(page(test), R.id.tv_question).startsWith("【判断】在本市限行时段内"));
    }

    @Test
    public void sequentialPracticeOpensOnlyAfterVipIsPaid() {
        MainActivity main = home();
        // Signing in stores the user's fields in the prefs, as the home screen does, before the
        // VIP card is tapped.
        Robo.signIn("practice-vip");
        Robo.click(main, R.id.layout_vip);
        ActivityController<BuyVipActivity> buy = followController(main);
        RecyclerView plans = buy.get().findViewById(R.id.rv);
        Robo.waitUntil(() -> plans.getAdapter().getItemCount() > 0);
        // The last order id is taken before paying so that the wait below detects the order this
        // click creates.
        String before = Robo.backend().lastOrderId();
        Robo.click(buy.get(), R.id.btn_pay);
        Robo.waitUntil(() -> !Objects.equals(before, Robo.backend().lastOrderId()));
        assertTrue(Robo.backend().markPaid(Robo.backend().lastOrderId()));
        // Pausing and resuming makes the activity check the order again, now marked paid at the
        // backend.
        buy.pause().resume();
        Robo.waitUntil(() -> buy.get().isFinishing() && MainActivity.isVipValid());
        // settle lets the home screen refresh its badge before it is read.
        Robo.settle();
        assertEquals("顺序练习", text(main, R.id.tv_vip));
        Robo.click(main, R.id.layout_vip);
        TestActivity test = Robo.follow(main);
        assertEquals("顺序练习", test.getTitleView().getText().toString());
        // Sequential practice holds all 11 questions of the current bank.
        assertEquals("1/11", text(test, R.id.tv_list));
    }

    @Test
    public void aWrongAnswerLandsInWrongAnswerPractice() {
        MainActivity main = home();
        Robo.click(main, R.id.tv_error);
        // With no wrong answers yet, tv_error shows a toast instead of opening practice.
        assertEquals("该车型科目下您还没有错题", Robo.toast());
        answer(open(main, R.id.iv_free, 0), false);
        Robo.click(main, R.id.tv_error);
        TestActivity wrong = Robo.follow(main);
        assertEquals("错题练习", wrong.getTitleView().getText().toString());
        assertEquals("1/1", text(wrong, R.id.tv_list));
        assertTrue(text(page(wrong), R.id.tv_question).contains("临时停车"));
        // Answering the same question right in wrong-answer practice removes it, so tv_error goes
        // back to the toast.
        answer(wrong, true);
        // The toast text is reset so the next assertion cannot pass on the identical toast shown
        // earlier.
        ShadowToast.reset();
        Robo.click(main, R.id.tv_error);
        assertEquals("该车型科目下您还没有错题", Robo.toast());
    }

    @Test
    public void aCollectedQuestionShowsInTheCollection() {
        MainActivity main = home();
        Robo.click(main, R.id.tv_collection);
        assertEquals("该车型科目下您还没有收藏题目", Robo.toast());
        // Opening the collection directly while it is empty shows that tapping the right text view
        // changes nothing: the label stays at 收藏.
        TestActivity.startTest(main, "我的收藏", 6, null);
        TestActivity none = Robo.follow(main);
        Robo.click(none.getRightTextView());
        assertEquals("收藏", none.getRightTextView().getText().toString());
        TestActivity free = open(main, R.id.iv_free, 0);
        // The second trial question is collected; it is the one the collection then shows as 1/1.
        Robo.click(free, R.id.tv_next);
        Robo.click(free.getRightTextView());
        assertEquals("已收藏", free.getRightTextView().getText().toString());
        Robo.click(main, R.id.tv_collection);
        TestActivity mine = Robo.follow(main);
        assertEquals("我的收藏", mine.getTitleView().getText().toString());
        assertEquals("1/1", text(mine, R.id.tv_list));
        assertTrue(text(page(mine), R.id.tv_question).contains("黄灯持续闪烁"));
        assertEquals("已收藏", mine.getRightTextView().getText().toString());
    }

    @Test
    public void answeringShowsMarksAnalysisVideoSheetAndBigImage() {
        TestActivity test = open(home(), R.id.tv_project, 1);
        View page = page(test);
        // A wrong answer colours the correct option green and the tapped one red.
        answer(test, false);
        int green = test.getResources().getColor(R.color.green);
        int red = test.getResources().getColor(R.color.textRed);
        String marks = "";
        for (int textId : TEXTS) {
            TextView option = page.findViewById(textId);
            int colour = option.getCurrentTextColor();
            // Green options add "+" and their text and red ones add "-", so with one right and one
            // wrong option marks is "+30公里/小时-" in some order.
            marks += colour == green ? "+" + option.getText() : colour == red ? "-" : "";
        }
        // The length dropped by removing both marks counts the coloured options, which must be
        // exactly 2.
        assertEquals(2, marks.length() - marks.replace("+", "").replace("-", "").length());
        assertTrue(marks.contains("+30公里/小时") && marks.contains("-"));
        assertEquals(View.VISIBLE, test.findViewById(R.id.video_container).getVisibility());
        assertNotNull(test.findViewById(R.id.iv_again));
        // Closing the video hides its container and takes iv_again out of the view tree, so
        // findViewById returns null.
        Robo.click(test, R.id.tv_voice);
        assertEquals(View.GONE, test.findViewById(R.id.video_container).getVisibility());
        assertNull(test.findViewById(R.id.iv_again));

        Robo.click(test, R.id.tv_test_analysis);
        assertEquals(View.VISIBLE, page.findViewById(R.id.layout_analysis).getVisibility());
        assertEquals("没有道路中心线的城市道路，最高速度为每小时30公里。", text(page, R.id.tv_analysis));
        // Tapping the question picture opens a popup window, checked on the application's shadow.
        Robo.click(page.findViewById(R.id.iv_pic));
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        Robo.click(test, R.id.tv_list);
        Dialog sheet = Robo.dialog();
        GridView grid = sheet.findViewById(R.id.gv_dialog_num);
        assertEquals(5, grid.getAdapter().getCount());
        // Grid positions start at 0, so position 3 jumps to question 4 of 5 and closes the sheet.
        grid.performItemClick(null, 3, 3);
        Robo.settle();
        assertFalse(sheet.isShowing());
        assertEquals("4/5", text(test, R.id.tv_list));
    }

    @Test
    public void testRecordsListTheSavedScores() {
        MainActivity main = home();
        // With 45 and 50 the record lists 成绩90分, and the strings "44" and "10" show as 44分10秒.
        ResultActivity.start(main, "模拟考试（固定卷）", 1, 45, 50, "44", "10");
        // Following runs ResultActivity itself, so it can store the record that the list reads.
        Robo.follow(main);
        Robo.click(main, R.id.tv_record);
        String shown = Robo.texts(Robo.follow(main));
        assertTrue(shown.contains("模拟考试（固定卷）\n成绩90分\n"));
        assertTrue(shown.contains("44分10秒"));
    }

    /**
     * Calling Robo.backend() first sets the host property before any activity starts a request.
     */
    static MainActivity home() {
        Robo.backend();
        return Robo.follow(Robolectric.buildActivity(SplashActivity.class).setup().get());
    }

    static TestActivity open(MainActivity main, int entry, int row) {
        Robo.click(main, entry);
        Activity list = Robo.follow(main);
        item(list, row);
        return Robo.follow(list);
    }

    /**
     * findViewHolderForAdapterPosition gives null for rows not laid out, so position must be on
     * screen.
     */
    static void item(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rv);
        Robo.click(rv.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Unlike Robo.follow, this returns the controller, so a test can drive the activity's
     * lifecycle.
     */
    private static <T extends Activity> ActivityController<T> followController(Activity from) {
        Intent next = Robo.nextStarted(from);
        ActivityController<T> controller = Robolectric.buildActivity(Robo.<T>classOf(next), next).setup();
        Robo.settle();
        return controller;
    }

    /**
     * The pager adapter's primary view is the page of the question now shown.
     */
    static View page(TestActivity test) {
        return ((QuestionPagerAdapter) ((android.support.v4.view.ViewPager) test.findViewById(R.id.viewPager))
                .getAdapter()).getPrimaryView();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Taps the right (or only wrong) options of the question shown, and submits a multiple choice.
     */
    static void answer(TestActivity test, boolean right) {
        // The question text starts with a four-character tag such as 【多选】; substring(4) drops it
        // to match strTitle with its braces removed.
        View page = page(test);
        String title = text(page, R.id.tv_question);
        // AnswerText lists the correct option texts separated by '|', escaped because split takes
        // a regex; a title with no row gives null, and split then fails.
        List<String> keys = Arrays.asList(query("SELECT AnswerText FROM Fooke_PaperQuestion"
                + " WHERE replace(replace(strTitle, '{', ''), '}', '') = ?", title.substring(4)).split("\\|"));
        boolean multi = title.startsWith("【多选】");
        // right=true taps options in the key and right=false taps those outside it; for example a
        // key of 正确 with right=false taps the first visible option other than 正确.
        for (int i = 0; i < ROWS.length; i++) {
            View row = page.findViewById(ROWS[i]);
            if (row.getVisibility() == View.VISIBLE && keys.contains(text(page, TEXTS[i])) == right) {
                row.performClick();
                // A single choice stops after one tap, while a multiple choice taps every matching
                // option and then submits.
                if (!multi) {
                    break;
                }
            }
        }
        if (multi) {
            page.findViewById(R.id.btn_submit).performClick();
        }
        // settle lets the page colour the options or move on before the caller checks it.
        Robo.settle();
    }

    /**
     * Opens the app's Easy.db file directly in read-write mode, next to the app's own connection.
     */
    static SQLiteDatabase db() {
        return SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath("Easy.db").getPath(),
                null, SQLiteDatabase.OPEN_READWRITE);
    }

    static String query(String sql, String... args) {
        SQLiteDatabase db = db();
        Cursor cursor = db.rawQuery(sql, args);
        // Returns null when no row matches; the cursor and connection are closed on each call, so
        // none stays open between test steps.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        db.close();
        return value;
    }
}
