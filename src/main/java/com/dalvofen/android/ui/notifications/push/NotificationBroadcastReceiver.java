/*
 * Handles the push broadcast sent under GcmIntentService.BROADCAST. It parses the notification
 * carried in the extras, calls api.invalidate with its target id, vibrates, posts a
 * NotificationReceivedEvent on the bus and sets the result code, then aborts the broadcast. The
 * constructor must fill bus, parser and api before any broadcast arrives. getIntentFilter supplies
 * the filter to register with at priority 10, so in an ordered broadcast, receivers of lower
 * priority come after this one and are cut off by the abort.
 */
package com.dalvofen.android.ui.notifications.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Vibrator;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.services.GcmIntentService;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class NotificationBroadcastReceiver extends BroadcastReceiver {

    public IntentFilter intentFilter = new IntentFilter(GcmIntentService.BROADCAST);

    @Inject Bus bus;
    @Inject UniversalParser parser;
    @Inject HappierApi api;

    /**
     * The injector fills bus, parser and api, which onReceive then uses without checks.
     */
    public NotificationBroadcastReceiver(Injector injector) {
        injector.inject(this);
    }

    /**
     * Sets the priority on the shared filter field on each call and returns that same object.
     */
    public IntentFilter getIntentFilter() {
        intentFilter.setPriority(10);
        return intentFilter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();

        // With empty extras nothing is parsed, invalidated or posted, but the broadcast is still
        // aborted below.
        if (!extras.isEmpty()) {
            // The EXTRA_DATA value is read as a Serializable, turned into a string and parsed as
            // JSON into a Notification.
            Notification notification = parser.fromJson(extras.getSerializable(GcmIntentService.EXTRA_DATA).toString(), Notification.class);


            api.invalidate(notification.getTargetId());
            vibrate(context);
            bus.post(new NotificationReceivedEvent(notification));
            // The sender's final receiver still runs after the abort; RESULT_OK tells it the
            // notification was taken here.
            setResultCode(Activity.RESULT_OK);
        }

        abortBroadcast();
    }

    public static class NotificationReceivedEvent {
        private Notification notification;

        public NotificationReceivedEvent(Notification notification) {
            this.notification = notification;
        }

        public Notification getNotification() {
            return notification;
        }
    }

    /**
     * Vibrator.vibrate takes milliseconds, and the length comes from an integer resource.
     */
    private void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(context.getResources().getInteger(R.integer.notification_vibration_length));
    }
}
