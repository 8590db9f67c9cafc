/*
 * Base class for scheduling local notifications through AlarmManager. A subclass supplies a
 * NotificationSeed through the getNotificationSeed callback and the tap-target extras through
 * putExtras. scheduleNotifications then builds the full Notification up front and parcels it, with
 * its id and an optional preference name, into a broadcast intent for
 * DeviceNotificationBroadcastReceiver, setting one alarm per reminder time. fireNotification reads
 * those extras back and posts the notification unless the named boolean preference is off.
 * cancelReminders rebuilds the same broadcast PendingIntents from the seed's reminder times to
 * cancel the matching alarms.
 */
package com.dalvofen.android.ui.notifications.device;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.receivers.DeviceNotificationBroadcastReceiver;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierPreferences;

import java.util.Calendar;
import java.util.List;
import java.util.Random;

public abstract class NotificationCannon {

    /**
     * These extra keys are written by buildPendingIntent and read back by fireNotification.
     */
    public static final String NOTIFICATION_ID = "notification_id";
    public static final String NOTIFICATION = "notification";
    public static final String PREFERENCE = "preference";
    private static final int NOTIFICATION_ICON = R.drawable.notification_giraffe;

    protected abstract void getNotificationSeed(Context context, Response.Listener<NotificationSeed> seedListener);

    protected abstract void putExtras(Intent intent, NotificationSeed seed);

    public static void fireNotification(Context context, Intent intent, HappierPreferences prefs) {
        HLog.d("fireNotification");
        NotificationManager mgr = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        // A missing id falls back to 0. Calling notify with an id that is already shown replaces
        // that notification.
        int notificationId = intent.getIntExtra(NOTIFICATION_ID, 0);
        String preferenceFieldName = intent.getStringExtra(PREFERENCE);
        boolean fire = true;
        // With no preference name the notification always fires. A named preference that was never
        // stored defaults to true.
        if (preferenceFieldName != null) {
            fire = prefs.getArbitraryBooleanPref(preferenceFieldName, true);
        }
        HLog.d("fire: " + fire);
        if (fire && notification != null) {
            mgr.notify(notificationId, notification);
        }
    }

    public void scheduleNotifications(Context context, boolean fireImmediately) {
        // The seed may arrive later on a callback, or never if the subclass does not call the
        // listener.
        getNotificationSeed(context, seed -> scheduleNotifications(context, seed, fireImmediately));
    }

    private void scheduleNotifications(Context context, NotificationSeed seed, boolean fireImmediately) {
        AlarmManager alm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Immediate firing ignores the seed's reminder times. It sets one alarm at the current
        // elapsed realtime and uses the current wall time for the request code.
        if (fireImmediately) {
            HLog.d("fire away! " + seed.getBody());
            Calendar now = Calendar.getInstance();
            PendingIntent pendingIntent = buildPendingIntent(context, seed, now);
            alm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntent);
        } else {
            List<Calendar> reminderTimes = seed.getReminderTimes();
            for (Calendar reminderTime : reminderTimes) {
                PendingIntent pendingIntent = buildPendingIntent(context, seed, reminderTime);
                // RTC alarms use wall-clock time and do not wake a sleeping device. Repeating
                // seeds get an inexact repeat with the seed's interval in milliseconds.
                if (seed.isRepeating()) {
                    alm.setInexactRepeating(AlarmManager.RTC, reminderTime.getTimeInMillis(), seed.getInterval(), pendingIntent);
                } else {
                    alm.set(AlarmManager.RTC, reminderTime.getTimeInMillis(), pendingIntent);
                }
            }
        }
    }

    private PendingIntent buildPendingIntent(Context context, NotificationSeed seed, Calendar reminderTime) {
        Intent notificationIntent = new Intent(context, DeviceNotificationBroadcastReceiver.class);
        notificationIntent.putExtra(NOTIFICATION_ID, seed.getNotificationId());
        // The notification is built now, so its title and body are fixed at scheduling time, not
        // at delivery.
        notificationIntent.putExtra(NOTIFICATION, getNotification(context, seed));
        notificationIntent.putExtra(PREFERENCE, seed.getPreferenceFieldName());

        HLog.d("body: " + seed.getBody() + ", set for " + reminderTime.getTime());
        // The reminder time doubles as the request code, so each time gets its own alarm
        int time = (int) (reminderTime.getTimeInMillis() % Integer.MAX_VALUE);
        // Example: 5,000,000,000 ms % 2,147,483,647 gives request code 705,032,706.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with the same
        // request code and target, which keeps one alarm per time.
        return PendingIntent.getBroadcast(context, time, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private Notification getNotification(Context context, NotificationSeed seed) {
        Intent intent = new Intent(context, seed.getTargetClass());
        putExtras(intent, seed);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // The parent stack is added so that Back from the target activity goes to its declared
        // parent.
        stackBuilder.addNextIntentWithParentStack(intent);
        // A random request code makes it unlikely that this tap intent matches, and overwrites the
        // extras of, another notification's tap intent.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(new Random().nextInt(), PendingIntent.FLAG_UPDATE_CURRENT);

        int color = context.getResources().getColor(R.color.happier_orange);
        // The vibrate pattern waits 0 ms, then alternates vibrate and pause durations in
        // milliseconds.
        return new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(seed.getTitle())
                .setContentText(seed.getBody())
                .setContentIntent(pendingIntent)
                .setSmallIcon(NOTIFICATION_ICON)
                .setColor(color)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), NOTIFICATION_ICON))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(seed.getBody()))
                .setTicker(seed.getBody())
                .setVibrate(new long[]{ 0, 100, 100, 50, 100, 100 })
                .build();
    }

    public void cancelReminders(Context context, NotificationSeed seed) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        List<Calendar> reminderTimes = seed.getReminderTimes();
        for (Calendar calendar : reminderTimes) {
            // PendingIntent matching ignores extras and uses the request code and target, so the
            // rebuilt intent finds the alarm set for the same reminder time.
            PendingIntent intent = buildPendingIntent(context, seed, calendar);
            am.cancel(intent);
        }
    }
}
