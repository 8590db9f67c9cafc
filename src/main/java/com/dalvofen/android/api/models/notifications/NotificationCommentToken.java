/*
 * Comment token inside a notification, carrying a user and a text on top of the inherited _id.
 */
package com.dalvofen.android.api.models.notifications;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.User;

public class NotificationCommentToken extends NotificationToken {
    @Expose
    private User user;

    @Expose
    private String text;

    public String getText() {
        return text;
    }

    public User getUser() {
        return user;
    }
}
