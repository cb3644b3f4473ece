/*
 * Fills BillBean result rows in a BaseQuickAdapter list. convert forwards to convertBill, which
 * loads the thumbnail through ImageUrlUtils, circle-cropped with a default photo placeholder, and
 * sets the title, time and remark text.
 */
package com.sollevia.easyjiakao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.bean.net.BillBean;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;

public class BillAdapter extends BaseQuickAdapter<BillBean.ResultBean, BaseViewHolder> {

    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, BillBean.ResultBean item) {
        convertBill(holder, item);
    }

    protected void convertBill(BaseViewHolder holder, BillBean.ResultBean item) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageLoader.with(ivPhoto).loadString(ImageUrlUtils.getUrl(item.getThumb()))
                .placeholderRes(R.drawable.ic_default_photo).applyCircleCrop().into(ivPhoto);

        // The title joins mode and amount with no separator and ends with the 元 suffix;
        // ActiveBillAdapter uses 个 instead.
        holder.setText(R.id.tv_title, item.getMode() + item.getAmount() + "元")
                .setText(R.id.tv_time, item.getAddtime())
                .setText(R.id.tv_desc, item.getRemark());
    }
}
