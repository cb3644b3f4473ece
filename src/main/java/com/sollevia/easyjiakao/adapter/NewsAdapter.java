/*
 * Fills NewsBean result rows with a thumbnail and a title. convert forwards to convertNews, which
 * loads strthumb through ImageUrlUtils with a picture placeholder. The image is cropped to the
 * view and then given rounded corners, and the title is written into tv.
 */
package com.sollevia.easyjiakao.adapter;

import android.widget.ImageView;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.easyjiakao.bean.net.NewsBean;
import com.sollevia.easyjiakao.utils.ImageUrlUtils;
import com.sollevia.fastlib.utils.DensityUtils;

public class NewsAdapter extends BaseQuickAdapter<NewsBean.ResultBean, BaseViewHolder> {

    public NewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsBean.ResultBean item) {
        convertNews(holder, item);
    }

    protected void convertNews(BaseViewHolder holder, NewsBean.ResultBean item) {
        ImageView ivLogo = holder.getView(R.id.iv);
        // The MultiTransformation applies CenterCrop first and RoundedCorners second, so the
        // corners are rounded on the cropped image. dp2px scales 5dp by the screen density and the
        // result is truncated to int; at density 2 that gives a 10px radius.
        ImageLoader.with(ivLogo).loadString(ImageUrlUtils.getUrl(item.getStrthumb()))
                .placeholderRes(R.drawable.ic_picture_normal)
                .applyTransformation(new MultiTransformation(new CenterCrop(), new RoundedCorners((int) DensityUtils.dp2px(mContext, 5))))
                .into(ivLogo);
        holder.setText(R.id.tv, item.getStrtitle());
    }
}
