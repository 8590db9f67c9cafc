package com.dalvofen.android.services;

import android.app.Activity;
import android.app.IntentService;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierApplication;
import com.dalvofen.android.utilities.PendingNotificationService;

import javax.inject.Inject;

/**
 * Handles a GCM push whose "data" extra holds a Notification's JSON. The notification is offered
 * to the open main screen through an ordered broadcast (NotificationBroadcastReceiver takes it
 * there); when no receiver takes it, it is queued in PendingNotificationService, which shows it in
 * the system tray.
 */
public class GcmIntentService extends IntentService {

    public static final String BROADCAST = "com.dalvofen.android.GcmBroadcastReceiver.BROADCAST";
    public static final String EXTRA_DATA = "data";

    @Inject UniversalParser parser;
    @Inject PendingNotificationService pendingNotificationService;

    public GcmIntentService() {
        super("GcmIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ((HappierApplication) getApplication()).inject(this);

        // Other GCM messages (deleted or send-error notices) carry no data and are ignored.
        String data = intent.getStringExtra(EXTRA_DATA);
        if (data != null) {
            HLog.d("push received: " + data);
            final Notification notification = parser.fromJson(data, Notification.class);

            Intent broadcast = new Intent(BROADCAST);
            broadcast.setPackage(getPackageName());
            broadcast.putExtra(EXTRA_DATA, data);

            // The result starts as RESULT_CANCELED ("nobody took it"). A receiver that takes the
            // notification sets RESULT_OK and aborts the broadcast; this final receiver runs
            // either way, and unless the notification was taken it waits in the queue and the tray.
            sendOrderedBroadcast(broadcast, null, new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (getResultCode() != Activity.RESULT_OK) {
                        pendingNotificationService.enqueue(notification);
                    }
                }
            }, null, Activity.RESULT_CANCELED, null, null);
        }

        // Releases the wake lock if a WakefulBroadcastReceiver started this service.
        WakefulBroadcastReceiver.completeWakefulIntent(intent);
    }
}
