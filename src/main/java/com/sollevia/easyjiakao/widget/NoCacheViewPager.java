package com.sollevia.easyjiakao.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The question pager. It keeps the smallest page cache a ViewPager allows (offscreen limit 1, the
 * default): the current page and the one on each side that a swipe shows; the adapter destroys
 * every page further away.
 */
public class NoCacheViewPager extends ViewPager {

    /**
     * Only the inflation constructor exists. Nothing changes the default offscreen limit, so at
     * most three pages are alive at once.
     */
    public NoCacheViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener type TestActivity hands to setOnPageChangeListener, which replaces any earlier
     * one.
     */
    public interface PageChangeListener extends OnPageChangeListener {
    }
}
