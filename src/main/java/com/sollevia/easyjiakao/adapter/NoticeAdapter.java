/*
 * Shows each NoticeBean result as a single line holding only its title in tv; convert forwards to
 * convertNotice, and no other field of the item is read.
 */
package com.sollevia.easyjiakao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.bean.net.NoticeBean;

public class NoticeAdapter extends BaseQuickAdapter<NoticeBean.ResultBean, BaseViewHolder> {

    public NoticeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NoticeBean.ResultBean item) {
        convertNotice(holder, item);
    }

    protected void convertNotice(BaseViewHolder holder, NoticeBean.ResultBean item) {
        holder.setText(R.id.tv, item.getTitle());
    }
}
