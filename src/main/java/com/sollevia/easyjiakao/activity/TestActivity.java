/*
 * Runs one driving-test question session: a static start method packs the mode number `type` and a
 * question source into the Intent, and `initData` reads it back, opens the asset database, and
 * fills `questionList` from a mode-specific query. `questionList` backs a pager, and
 * `bindQuestion` draws one question into a page view and wires its option clicks. `checkAnswer`
 * grades a click, stores the result and records wrong answers, and on a miss `recordAnswer`
 * chooses between the video explanation (`showExplanation`/`restoreAnswer`) and a VIP prompt. Mode
 * 1 adds a 45-minute countdown and a submit dialog. `onDestroy` saves the resume position, closes
 * the database and deletes the unzip cache.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.anim.DefaultAnimator;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.orhanobut.logger.Logger;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.QuestionPagerAdapter;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.db.QuestionBean;
import com.sollevia.easyjiakao.database.DatabaseHelper;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.dialog.NumListDialog;
import com.sollevia.easyjiakao.dialog.ShareDialog;
import com.sollevia.easyjiakao.dialog.TipDialog;
import com.sollevia.easyjiakao.utils.FileUtils;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.easyjiakao.utils.ToastUtils;
import com.sollevia.easyjiakao.widget.JzvdStdNoRePlay;
import com.sollevia.easyjiakao.widget.NoCacheViewPager;
import com.sollevia.fastlib.utils.DensityUtils;
import com.sollevia.fastlib.utils.SpannableBuilder;
import com.sollevia.fastlib.widget.ButtonBgUi;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Most methods branch on `type`, and most index `questionList` with the pager's current item, so
 * the list order must stay the pager order.
 */
public class TestActivity extends ToolbarActivity {

    /**
     * Filled once in `loadQuestions` before the adapter is built. Afterwards only its elements
     * change: answers, collect times and the shuffled option order.
     */
    private List<QuestionBean> questionList = new ArrayList<>();
    /**
     * Mode number read from the Intent. The branches here handle 1 to 7, and a missing extra falls
     * back to 1.
     */
    private int type;
    private QuestionPagerAdapter adapter;
    /**
     * Short sound loaded from `R.raw.yes`, played on a correct answer and released in `onDestroy`;
     * `MediaPlayer.create` can return null, which `onDestroy` checks.
     */
    private MediaPlayer player;

    /**
     * App files directory with a trailing separator, passed to `FileUtils.getCachedImagePath` with
     * `cacheDir` when resolving a question picture.
     */
    private String filesDir;
    /**
     * The "zip" folder under the cache directory, also with a trailing separator; `onDestroy`
     * deletes this folder recursively on a background thread.
     */
    private String cacheDir;

    /**
     * Opened in `loadQuestions` and closed in `onDestroy`; every `QuestionDao` call in this class
     * receives it, so none may run after `onDestroy` closes it.
     */
    private SQLiteDatabase database;

    @BindView(R.id.layout) LinearLayout mLayout;
    @BindView(R.id.iv_submit_test) ImageView mIvSubmitTest;
    @BindView(R.id.layout_time) FrameLayout mTimeLayout;
    @BindView(R.id.tv_time) ButtonBgUi mTvTime;
    @BindView(R.id.viewPager) NoCacheViewPager mViewPager;
    @BindView(R.id.tv_list) TextView mTvList;
    @BindView(R.id.tv_test_analysis) TextView mTvTestAnalysis;
    @BindView(R.id.tv_voice) TextView mTvVoice;
    @BindView(R.id.video_player) JzvdStdNoRePlay mJzvdStd;
    @BindView(R.id.video_container) LinearLayout mVideoContainer;

    /**
     * Whether the analysis panel is open. It is kept here rather than per page so that
     * `bindQuestion` can open the panel on each newly bound page when the user left it on.
     */
    private boolean analysisShown = false;

