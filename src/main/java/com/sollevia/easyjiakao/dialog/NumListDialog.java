/*
 * Shows the answer sheet as a bottom-sheet grid of question numbers built over the caller's own
 * QuestionBean list. Each cell is coloured from the bean's saved answer and correctness, and
 * tapping a cell moves the shared pager to that index. Reset clears answers in place on the shared
 * beans, so the caller sees the change at once, and then fires the callback after the dialog has
 * closed.
 */
package com.sollevia.easyjiakao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.bean.db.QuestionBean;
import com.sollevia.easyjiakao.database.QuestionDao;
import com.sollevia.easyjiakao.widget.NoCacheViewPager;

import java.util.List;

/**
 * The answer sheet: one cell per question, green when answered right, red when wrong, grey when
 * not yet answered; the current question is bold. Tapping a cell jumps the pager there. Reset
 * clears the answers (in the database too for modes 2 and 4, the only modes that store them) and
 * then calls back; the paper mode (1) has no reset.
 */
public class NumListDialog extends Dialog {
    /**
     * The type decides two things: whether reset is shown (hidden for 1) and whether clearing also
     * writes to the database (only 2 and 4).
     */
    private int type;
    private SQLiteDatabase db;
    /**
     * This is the caller's list, not a copy, so reset changes the very beans the caller holds.
     */
    private List<QuestionBean> list;
    /**
     * The index that is bolded and scrolled to. It is fixed at construction and does not follow
     * later page changes.
     */
    private int current;
    private NoCacheViewPager pager;
    private ResetCallback callback;

    public NumListDialog(@NonNull Context context, int type, SQLiteDatabase db, List<QuestionBean> list, int current,
                         NoCacheViewPager pager, ResetCallback callback) {
        super(context, R.style.TipsDialog);
        this.type = type;
        this.db = db;
        this.list = list;
        this.current = current;
        this.pager = pager;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_num_list);
        GridView gridView = findViewById(R.id.gv_dialog_num);
        gridView.setAdapter(new NumAdapter());
        // Scrolls the grid so the current question's cell is in view when the sheet opens.
        gridView.setSelection(current);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is used as the page index, so the pager's pages must be in the
                // same order as the list. Passing false jumps without the scroll animation.
                pager.setCurrentItem(position, false);
                dismiss();
            }
        });
        View reset = findViewById(R.id.tv_dialog_reset);
        reset.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (QuestionBean bean : list) {
                    // Unanswered beans are skipped, so an untouched question is never written to.
                    if (!TextUtils.isEmpty(bean.getMyQuestion())) {
                        if (type == 2 || type == 4) {
                            // An empty answer with result -1 clears the stored row. Other types
                            // reset only in memory.
                            QuestionDao.saveAnswer(db, bean.getQuetID() + "", "", -1);
                        }
                        bean.setMyQuestion("");
                        bean.setCorrect(false);
                    }
                }
                // The dialog closes before the callback runs, so the callback works with the sheet
                // already gone.
                dismiss();
                callback.onReset();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            // Full width along the bottom of the screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            // Full width with wrapped height, pinned to the bottom. This has to be set in onStart,
            // once the window exists, or the theme's default size applies.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
    }

    public interface ResetCallback {
        void onReset();
    }

    private class NumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled views are reused. The cast relies on the item layout's root being a
            // TextView.
            TextView tv = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.item_num_list, parent, false));
            QuestionBean bean = list.get(position);
            tv.setText(String.valueOf(position + 1));
            // The typeface is set in both cases because a recycled cell may still be bold from
            // another position.
            tv.setTypeface(null, position == current ? Typeface.BOLD : Typeface.NORMAL);
            // Both colours are set on each branch so that a recycled cell never keeps a previous
            // question's state.
            if (TextUtils.isEmpty(bean.getMyQuestion())) {
                tv.setBackgroundResource(R.color.light_grey);
                tv.setTextColor(getContext().getResources().getColor(R.color.dialog_text));
            } else {
                // An answered question is green if correct and red otherwise.
                tv.setBackgroundResource(bean.isCorrect() ? R.color.green : R.color.textRed);
                tv.setTextColor(getContext().getResources().getColor(android.R.color.white));
            }
            return tv;
        }
    }
}
