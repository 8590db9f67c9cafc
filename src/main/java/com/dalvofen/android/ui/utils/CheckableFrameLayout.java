/*
 * Gives a frame layout a checked flag that is copied down the view tree to the nearest Checkable
 * views and added to the layout's drawable state. setChecked changes the flag, pushes it to
 * children, refreshes drawables and only then notifies the listener, so the listener sees a fully
 * updated tree. onFinishInflate pushes the flag once more, because children declared in XML are
 * added after the constructor has run.
 */
package com.dalvofen.android.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * A FrameLayout with a checked state. The state is passed on to every Checkable child (such as a
 * CheckBox), and is exposed to drawables as state_checked.
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {

    /**
     * Merged into the drawable state only while checked.
     */
    private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public interface OnCheckedChangeListener {
        void onCheckedChanged(CheckableFrameLayout v, boolean isChecked);
    }

    public CheckableFrameLayout(Context context) {
        super(context);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener onCheckedChangeListener) {
        this.onCheckedChangeListener = onCheckedChangeListener;
    }

    /**
     * The listener hears only real changes; setting the current state again is silent.
     */
    @Override
    public void setChecked(boolean checked) {
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        // Order matters: children and drawables are updated before the listener runs.
        setChildrenChecked(this, checked);
        refreshDrawableState();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setChecked returns early when the value is unchanged, so without this push freshly
        // inflated children would keep their own initial state.
        setChildrenChecked(this, checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so mergeDrawableStates has room for state_checked.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private static void setChildrenChecked(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // The search stops at a Checkable child and does not visit its descendants;
            // non-checkable groups are searched recursively.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                setChildrenChecked((ViewGroup) child, checked);
            }
        }
    }
}
