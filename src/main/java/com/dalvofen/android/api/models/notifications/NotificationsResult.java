/*
 * Wraps the notification list from a response; reading it sorts the list newest first, and
 * internChildren swaps every entry for the registry's instance while keeping that order.
 */
package com.dalvofen.android.api.models.notifications;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.HappierObjectContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NotificationsResult implements HappierObjectContainer {
    @Expose
    private List<Notification> notifications;

    public NotificationsResult() {}

    public List<Notification> getNotifications() {
        if (notifications == null) {
            return Collections.<Notification>emptyList();
        }
        // Newest first, sorted in place
        Collections.sort(notifications, Collections.<Notification>reverseOrder());
        return notifications;
    }

    @Override
    public void internChildren(ObjectRegistry registry) {
        // A fresh list, so a null notifications field ends up as an empty mutable list instead of
        // staying null.
        List<Notification> interned = new ArrayList<>();
        for (Notification n : getNotifications()) {
            interned.add(registry.intern(n));
        }
        this.notifications = interned;
    }
}
