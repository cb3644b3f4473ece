/*
 * Shows the outcome of a finished exam and records it. start packs the score, time and paper into
 * Intent extras, and initData reads them back and computes a percentage grade. It picks a flag
 * image and tip by grade band, then stores a result row through QuestionDao. The wrong-answer
 * button reloads the wrong question IDs for the current subject and opens a practice test with
 * them, or shows a toast when there are none.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.database.DatabaseHelper;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.utils.ToastUtils;

/**
 * 功能描述：成绩页
 */

public class ResultActivity extends ToolbarActivity {

  /**
   * Indexed by grade band in initData: 0 below 90, 1 for 90 to 99, 2 above 99.
   */
  private static final String[] tips = {"亲，多做题，方可早日脱离杀手行列",
      "亲，请继续努力再接再厉",
      "亲，您的车技技压群雄"};

  @BindView(R.id.iv_flag)
  ImageView mIvFlag;
  @BindView(R.id.tv_grade)
  TextView mTvGrade;
  @BindView(R.id.tv_hour)
  TextView mTvHour;
  @BindView(R.id.tv_second)
  TextView mTvSecond;
  @BindView(R.id.tv_tip)
  TextView mTvTip;

  /**
   * Every extra that initData reads is put here. Minute and second travel as ready-made strings
   * and are shown exactly as given.
   */
  public static void start(Context context, String title, int paperID, int yes, int total,
      String minute,
      String second) {
    Intent intent = new Intent(context, ResultActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("yes", yes);
    intent.putExtra("total", total);
    intent.putExtra("minute", minute);
    intent.putExtra("second", second);
    intent.putExtra("paperID", paperID);
    context.startActivity(intent);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    setToolbarTitle("考试结果");
    String minute = getIntent().getStringExtra("minute");
    String second = getIntent().getStringExtra("second");
    mTvHour.setText(minute);
    mTvSecond.setText(second);
    int yes = getIntent().getIntExtra("yes", 0);
    int total = getIntent().getIntExtra("total", 0);
    // The percentage is rounded to the nearest integer, so 45 right out of 50 gives 90. With total
    // 0 the division yields NaN, which Math.round turns into 0.
    int grade = Math.round(((float) yes / (float) total) * 100);
    mTvGrade.setText(String.valueOf(grade));
    // Grades 0 to 89 get the first flag and tip, 90 to 99 the second, and anything above 99 the
    // third.
    if (grade < 90) {
      mIvFlag.setImageResource(R.drawable.ic_flag2);
      mTvTip.setText(tips[0]);
    } else if (grade <= 99) {
      mIvFlag.setImageResource(R.drawable.ic_flag3);
      mTvTip.setText(tips[1]);
    } else {
      mIvFlag.setImageResource(R.drawable.ic_flag1);
      mTvTip.setText(tips[2]);
    }

    //记录考试成绩
    try {
      // Saving is best effort: any failure is printed and the result screen still shows. The time
      // is stored as minute and second joined with the unit characters, so "12" and "30" give
      // "12分30秒".
      DatabaseHelper dbHelper = new DatabaseHelper();
      SQLiteDatabase database = dbHelper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
      QuestionDao.insertResult(
          database,
          getIntent().getStringExtra("title"),
          grade,
          System.currentTimeMillis(),
          minute + "分" + second + "秒",
          getIntent().getIntExtra("paperID", 0),
          QuestionDao.getCurrentSubject()
      );
      if (database != null) {
        database.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_result;
  }

  @OnClick({
          R.id.iv_error,
          R.id.iv_continue})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_continue:
        finish();
        break;
      case R.id.iv_error:
        // TextUtils.isEmpty covers both null and empty, so either one means there are no wrong
        // questions.
        String wrongQuestionIds = loadWrongQuestionIds();
        if (!TextUtils.isEmpty(wrongQuestionIds)) {
          TestActivity.startTest(ResultActivity.this, "错题练习", 3, wrongQuestionIds);
        } else {
          ToastUtils.showShort("该车型科目下您还没有错题");
        }
        break;
    }
  }

  /**
   * Joins the value at column index 3 of each wrong-question row for the current subject with
   * commas, so rows 12 and 57 give "12,57". Returns an empty string when there are no rows and
   * null if the query throws.
   */
  private String loadWrongQuestionIds() {
    try {
      StringBuilder sb = new StringBuilder();
      DatabaseHelper dbHelper = new DatabaseHelper();
      SQLiteDatabase database = dbHelper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
      Cursor cursor = QuestionDao.queryWrongQuestions(database,
          String.valueOf(QuestionDao.getCurrentSubject()));
      if (cursor != null && cursor.getCount() != 0) {
        while (cursor.moveToNext()) {
          sb.append(cursor.getInt(3));
          // The isLast check keeps a trailing comma off the final ID.
          if (!cursor.isLast()) {
            sb.append(",");
          }
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      if (database != null) {
        database.close();
      }
      return sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
