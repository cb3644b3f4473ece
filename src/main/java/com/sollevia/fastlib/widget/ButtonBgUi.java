/*
 * Adds no behaviour to TextView; the two-argument constructor is the one layout inflation calls.
 */
package com.sollevia.fastlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 按钮样式的文字控件，在布局中使用。
 */
public class ButtonBgUi extends TextView {

    public ButtonBgUi(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
