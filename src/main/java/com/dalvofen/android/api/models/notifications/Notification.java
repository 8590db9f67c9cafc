/*
 * Model for one notification: its type, status, raw target string, tokens and user are filled from
 * JSON, and the target string is parsed on demand into an ObjectId and a NotificationTargetType.
 * compareTo orders by getUpdatedAt, and NotificationsResult reverses that order to list the newest
 * first. markRead switches status to READ and passes the old and new values to
 * possiblyFirePropertyChange under the name "status".
 */
package com.dalvofen.android.api.models.notifications;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.ui.notifications.NotificationTargetType;

public class Notification extends HappierObject implements Comparable<Notification> {
    @Expose
    private NotificationType type;

    @Expose
    @SerializedName("fallback_text")
    private String fallbackText;

    @Expose
    private NotificationStatus status;

    @Expose
    private String target;

    @Expose
    private NotificationTokenSet tokens;

    @Expose
    private User user;

    public Notification() {}

    public String getFallbackText() {
        return fallbackText;
    }

    public String getTarget() {
        return target;
    }

    public ObjectId getTargetId() {
        // Takes the piece between the first colon and any second colon, so "m:abc" passes "abc" to
        // ObjectId; a target with no colon throws ArrayIndexOutOfBoundsException.
        return target == null? null : new ObjectId(target.split(":")[1]);
    }

    public NotificationTargetType getTargetType() {
        // Only the first character of target decides the type; no target has no type.
        return target == null ? null : NotificationTargetType.match(target.charAt(0));
    }

    public NotificationTokenSet getTokens() {
        return tokens;
    }

    public NotificationStatus getStatus() {
        return status;
    }

    /**
     * Throws NullPointerException when status was absent from the JSON.
     */
    public boolean isRead() {
        return status.equals(NotificationStatus.READ);
    }

    public void markRead() {
        NotificationStatus oldStatus = status;
        status = NotificationStatus.READ;
        possiblyFirePropertyChange("status", oldStatus, status);
    }

    public NotificationType getType() {
        return type;
    }

    public User getUser() {
        return user;
    }

    public ObjectId getSenderId() {
        // Null when either tokens or its sender token is missing.
        return tokens != null && tokens.getSenderToken() != null ? tokens.getSenderToken().getId() : null;
    }


    @Override
    public int compareTo(@NonNull Notification another) {
        return getUpdatedAt().compareTo(another.getUpdatedAt());
    }


    public enum NotificationStatus {
        NEW,
        READ,
        REMOVED
    }
}
