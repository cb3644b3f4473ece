/*
 * Builds a full-screen popup that shows one zoomable image and closes when the image is tapped.
 * Callers set the activity and image source fluently, then call show(), which inflates the layout,
 * builds the popup and starts loading the image without displaying anything. showAtAnchor then
 * puts the built popup on screen at the anchor view with no offset. show() must follow
 * setActivity, because it inflates with the stored activity, and showAtAnchor does nothing until
 * show() has run.
 */
package com.sollevia.easyjiakao.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.github.chrisbanes.photoview.PhotoView;
import com.sollevia.easyjiakao.R;
import com.sollevia.easyjiakao.base.ImageLoader;
import com.sollevia.fastlib.utils.DensityUtils;
import com.sollevia.fastlib.widget.CommonPopupWindow;

public class ShareDialog {
    /**
     * Created by show(); it stays null until then, which is what showAtAnchor checks before
     * showing.
     */
    private CommonPopupWindow popup;
    private Activity activity;
    private Object imageSource;
    private View anchorView;

    public ShareDialog show() {
        //到这一步就可以动态构建我们的pop了
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_big_img, null);
        final PhotoView photoView = contentView.findViewById(R.id.photoView);
        //构建弹框实例
        popup = CommonPopupWindow.Builder.create(activity, contentView)
                .setBackgroundAlpha(0.4F)
                .setOutsideTouchable(true)
                .setAnimationStyle(R.style.PopScaleAnimStyle)
                .setSize(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                .build();
        // Sizes the image view to the full screen in pixels so it fills the match-parent popup.
        photoView.setLayoutParams(new RelativeLayout.LayoutParams(DensityUtils.getScreenWidth(activity), DensityUtils.getScreenHeight(activity)));

        ImageLoader.with(photoView)
                .loadObject(imageSource)
                .into(photoView);

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        return this;
    }

    public ShareDialog setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public ShareDialog setAnchorView(View view) {
        anchorView = view;
        return this;
    }

    public ShareDialog setImageSource(Object imageSource) {
        this.imageSource = imageSource;
        return this;
    }

    public void showAtAnchor() {
        if (popup != null) {
            popup.show(anchorView, 0, 0);
        }
    }
}
