/*
 * Response model for a page of notifications. getNotifications returns an immutable empty list
 * when none were parsed. Otherwise, on every call, it sorts the stored list in place, descending
 * by Notification's compareTo, and returns that same list, so all callers share the sorted
 * instance.
 */
package com.dalvofen.android.api.net.responses;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.notifications.Notification;

import java.util.Collections;
import java.util.List;

public class GetNotificationPageResponse extends HappierObject {

    @Expose private List<Notification> notifications;

    public List<Notification> getNotifications() {
        if (notifications == null) return Collections.emptyList();
        Collections.sort(notifications, Collections.reverseOrder()); // Reverse of the Notification object's natural ordering
        return notifications;
    }

}
