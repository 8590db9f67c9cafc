/*
 * Hosts the settings screen: the single-fragment base gets its content from createFragment, and
 * onCreate records a screen-view event named "settings" after the base setup has run.
 */
package com.dalvofen.android.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.utilities.HappierFragment;
import com.dalvofen.android.utilities.SingleFragmentActivity;

public class SettingsActivity extends SingleFragmentActivity {
    public static final int SETTINGS_ACTIVITY_REQUEST_CODE = 32;

    public static void startSettingsActivity(Activity callingActivity) {
        Intent startingIntent = new Intent(callingActivity, SettingsActivity.class);
        // Launched for a result, so the caller's onActivityResult can recognise the reply by
        // request code 32.
        callingActivity.startActivityForResult(startingIntent, SETTINGS_ACTIVITY_REQUEST_CODE);
    }

    @Override public HappierFragment createFragment() {
        return new SettingsFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        trackEvent(new HappierEvent.ScreenViewedEvent("settings"));
    }
}
