package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The support FragmentTabHost, with the constructors the layout inflater needs.
 */
public class HappierFragmentTabHost extends FragmentTabHost {

    public HappierFragmentTabHost(Context context) {
        super(context);
    }

    public HappierFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
