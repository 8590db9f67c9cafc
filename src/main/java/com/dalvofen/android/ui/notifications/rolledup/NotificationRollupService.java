/*
 * Turns flat notification lists into rollups. createRolledUpNotification picks a rollup class by
 * type, rollUp uses it to group a list by target, and addToList merges a new batch into an
 * existing list of rollups, rolling up among themselves only those that none of the existing
 * rollups accept. All methods are static and hold no state between calls.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.support.annotation.NonNull;

import com.dalvofen.android.api.models.notifications.Notification;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NotificationRollupService {
    /**
     * Groups by getTarget(), one rollup per target, seeded by the first notification seen. The
     * result follows HashMap order, not input order. Types with no rollup class are left out.
     */
    public static List<RolledUpNotification> rollUp(@NonNull List<Notification> notifications) {
        Map<String, RolledUpNotification> rolledUpNotificationMap = new HashMap<>();
        RolledUpNotification rollup;

        for (Notification notification : notifications) {
            // Example: targets t1, t2, t1 give two rollups, and the one for t1 is seeded by the
            // first notification and given the third through add. If the factory returned null,
            // the target stays unmapped, so a later notification with the same target tries the
            // factory again with its own type.
            rollup = rolledUpNotificationMap.get(notification.getTarget());

            if (rollup == null) {
                rollup = createRolledUpNotification(notification);
            } else {
                rollup.add(notification);
            }

            if (rollup != null) {
                rolledUpNotificationMap.put(notification.getTarget(), rollup);
            }
        }

        return new ArrayList<>(rolledUpNotificationMap.values());
    }

    public static List<RolledUpNotification> addToList(List<RolledUpNotification> rolledUpNotifications, @NonNull List<Notification> notifications) {
        List<RolledUpNotification> newRolledUp;
        // Placed notifications are removed from this copy, so the caller's list is left as it was.
        ArrayList<Notification> myNotifications = new ArrayList<>(notifications);

        // With nothing to merge into, the result is a new list rather than the one passed in.
        if (rolledUpNotifications == null || rolledUpNotifications.size() == 0) {
            newRolledUp = rollUp(myNotifications);
        } else {
            // merge each new notification into the first existing rollup that accepts it
            Iterator<Notification> iterator;
            Notification notification;
            for (RolledUpNotification rolledUpNotification : rolledUpNotifications) {
                if (notifications.size() == 0) {
                    break;
                }

                iterator = myNotifications.iterator();
                while (iterator.hasNext()) {
                    notification = iterator.next();
                    if (rolledUpNotification.canRollUp(notification)) {
                        rolledUpNotification.add(notification);
                        iterator.remove();
                    }
                }
            }

            // Leftovers are rolled up among themselves and appended to the caller's list in place,
            // so that list must support addAll.
            if (myNotifications.size() != 0) {
                rolledUpNotifications.addAll(rollUp(myNotifications));
            }

            newRolledUp = rolledUpNotifications;
        }

        return newRolledUp;
    }

    /**
     * Returns null for any type not listed, which rollUp treats as leaving the notification out,
     * and a null type throws NullPointerException at the switch. Both FRIEND_REQUEST and
     * NEW_FOLLOWER map to NewFollowerRolledUpNotification.
     */
    public static RolledUpNotification createRolledUpNotification(@NonNull Notification notification) {
        RolledUpNotification rollup = null;

        switch (notification.getType()) {
            case COMMENT_ON_MOMENT: {
                rollup = new CommentRolledUpNotification(notification);
                break;
            }
            case SMILE_POSTED: {
                rollup = new SmileRolledUpNotification(notification);
                break;
            }
            case FRIEND_REQUEST: {
                rollup = new NewFollowerRolledUpNotification(notification);
                break;
            }
            case FRIEND_ACCEPT: {
                rollup = new FriendAcceptRolledUpNotification(notification);
                break;
            }
            case NEW_FOLLOWER: {
                rollup = new NewFollowerRolledUpNotification(notification);
                break;
            }
            case COMMENT_AFTER_COMMENT: {
                rollup = new CommentAfterCommentRolledUpNotification(notification);
                break;
            }
            case TAGGED_IN_MOMENT: {
                rollup = new TaggedInMomentRolledUpNotification(notification);
                break;
            }
        }
        return rollup;
    }
}
