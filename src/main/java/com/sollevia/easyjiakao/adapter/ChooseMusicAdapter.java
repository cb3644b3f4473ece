/*
 * Lists raw JSONObject entries, showing each one's "text" field in tv; convert only forwards to
 * convertMusic.
 */
package com.sollevia.easyjiakao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;

import org.json.JSONObject;

public class ChooseMusicAdapter extends BaseQuickAdapter<JSONObject, BaseViewHolder> {

    public ChooseMusicAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, JSONObject item) {
        convertMusic(holder, item);
    }

    protected void convertMusic(BaseViewHolder holder, JSONObject item) {
        // optString returns an empty string when "text" is missing, so such a row shows blank
        // rather than failing.
        holder.setText(R.id.tv, item.optString("text"));
    }
}
