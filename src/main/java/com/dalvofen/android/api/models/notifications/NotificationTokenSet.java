/*
 * Groups the tokens a notification may carry, one per JSON key: smile, comment, moment, feed_item
 * and sender. A key missing from the JSON leaves its getter returning null, so callers such as
 * Notification.getSenderId check before use.
 */
package com.dalvofen.android.api.models.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationTokenSet {
    @Expose
    @SerializedName("smile")
    private NotificationSmileToken smileToken;

    @Expose
    @SerializedName("comment")
    private NotificationCommentToken commentToken;

    @Expose
    @SerializedName("moment")
    private NotificationMomentToken momentToken;

    @Expose
    @SerializedName("feed_item")
    private NotificationFeedItemToken feedItemToken;

    /**
     * Read by Notification.getSenderId to find the sender's id.
     */
    @Expose
    @SerializedName("sender")
    private NotificationSenderToken senderToken;

    public NotificationTokenSet() {}

    public NotificationSmileToken getSmileToken() {
        return smileToken;
    }

    public NotificationCommentToken getCommentToken() {
        return commentToken;
    }

    public NotificationMomentToken getMomentToken() {
        return momentToken;
    }

    public NotificationSenderToken getSenderToken() {
        return senderToken;
    }

    public NotificationFeedItemToken getFeedItemToken() {
        return feedItemToken;
    }
}
