package com.sollevia.easyjiakao.widget;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JzvdStd;

/**
 * A JzvdStd that, once a video has played to the end, goes back to its cover and play button
 * instead of showing the replay button and "重播" text.
 */
public class JzvdStdNoRePlay extends JzvdStd {

    /**
     * Jzvd builds its full-screen copy through this constructor by reflection.
     */
    public JzvdStdNoRePlay(Context context) {
        super(context);
    }

    /**
     * Used by layout inflation.
     */
    public JzvdStdNoRePlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAutoCompletion() {
        // Super runs first so the library finishes its own completion handling. The two lines
        // after it then replace the completion UI.
        super.onAutoCompletion();
        // 播放完成后回到初始状态：显示封面和播放按钮，不显示重播
        state = STATE_NORMAL;
        changeUiToNormal();
    }
}
