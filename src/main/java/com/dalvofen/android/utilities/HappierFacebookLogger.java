package com.dalvofen.android.utilities;

import android.os.Bundle;

import com.dalvofen.android.api.net.HappierApi;
import com.facebook.AppEventsConstants;
import com.facebook.AppEventsLogger;

/**
 * Reports app events to Facebook for install and registration attribution. One instance per
 * activity graph.
 */
public class HappierFacebookLogger {
    private static final String EVENT_NAME_SHARED_HAPPY = "Shared Happy Moment";

    private final HappierActivity activity;
    private final AppEventsLogger logger;

    public HappierFacebookLogger(HappierActivity activity, AppEventsLogger logger, HappierApi api,
                                 HappierPreferences prefs) {
        this.activity = activity;
        this.logger = logger;
    }

    /**
     * @param method how the user registered, e.g. "Email"
     */
    public void registrationCompleted(String method) {
        Bundle parameters = new Bundle();
        parameters.putString(AppEventsConstants.EVENT_PARAM_REGISTRATION_METHOD, method);
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, parameters);
    }

    /**
     * Counts an app activation each time the main screen comes to the front.
     */
    public void onMainActivityResume() {
        AppEventsLogger.activateApp(activity);
    }

    public void onShareHappy() {
        logger.logEvent(EVENT_NAME_SHARED_HAPPY);
    }
}
