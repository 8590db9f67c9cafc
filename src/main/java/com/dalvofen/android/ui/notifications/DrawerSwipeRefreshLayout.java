package com.dalvofen.android.ui.notifications;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Swipe-refresh layout that stops its parent from intercepting touches while it handles them.
 */
public class DrawerSwipeRefreshLayout extends SwipeRefreshLayout {

    public DrawerSwipeRefreshLayout(Context context) {
        super(context);
    }

    public DrawerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Keep the parent from intercepting touch events while this view handles them
        getParent().requestDisallowInterceptTouchEvent(true);

        // A NullPointerException from the superclass is swallowed and the event treated as unhandled
        boolean handled = false;
        try {
            handled = super.onTouchEvent(ev);
        } catch (NullPointerException e) {

        }
        return handled;
    }

    /**
     * Lets callers block (true) or restore (false) interception by the parent. Needs the view
     * attached, since getParent() is dereferenced.
     */
    public void requestDrawerDisallowInterceptTouchEvent(boolean disallow) {
        getParent().requestDisallowInterceptTouchEvent(disallow);
    }
}
