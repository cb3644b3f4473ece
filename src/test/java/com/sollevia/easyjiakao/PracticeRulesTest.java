/*
 * Checks practice rules that reach past single screens: how answers are scored and stored, when
 * free explanations give way to the VIP offer, how VIP validity is read from preferences, how a
 * random paper is drawn from the chosen bank, and how wrong and collected questions stay with
 * their bank. Several tests first rewrite question-bank rows with SQL through PracticeTest.db()
 * and close it, then drive the screens. Afterwards they read the stored answers back with
 * PracticeTest.query.
 */
package com.sollevia.easyjiakao;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;

import com.sollevia.easyjiakao.activity.BuyVipActivity;
import com.sollevia.easyjiakao.activity.MainActivity;
import com.sollevia.easyjiakao.activity.TestActivity;
import com.sollevia.easyjiakao.utils.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.sollevia.easyjiakao.PracticeTest.answer;
import static com.sollevia.easyjiakao.PracticeTest.home;
import static com.sollevia.easyjiakao.PracticeTest.item;
import static com.sollevia.easyjiakao.PracticeTest.open;
import static com.sollevia.easyjiakao.PracticeTest.page;
import static com.sollevia.easyjiakao.PracticeTest.query;
import static com.sollevia.easyjiakao.PracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PracticeRulesTest {

    /**
     * Judgement answers are scored and marked as soon as a row is tapped; multiple-choice answers
     * are scored only when submitted.
     */
    @Test
    public void answersAreCheckedForJudgementAndMultipleChoice() {
        MainActivity main = home();
        SQLiteDatabase db = PracticeTest.db();
        // Rewrites question 1's options so its stored answer and isCorrect value can be checked
        // against them.
        db.execSQL("UPDATE Fooke_PaperQuestion SET strOptions = ? WHERE QuetID = 1", new Object[]{"正确\n{错误}"});
        db.close();
        TestActivity judge = open(main, R.id.tv_project, 0);
        Robo.click(page(judge).findViewById(R.id.layout_b));
        // Tapping option B stores "错误" with isCorrect 0 and tints the error icon red.
        assertEquals("1/3", text(judge, R.id.tv_list));
        assertEquals("错误|0", query("SELECT MyQuestion || '|' || isCorrect FROM Fooke_PaperQuestion WHERE QuetID = 1"));
        int red = judge.getResources().getColor(R.color.textRed);
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) page(judge).findViewById(R.id.iv_error)).getColorFilter());
        Robo.click(judge, R.id.tv_next);
        Robo.click(page(judge).findViewById(R.id.layout_b));
        assertEquals("3/3", text(judge, R.id.tv_list));
        assertEquals("错误|1", query("SELECT MyQuestion || '|' || isCorrect FROM Fooke_PaperQuestion WHERE QuetID = 2"));
        // Two preview clicks go back to a page where the red mark is still shown.
        Robo.click(judge, R.id.tv_preview);
        Robo.click(judge, R.id.tv_preview);
        assertEquals(new PorterDuffColorFilter(red, PorterDuff.Mode.SRC_ATOP),
                ((ImageView) page(judge).findViewById(R.id.iv_error)).getColorFilter());

        TestActivity multi = open(main, R.id.tv_project, 1);
        for (int i = 0; i < 3; i++) {
            Robo.click(multi, R.id.tv_next);
        }
        View page = page(multi);
        // Submitting with nothing chosen stores no answer, so MyQuestion stays NULL.
        Robo.click(page.findViewById(R.id.btn_submit));
        assertNull(query("SELECT MyQuestion FROM Fooke_PaperQuestion WHERE QuetID = 7"));
        choose(page, "减速行驶");
        Robo.click(page.findViewById(R.id.btn_submit));
        assertEquals("0", query("SELECT isCorrect FROM Fooke_PaperQuestion WHERE QuetID = 7"));
        Robo.click(multi, R.id.tv_next);
        // Choosing all four options on question 8 is also scored as wrong.
        for (int row : new int[]{R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d}) {
            page(multi).findViewById(row).performClick();
        }
        Robo.click(page(multi).findViewById(R.id.btn_submit));
        assertEquals("0", query("SELECT isCorrect FROM Fooke_PaperQuestion WHERE QuetID = 8"));
        assertEquals("5/5", text(multi, R.id.tv_list));
    }

    @Test
    public void explanationsAreFreeForFiveQuestionsThenVipIsOffered() {
        MainActivity main = home();
        SQLiteDatabase db = PracticeTest.db();
        // Seeds question 2's WriteNum with four entries; each answer below appends one number to
        // it.
        db.execSQL("UPDATE Fooke_PaperSpecific SET WriteNum = '14,24,34,44' WHERE SpecificID = 2");
        db.close();
        TestActivity test = open(main, R.id.tv_project, 1);
        answer(test, false);
        // The first wrong answer shows the explanation, and the button offers to close the video.
        assertEquals("关闭视频", text(test, R.id.tv_voice));
        assertEquals("14,24,34,44,4", query("SELECT WriteNum FROM Fooke_PaperSpecific WHERE SpecificID = 2"));
        Robo.click(test, R.id.tv_next);
        // The second wrong answer brings up the VIP tip instead, and the explanation stays closed.
        answer(test, false);
        Dialog tip = Robo.dialog();
        assertTrue(tip.isShowing());
        assertTrue(text(tip.getWindow().getDecorView(), R.id.tv_dialog_msg).startsWith("开通VIP"));
        assertEquals("视频讲解", text(test, R.id.tv_voice));
        Robo.click(tip.findViewById(R.id.tv_dialog_cancel));
        Robo.click(test, R.id.tv_next);
        answer(test, false);
        // After the tip is cancelled, the third answer brings no new tip, yet its number is still
        // appended: 4, 5 and 6 follow the seeded list.
        assertFalse(Robo.dialog().isShowing());
        assertEquals("视频讲解", text(test, R.id.tv_voice));
        assertEquals("14,24,34,44,4,5,6", query("SELECT WriteNum FROM Fooke_PaperSpecific WHERE SpecificID = 2"));

        // Confirming the VIP offer asks for sign-in first; once signed in, the same confirm opens
        // BuyVipActivity.
        Robo.click(test, R.id.tv_voice);
        Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals("请您先登录账号！", Robo.toast());
        Robo.signIn("rules-vip-tip");
        Robo.click(test, R.id.tv_voice);
        Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_confirm));
        assertEquals(BuyVipActivity.class, Robo.classOf(Robo.nextStarted(test)));
    }

    /**
     * VIP is valid only when isactive is "1" and servicedate is strictly later than thisnow.
     */
    @Test
    public void vipHoldsOnlyWhileActiveAndTheServiceDateIsAfterServerTime() {
        PrefUtils.putString("isactive", "1");
        PrefUtils.putString("thisnow", "2024/03/01 10:00:00");
        // One second after the server time counts as valid, the same instant does not, and a date
        // written with dashes is accepted.
        PrefUtils.putString("servicedate", "2024/03/01 10:00:01");
        assertTrue(MainActivity.isVipValid());
        PrefUtils.putString("servicedate", "2024-03-02");
        assertTrue(MainActivity.isVipValid());
        PrefUtils.putString("servicedate", "2024/03/01 10:00:00");
        assertFalse(MainActivity.isVipValid());
        PrefUtils.putString("servicedate", "2025/01/01 00:00:00");
        PrefUtils.putString("isactive", "0");
        assertFalse(MainActivity.isVipValid());
        PrefUtils.putString("isactive", "1");
        // An empty or unparseable server time always makes VIP invalid.
        PrefUtils.putString("thisnow", "");
        assertFalse(MainActivity.isVipValid());
        PrefUtils.putString("thisnow", "不是日期");
        assertFalse(MainActivity.isVipValid());
    }

    /**
     * With these bank preferences, list item 1 leads to a random paper whose sections, split by
     * "=", hold 2 judgement, 2 single-choice and 1 multiple-choice ids, all under ClassID 100006,
     * for five questions.
     */
    @Test
    public void randomPaperDrawsEachSectionFromTheChosenBank() {
        MainActivity main = home();
        PrefUtils.putInt("kemu", 4);
        PrefUtils.putInt("carTypePosition", 2);
        Robo.click(main, R.id.iv_moni);
        Activity list = Robo.follow(main);
        item(list, 1);
        Activity info = Robo.follow(list);
        Robo.click(info, R.id.btn_confirm);
        Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_confirm));
        Intent exam = Robo.nextStarted(info);
        assertTrue(exam.getBooleanExtra("isRandom", false));
        String[] sections = exam.getStringExtra("questionList").split("=");
        String[] modes = {"判断", "单选", "多选"};
        int[] sizes = {2, 2, 1};
        for (int i = 0; i < 3; i++) {
            String[] ids = sections[i].split(",");
            assertEquals(sizes[i], ids.length);
            for (String id : ids) {
                // Joining ClassID and QuestionMode in SQL checks both the bank and the section
                // type of each drawn id.
                assertEquals("100006" + modes[i],
                        query("SELECT ClassID || QuestionMode FROM Fooke_PaperQuestion WHERE QuetID = ?", id));
            }
        }
        TestActivity test = Robo.start(TestActivity.class, exam);
        assertEquals("1/5", text(test, R.id.tv_list));
    }

    @Test
    public void wrongNotesStayWithTheirBankAndTheSheetResetEmptiesTheLists() {
        MainActivity main = home();
        // A wrong answer in free practice plus a click on the right text view puts the same
        // question in the wrong list and the collection.
        TestActivity free = open(main, R.id.iv_free, 0);
        answer(free, false);
        Robo.click(free.getRightTextView());
        // Switching the kemu preference must hide both lists, since they belong to the other bank.
        PrefUtils.putInt("kemu", 4);
        Robo.click(main, R.id.tv_error);
        assertEquals("该车型科目下您还没有错题", Robo.toast());
        Robo.click(main, R.id.tv_collection);
        assertEquals("该车型科目下您还没有收藏题目", Robo.toast());
        PrefUtils.putInt("kemu", 1);

        for (int entry : new int[]{R.id.tv_error, R.id.tv_collection}) {
            Robo.click(main, entry);
            TestActivity test = Robo.follow(main);
            assertEquals("1/1", text(test, R.id.tv_list));
            Robo.click(test, R.id.tv_list);
            // Resetting from the answer sheet empties the list and closes the screen.
            Robo.click(Robo.dialog().findViewById(R.id.tv_dialog_reset));
            assertTrue(test.isFinishing());
        }
        // Clearing recorded toasts ensures the next two checks read new toasts, not the identical
        // ones shown earlier.
        ShadowToast.reset();
        Robo.click(main, R.id.tv_error);
        assertEquals("该车型科目下您还没有错题", Robo.toast());
        Robo.click(main, R.id.tv_collection);
        assertEquals("该车型科目下您还没有收藏题目", Robo.toast());
    }

    /**
     * Clicks each option row whose text equals option; if no row matches, nothing is clicked.
     */
    private static void choose(View page, String option) {
        int[] rows = {R.id.layout_a, R.id.layout_b, R.id.layout_c, R.id.layout_d};
        int[] texts = {R.id.tv_text_a, R.id.tv_text_b, R.id.tv_text_c, R.id.tv_text_d};
        for (int i = 0; i < rows.length; i++) {
            if (text(page, texts[i]).equals(option)) {
                page.findViewById(rows[i]).performClick();
            }
        }
    }
}