    /**
     * Plain list launch. `loadQuestions` normalises and splits the "questionList" string on
     * commas, except in mode 1, where it is split on "=" into groups instead.
     */
    public static void startTest(Context context, String title, int type, String qList) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("questionList", qList);
        context.startActivity(intent);
    }

    /**
     * Adds "specificID", which in mode 2 keys the saved resume position and the list of wrongly
     * answered ids.
     */
    public static void startSpecific(Context context, String title, int type, String qList, String specificID) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("questionList", qList);
        intent.putExtra("specificID", specificID);
        context.startActivity(intent);
    }


    /**
     * Adds "paperID" and "isRandom" for mode 1. "isRandom" picks the random paper query, and
     * "paperID" keys the error record and is passed to the result screen.
     */
    public static void startPaper(Context context, String title, int type, String qList, int paperId, boolean isRandom) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("questionList", qList);
        intent.putExtra("paperID", paperId);
        intent.putExtra("isRandom", isRandom);
        context.startActivity(intent);
    }

    /**
     * Adds "classID", which mode 5 passes to the query in the place where other modes pass the
     * current subject.
     */
    public static void startClass(Context context, String title, int type, String qList, String classId) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("questionList", qList);
        intent.putExtra("classID", classId);
        context.startActivity(intent);
    }

    /**
     * Sends no question list. Mode 7 queries by "city", and the city string also prefixes the
     * preference key of that mode's error record.
     */
    public static void startCity(Context context, String title, int type, String city) {
        Intent intent = new Intent(context, TestActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putExtra("city", city);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read first, because `loadQuestions` and the collect label setup both branch on it.
        type = getIntent().getIntExtra("type", 1);
        getRightTextView().setText("收藏");
        setToolbarTitle(new String[]{getIntent().getStringExtra("title")});
        // `loadQuestions` opens `database`, builds the pager and may start the countdown or show
        // the resume dialog, so it runs inside `initData`.
        loadQuestions();
        player = MediaPlayer.create(this, R.raw.yes);
        filesDir = getFilesDir().getAbsolutePath() + File.separator;
        // Folder name "zip" under the cache; this exact path is removed in `onDestroy`, so
        // anything stored here lasts only for one session.
        cacheDir = getCacheDir().getAbsolutePath() + File.separator + "zip" + File.separator;
    }


    @OnClick({R.id.iv_submit_test, R.id.tv_next, R.id.tv_preview, R.id.tv_list, R.id.tv_test_analysis, R.id.tv_voice})
    public void onViewClicked(View view) {
        // The label-free buttons map one-to-one to ids bound by the `@OnClick` annotation above;
        // any id added there needs a case here or the click does nothing.
        switch (view.getId()) {
            case R.id.iv_submit_test:
                confirmSubmit(questionList);
                break;
            case R.id.tv_list:
                // The dialog receives the live list, database and pager. On reset, modes 2, 4, 5
                // and 7 rewind to the first page and redraw, mode 3 clears notes and closes, mode
                // 6 resets the questions and closes, and mode 1 has no case, so nothing happens.
                NumListDialog numListDialog = new NumListDialog(this, type, database, questionList, mViewPager
                        .getCurrentItem(), mViewPager, new NumListDialog.ResetCallback() {
                    @Override
                    public void onReset() {
                        switch (type) {
                            case 2:
                                mViewPager.setCurrentItem(0, true);
                                adapter.notifyDataSetChanged();
                                break;
                            case 3:
                                QuestionDao.clearNotes(database);
                                TestActivity.this.finish();
                                break;
                            case 4:
                            case 5:
                            case 7:
                                mViewPager.setCurrentItem(0, true);
                                adapter.notifyDataSetChanged();
                                break;
                            case 6:
                                QuestionDao.resetQuestions(database, questionList);
                                TestActivity.this.finish();
                                break;
                        }
                    }
                });
                numListDialog.show();
                break;
            case R.id.tv_next:
                // Bounds check on the last index: with 10 questions, item 9 shows the "last
                // question" toast instead of moving.
                if (mViewPager.getCurrentItem() < questionList.size() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                } else {
                    ToastUtils.showShort("已经是最后一题了");
                }
                break;
            case R.id.tv_preview:
                // At item 0 the "first question" toast is shown instead of moving to index -1.
                if (mViewPager.getCurrentItem() > 0) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                } else {
                    ToastUtils.showShort("已经是第一题了");
                }
                break;
            case R.id.tv_test_analysis:
                // The flag flips before the view lookup, so even if the primary view is missing
                // and the lookup throws, pages bound later still follow the new state.
                analysisShown = !analysisShown;
                try {
                    if (analysisShown) {
                        mTvTestAnalysis.setText("关闭分析");
                        // Only the page the adapter reports as primary is changed here. The other
                        // pages pick up `analysisShown` when `bindQuestion` draws them.
                        adapter.getPrimaryView().findViewById(R.id.layout_analysis).setVisibility(View.VISIBLE);
                    } else {
                        mTvTestAnalysis.setText("考题分析");
                        adapter.getPrimaryView().findViewById(R.id.layout_analysis).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.tv_voice:
                // The button label doubles as state. "视频讲解" means no explanation is showing, so
                // `recordAnswer` runs with `open` true, which may show the video or the VIP
                // prompt. Any other label means an explanation is open, and `restoreAnswer` undoes
                // it.
                if (mTvVoice.getText().toString().equals("视频讲解")) {
                    recordAnswer(questionList.get(mViewPager.getCurrentItem()), true);
                } else {
                    restoreAnswer();
                }
                break;
        }
    }

    @Override
    public void rightOnClickListener(View view) {
        // The right toolbar text is both the collect button and its state: "收藏" when the current
        // question is not collected, "已收藏" when it is.
        super.rightOnClickListener(view);
        // With no questions loaded there is nothing to collect.
        if (questionList.isEmpty()) {
            return;
        }
        // The collect action targets the question on the visible page, not the page that was last
        // bound.
        QuestionBean bean = questionList.get(mViewPager.getCurrentItem());
        int quetID = bean.getQuetID();
        if (getRightTextView().getText().toString().equals("收藏")) {
            // 如果未收藏 变成已收藏
            Date date = new Date();
            // The collect state is a millisecond timestamp, and 0 means not collected. The bean is
            // updated too, so `onPageSelected` shows the right label when the user swipes back to
            // this question.
            QuestionDao.updateCollect(database, quetID + "", date.getTime());
            getRightTextView().setText("已收藏");
            bean.setIsCollect(date.getTime());
        } else {
            // 如果已收藏 取消收藏
            QuestionDao.updateCollect(database, quetID + "", 0L);
            getRightTextView().setText("收藏");
            bean.setIsCollect(0L);
        }
    }

    /**
     * Opens the database, turns the Intent extras into a query for the current mode, copies every
     * cursor row into `QuestionBean`s, then builds the pager and runs the mode-specific start
     * (countdown or resume prompt).
     */
    private void loadQuestions() {
        String[] params = null;

        // Uses the first asset database name; the handle stays open in `database` for the whole
        // session.
        database = (new DatabaseHelper()).openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
        String questionListIDs = getIntent().getStringExtra("questionList");

        if (!TextUtils.isEmpty(questionListIDs)) {
            // Normalises a hand-typed id list. For example, "12，13, ,14," becomes "12,13, ,14,"
            // once the full-width comma is replaced, then "12,13,,14," once spaces are removed,
            // then "12,13,14," once the double comma is collapsed. The trailing comma is cut
            // below, and the split gives three ids.
            questionListIDs = questionListIDs.replace("，", ",").replace(" ", "").replace(",,", ",").replace
                    (",,,", ",").replace(",,,,", ",").replace(" ", "").replace(" ", "").trim();
            if (questionListIDs.charAt(questionListIDs.length() - 1) == ',' || questionListIDs.charAt
                    (questionListIDs.length() - 1) == '，') {
                questionListIDs = questionListIDs.substring(0, questionListIDs.length() - 1);
            }
            // `params` stays null when no list was passed; modes 4 and 6 pass null explicitly,
            // whatever the Intent holds.
            params = questionListIDs.split(",");
        }

        Cursor cursor = null;


        // Only mode 1 shows the timer and the submit button and hides the analysis button. Every
        // other mode does the opposite.
        switch (type) {
            case 1:
                mTimeLayout.setVisibility(View.VISIBLE);
                mIvSubmitTest.setVisibility(View.VISIBLE);
                mTvTestAnalysis.setVisibility(View.GONE);
                // The mode-1 list format differs: groups are separated by "=" and go to the paper
                // query whole, not split by commas. The result depends on `isRandom`.
                String[] groups = questionListIDs.split("=");
                if (getIntent().getBooleanExtra("isRandom", false)) {
                    cursor = QuestionDao.queryRandomPaper(database, groups, String.valueOf(QuestionDao.getCurrentSubject()));
                } else {
                    cursor = QuestionDao.queryPaper(database, groups, String.valueOf(QuestionDao.getCurrentSubject()));
                }
                break;
            case 2:
                mTimeLayout.setVisibility(View.GONE);
                mIvSubmitTest.setVisibility(View.GONE);
                mTvTestAnalysis.setVisibility(View.VISIBLE);
                // Modes 2 and 3 filter by the parsed ids within the current subject. The mode
                // number itself is passed, so the DAO can choose its query per mode.
                cursor = QuestionDao.queryQuestions(database, type, params, QuestionDao.getCurrentSubject() + "");
                break;
            case 3:
                mTimeLayout.setVisibility(View.GONE);
                mIvSubmitTest.setVisibility(View.GONE);
                mTvTestAnalysis.setVisibility(View.VISIBLE);
                cursor = QuestionDao.queryQuestions(database, type, params, QuestionDao.getCurrentSubject() + "");
                break;
            case 4:
                // 顺序练习
                mTimeLayout.setVisibility(View.GONE);
                mIvSubmitTest.setVisibility(View.GONE);
                mTvTestAnalysis.setVisibility(View.VISIBLE);
                cursor = QuestionDao.queryQuestions(database, type, null, QuestionDao.getCurrentSubject() + "");
                break;
            case 5:
                mTimeLayout.setVisibility(View.GONE);
                mIvSubmitTest.setVisibility(View.GONE);
                mTvTestAnalysis.setVisibility(View.VISIBLE);
                // Mode 5 sends the class id in the argument where the other modes send the current
                // subject number.
                cursor = QuestionDao.queryQuestions(database, type, params, getIntent().getStringExtra("classID"));
                break;
            case 6:
                mTimeLayout.setVisibility(View.GONE);
                mIvSubmitTest.setVisibility(View.GONE);
                mTvTestAnalysis.setVisibility(View.VISIBLE);
                cursor = QuestionDao.queryQuestions(database, type, null, QuestionDao.getCurrentSubject() + "");
                break;
            case 7:
                // 本地题库
                mTimeLayout.setVisibility(View.GONE);
                mIvSubmitTest.setVisibility(View.GONE);
                mTvTestAnalysis.setVisibility(View.VISIBLE);
                // Mode 7 ignores any id list and selects by the city from `startCity`.
                cursor = QuestionDao.queryLocalQuestions(database, getIntent().getStringExtra("city"));
                break;
        }
        // A null or empty cursor skips the whole setup, so `mLayout` is never made visible and no
        // pager adapter is created.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // Each row is read in its own try, so a row whose column is missing or mistyped is
                // left out instead of ending the load.
                try {
                    QuestionBean q = new QuestionBean();
                    q.setQuetID(cursor.getInt(cursor.getColumnIndex("QuetID")));
                    q.setClassID(cursor.getString(cursor.getColumnIndex("ClassID")));
                    q.setClassName(cursor.getString(cursor.getColumnIndex("ClassName")));
                    q.setQuestionMode(cursor.getString(cursor.getColumnIndex("QuestionMode")));
                    q.setStrTitle(cursor.getString(cursor.getColumnIndex("strTitle")));
                    q.setStrOptions(cursor.getString(cursor.getColumnIndex("strOptions")));
                    q.setStrKeywords(cursor.getString(cursor.getColumnIndex("strKeywords")));
                    q.setAnswerText(cursor.getString(cursor.getColumnIndex("AnswerText")));
                    q.setStrThumb(cursor.getString(cursor.getColumnIndex("strThumb")));
                    q.setStrMP3(cursor.getString(cursor.getColumnIndex("strMP3")));
                    q.setStrTechniques(cursor.getString(cursor.getColumnIndex("strTechniques")));
                    q.setSkillText(cursor.getString(cursor.getColumnIndex("SkillText")));
                    q.setOfficialText(cursor.getString(cursor.getColumnIndex("OfficialText")));
                    q.setStrCity(cursor.getString(cursor.getColumnIndex("strCity")));
                    q.setIsDisplay(cursor.getInt(cursor.getColumnIndex("isDisplay")));
                    q.setSortID(cursor.getInt(cursor.getColumnIndex("SortID")));
                    q.setIsCollect(cursor.getLong(cursor.getColumnIndex("isCollect")));
                    // Only modes 2 and 4 read back the saved answer and the 1/0 result, which are
                    // the same two modes for which `checkAnswer` writes them. The braces are
                    // stripped to match the brace-free answer text that `checkAnswer` stores.
                    if (type == 2 || type == 4) {
                        String myQuestion = cursor.getString(cursor.getColumnIndex("MyQuestion"));
                        if (!TextUtils.isEmpty(myQuestion)) {
                            q.setMyQuestion(myQuestion.replace("{", "").replace("}", ""));
                            q.setCorrect(cursor.getInt(cursor.getColumnIndex("isCorrect")) == 1);
                        }
                    }
                    questionList.add(q);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
            // The adapter is built only after the loop, so it receives the complete list.
            setupPager();
            // The counter starts at "1/N". For example, 100 loaded questions show "1/100" until a
            // page change rewrites it.
            mTvList.setText(String.format(Locale.CHINA, "%d/%d", 1, questionList.size()));
            // After loading, mode 1 starts the countdown, and modes 2 and 4 offer to resume where
            // the last session stopped.
            switch (type) {
                case 1:
                    startCountdown();
                    break;
                case 2:
                    // 根据数据库中保存的值判断上次位置
                    final int lastIndex = QuestionDao.getLastPosition(database, getIntent().getStringExtra("specificID"));
                    if (lastIndex != 0) {
                        // The stored index is 0-based, so a saved 9 is shown as question 10.
                        TipDialog tipDialog = new TipDialog(this, "温馨提示", "你上次练习到第" + (lastIndex + 1) +
                                "题，是否继续？", new TipDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // 继续上次的位置
                                mViewPager.setCurrentItem(lastIndex, false);
                                mTvList.setText(String.format(Locale.CHINA, "%d/%d", lastIndex + 1, questionList
                                        .size()));
                            }
                        }, new TipDialog.CancelCallback() {
                            @Override
                            public void onCancel() {
                                // 重新开始 清空结果
                                for (QuestionBean bean : questionList) {
                                    if (!TextUtils.isEmpty(bean.getMyQuestion())) {
                                        if (type == 2 || type == 4) {
                                            QuestionDao.saveAnswer(database, bean.getQuetID() + "", "", -1);
                                        }
                                        bean.setMyQuestion("");
                                        bean.setCorrect(false);
                                    }
                                }
                                mViewPager.setCurrentItem(0, true);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        // Made non-cancellable so that the user has to pick resume or restart
                        // rather than dismiss the dialog.
                        tipDialog.setCancelable(false);
                        tipDialog.setCanceledOnTouchOutside(false);
                        tipDialog.show();
                    }
                    break;
                case 4:
                    // 根据本地保存的值判断上次位置
                    final int lastOrderIndex = PrefUtils.getInt("orderPosition", 0);
                    if (lastOrderIndex != 0) {
                        TipDialog tipDialog = new TipDialog(this, "温馨提示", "你上次练习到第" + (lastOrderIndex + 1) +
                                "题，是否继续？", new TipDialog.ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                // 继续上次的位置
                                mViewPager.setCurrentItem(lastOrderIndex, false);
                                mTvList.setText(String.format(Locale.CHINA, "%d/%d", lastOrderIndex + 1, questionList
                                        .size()));
                            }
                        }, new TipDialog.CancelCallback() {
                            @Override
                            public void onCancel() {
                                // 重新开始 清空结果
                                for (QuestionBean bean : questionList) {
                                    if (!TextUtils.isEmpty(bean.getMyQuestion())) {
                                        if (type == 2 || type == 4) {
                                            QuestionDao.saveAnswer(database, bean.getQuetID() + "", "", -1);
                                        }
                                        bean.setMyQuestion("");
                                        bean.setCorrect(false);
                                    }
                                }
                                mViewPager.setCurrentItem(0, true);
                                adapter.notifyDataSetChanged();
                            }
                        });
                        tipDialog.setCancelable(false);
                        tipDialog.setCanceledOnTouchOutside(false);
                        tipDialog.show();
                    }

                    break;
            }
            // The content is revealed only on this path, where at least one row came back.
            mLayout.setVisibility(View.VISIBLE);
            // `onPageSelected` updates the collect label on page changes, and this check sets it
            // for the first page. When the resume dialog has already jumped the pager elsewhere,
            // this block does not run.
            if (mViewPager.getCurrentItem() == 0) {
                QuestionBean questionBean = questionList.get(0);
                if (questionBean != null) {
                    if (questionBean.getIsCollect() != 0) {
                        getRightTextView().setText("已收藏");
                    }
                }
            }
        } else if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Creates the adapter over `questionList` and resets the per-page controls whenever the
     * selected page changes.
     */
    private void setupPager() {
        adapter = new QuestionPagerAdapter(this, questionList);
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new NoCacheViewPager.PageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Counter is 1-based: selecting index 4 of 20 shows "5/20".
                mTvList.setText(String.format(Locale.CHINA, "%d/%d", i + 1, questionList.size()));
                // Stops any explanation video, hides its container and resets the video button
                // label, so a new page always starts with the explanation closed.
                JzvdStd.releaseAllVideos();
                mVideoContainer.setVisibility(View.GONE);
                mTvVoice.setText("视频讲解");
                QuestionBean questionBean = questionList.get(i);
                // The collect label is recomputed from the bean's timestamp, and any nonzero value
                // counts as collected.
                if (questionBean.getIsCollect() != 0) {
                    getRightTextView().setText("已收藏");
                } else {
                    getRightTextView().setText("收藏");
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Draws `questionList[contentIndex]` into `contentView`: title, picture, options by mode, any
     * saved answer, and click handlers. Grading happens in `checkAnswer` through these handlers,
     * which capture this page's views.
     */
    public void bindQuestion(View contentView, final int contentIndex) {

        // Any floating replay window left over from an earlier explanation is removed before the
        // page is drawn.
        EasyFloat.dismiss(this);

        TextView tv_question = contentView.findViewById(R.id.tv_question);
        ImageView iv_pic = contentView.findViewById(R.id.iv_pic);
        LinearLayout layout_a = contentView.findViewById(R.id.layout_a);
        ImageView iv_yes = contentView.findViewById(R.id.iv_yes);
        ImageView iv_a = contentView.findViewById(R.id.iv_a);
        TextView tv_text_a = contentView.findViewById(R.id.tv_text_a);
        LinearLayout layout_b = contentView.findViewById(R.id.layout_b);
        ImageView iv_error = contentView.findViewById(R.id.iv_error);
        ImageView iv_b = contentView.findViewById(R.id.iv_b);
        TextView tv_text_b = contentView.findViewById(R.id.tv_text_b);
        LinearLayout layout_c = contentView.findViewById(R.id.layout_c);
        ImageView iv_c = contentView.findViewById(R.id.iv_c);
        TextView tv_text_c = contentView.findViewById(R.id.tv_text_c);
        LinearLayout layout_d = contentView.findViewById(R.id.layout_d);
        ImageView iv_d = contentView.findViewById(R.id.iv_d);
        TextView tv_text_d = contentView.findViewById(R.id.tv_text_d);

        LinearLayout layout_analysis = contentView.findViewById(R.id.layout_analysis);
        TextView tv_analysis = contentView.findViewById(R.id.tv_analysis);
        TextView tv_tip = contentView.findViewById(R.id.tv_tip);

        Button btn_submit = contentView.findViewById(R.id.btn_submit);

        // Index-aligned arrays: positions 0 to 3 match the option lines in `qOptions`. `results`
        // holds only the two true/false images, so it is valid only for two-option questions.
        final ImageView[] options = {iv_a, iv_b, iv_c, iv_d};
        final TextView[] texts = {tv_text_a, tv_text_b, tv_text_c, tv_text_d};
        final ImageView[] results = {iv_yes, iv_error};

        QuestionBean question = questionList.get(contentIndex);
        // Shuffles by rewriting `strOptions` in the bean each time the page is bound, so a page
        // that is bound again gets a new order. Saved answers are kept as option text, not index,
        // which is why `showAnswerState` finds them by text.
        shuffleOptions(question);

        if (question != null) {
            Logger.d("initContentView: " + question.toString());

            String questionMode = question.getQuestionMode();

            String strTitle = question.getStrTitle();
            // Braces in the title are removed for plain display; `showExplanation` passes the raw
            // title to `SpannableBuilder.setKeywordText` instead.
            strTitle = strTitle.replace("{", "").replace("}", "");

            tv_question.setText(String.format("【%s】%s", questionMode, strTitle));

            String strThumb = question.getStrThumb();
            // A null, empty or whitespace-only thumbnail hides the picture.
            if (TextUtils.isEmpty(strThumb) || TextUtils.isEmpty(strThumb.trim())) {
                iv_pic.setVisibility(View.GONE);
            } else {
                // When `getCachedImagePath` returns the value it was given, it is converted to a
                // URL with `ImageUrlUtils.getUrl`. Otherwise the returned path is loaded.
                String cachePath = FileUtils.getCachedImagePath(filesDir, cacheDir, strThumb);
                if (cachePath.equals(strThumb)) {
                    cachePath = ImageUrlUtils.getUrl(cachePath);
                }
                ImageLoader.with(this).loadString(cachePath)
                        .applyTransition(new DrawableTransitionOptions().crossFade())
                        .applyCenterCrop()
                        .into(iv_pic);
            }

            String strOptions = question.getStrOptions();
            // Options are one per line. CRLF is normalised first, so "甲\r\n乙" splits into two
            // entries rather than keeping a stray "\r".
            final String[] qOptions = strOptions.replace("\r\n", "\n").split("\n");

            // The trimmed text is set only when non-empty, and the panel below opens only if the
            // analysis toggle is also on.
            String officialText = question.getOfficialText().trim();
            if (!TextUtils.isEmpty(officialText)) {
                tv_analysis.setText(officialText);
            }

            if (!TextUtils.isEmpty(officialText) && analysisShown) {
                layout_analysis.setVisibility(View.VISIBLE);
            }

            // True/false questions hide options C and D and the submit button. Single choice hides
            // the true/false images and grades on the first tap. Multiple choice keeps the submit
            // button so several options can be chosen before grading.
            switch (questionMode) {
                case "判断":
                    layout_c.setVisibility(View.GONE);
                    layout_d.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    break;
                case "单选":
                    iv_yes.setVisibility(View.GONE);
                    iv_error.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.GONE);
                    // Option texts are filled only when there are exactly four lines.
                    if (qOptions.length == 4) {
                        tv_text_a.setText(qOptions[0].replace("{", "").replace("}", ""));
                        tv_text_b.setText(qOptions[1].replace("{", "").replace("}", ""));
                        tv_text_c.setText(qOptions[2].replace("{", "").replace("}", ""));
                        tv_text_d.setText(qOptions[3].replace("{", "").replace("}", ""));
                    }
                    break;
                case "多选":
                    iv_yes.setVisibility(View.GONE);
                    iv_error.setVisibility(View.GONE);
                    btn_submit.setVisibility(View.VISIBLE);
                    if (qOptions.length == 4) {
                        tv_text_a.setText(qOptions[0].replace("{", "").replace("}", ""));
                        tv_text_b.setText(qOptions[1].replace("{", "").replace("}", ""));
                        tv_text_c.setText(qOptions[2].replace("{", "").replace("}", ""));
                        tv_text_d.setText(qOptions[3].replace("{", "").replace("}", ""));
                    }
                    break;
            }
            // 判断 如果有结果 直接显示
            if (!TextUtils.isEmpty(question.getMyQuestion())) {
                try {
                    // A question that already has an answer is redrawn with its marks, and the
                    // submit button is hidden. Drawing errors are caught so the rest of the page
                    // still binds.
                    showAnswerState(question, qOptions, options, results, texts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                btn_submit.setVisibility(View.GONE);
            }

            // 选项点击事件
            View.OnClickListener itemClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Once an answer is stored, further taps are ignored, so each question is
                    // graded once per load.
                    if (!TextUtils.isEmpty(question.getMyQuestion())) {
                        return;
                    }
                    switch (v.getId()) {
                        case R.id.layout_a:
                            // 选项A
                            if (questionMode.equals("多选")) {
                                // In multiple choice a tap only toggles the layout's selected
                                // state. Grading waits for the submit button.
                                layout_a.setSelected(!layout_a.isSelected());
                            } else {
                                checkAnswer(question, qOptions, options, results, texts, 0);
                            }
                            break;
                        case R.id.layout_b:
                            // 选项B
                            if (questionMode.equals("多选")) {
                                layout_b.setSelected(!layout_b.isSelected());
                            } else {
                                checkAnswer(question, qOptions, options, results, texts, 1);
                            }
                            break;
                        case R.id.layout_c:
                            // 选项C
                            if (questionMode.equals("多选")) {
                                layout_c.setSelected(!layout_c.isSelected());
                            } else {
                                checkAnswer(question, qOptions, options, results, texts, 2);
                            }
                            break;
                        case R.id.layout_d:
                            // 选项D
                            if (questionMode.equals("多选")) {
                                layout_d.setSelected(!layout_d.isSelected());
                            } else {
                                checkAnswer(question, qOptions, options, results, texts, 3);
                            }
                            break;
                        case R.id.btn_submit:
                            // 多选提交
                            for (TextView textView : texts) {
                                // `ViewGroup.setSelected` also selects its children, so a toggled
                                // option layout makes its TextView report selected. Submit grades
                                // only if at least one option is picked, and the index 0 passed
                                // along is not used by the multiple-choice branch.
                                if (textView.isSelected()) {
                                    btn_submit.setVisibility(View.GONE);
                                    checkAnswer(question, qOptions, options, results, texts, 0);
                                    break;
                                }
                            }
                            break;
                    }
                }
            };

            iv_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The tapped picture is resolved from the current pager item, not from
                        // `contentIndex`, and shown in a `ShareDialog` anchored at the picture.
                        QuestionBean question = questionList.get(mViewPager.getCurrentItem());
                        String strThumb = question.getStrThumb();
                        if (TextUtils.isEmpty(strThumb)) {
                            return;
                        }
                        String cachePath = FileUtils.getCachedImagePath(filesDir, cacheDir, strThumb);
                        if (cachePath.equals(strThumb)) {
                            cachePath = ImageUrlUtils.getUrl(cachePath);
                        }
                        new ShareDialog().setActivity(TestActivity.this).setAnchorView(v).setImageSource(cachePath).show().showAtAnchor();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Each bind replaces the listeners, so they always capture this bind's question and
            // option order.
            layout_a.setOnClickListener(itemClickListener);
            layout_b.setOnClickListener(itemClickListener);
            layout_c.setOnClickListener(itemClickListener);
            layout_d.setOnClickListener(itemClickListener);
            btn_submit.setOnClickListener(itemClickListener);

        }
    }

    /**
     * Marks the correct option green and, on a miss, the clicked one red. It then stores the
     * chosen text and correctness in the bean and applies the side effects: note, explanation or
     * VIP prompt, sound, advance, and persistence for modes 2 and 4.
     */
    private void checkAnswer(QuestionBean question, String[] qOptions, ImageView[] options, ImageView[] results,
                             TextView[] texts, int clickIndex) {
        String answerText = question.getAnswerText();
        String questionMode = question.getQuestionMode();
        switch (questionMode) {
            case "判断":
                // The correct option is found by comparing the brace-free option text with
                // `answerText`. True/false options are never shuffled, so index i also indexes the
                // two `results` images.
                for (int i = 0; i < qOptions.length; i++) {
                    if (answerText.equals(qOptions[i].replace("{", "").replace("}", ""))) {
                        options[i].setImageResource(R.drawable.ic_round_yes);
                        results[i].setColorFilter(getResources().getColor(R.color.green));
                        if (i != clickIndex) {
                            options[clickIndex].setImageResource(R.drawable.ic_round_error);
                            results[clickIndex].setColorFilter(getResources().getColor(R.color.textRed));
                            question.setCorrect(false);
                        } else {
                            question.setCorrect(true);
                        }
                        break;
                    }
                }
                // The stored answer is the clicked option's text without braces, which is the form
                // `indexOfOption` later matches against.
                question.setMyQuestion(qOptions[clickIndex].replace("{", "").replace("}", ""));
                break;
            case "单选":
                for (int i = 0; i < qOptions.length; i++) {
                    if (answerText.equals(qOptions[i].replace("{", "").replace("}", ""))) {
                        options[i].setImageResource(R.drawable.ic_round_yes);
                        texts[i].setTextColor(getResources().getColor(R.color.green));
                        if (i != clickIndex) {
                            options[clickIndex].setImageResource(R.drawable.ic_round_error);
                            texts[clickIndex].setTextColor(getResources().getColor(R.color.textRed));
                            question.setCorrect(false);
                        } else {
                            question.setCorrect(true);
                        }
                        break;
                    }
                }
                question.setMyQuestion(qOptions[clickIndex].replace("{", "").replace("}", ""));

                Logger.d(question.getAnswerText() + "  "+answerText);
                break;
            case "多选":
                // Multiple-choice answers are joined with "|". For example, "甲|丙" gives the two
                // correct option texts.
                String[] answerTexts = answerText.split("\\|");
                List<String> answers = new ArrayList<>();
                StringBuilder answerSb = new StringBuilder();
                // Collects the chosen options. `answerSb` adds "\n" after every chosen option
                // except index 3, so choosing 0 and 2 gives "甲\n丙\n"; the later split on "\n"
                // drops that trailing empty entry.
                for (int i = 0; i < texts.length; i++) {
                    if (texts[i].isSelected()) {
                        answerSb.append(qOptions[i]);
                        if (i != texts.length - 1) {
                            answerSb.append("\n");
                        }
                        answers.add(qOptions[i].replace("{", "").replace("}", ""));
                    }
                }
                // Every option is coloured, chosen or not: green when it is one of the correct
                // texts, red otherwise.
                for (int i = 0; i < qOptions.length; i++) {
                    String option = qOptions[i].replace("{", "").replace("}", "");
                    boolean isRight = false;
                    for (String key : answerTexts) {
                        if (option.equals(key)) {
                            isRight = true;
                            break;
                        }
                    }
                    if (isRight) {
                        options[i].setImageResource(R.drawable.ic_round_yes);
                        texts[i].setTextColor(getResources().getColor(R.color.green));
                    } else {
                        options[i].setImageResource(R.drawable.ic_round_error);
                        texts[i].setTextColor(getResources().getColor(R.color.textRed));
                    }
                }
                // The answer is correct only when the counts match and every correct text was
                // chosen. With "甲|丙", choosing 甲 and 丙 is correct, while choosing only 甲 fails the
                // size check (1 against 2).
                boolean same = false;
                if (answerTexts.length == answers.size()) {
                    same = true;
                    for (int i = 0; i < answerTexts.length; i++) {
                        if (!answers.contains(answerTexts[i])) {
                            same = false;
                            break;
                        }
                    }
                }
                // The stored answer keeps the "\n" separators, and `showAnswerState` splits on
                // them.
                question.setMyQuestion(answerSb.toString().replace("{", "").replace("}", ""));
                question.setCorrect(same);
                break;
        }

        // 笔记 没有做对的新增

        // 如果不对 1 插入base 记录id-result  显示解析,记录 2显示弹框
        if (!question.isCorrect()) {
            // A wrong answer goes to `recordAnswer` with `open` false, which may show the
            // explanation or the VIP prompt, and is also added as a note under the current
            // subject.
            recordAnswer(question, false);
            QuestionDao.addNote(database, String.valueOf(question.getQuetID()), String.valueOf(QuestionDao.getCurrentSubject()));
        } else {
            // Playback errors are caught, and the `finally` still moves to the next question
            // unless this is the last one.
            try {
                try {
                    player.start();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } finally {
                if (mViewPager.getCurrentItem() < questionList.size() - 1) {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }

            // 笔记 做对的删除
            if (type == 3) {
                // Mode 3 removes a note once it is answered correctly.
                QuestionDao.removeNote(database, String.valueOf(question.getQuetID()));
            }
        }
        // Only modes 2 and 4 persist the answer and the 1/0 result; `loadQuestions` reads back
        // exactly these modes.
        if (type == 2 || type == 4) {
            int result = question.isCorrect() ? 1 : 0;
            QuestionDao.saveAnswer(database, String.valueOf(question.getQuetID()), question.getMyQuestion(), result);
        }
    }

    /**
     * Prompt for the video explanation feature. On confirm, an empty "strtokey" preference gets a
     * "please log in" toast; otherwise the purchase screen opens.
     */
    private void showVipTip() {
        TipDialog tipDialog = new TipDialog(this, "温馨提示", "开通VIP，将开启视频技巧讲解，记住一个关键字，也能答对几十题", new TipDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                if (TextUtils.isEmpty(PrefUtils.getString("strtokey", ""))) {
                    ToastUtils.showShort("请您先登录账号！");
                } else {
                    BuyVipActivity.start(TestActivity.this);
                }
            }
        });
        tipDialog.show();
    }


    /**
     * Decides what a wrong or requested answer shows and records wrong ids per mode. Mode 5 and
     * VIP users always get the explanation. Modes 1, 2, 4, 6 and 7 read a comma-separated id
     * record. Every other mode (3, for example) gets only the VIP prompt.
     */
    private void recordAnswer(QuestionBean question, boolean open) {
        int quetID = question.getQuetID();
        boolean vipValid = MainActivity.isVipValid();

        // 分类练习或VIP 无条件显示讲解
        if (type == 5 || vipValid) {
            showExplanation(question);
        } else if (type == 2) {
            // Rules for every record branch: under 5 ids shows the explanation; a count that is a
            // multiple of 5, or an explicit `open`, shows the VIP prompt; any other count shows
            // nothing. For example, "3,8,15,21,40" has 5 ids, so the VIP prompt appears. The count
            // is taken before the current id is appended.
            String record = QuestionDao.getSpecificErrorIds(database, getIntent().getStringExtra("specificID"));
            if (TextUtils.isEmpty(record) || record.split(",").length < 5) {
                // 没有记录 或者 做题数量小于5 显示讲解
                showExplanation(question);
            } else if (record.split(",").length % 5 == 0 || open) {

                // 做题数量是5的倍数 或者 主动打开讲解 显示VIP提示
                showVipTip();
            }

            // Wrapping both sides in commas prevents partial matches: id 5 is not found in
            // "15,25", because ",15,25," does not contain ",5,". A missing id is then appended.
            if (TextUtils.isEmpty(record) || !("," + record + ",").contains("," + quetID + ",")) {
                // 记录没有当前题目id 更新
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(record)) {
                    sb.append(record).append(",");
                }
                sb.append(question.getQuetID());
                QuestionDao.saveSpecificErrorIds(database, getIntent().getStringExtra("specificID"), sb.toString());
            }
        } else if (type == 1) {
            // 试卷
            String record = QuestionDao.getPaperErrorIds(database, String.valueOf(getIntent().getIntExtra("paperID", 0)));
            // Mode 1 keys its record by paper id, and a missing paper id reads as 0.
            if (TextUtils.isEmpty(record) || record.split(",").length < 5) {
                // 没有记录 或者 做题数量小于5 显示讲解
                showExplanation(question);
            } else if (record.split(",").length % 5 == 0 || open) {
                // 做题数量是5的倍数 或者 主动打开讲解 显示VIP提示
                showVipTip();
            }

            if (TextUtils.isEmpty(record) || !("," + record + ",").contains("," + quetID + ",")) {
                // 记录没有当前题目id 更新
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(record)) {
                    sb.append(record).append(",");
                }
                sb.append(question.getQuetID());
                QuestionDao.savePaperErrorIds(database, String.valueOf(getIntent().getIntExtra("paperID", 0)), sb.toString());
            }
        } else if (type == 4) {
            // Mode 4 keeps its record in preferences under "orderErrorList" rather than in the
            // database.
            String record = PrefUtils.getString("orderErrorList", "");
            if (TextUtils.isEmpty(record) || record.split(",").length < 5) {
                // 没有记录 或者 做题数量小于5 显示讲解
                showExplanation(question);
            } else if (record.split(",").length % 5 == 0 || open) {
                // 做题数量是5的倍数 或者 主动打开讲解 显示VIP提示
                showVipTip();
            }

            if (TextUtils.isEmpty(record) || !("," + record + ",").contains("," + quetID + ",")) {
                // 记录没有当前题目id 更新
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(record)) {
                    sb.append(record).append(",");
                }
                sb.append(question.getQuetID());
                PrefUtils.putString("orderErrorList", sb.toString());
            }
        } else if (type == 6) {
            // Mode 6 uses its own preference key, "collectErrorList", with the same rules.
            String record = PrefUtils.getString("collectErrorList", "");
            if (TextUtils.isEmpty(record) || record.split(",").length < 5) {
                // 没有记录 或者 做题数量小于5 显示讲解
                showExplanation(question);
            } else if (record.split(",").length % 5 == 0 || open) {
                // 做题数量是5的倍数 或者 主动打开讲解 显示VIP提示
                showVipTip();
            }

            if (TextUtils.isEmpty(record) || !("," + record + ",").contains("," + quetID + ",")) {
                // 记录没有当前题目id 更新
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(record)) {
                    sb.append(record).append(",");
                }
                sb.append(question.getQuetID());
                PrefUtils.putString("collectErrorList", sb.toString());
            }
        } else if (type == 7) {
            String city = getIntent().getStringExtra("city");
            // Mode 7 prefixes the key with the city, so each city keeps its own record.
            String record = PrefUtils.getString(city +"localErrorList", "");
            if (TextUtils.isEmpty(record) || record.split(",").length < 5) {
                // 没有记录 或者 做题数量小于5 显示讲解
                showExplanation(question);
            } else if (record.split(",").length % 5 == 0 || open) {
                // 做题数量是5的倍数 或者 主动打开讲解 显示VIP提示
                showVipTip();
            }

            if (TextUtils.isEmpty(record) || !("," + record + ",").contains("," + quetID + ",")) {
                // 记录没有当前题目id 更新
                StringBuilder sb = new StringBuilder();
                if (!TextUtils.isEmpty(record)) {
                    sb.append(record).append(",");
                }
                sb.append(question.getQuetID());
                PrefUtils.putString(city+"localErrorList", sb.toString());
            }
        } else {
            // Reached by mode 3 and by any unlisted mode when the user is not VIP: no explanation,
            // only the prompt.
            showVipTip();
        }
    }

    /**
     * Redraws a stored answer without side effects: no sound, note, paging or saving. Positions
     * are found by text through `indexOfOption`, which keeps it correct after `shuffleOptions`
     * reorders the options.
     */
    private void showAnswerState(QuestionBean question, String[] qOptions, ImageView[] options, ImageView[] results,
                                 TextView[] texts) {
        String answerText = question.getAnswerText();
        String myQuestion = question.getMyQuestion();
        String questionMode = question.getQuestionMode();
        switch (questionMode) {
            case "判断":
                for (int i = 0; i < qOptions.length; i++) {
                    if (answerText.equals(qOptions[i].replace("{", "").replace("}", ""))) {
                        options[i].setImageResource(R.drawable.ic_round_yes);
                        results[i].setColorFilter(getResources().getColor(R.color.green));
                        // For true/false the wrong pick is tinted red, and `isCorrect` is left as
                        // loaded.
                        int index = indexOfOption(myQuestion, qOptions);
                        if (i != index) {
                            options[index].setImageResource(R.drawable.ic_round_error);
                            results[index].setColorFilter(getResources().getColor(R.color.textRed));
                        }
                        break;
                    }
                }
                break;
            case "单选":
                for (int i = 0; i < qOptions.length; i++) {
                    if (answerText.equals(qOptions[i].replace("{", "").replace("}", ""))) {
                        options[i].setImageResource(R.drawable.ic_round_yes);
                        texts[i].setTextColor(getResources().getColor(R.color.green));
                        // Single choice also recomputes `isCorrect` from the redrawn positions.
                        int index = indexOfOption(myQuestion, qOptions);
                        if (i != index) {
                            options[index].setImageResource(R.drawable.ic_round_error);
                            texts[index].setTextColor(getResources().getColor(R.color.textRed));
                            question.setCorrect(false);
                        } else {
                            question.setCorrect(true);
                        }
                        break;
                    }
                }
                break;
            case "多选":
                String[] answerTexts = answerText.split("\\|");
                // The saved answer is the "\n"-joined text from `checkAnswer`. Its entries
                // re-select the parent view of each matching option text.
                String[] arr = question.getMyQuestion().split("\n");
                List<String> answers = Arrays.asList(arr);
                for (int i = 0; i < qOptions.length; i++) {
                    String option = qOptions[i].replace("{", "").replace("}", "");
                    boolean isRight = false;
                    for (String key : answerTexts) {
                        if (option.equals(key)) {
                            isRight = true;
                            break;
                        }
                    }
                    if (isRight) {
                        options[i].setImageResource(R.drawable.ic_round_yes);
                        texts[i].setTextColor(getResources().getColor(R.color.green));
                    } else {
                        options[i].setImageResource(R.drawable.ic_round_error);
                        texts[i].setTextColor(getResources().getColor(R.color.textRed));
                    }
                    if (answers.contains(option)) {
                        ((View) texts[i].getParent()).setSelected(true);
                    }
                }
                break;
        }
    }

    /**
     * Builds the explanation on the primary page: starts the question's video, re-renders the
     * title and options with keyword highlighting, fills the skill tip and opens the floating
     * replay window. Errors are caught, and the `finally` sets the button label to its "close"
     * state either way.
     */
    private void showExplanation(QuestionBean question) {
        try {
            View primaryView = adapter.getPrimaryView();
            TextView tv_question = primaryView.findViewById(R.id.tv_question);
            TextView tv_text_a = primaryView.findViewById(R.id.tv_text_a);
            TextView tv_text_b = primaryView.findViewById(R.id.tv_text_b);
            TextView tv_text_c = primaryView.findViewById(R.id.tv_text_c);
            TextView tv_text_d = primaryView.findViewById(R.id.tv_text_d);
            TextView tv_tip = primaryView.findViewById(R.id.tv_tip);
            final TextView[] texts = {tv_text_a, tv_text_b, tv_text_c, tv_text_d};
            ImageView iv_yes = primaryView.findViewById(R.id.iv_yes);
            ImageView iv_error = primaryView.findViewById(R.id.iv_error);

            String strMP3 = question.getStrMP3();
            if (!TextUtils.isEmpty(strMP3)) {
                playVideo(strMP3);
            }

            String strTitle = question.getStrTitle();
            // The raw title with braces is passed, so `SpannableBuilder.setKeywordText` receives
            // the keyword markers that `bindQuestion` strips.
            SpannableBuilder.setKeywordText(tv_question, String.format("【%s】%s", question.getQuestionMode(), strTitle));
            String strOptions = question.getStrOptions();
            String[] qOptions = strOptions.replace("\r\n", "\n").split("\n");

            // True/false options are images, so a brace-marked option line tints its image red
            // instead of its text; other modes highlight each option's text.
            if (question.getQuestionMode().equals("判断") && qOptions.length == 2) {
                if (qOptions[0].contains("{") && qOptions[0].contains("}")) {
                    iv_yes.setColorFilter(getResources().getColor(R.color.textRed));
                }
                if (qOptions[1].contains("{") && qOptions[1].contains("}")) {
                    iv_error.setColorFilter(getResources().getColor(R.color.textRed));
                }
            } else {
                // Runs for each option line, up to the four TextViews in `texts`.
                for (int i = 0; i < qOptions.length; i++) {
                    SpannableBuilder.setKeywordText(texts[i], qOptions[i]);
                }
            }
            SpannableBuilder.setKeywordText(tv_tip, question.getSkillText().trim());
            // Shown last, after the page has been re-rendered; `bindQuestion`, `restoreAnswer` and
            // `onDestroy` dismiss it.
            showFloatPlayer();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mTvVoice.setText("关闭视频");
        }
    }

    /**
     * Undoes `showExplanation` on the primary page: stops the video and the floating window,
     * removes the highlights, restores the true/false marks and hides the tip. The `finally`
     * resets the label so the next tap opens the explanation again.
     */
    private void restoreAnswer() {
        mVideoContainer.setVisibility(View.GONE);
        EasyFloat.dismiss(this);
        JzvdStd.releaseAllVideos();
        try {
            QuestionBean question = questionList.get(mViewPager.getCurrentItem());
            View contentView = adapter.getPrimaryView();
            TextView tv_question = contentView.findViewById(R.id.tv_question);
            TextView tv_text_a = contentView.findViewById(R.id.tv_text_a);
            TextView tv_text_b = contentView.findViewById(R.id.tv_text_b);
            TextView tv_text_c = contentView.findViewById(R.id.tv_text_c);
            TextView tv_text_d = contentView.findViewById(R.id.tv_text_d);
            TextView tv_tip = contentView.findViewById(R.id.tv_tip);
            ImageView iv_yes = contentView.findViewById(R.id.iv_yes);
            ImageView iv_error = contentView.findViewById(R.id.iv_error);
            ImageView[] results = {iv_yes, iv_error};
            TextView[] texts = {tv_text_a, tv_text_b, tv_text_c, tv_text_d};

            String strTitle = question.getStrTitle();
            // The title is shown without braces, in the same format `bindQuestion` uses.
            strTitle = strTitle.replace("{", "").replace("}", "");
            tv_question.setText(String.format("【%s】%s", question.getQuestionMode(), strTitle));

            for (TextView textView : texts) {
                // Setting the text to its own `toString` drops the highlight spans and leaves
                // plain text.
                textView.setText(textView.getText().toString());
            }
            String myQuestion = question.getMyQuestion();

            // Tint clearing and recolouring happen only for true/false questions, because
            // `showExplanation` tints only their images.
            if (question.getQuestionMode().equals("判断")) {
                iv_yes.clearColorFilter();
                iv_error.clearColorFilter();
                if (!TextUtils.isEmpty(myQuestion)) {
                    String answerText = question.getAnswerText();
                    String strOptions = question.getStrOptions();
                    String[] qOptions = strOptions.replace("\r\n", "\n").split("\n");
                    for (int i = 0; i < qOptions.length; i++) {
                        if (answerText.equals(qOptions[i].replace("{", "").replace("}", ""))) {
                            results[i].setColorFilter(getResources().getColor(R.color.green));
                            // As in `showAnswerState`, the correct image is green and the stored
                            // pick, found by text, is red when it differs.
                            int index = indexOfOption(myQuestion, qOptions);
                            if (i != index) {
                                results[index].setColorFilter(getResources().getColor(R.color.textRed));
                            }
                            break;
                        }
                    }
                }
            }
            // The tip filled by `showExplanation` is hidden again.
            tv_tip.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mTvVoice.setText("视频讲解");
        }
    }


    /**
     * Counts down from 2700 seconds (45 minutes), once per second, and writes the remaining time
     * into `mTvTime`, which `confirmSubmit` later parses.
     */
    private void startCountdown() {

        // The first tick fires immediately, and `take(2701)` gives ticks 0 through 2700, which the
        // map turns into 2700 down to 0 inclusive.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(2701L).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long tick) throws Exception {
                return 2700L - tick;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Long>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is passed to the base class through `addDisposable`.
                addDisposable(d);
            }

            @Override
            public void onNext(Long value) {
                // Splits seconds into h:m:s. For example, 1234 gives 0 hours, 20 minutes and 34
                // seconds, shown as "00:20:34"; the start value 2700 shows "00:45:00".
                long countdown = value;
                long hour = countdown / 60 / 60;
                long minutes = (countdown - hour * 60 * 60) / 60;
                long seconds = countdown - hour * 60 * 60 - 60 * minutes;
                mTvTime.setText(String.format(Locale.CHINA, "倒计时 %02d:%02d:%02d", hour, minutes, seconds));
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // When the countdown reaches 0, only a toast is shown here.
                ToastUtils.showShort("交卷时间到了");

            }

        });
    }

    /**
     * Counts correct, wrong and unanswered questions, asks for confirmation, then opens the result
     * screen and finishes this activity.
     */
    private void confirmSubmit(List<QuestionBean> questionList) {
        if (questionList == null || questionList.size() == 0) {
            return;
        }
        int correct = 0;
        int notDo = 0;
        int wrong = 0;
        // A question counts as answered when its stored answer is non-empty, and its `isCorrect`
        // flag decides correct against wrong.
        for (QuestionBean bean : questionList) {
            if (!TextUtils.isEmpty(bean.getMyQuestion())) {
                if (bean.isCorrect()) {
                    correct++;
                } else {
                    wrong++;
                }
            } else {
                notDo++;
            }
        }
        int color = getResources().getColor(R.color.textRed);
        SpannableString span = new SpannableBuilder()
                .append("您目前答对").append(String.valueOf(correct), color).append("道试题，答错")
                .append(String.valueOf(wrong), color).append("道试题，还剩下")
                .append(String.valueOf(notDo), color)
                .append("试题未答，是否交卷？")
                .build();
        // Copied into a final local so the anonymous callback can read it.
        int finalCorrect = correct;
        TipDialog tipDialog = new TipDialog(this, "温馨提示", span, new TipDialog.ConfirmCallback() {
            @Override
            public void onConfirm() {
                // 跳转到结果页面
                String[] time = mTvTime.getText().toString().replace("倒计时 ", "").split(":");
                // The remaining time is parsed from the label. For example, "倒计时 00:44:10" becomes
                // ["00","44","10"], so "44" and "10" are passed as minutes and seconds; the hour
                // part is dropped.
                ResultActivity.start(TestActivity.this, getIntent().getStringExtra("title"),
                        getIntent().getIntExtra("paperID", 0), finalCorrect, TestActivity.this.questionList
                                .size(), time[1],
                        time[2]);
                TestActivity.this.finish();
            }
        });
        tipDialog.show();
    }

    /**
     * Tears down playback, saves the resume position for modes 2 and 4, closes the database and
     * deletes the unzip cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The floating window and any videos are released first, so nothing keeps playing after
        // the screen closes.
        EasyFloat.dismiss(this);
        try {
            JzvdStd.releaseAllVideos();
            if (player != null) {
                player.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The position is saved before `database.close()` below, because mode 2 writes it through
        // the database. Mode 4 writes it to preferences, where mode 4's resume dialog reads it.
        int position = mViewPager.getCurrentItem();
        switch (type) {
            case 2:
                QuestionDao.saveLastPosition(database, getIntent().getStringExtra("specificID"), position + "");
                break;
            case 4:
                PrefUtils.putInt("orderPosition", position);
                break;
        }
        if (database != null) {
            database.close();
        }

        // 清除缓存
        Observable.just(1).subscribeOn(Schedulers.io()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) {
                try {
                    // Runs on the IO scheduler with no disposable kept, so the recursive delete of
                    // `cacheDir` does not block the main thread during teardown.
                    File cacheDirFile = new File(cacheDir);
                    FileUtils.deleteRecursively(cacheDirFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Plays the explanation video from the URL built from `strMP3`, using the same URL for the
     * thumbnail. An empty value does nothing, and a setup failure shows a retry toast.
     */
    private void playVideo(String strMP3) {
        if (TextUtils.isEmpty(strMP3)) {
            return;
        }

        Logger.d(ImageUrlUtils.getUrl(strMP3));

        try {
            mVideoContainer.setVisibility(View.VISIBLE);
            // The thumbnail is made non-clickable, and playback is started directly by
            // `startVideo` below.
            ImageView ivStart = mJzvdStd.thumbImageView;
            ivStart.setClickable(false);
            ImageLoader.with(TestActivity.this).loadString(ImageUrlUtils.getUrl(strMP3)).applyCenterCrop().into(ivStart);
            mJzvdStd.setUp(ImageUrlUtils.getUrl(strMP3), "");
            mJzvdStd.startVideo();
        } catch (Exception e) {
            ToastUtils.showShort("视频播放失败请重试");
            e.printStackTrace();
        }
    }

    /**
     * Shuffles every question except true/false and writes the new order back into `strOptions`.
     * For example, "甲\n乙\n丙\n丁" might become "丙\n甲\n丁\n乙", joined without a trailing newline.
     */
    private void shuffleOptions(QuestionBean question) {
        if (question.getQuestionMode().equals("判断")) {
            return;
        }
        String strOptions = question.getStrOptions();
        String[] arr = strOptions.replace("\r\n", "\n").split("\n");
        List<String> all = new ArrayList<>();
        Collections.addAll(all, arr);
        Collections.shuffle(all);
        StringBuilder ops = new StringBuilder();
        for (int i = 0; i < all.size(); i++) {
            ops.append(all.get(i));
            if (i != all.size() - 1) {
                ops.append("\n");
            }
        }
        // The bean keeps the shuffled text, so later calls that re-split `strOptions` see this
        // order until the next bind shuffles it again.
        question.setStrOptions(ops.toString());
    }

    /**
     * Options are matched by their text without the keyword braces, as the saved answer is kept.
     * When nothing matches, the result is 0, so an unknown answer is shown against the first option.
     */
    private int indexOfOption(String answer, String[] qOptions) {
        for (int i = 0; i < qOptions.length; i++) {
            String op = qOptions[i].replace("{", "").replace("}", "");
            if (op.equals(answer)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Shows a draggable floating window at the bottom end, offset by -58 dp converted to pixels,
     * that snaps to a side when released. Its replay button replays the video of the question on
     * the current page.
     */
    private void showFloatPlayer() {
        int bottom = (int) DensityUtils.dp2px(this, -58);
        EasyFloat.with(this)
                .setLayout(R.layout.layout_float_play, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        ImageView iv_again = view.findViewById(R.id.iv_again);
                        iv_again.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The replay button reads the current pager item when tapped, not
                                // the question the window was opened for.
                                String strMP3 = questionList.get(mViewPager.getCurrentItem()).getStrMP3();
                                if (!TextUtils.isEmpty(strMP3)) {
                                    playVideo(strMP3);
                                }
                            }
                        });
                    }
                }) // 设置浮窗的布局
                .setSidePattern(SidePattern.RESULT_HORIZONTAL) // 设置吸附方式
                .setDragEnable(true)
                .setGravity(Gravity.BOTTOM | Gravity.END, 0, bottom)
                .setAnimator(new DefaultAnimator()) // 设置拖拽贴边动画
                .show();
    }


}
