/*
 * Fills ActiveBillBean result rows in a BaseQuickAdapter list. convert forwards to
 * convertActiveBill, which loads the thumbnail circle-cropped with a default photo placeholder and
 * sets the title, time and remark text. The layout id comes from the caller and must contain
 * iv_photo, tv_title, tv_time and tv_desc.
 */
package com.sollevia.easyjiakao.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.bean.net.ActiveBillBean;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;

public class ActiveBillAdapter extends BaseQuickAdapter<ActiveBillBean.ResultBean, BaseViewHolder> {

    public ActiveBillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, ActiveBillBean.ResultBean item) {
        convertActiveBill(holder, item);
    }

    protected void convertActiveBill(BaseViewHolder holder, ActiveBillBean.ResultBean item) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageLoader.with(ivPhoto).loadString(ImageUrlUtils.getUrl(item.getThumb()))
                .placeholderRes(R.drawable.ic_default_photo).applyCircleCrop().into(ivPhoto);

        // The title joins mode and amount with no separator and ends with 个. This differs from
        // BillAdapter only in that suffix.
        holder.setText(R.id.tv_title, item.getMode() + item.getAmount() + "个")
                .setText(R.id.tv_time, item.getAddtime())
                .setText(R.id.tv_desc, item.getRemark());
    }
}
