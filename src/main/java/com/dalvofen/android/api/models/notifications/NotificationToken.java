/*
 * Base token holding only an ObjectId read from the _id key; the smile, comment, moment and feed
 * item tokens extend it.
 */
package com.dalvofen.android.api.models.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.ObjectId;

public class NotificationToken {

    @Expose
    @SerializedName("_id")
    private ObjectId id;

    public NotificationToken() {}

    public ObjectId getId() {
        return id;
    }
}
