/*
 * Shows the rules screen before a mock exam and prepares its question list. start passes a
 * MoniBean as an extra. initData fills the description text by the current subject code, loads the
 * user's thumbnail, titles the toolbar with the paper name and builds questionIds from the
 * database on the spot. Confirming the tip dialog hands those IDs, the paper ID and whether the
 * paper is in random mode to TestActivity, then closes this screen.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.database.DatabaseHelper;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.db.MoniBean;
import com.sollevia.easyjiakao.dialog.TipDialog;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 功能描述：模拟考试解释及说明页
 */
public class SimulationInfoActivity extends ToolbarActivity {

  @BindView(R.id.iv_photo)
  ImageView mIvPhoto;
  @BindView(R.id.tv_name)
  TextView mTvName;
  @BindView(R.id.tv1)
  TextView mTv1;
  @BindView(R.id.tv2)
  TextView mTv2;
  @BindView(R.id.tv3)
  TextView mTv3;
  @BindView(R.id.tv4)
  TextView mTv4;
  @BindView(R.id.tv5)
  TextView mTv5;

  /**
   * Groups of IDs are separated by "=" and IDs within a group by ","; the field stays null if
   * loading throws, which makes confirm do nothing.
   */
  private String questionIds = null;
  private MoniBean paperBean;

  /**
   * The MoniBean travels as a Serializable extra; initData reads it back from the same "data" key
   * and expects it to be present.
   */
  public static void start(Context context, MoniBean data) {
    Intent intent = new Intent(context, SimulationInfoActivity.class);
    intent.putExtra("data", data);
    context.startActivity(intent);
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // 按当前车型科目显示说明
    switch (QuestionDao.getCurrentSubject()) {
      // Subject codes not listed here leave mTv1 and mTv2 with their layout text.
      case 100000:
      case 100001:
      case 100003:
        mTv1.setText("小车，客车，货车科目一");
        mTv2.setText("100");
        break;
      case 100002:
        mTv1.setText("摩托车科目一");
        mTv2.setText("50");
        break;
      case 100004:
      case 100005:
      case 100006:
        mTv1.setText("小车，客车，货车科目四");
        mTv2.setText("50");
        break;
      case 100007:
        mTv1.setText("摩托车科目四");
        mTv2.setText("50");
        break;
    }
    ImageLoader.with(mIvPhoto)
        .loadString(ImageUrlUtils.getUrl(PrefUtils.getString("thumb", "")))
        .applyCenterCrop()
        .into(mIvPhoto);

    //得到数据
    paperBean = (MoniBean) getIntent().getSerializableExtra("data");
    // paperBean must be non-null here, and loadQuestionIds below also reads it.
    setToolbarTitle(paperBean.getPapername());

    // Runs on the calling thread, so questionIds is filled before initData returns.
    loadQuestionIds();
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_simulation_info;
  }

  @OnClick(R.id.btn_confirm)
  public void onViewClicked() {
    new TipDialog(this,
        "温馨提示",
        "按交管部门通知，考试系统全面更新，全真模拟考试不能修改答案，每做一题系统自动计算错题数，及格标准为90分。",
        new TipDialog.ConfirmCallback() {
          @Override
          public void onConfirm() {
            // Without loaded IDs, confirming does nothing here and this screen stays open.
            if (!TextUtils.isEmpty(questionIds)) {
              MoniBean data = (MoniBean) getIntent().getSerializableExtra("data");
              // The last argument is true only when the paper mode equals the random-paper label,
              // the same test loadQuestionIds uses to decide how it builds the IDs.
              TestActivity.startPaper(SimulationInfoActivity.this, getTitleView().getText().toString(), 1, questionIds, data.getPaperID(), paperBean.getPaperMode().equals("随机卷"));
              finish();
            }
          }
        }).show();
  }


  /**
   * Builds questionIds from the paper's rows, one group per row, in one of two ways chosen by the
   * paper mode. In random mode each row gives a list mode and a count, and a fresh random query
   * for the current subject supplies the QuetID values. Otherwise each row's comma-separated
   * strList is shuffled, so fixed rows "3,1,2" and "9,8" may become "2,3,1=8,9".
   */
  private void loadQuestionIds() {
    try {
      DatabaseHelper dbHelper = new DatabaseHelper();
      SQLiteDatabase database = dbHelper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
      Cursor cursor = QuestionDao.queryPaperQuestions(database,
          String.valueOf(paperBean.getPaperID()));
      Logger.d("pid:" + paperBean.getPaperID());
      StringBuilder sb = new StringBuilder();
      //遍历
      if (cursor != null && cursor.getCount() > 0) {
        while (cursor.moveToNext()) {
          if (paperBean.getPaperMode().equals("随机卷")) {
            String listMode = cursor.getString(cursor.getColumnIndex("Listmode"));
            int listNumber = cursor.getInt(cursor.getColumnIndex("Listnumber"));
            // A failing random query for one row is printed and skipped, so the other rows still
            // contribute.
            try {
              Cursor randomCursor = QuestionDao.queryRandomQuestions(database,
                  String.valueOf(QuestionDao.getCurrentSubject()), listMode, listNumber);
              if (randomCursor != null && randomCursor.getCount() > 0) {
                while (randomCursor.moveToNext()) {
                  sb.append(randomCursor.getInt(randomCursor.getColumnIndex("QuetID")));
                  if (!randomCursor.isLast()) {
                    sb.append(",");
                  }
                }
              }
              if (randomCursor != null) {
                randomCursor.close();
              }
              // The "=" between groups is left off after the final row.
              if (!cursor.isLast()) {
                sb.append("=");
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          } else {
            String qIds = cursor.getString(cursor.getColumnIndex("strList"));
            //乱序后再加入
            List<String> items = Arrays.asList(qIds.split(","));
            // Arrays.asList gives a fixed-size list backed by the split array, which shuffle can
            // reorder in place.
            Collections.shuffle(items);
            StringBuilder itemStringBuild = new StringBuilder();
            for (int j = 0; j < items.size(); j++) {
              itemStringBuild.append(items.get(j));
              if (j != items.size() - 1) {
                itemStringBuild.append(",");
              }
            }
            sb.append(itemStringBuild.toString());
            if (!cursor.isLast()) {
              sb.append("=");
            }
          }
        }
      }
      if (cursor != null) {
        cursor.close();
      }
      if (database != null) {
        database.close();
      }
      questionIds = sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
