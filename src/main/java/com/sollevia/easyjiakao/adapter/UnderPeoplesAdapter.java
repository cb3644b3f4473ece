/*
 * Fills PeopleBean result rows exactly as PeoplesAdapter does. The avatar is circle-cropped, and
 * the name, ID and level labels are set. When isactive is "1" the reward block is shown with
 * expiry date, remark and reward amount. Otherwise it is hidden and its texts are blanked.
 */
package com.sollevia.easyjiakao.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.bean.net.PeopleBean;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;

public class UnderPeoplesAdapter extends BaseQuickAdapter<PeopleBean.ResultBean, BaseViewHolder> {

    public UnderPeoplesAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, PeopleBean.ResultBean item) {
        convertUnderPeople(holder, item);
    }

    protected void convertUnderPeople(BaseViewHolder holder, PeopleBean.ResultBean item) {
        ImageView ivPhoto = holder.getView(R.id.iv_photo);
        ImageLoader.with(ivPhoto).loadString(ImageUrlUtils.getUrl(item.getThumb()))
                .placeholderRes(R.drawable.ic_default_photo).applyCircleCrop().into(ivPhoto);

        // The level label is nodelevel followed by 级好友, so 2 gives "2级好友".
        holder.setText(R.id.tv_name, "用户名 : " + item.getNickname())
                .setText(R.id.tv_id, "ID号 : " + item.getUserid())
                .setText(R.id.tv_grade, item.getNodelevel() + "级好友");
        // Only the exact string "1" counts as active; any other value takes the hidden branch.
        if (item.getIsactive().equals("1")) {
            holder.getView(R.id.layout_reward).setVisibility(View.VISIBLE);
            holder.setText(R.id.tv_time, "到期日期 : " + item.getServicedate())
                    .setText(R.id.tv_vip, item.getStrremark())
                    .setText(R.id.tv_reward, item.getAmount() + "元推荐奖励");
        } else {
            // Blanking the texts as well as hiding the block keeps a recycled holder from carrying
            // an earlier row's values.
            holder.getView(R.id.layout_reward).setVisibility(View.GONE);
            holder.setText(R.id.tv_time, "")
                    .setText(R.id.tv_vip, "")
                    .setText(R.id.tv_reward, "");
        }
    }
}
