/*
 * Shows the exam history screen: a header with the signed-in user's avatar and nickname, and a
 * list of past test results read from the first asset database. The header data comes from
 * PrefUtils and is filled in only when a stored token exists. Record rows are mapped one by one
 * into maps for TestHistoryAdapter, and both the database and the cursor are opened and closed
 * within initData.
 */
package com.sollevia.easyjiakao.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.adapter.TestHistoryAdapter;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.base.ToolbarActivity;
import com.sollevia.easyjiakao.database.DatabaseHelper;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.easyjiakao.utils.PrefUtils;
import com.sollevia.fastlib.helper.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestRecordActivity extends ToolbarActivity {

    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.rv)
    RecyclerView mRv;

    public static void start(Context context) {
        context.startActivity(new Intent(context, TestRecordActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_record;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setToolbarTitle("考试记录");
        String token = PrefUtils.getString("strtokey", "");
        // With no stored token, the header keeps whatever the layout defines.
        if (!TextUtils.isEmpty(token)) {
            // ImageUrlUtils turns the stored thumb path into a full URL, and the image is cropped
            // to a circle with the default photo as its placeholder.
            String imgUrl = ImageUrlUtils.getUrl(PrefUtils.getString("thumb", null));
            ImageLoader.with(mIvPhoto)
                    .loadString(imgUrl)
                    .applyCircleCrop()
                    .placeholderRes(R.drawable.ic_default_photo)
                    .into(mIvPhoto);
            // Falls back to the not-logged-in text when a token exists but no nickname is stored.
            mTvName.setText(PrefUtils.getString("nickname", "还未登录"));
        }
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider_common1));
        TestHistoryAdapter adapter = new TestHistoryAdapter(R.layout.item_test_history);
        adapter.bindToRecyclerView(mRv);

        // Any exception while opening, querying or reading is caught and printed, so the screen
        // still opens with whatever data the adapter holds.
        try {
            DatabaseHelper dbHelper = new DatabaseHelper();
            SQLiteDatabase database = dbHelper.openDatabase(this, DatabaseHelper.ASSET_DB_NAMES[0]);

            Cursor cursor = QuestionDao.queryTestRecords(database);
            List<HashMap<String, Object>> data = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // Each row becomes a map keyed name, grade, date and time, where Date is read
                    // as a long and Grade as an int.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("name", cursor.getString(cursor.getColumnIndex("Papername")));
                    map.put("grade", cursor.getInt(cursor.getColumnIndex("Grade")));
                    map.put("date", cursor.getLong(cursor.getColumnIndex("Date")));
                    map.put("time", cursor.getString(cursor.getColumnIndex("Time")));
                    data.add(map);
                }
            }

            // Also runs when the cursor is null or empty, in which case it sets an empty list.
            adapter.setNewData(data);

            if (cursor != null) {
                cursor.close();
            }

            // Closed right after reading, because nothing else in this activity uses the database.
            if (database != null) {
                database.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
