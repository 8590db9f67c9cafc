package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.dalvofen.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * A TextView whose typeface is a font file in assets, named by the typeface attribute or by
 * setTypeface(String), e.g. "Lato-Light.ttf".
 */
public class TypefaceTextView extends TextView {

    private static final String TAG = "TypefaceTextView";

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

    /**
     * If the asset cannot be loaded, the current typeface is kept.
     */
    public void setTypeface(String assetPath) {
        Typeface typeface = typefaces.get(assetPath);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(getContext().getAssets(), assetPath);
            } catch (RuntimeException e) {
                Log.w(TAG, "could not load font " + assetPath, e);
                return;
            }
            typefaces.put(assetPath, typeface);
        }
        setTypeface(typeface);
    }
}
