package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvofen.android.R;

/**
 * An ImageView that draws its image cropped to the largest circle that fits its content area,
 * with an optional ring around it (attributes border, border_color and border_width).
 */
public class CircularImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clipPath = new Path();
    private boolean border;
    private int borderWidth;

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The image fills the circle instead of leaving empty corners inside it.
        setScaleType(ScaleType.CENTER_CROP);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);
        try {
            border = a.getBoolean(R.styleable.CircularImageView_border, false);
            borderWidth = a.getDimensionPixelSize(R.styleable.CircularImageView_border_width,
                    Math.round(2 * context.getResources().getDisplayMetrics().density));
            borderPaint.setColor(a.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));
        } finally {
            a.recycle();
        }
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(borderWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(width, height) / 2f;
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        int ring = border ? borderWidth : 0;

        // The image is clipped inside the ring, and the ring is drawn over its edge.
        canvas.save();
        clipPath.reset();
        clipPath.addCircle(centerX, centerY, Math.max(radius - ring, 0), Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();

        if (border && ring > 0) {
            canvas.drawCircle(centerX, centerY, radius - ring / 2f, borderPaint);
        }
    }
}
