package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;

/**
 * A NetworkImageView that can also show a bitmap from the device.
 */
public class HappierNetworkImageView extends NetworkImageView {

    public HappierNetworkImageView(Context context) {
        super(context);
    }

    public HappierNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HappierNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows the bitmap in place of any URL image; null clears the view. The bitmap is kept as the
     * default image with no URL, because NetworkImageView would otherwise replace it with the
     * default (or nothing) on the next layout pass.
     */
    public void setLocalImageBitmap(Bitmap bitmap) {
        setDefaultImageBitmap(bitmap);
        setImageUrl(null, null);
        setImageBitmap(bitmap);
    }
}
