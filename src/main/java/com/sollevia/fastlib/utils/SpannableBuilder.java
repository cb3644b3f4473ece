/*
 * Accumulates text in one SpannableStringBuilder, colouring chosen pieces with
 * ForegroundColorSpan, and build copies the result into a SpannableString. setKeywordText uses it
 * to turn {}-marked text into plain text with red keywords.
 */
package com.sollevia.fastlib.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 拼接带颜色的文字，例如 new SpannableBuilder().append("答对").append("3", color).build()。
 */
public class SpannableBuilder {

    /**
     * 关键字的颜色（红色）。
     */
    private static final int KEYWORD_COLOR = Color.parseColor("#F44336");

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    public SpannableBuilder append(String text) {
        builder.append(text);
        return this;
    }

    public SpannableBuilder append(String text, int color) {
        int start = builder.length();
        builder.append(text);
        // EXCLUSIVE_EXCLUSIVE keeps the colour from spreading onto text appended afterwards.
        builder.setSpan(new ForegroundColorSpan(color), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpannableString build() {
        return new SpannableString(builder);
    }

    /**
     * 文字中用 {} 标出的关键字去掉括号后标红，例如 "请{减速}慢行" 显示为 "请减速慢行"，"减速" 为红色。
     */
    public static void setKeywordText(TextView textView, String text) {
        SpannableBuilder span = new SpannableBuilder();
        int start = 0;
        int open;
        while ((open = text.indexOf('{', start)) >= 0) {
            // An opening brace with no closing brace ends the scan, and the rest is shown
            // uncoloured with the brace kept: "a{b" stays "a{b".
            int close = text.indexOf('}', open);
            if (close < 0) {
                break;
            }
            span.append(text.substring(start, open)).append(text.substring(open + 1, close), KEYWORD_COLOR);
            // Several keywords are handled in turn: "{x}y{z}" gives red x, plain y, red z.
            start = close + 1;
        }
        span.append(text.substring(start));
        textView.setText(span.build());
    }
}
