/*
 * Shows VIP plan options. Each row has the day count, the price, the original price from getHolder
 * struck through, a checkbox bound to the item's check flag, and tv4 shown only on the final row.
 */
package com.sollevia.easyjiakao.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.bean.net.VipBean;

public class VipsAdapter extends BaseQuickAdapter<VipBean.ItemsBean, BaseViewHolder> {

    public VipsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipBean.ItemsBean item) {
        convertVip(holder, item);
    }

    protected void convertVip(BaseViewHolder holder, VipBean.ItemsBean item) {
        holder.setText(R.id.tv1, item.getDays() + "天")
                .setText(R.id.tv2, item.getAmount() + "元");
        TextView tv3 = holder.getView(R.id.tv3);
        tv3.setText(String.format("(原价%s元)", item.getHolder()));
        // setFlags replaces all of the paint's flags with strike-through plus anti-alias rather
        // than adding to the existing ones.
        tv3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        holder.setChecked(R.id.cb, item.isCheck());
        // tv4 is visible only when the holder sits at the last adapter position; with three items,
        // only position 2 shows it.
        holder.setVisible(R.id.tv4, holder.getAdapterPosition() == getItemCount() - 1);
    }

}
