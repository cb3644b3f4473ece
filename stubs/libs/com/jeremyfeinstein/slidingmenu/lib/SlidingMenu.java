// Stand-in for SlidingMenu (jfeinstein 1.3, not served): holds the menu view, lies over the activity's
// window once attached, and shows/hides it; the other setters only store their values.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class SlidingMenu extends RelativeLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_WINDOW = 0;

    private View menu;
    private int mode;
    private int touchModeAbove;
    private int behindOffset;
    private int shadowDrawable;
    private int shadowWidth;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        setVisibility(GONE);
        // 点菜单外的区域收起菜单
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        this.touchModeAbove = touchMode;
    }

    public void setBehindOffset(int offset) {
        this.behindOffset = offset;
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = offset;
            menu.requestLayout();
        }
    }

    public void setShadowDrawable(int resId) {
        this.shadowDrawable = resId;
    }

    public void setShadowWidth(int width) {
        this.shadowWidth = width;
    }

    public void setFadeDegree(float degree) {
        this.fadeDegree = degree;
    }

    public void setMenu(int layoutResId) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.rightMargin = behindOffset;
        menu.setClickable(true);
        addView(menu, lp);
    }

    public View getMenu() {
        return menu;
    }

    /**
     * slideStyle and actionbarOverlay are ignored, and this stub only lays itself over the whole
     * decor view, whereas the library moves the window's content into its sliding layer.
     */
    public void attachToActivity(Activity activity, int slideStyle, boolean actionbarOverlay) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isMenuShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Only switches visibility at once, with no slide animation, unlike the library, which slides
     * the content open and shut.
     */
    public void toggle() {
        if (isMenuShowing()) {
            setVisibility(GONE);
        } else {
            setBackgroundColor(Color.argb((int) (fadeDegree * 255), 0, 0, 0));
            setVisibility(VISIBLE);
            bringToFront();
        }
    }
}
