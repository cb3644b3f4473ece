/*
 * Shows one of four selectable lists, picked by the int "type" extra passed through start:
 * simulation papers, practice topics, free trial sets or cities. initData sets the toolbar title
 * and tip text, builds the RecyclerView, then opens the first asset database and maps query rows
 * into beans (plain strings for cities) for SubjectListAdapter. Tapping a row opens the matching
 * test screen. For types 1, 2 and 4 it also stores the tapped position in PrefUtils, so
 * restorePosition can highlight that row again whenever the list is rebuilt. The database stays
 * open for the activity's lifetime and is closed in onDestroy.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.SubjectListAdapter;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.bean.db.FreeBean;
import com.sollevia.easyjiakao.bean.db.MoniBean;
import com.sollevia.easyjiakao.bean.db.SpecificBean;
import com.sollevia.easyjiakao.database.DatabaseHelper;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SubjectListActivity extends ToolbarActivity {

    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.rv)
    RecyclerView mRv;

    /**
     * Created in initRecycler, which has to run before any of the addData calls in initData.
     */
    private SubjectListAdapter adapter;
    /**
     * Set once from the intent extra. The click listener and restorePosition read it to choose the
     * element type to cast to and the preference key.
     */
    private int listType;
    /**
     * Kept as a field so onDestroy can close it. The cursors opened from it are closed inside
     * initData itself.
     */
    private SQLiteDatabase database;

    /**
     * Callers pass 1 to 4, and the value travels as the "type" extra read in initData.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SubjectListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_subject_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing extra falls back to 1, the simulation list. A value outside 1 to 4 matches no
        // case, so the title and tip stay unchanged and nothing is loaded.
        listType = getIntent().getIntExtra("type", 1);
        switch (listType) {
            case 1:
                setToolbarTitle("全真模拟");
                mTvTip.setText("选择模拟卷");
                break;
            case 2:
                setToolbarTitle("专项练习");
                mTvTip.setText("选择练习题");
                break;
            case 3:
                setToolbarTitle("免费试用");
                mTvTip.setText("试用类型");
                break;
            case 4:
                setToolbarTitle("地方题库");
                mTvTip.setText("选择城市");
                break;
        }
        // Must come before the loading switch, because each case calls adapter.addData and adapter
        // is only assigned in initRecycler.
        initRecycler();

        DatabaseHelper dbHelper = new DatabaseHelper();
        database = dbHelper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);
        // The user id scopes the paper and topic queries and the saved-selection keys. Free trials
        // and cities are queried without it.
        int userID = QuestionDao.getUserId();
        switch (listType) {
            case 1:
                List<MoniBean> moniList = new ArrayList<>();
                Cursor cursor = QuestionDao.queryMoniPapers(database, String.valueOf(userID));
                // A null or empty cursor gives an empty list, which is still passed to addData
                // below.
                if (cursor != null && cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        MoniBean moniBean = new MoniBean();
                        moniBean.setPaperID(cursor.getInt(cursor.getColumnIndex("PaperID")));
                        moniBean.setClassname(cursor.getString(cursor.getColumnIndex("Classname")));
                        moniBean.setPaperMode(cursor.getString(cursor.getColumnIndex("PaperMode")));
                        moniBean.setPapername(cursor.getString(cursor.getColumnIndex("Papername")));
                        moniList.add(moniBean);
                    }
                }

                // The close happens outside the read loop, so an empty but non-null cursor is
                // still released.
                if (cursor != null) {
                    cursor.close();
                }

                adapter.addData(moniList);
                // Runs after addData so the saved index refers to the rows just added.
                restorePosition();
                break;
            case 2:
                Cursor specificCursor = QuestionDao.querySpecifics(database, String.valueOf(userID));
                List<SpecificBean> specificList = new ArrayList<>();
                if (specificCursor != null && specificCursor.getCount() > 0) {
                    while (specificCursor.moveToNext()) {
                        SpecificBean specificBean = new SpecificBean();
                        specificBean.setSpecificID(specificCursor.getInt(specificCursor.getColumnIndex("SpecificID")));
                        specificBean.setSpecificname(specificCursor.getString(specificCursor.getColumnIndex("Specificname")));
                        // strList is kept as raw text and later handed to TestActivity unchanged.
                        specificBean.setStrList(specificCursor.getString(specificCursor.getColumnIndex("strList")));
                        specificBean.setListnumber(specificCursor.getInt(specificCursor.getColumnIndex("Listnumber")));
                        specificList.add(specificBean);
                    }
                }

                if (specificCursor != null) {
                    specificCursor.close();
                }

                adapter.addData(specificList);
                restorePosition();
                break;
            case 3:
                List<FreeBean> freeList = new ArrayList<>();
                Cursor freeCursor = QuestionDao.queryFreeDemos(database);
                if (freeCursor != null && freeCursor.getCount()>0) {
                    while (freeCursor.moveToNext()) {
                        FreeBean freeBean = new FreeBean();
                        // The setters are chained, so setDemoname and setStrList each return an
                        // object that has the next setter.
                        freeBean.setDemoname(freeCursor.getString(freeCursor.getColumnIndex("Demoname")))
                                .setStrList(freeCursor.getString(freeCursor.getColumnIndex("strList")))
                                .setClassID(freeCursor.getString(freeCursor.getColumnIndex("ClassID")));
                        freeList.add(freeBean);
                    }
                }
                if (freeCursor != null) {
                    freeCursor.close();
                }

                adapter.addData(freeList);
                // There is no restorePosition call here, because the free trial list has no
                // saved-selection key.
                break;
            case 4:
                List<String> cityList = new ArrayList<>();
                Cursor cityCursor = QuestionDao.queryCities(database);
                if (cityCursor != null && cityCursor.getCount()>0) {
                    while (cityCursor.moveToNext()) {
                        // Each city row contributes only its name string. The adapter therefore
                        // holds Strings for this type, and the click handler casts to String.
                        String city = cityCursor.getString(cityCursor.getColumnIndex("strCity"));
                        cityList.add(city);
                    }
                }
                if (cityCursor != null) {
                    cityCursor.close();
                }

                adapter.addData(cityList);
                restorePosition();
                break;
        }
    }

    private void initRecycler() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_common1));
        adapter = new SubjectListAdapter(R.layout.item_subject);
        adapter.bindToRecyclerView(mRv);

        // The lambda's adapter parameter shadows the field, so the field is reached through
        // SubjectListActivity.this. The cast in each case must match the element type loaded for
        // the same listType.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            switch (listType) {
                case 1:
                    // 全真模拟
                    MoniBean moniBean = (MoniBean) SubjectListActivity.this.adapter.getData().get(position);
                    SimulationInfoActivity.start(SubjectListActivity.this, moniBean);
                    // The key joins a prefix with the user id: for example, user 12 tapping row 3
                    // stores 3 under "moni12", so each user keeps a separate highlight.
                    PrefUtils.putInt("moni" + String.valueOf(QuestionDao.getUserId()), position);
                    // Reads back the value just saved, so the tapped row is highlighted right
                    // away.
                    restorePosition();
                    break;
                case 2:
                    // 专项练习
                    SpecificBean bean = (SpecificBean) SubjectListActivity.this.adapter.getData().get(position);
                    // The literal 2 here, like the 5 and 7 in the other cases, is passed to
                    // TestActivity as the int argument after the title.
                    TestActivity.startSpecific(SubjectListActivity.this,bean.getSpecificname(),2,bean.getStrList(), String.valueOf(bean.getSpecificID()));
                    PrefUtils.putInt("subject" + String.valueOf(QuestionDao.getUserId()), position);
                    restorePosition();
                    break;
                case 3:
                    // 免费试用
                    FreeBean freeBean = (FreeBean) SubjectListActivity.this.adapter.getData().get(position);
                    TestActivity.startClass(SubjectListActivity.this, freeBean.getDemoname(), 5, freeBean.getStrList(), freeBean.getClassID());

                    break;
                case 4:
                    // 地方题库
                    String city = (String) SubjectListActivity.this.adapter.getData().get(position);
                    // Unlike the other two keys, this one carries no user id, so every user on the
                    // device shares the last chosen city.
                    PrefUtils.putInt("local", position);
                    TestActivity.startCity(SubjectListActivity.this, "本地题库", 7, city);
                    restorePosition();
                    break;
            }
        });
    }

    /**
     * Reads the stored index for the current type, defaulting to -1 when nothing was saved. Type 3
     * and unknown types leave the adapter's selection untouched.
     */
    private void restorePosition() {
        if (listType == 1) {
            adapter.setSelectedPosition(PrefUtils.getInt("moni" + String.valueOf(QuestionDao.getUserId()), -1));
        } else if (listType == 2) {
            adapter.setSelectedPosition(PrefUtils.getInt("subject" + String.valueOf(QuestionDao.getUserId()), -1));
        } else if (listType == 4) {
            adapter.setSelectedPosition(PrefUtils.getInt("local",-1));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no database was ever assigned to the field.
        if (database != null) {
            database.close();
        }
    }
}
