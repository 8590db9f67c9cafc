/*
 * Shows a yes/no confirmation before a course restart and reports a yes to the caller's listener.
 * Each use gets a new instance from getInstance, since the constructor is private. The instance
 * injects its dependencies through the activity and keeps only a weak reference to it, so show
 * does nothing once that activity has been collected.
 */
package com.dalvofen.android.ui.courses.experience.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dalvofen.android.R;
import com.dalvofen.android.injection.Injector;

import java.lang.ref.WeakReference;

public class RestartCourseDialog {

    ////////////////////////////////////////////
    // Fields & interfaces
    ////////////////////////////////////////////

    private WeakReference<Activity> activity;

    /**
     * Called only when the positive button is tapped; the negative button just dismisses the
     * dialog.
     */
    public interface OnRestartCourseListener {
        void onRestartCourse();
    }


    ////////////////////////////////////////////
    // Constructors
    ////////////////////////////////////////////

    /**
     * Convenience for calling the private constructor in a more Fragment-like way.
     */
    public static RestartCourseDialog getInstance(Activity activity) {
        return new RestartCourseDialog(activity);
    }

    /**
     * Instantiates & inits a new dialog every time it is being opened, holding the activity
     * only weakly.
     */
    private RestartCourseDialog(Activity activity) {
        ((Injector) activity).inject(this);
        // Holding the activity weakly keeps this object from keeping it alive.
        this.activity = new WeakReference<>(activity);
    }


    ////////////////////////////////////////////
    // Public methods
    ////////////////////////////////////////////

    public void show(final OnRestartCourseListener listener) {
        Activity activity = this.activity.get();
        // If the activity is gone, no dialog is built and the listener is never called.
        if (activity != null) {
            new AlertDialog.Builder(activity)
                    .setMessage("Really restart the course? You can not reverse this action.")
                    .setPositiveButton(activity.getString(R.string.misc_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // listener must not be null, as it is called here without a check.
                            listener.onRestartCourse();
                        }
                    })
                    .setNegativeButton(activity.getString(R.string.misc_no), null)
                    .show();
        }
    }

}
