/*
 * Shows a collection name on a TextView and paints it, and any extra views, with one colour. The
 * name "happy moments" gets the fixed orange; any other name gets a palette colour chosen from its
 * hash, so the same name always gets the same colour. The updates are posted to the view's queue
 * and run later on the UI thread.
 */
package com.dalvofen.android.ui.utils;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

public class CollectionNameUpdater {

    public static void style(ColorPalette colorPalette, @NonNull final String name, @NonNull final TextView view, final View... misc) {
        // The comparison is case-sensitive, so "Happy Moments" goes through the hash instead.
        final int color = name.equals("happy moments") ? colorPalette.happierOrange : colorPalette.pixelColor(name.hashCode());
        // The colour and the varargs array are captured, so later changes to the caller's
        // variables do not affect what is painted.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setText(name);
                view.setBackgroundColor(color);
                for (View miscView : misc) {
                    miscView.setBackgroundColor(color);
                }
            }
        });
    }
}
