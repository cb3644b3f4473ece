/*
 * A focusable PopupWindow built from a Builder that holds the content view, size, dim level,
 * outside-touch flag and animation. show sets the activity window's alpha to the chosen level
 * before showing the popup centred, and dismiss resets that alpha to 1.0. The activity is held for
 * the popup's whole life.
 */
package com.sollevia.fastlib.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 通用弹窗：CommonPopupWindow.Builder.create(activity, view)...build().show(anchor, 0, 0)。
 * 显示时按 backgroundAlpha 调暗 activity 窗口，关闭时恢复。
 */
public class CommonPopupWindow extends PopupWindow {

    private final Activity activity;
    private final float backgroundAlpha;

    private CommonPopupWindow(Builder builder) {
        // The last argument makes the popup focusable, so it receives key events such as back
        // while shown.
        super(builder.contentView, builder.width, builder.height, true);
        activity = builder.activity;
        backgroundAlpha = builder.backgroundAlpha;
        // 有背景时点击外部才能关闭
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(builder.outsideTouchable);
        setAnimationStyle(builder.animationStyle);
    }

    /**
     * 以 anchor 所在窗口居中显示，x、y 为偏移。
     */
    public void show(View anchor, int x, int y) {
        // Alpha applies to the whole activity window: 0.5 dims everything behind the popup, and
        // the default 1.0 leaves it unchanged.
        setWindowAlpha(backgroundAlpha);
        showAtLocation(anchor, Gravity.CENTER, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismiss call and always sets 1.0, not whatever alpha the window had
        // before show.
        setWindowAlpha(1.0f);
    }

    private void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    public static class Builder {
        private final Activity activity;
        private final View contentView;
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private float backgroundAlpha = 1.0f;
        private boolean outsideTouchable;
        /**
         * -1 lets PopupWindow use its default animation.
         */
        private int animationStyle = -1;

        /**
         * Private, so instances come only from create.
         */
        private Builder(Activity activity, View contentView) {
            this.activity = activity;
            this.contentView = contentView;
        }

        public static Builder create(Activity activity, View contentView) {
            return new Builder(activity, contentView);
        }

        public Builder setBackgroundAlpha(float alpha) {
            this.backgroundAlpha = alpha;
            return this;
        }

        public Builder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public Builder setAnimationStyle(int animationStyle) {
            this.animationStyle = animationStyle;
            return this;
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /**
         * Each build makes a new window from the builder's current values.
         */
        public CommonPopupWindow build() {
            return new CommonPopupWindow(this);
        }
    }
}
