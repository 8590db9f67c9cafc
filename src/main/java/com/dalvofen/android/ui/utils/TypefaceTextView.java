package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvofen.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView whose typeface is a font file in assets, named by the typeface attribute or by
 * setTypeface(String), e.g. "Lato-Light.ttf".
 */
public class TypefaceTextView extends TextView {

    /**
     * Loaded fonts, shared by all instances, so each asset is read only once.
     */
    private static final Map<String, Typeface> typefaces = new HashMap<>();

    public TypefaceTextView(Context context) {
        super(context);
    }

    public TypefaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TypefaceTextView, 0, 0);
            try {
                String typeface = a.getString(R.styleable.TypefaceTextView_typeface);
                if (typeface != null) {
                    setTypeface(typeface);
                }
            } finally {
                a.recycle();
            }
        }
    }

    public void setTypeface(String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
            typefaces.put(assetPath, typeface);
        }
        setTypeface(typeface);
    }
}
