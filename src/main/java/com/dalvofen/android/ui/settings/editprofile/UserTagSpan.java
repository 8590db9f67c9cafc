package com.dalvofen.android.ui.settings.editprofile;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

import com.dalvofen.android.R;
import com.dalvofen.android.injection.Injector;

import javax.inject.Inject;

/**
 * Draws a user tag as a rounded chip with a remove mark after the text. Removing is up to the
 * view that shows the span.
 */
public class UserTagSpan extends ReplacementSpan {

    private static final String REMOVE_MARK = " \u00d7";

    @Inject Resources resources;

    private final int paddingHorizontal;
    private final int paddingVertical;
    private final float radius;
    private final int backgroundColor;
    private final int textColor;

    /**
     * The context must implement Injector, or this cast throws.
     */
    public UserTagSpan(Context context) {
        ((Injector) context).inject(this);
        paddingHorizontal = resources.getDimensionPixelSize(R.dimen.usertag_padding_horizontal);
        paddingVertical = resources.getDimensionPixelSize(R.dimen.usertag_padding_vertical);
        radius = resources.getDimension(R.dimen.usertag_roundrect_radius);
        backgroundColor = resources.getColor(R.color.happier_orange);
        textColor = resources.getColor(android.R.color.white);
    }

    private static String getLabel(CharSequence text, int start, int end) {
        return text.subSequence(start, end) + REMOVE_MARK;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The line grows by the vertical padding so neighbouring lines don't cover the chip.
        if (fm != null) {
            paint.getFontMetricsInt(fm);
            fm.top -= paddingVertical;
            fm.ascent -= paddingVertical;
            fm.descent += paddingVertical;
            fm.bottom += paddingVertical;
        }
        return Math.round(paint.measureText(getLabel(text, start, end))) + 2 * paddingHorizontal;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        String label = getLabel(text, start, end);
        RectF chip = new RectF(x, y + paint.ascent() - paddingVertical,
                x + paint.measureText(label) + 2 * paddingHorizontal, y + paint.descent() + paddingVertical);
        int color = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(chip, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(label, x + paddingHorizontal, y, paint);
        // The paint is shared with the rest of the text, so its colour is put back.
        paint.setColor(color);
    }
}
