/*
 * Shows test-history entries held as maps, reading the name, grade, date and time keys into four
 * text views.
 */
package com.sollevia.easyjiakao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.fastlib.utils.DateUtils;

import java.util.HashMap;

public class TestHistoryAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

    public TestHistoryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, HashMap<String, Object> item) {
        convertHistory(holder, item);
    }

    protected void convertHistory(BaseViewHolder holder, HashMap<String, Object> item) {
        // name and time must be Strings, and date must be a boxed Long so that the (long) cast can
        // unbox it. grade is concatenated as is, so 90 gives "成绩90分".
        holder.setText(R.id.tv1, (String) item.get("name"))
                .setText(R.id.tv2, "成绩" + item.get("grade") + "分")
                .setText(R.id.tv3, DateUtils.format((long) item.get("date")))
                .setText(R.id.tv4, (String) item.get("time"));
    }
}
