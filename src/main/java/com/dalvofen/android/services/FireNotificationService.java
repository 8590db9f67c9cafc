package com.dalvofen.android.services;

import android.app.IntentService;
import android.content.Intent;

import com.dalvofen.android.ui.notifications.device.NotificationCannon;
import com.dalvofen.android.utilities.HappierApplication;
import com.dalvofen.android.utilities.HappierPreferences;

import javax.inject.Inject;

/**
 * Posts a reminder scheduled by NotificationCannon. DeviceNotificationBroadcastReceiver hands the
 * alarm's intent over here, because the reminder switches live in HappierPreferences, which the
 * receiver cannot inject.
 */
public class FireNotificationService extends IntentService {

    @Inject HappierPreferences prefs;

    public FireNotificationService() {
        super("FireNotificationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ((HappierApplication) getApplication()).inject(this);
        NotificationCannon.fireNotification(this, intent, prefs);
    }
}
