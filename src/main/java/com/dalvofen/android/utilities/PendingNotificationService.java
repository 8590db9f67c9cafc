package com.dalvofen.android.utilities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.injection.ForApplication;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Holds pushed notifications that arrived while no notification drawer was listening, and shows
 * each in the system tray until the drawer takes them (dequeue) or the user opens one
 * (notifyRead). One instance lives in HappierApplication; its fields are filled by the
 * application graph.
 */
public class PendingNotificationService {
    private static final String SYSTEM_NOTIFICATION_TAG = "happier.push";
    private static final String ORIGIN = "push_notification";

    @Inject @ForApplication Context context;
    @Inject NotificationManager notificationManager;
    @Inject HappierApi api;

    private final List<Notification> pending = new ArrayList<>();
    /** Notifications currently shown in the system tray, by notification id. */
    private final Map<ObjectId, Notification> shown = new HashMap<>();

    /**
     * Queues a pushed notification for the drawer and shows it in the system tray.
     */
    public synchronized void enqueue(Notification notification) {
        pending.add(notification);
        showSystemNotification(notification);
    }

    public synchronized int getNumberOfPending() {
        return pending.size();
    }

    /**
     * Hands over every queued notification, oldest first, and empties the queue.
     */
    public synchronized List<Notification> dequeue() {
        List<Notification> result = new ArrayList<>(pending);
        pending.clear();
        return result;
    }

    /**
     * Removes the system tray entries this service posted. Queued notifications stay queued.
     */
    public synchronized void clearSystemNotifications() {
        for (Notification notification : shown.values()) {
            notificationManager.cancel(SYSTEM_NOTIFICATION_TAG, systemId(notification));
        }
        shown.clear();
    }

    /**
     * Called when the user opened the target of a notification: drops it from the queue and the
     * tray, and marks it read on the server.
     */
    @SuppressWarnings("unchecked")
    public synchronized void notifyRead(ObjectId notificationId) {
        Notification read = shown.remove(notificationId);
        for (int i = pending.size() - 1; i >= 0; i--) {
            if (notificationId.equals(pending.get(i).getId())) {
                read = pending.remove(i);
            }
        }
        if (read != null) {
            notificationManager.cancel(SYSTEM_NOTIFICATION_TAG, systemId(read));
            api.markNotificationRead(read, NOPListener.INSTANCE, NOPListener.INSTANCE);
        }
    }

    private void showSystemNotification(Notification notification) {
        String text = notification.getFallbackText();
        android.app.Notification systemNotification = new NotificationCompat.Builder(context)
                .setAutoCancel(true)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(text)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                .setTicker(text)
                .setSmallIcon(R.drawable.notification_giraffe)
                .setColor(context.getResources().getColor(R.color.happier_orange))
                .setContentIntent(buildContentIntent(notification))
                .build();
        notificationManager.notify(SYSTEM_NOTIFICATION_TAG, systemId(notification), systemNotification);
        shown.put(notification.getId(), notification);
    }

    /**
     * Opens the notification's target (a profile or a moment) above the main screen, passing the
     * notification id so the target screen calls notifyRead.
     */
    private PendingIntent buildContentIntent(Notification notification) {
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));
        ObjectId targetId = notification.getTargetId();
        if (targetId != null) {
            switch (notification.getTargetType()) {
                case USER:
                    stackBuilder.addNextIntent(UserProfileActivity.getIntent(context, targetId, notification.getId(), ORIGIN));
                    break;
                case SMILE:
                case MOMENT:
                    stackBuilder.addNextIntent(ViewMomentActivity.getIntent(context, targetId, notification.getId(), ORIGIN));
                    break;
                default:
                    break;
            }
        }
        return stackBuilder.getPendingIntent(systemId(notification),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private static int systemId(Notification notification) {
        return notification.getId().hashCode();
    }
}
