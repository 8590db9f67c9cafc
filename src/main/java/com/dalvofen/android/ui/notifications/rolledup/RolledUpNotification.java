package com.dalvofen.android.ui.notifications.rolledup;

import android.support.annotation.NonNull;
import android.view.View;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.notifications.Notification;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.notifications.NotificationAdapter;
import com.dalvofen.android.ui.notifications.NotificationTargetType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A RolledUpNotification represent a collection of notifications that can be interpreted
 * as a single meaningful message.  For example, instead of having 20 separate items in your
 * notifications list for 20 people who left smiles on your happy moment, you can show a single
 * RolledUpNotification.
 */
public abstract class RolledUpNotification implements Comparable<RolledUpNotification> {

    public static final int UNREAD_COLOR_RESOURCE = 0; // no resource ID for transparent
    public static final int READ_COLOR_RESOURCE = R.color.silver;

    protected String target;
    protected Notification newestNotification; // Used for updatedAt, id, sender and isRead
    protected List<Notification> notifications = new ArrayList<>();

    public RolledUpNotification(Notification initialNotification) {
        this.target = initialNotification.getTarget();
        this.newestNotification = initialNotification;
        this.notifications.add(initialNotification);
    }

    /**
     * Add the given notification to this group.
     */
    public void add(Notification n) {
        // With a null target, add() does nothing: the notification is not stored and no exception
        // is thrown.
        if (target != null)
            if (target.equals(n.getTarget())) {
                // n replaces the current newest unless the current one is newer than n, so display
                // fields follow whichever entry is kept here.
                if (!newestNotification.isNewerThan(n))
                    newestNotification = n;
                notifications.add(n);
            } else
                throw new InconsistentNotificationTargetTypeException(String.format("Failed to roll up target %s into %s group",
                        n.getTarget(), target));
    }

    public boolean isRead() {
        return newestNotification.isRead();
    }

    public CharSequence getDisplayText() {
        return newestNotification.getFallbackText();
    }

    public ObjectId getSenderId() {
        return newestNotification.getSenderId();
    }

    /**
     * Returns the number of unique senders in this notification set.
     */
    protected int getNumberOfUniqueSenders() {
        Set<ObjectId> senders = new HashSet<>();
        for (Notification n : notifications)
            senders.add(n.getSenderId());
        return senders.size();
    }

    /**
     * Returns the unique sender in this set who is in position n.  Sorts, and outputs in reverse
     * order (newest notification sender first).
     */
    protected String getUniqueSenderName(int n) {
        // Sorts the shared list in place, so getNotifications() returns it newest-first after this
        // call.
        Collections.sort(notifications, Collections.reverseOrder());
        String result = null;
        Set<ObjectId> duplicateSenderFilter = new HashSet<>();
        for (Notification notification : notifications) {
            if (duplicateSenderFilter.contains(notification.getSenderId())) continue;
            // n counts down across distinct senders only. The result is null when n is at least
            // the number of distinct senders.
            if (n == 0) {
                result = notification.getTokens().getSenderToken().getFullName();
                break;
            }
            // A sender is recorded only after being skipped, so later notifications from the same
            // sender never use up a position.
            duplicateSenderFilter.add(notification.getSenderId());
            n--;
        }
        return result;
    }

    public boolean canRollUp(Notification n) {
        return this.target != null && n != null && this.target.equals(n.getTarget());
    }

    public ObjectId getTargetId() {
        // Target has the form "<type>:<id>". Without a colon, index 1 is out of bounds and this
        // throws.
        return target == null ? null : new ObjectId(target.split(":")[1]);
    }

    public NotificationTargetType getTargetType() {
        // Only the first character of the target selects the type.
        return target == null ? null : NotificationTargetType.match(target.charAt(0));
    }

    public List<Notification> getNotifications() {
        return notifications;
    }

    public Notification getNewestNotification() {
        return newestNotification;
    }

    public Date getUpdatedAt() {
        return newestNotification.getUpdatedAt();
    }

    public ObjectId getObjectId() {
        return newestNotification.getId();
    }

    @Override
    public int compareTo(@NonNull RolledUpNotification another) {
        // Orders oldest to newest by updatedAt. A null date on either side throws.
        return getUpdatedAt().compareTo(another.getUpdatedAt());
    }

    public abstract NotificationAdapter.NotificationViewType getItemViewType();

    public abstract View bindView(View convertView, HappierApi api);

    /**
     * Returns the resource ID pointing to the graphic representation of this rolled up notification.
     */
    public abstract int getIconResourceId();


    public static class InconsistentNotificationTargetTypeException extends RuntimeException {
        public InconsistentNotificationTargetTypeException(String detailMessage) {
            super(detailMessage);
        }
    }
}
