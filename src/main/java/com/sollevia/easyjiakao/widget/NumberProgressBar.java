/*
 * Draws a thin filled bar, then the whole-number percentage, then a grey remainder, all from the
 * two ints given to setMax and setProgress, each of which calls invalidate to repaint. onMeasure
 * makes the height one text line plus padding. onDraw splits the width so the text always sits
 * just past the filled end.
 */
package com.sollevia.easyjiakao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.sollevia.easyjiakao.R;

import java.util.Locale;

/**
 * A horizontal progress bar with its percentage drawn after the filled part. Max may be a byte
 * count, so the percentage is worked out in long arithmetic.
 */
public class NumberProgressBar extends View {
    private int max = 100;
    private int progress;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bar thickness is 3dp in pixels, and it also sizes the gap around the text.
        barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        textPaint.setColor(getResources().getColor(R.color.colorPrimary));
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for one line of the percentage text.
        int height = (int) (textPaint.getTextSize() * 1.5f) + getPaddingTop() + getPaddingBottom();
        // Width follows the parent's spec, while height asks for text size × 1.5 plus padding:
        // 36px text with no padding asks for 54px, which resolveSize lowers to any smaller AT_MOST
        // limit.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The long multiply avoids int overflow: progress 30,000,000 of max 40,000,000 gives
        // 3,000,000,000 / 40,000,000 = 75. A max of 0 or less shows 0% instead of dividing by
        // zero.
        int percent = max <= 0 ? 0 : (int) Math.min(100, Math.max(0, progress * 100L / max));
        String text = String.format(Locale.CHINA, "%d%%", percent);
        float textWidth = textPaint.measureText(text);
        float gap = barHeight * 2;
        float left = getPaddingLeft();
        float barWidth = getWidth() - getPaddingRight() - left - textWidth - gap;
        float reachedEnd = left + barWidth * percent / 100f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float top = centerY - barHeight / 2;

        barPaint.setColor(getResources().getColor(R.color.colorPrimary));
        canvas.drawRect(left, top, reachedEnd, top + barHeight, barPaint);
        canvas.drawText(text, reachedEnd + gap / 2, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        barPaint.setColor(getResources().getColor(R.color.light_grey));
        // The grey track runs from past the text to the bar's full end; at 100% both ends meet and
        // nothing grey is drawn.
        canvas.drawRect(reachedEnd + textWidth + gap, top, left + barWidth + textWidth + gap, top + barHeight, barPaint);
    }
}
