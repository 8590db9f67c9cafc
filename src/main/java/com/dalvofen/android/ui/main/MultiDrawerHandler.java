/*
 * Fans one DrawerLayout's drawer events out to a list of listeners, calling them in the order they
 * were added. It also closes open drawers when back is pressed. Each callback loops over the same
 * list and passes its arguments on unchanged.
 */
package com.dalvofen.android.ui.main;

import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MultiDrawerHandler implements DrawerListener {

    private List<DrawerListener> drawerListeners;
    private DrawerLayout drawerLayout;

    public MultiDrawerHandler(DrawerLayout drawerLayout) {
        drawerListeners = new ArrayList<DrawerListener>();
        this.drawerLayout = drawerLayout;
    }

    /**
     * Each listener is removed before it is added, so it appears only once and moves to the end of
     * the list. Calling this with no arguments changes nothing.
     */
    public void addDrawerListener(DrawerListener... drawerListeners) {
        for (DrawerListener listener : drawerListeners) {
            removeDrawerListener(listener);
            this.drawerListeners.add(listener);
        }
    }

    public void removeDrawerListener(DrawerListener drawerListener) {
        Iterator<DrawerListener> iter = drawerListeners.iterator();
        while (iter.hasNext()) {
            // The match uses equals, so every element equal to the argument is removed, not just
            // the first.
            if (iter.next().equals(drawerListener)) iter.remove();
        }
    }

    @Override public void onDrawerSlide(View view, float slideOffset) {
        for (DrawerListener listener : drawerListeners) {
            listener.onDrawerSlide(view, slideOffset);
        }
    }

    @Override public void onDrawerOpened(View view) {
        for (DrawerListener listener : drawerListeners) {
            listener.onDrawerOpened(view);
        }
    }

    @Override public void onDrawerClosed(View view) {
        for (DrawerListener listener : drawerListeners) {
            listener.onDrawerClosed(view);
        }
    }

    @Override public void onDrawerStateChanged(int newState) {
        for (DrawerListener listener : drawerListeners) {
            listener.onDrawerStateChanged(newState);
        }
    }

    /**
     * Returns the live list, so changes made by the caller affect later dispatch.
     */
    public List<DrawerListener> getDrawerListeners() {
        return drawerListeners;
    }

    /**
     *
     * @return true if a drawer was closed ( back action was handled ), false otherwise
     */
    public boolean onBackPressed() {
        boolean handled = false;
        // Only the START and END drawers are checked, but closeDrawers closes every drawer in the
        // layout.
        if (drawerLayout.isDrawerOpen(Gravity.START) || drawerLayout.isDrawerOpen(Gravity.END)) {
            handled = true;
            drawerLayout.closeDrawers();
        }
        return handled;
    }
}
