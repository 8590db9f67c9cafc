/*
 * Hands the back key to the hosting activity's onBackPressed before the controller handles the
 * event itself, so the back key still reaches the screen behind the controller. The activity is
 * held through a weak reference, so the controller does not keep it alive.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content.utils;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.widget.MediaController;

import java.lang.ref.WeakReference;

public class NonGreedyMediaController extends MediaController {

    private WeakReference<Activity> activity;

    public NonGreedyMediaController(Activity activity) {
        super(activity);
        this.activity = new WeakReference<Activity>(activity);
    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // The null check covers an activity that has already been garbage collected; the event is
        // still passed to super either way.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && activity.get() != null) {
            activity.get().onBackPressed();
        }
        return super.dispatchKeyEvent(event);
    }
}
