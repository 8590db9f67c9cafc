/*
 * Smile token inside a notification, carrying a user and a url on top of the inherited _id.
 */
package com.dalvofen.android.api.models.notifications;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.User;

public class NotificationSmileToken extends NotificationToken {

    @Expose
    private User user;

    @Expose
    private String url;

    public String getUrl() {
        return url;
    }

    public User getUser() {
        return user;
    }
}
