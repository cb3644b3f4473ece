/*
 * Shows a mixed list of SpecificBean, MoniBean, FreeBean or plain String items in one subject-row
 * layout. The label is picked by the item's runtime type. One selected position shows the
 * iv_jiaoyin marker on its row; setSelectedPosition moves it and redraws every row.
 */
package com.sollevia.easyjiakao.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.bean.db.FreeBean;
import com.sollevia.easyjiakao.bean.db.MoniBean;
import com.sollevia.easyjiakao.bean.db.SpecificBean;

public class SubjectListAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

    /**
     * -1 means no row is selected, so no marker shows until a non-negative position is set.
     */
    private int selectedPosition = -1;

    public SubjectListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public SubjectListAdapter setSelectedPosition(int position) {
        // Negative positions are ignored, so this method cannot put the selection back to -1. It
        // returns the adapter for chaining.
        if (position >= 0) {
            this.selectedPosition = position;
            notifyDataSetChanged();
        }
        return this;
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        if (item instanceof SpecificBean) {
            holder.setText(R.id.tv_subject, ((SpecificBean) item).getSpecificname())
                    .setVisible(R.id.iv_jiaoyin, selectedPosition == holder.getAdapterPosition());
        } else if (item instanceof MoniBean) {
            holder.setText(R.id.tv_subject, ((MoniBean) item).getPapername())
                    .setVisible(R.id.iv_jiaoyin, selectedPosition == holder.getAdapterPosition());
        } else if (item instanceof FreeBean) {
            // FreeBean rows set only the label and never change iv_jiaoyin, so the marker keeps
            // whatever visibility the holder already had.
            holder.setText(R.id.tv_subject, ((FreeBean) item).getDemoname());
        } else if (item instanceof String) {
            // Items of any other type are left unbound.
            holder.setText(R.id.tv_subject, (String) item)
                    .setVisible(R.id.iv_jiaoyin, selectedPosition == holder.getAdapterPosition());
        }
    }
}
