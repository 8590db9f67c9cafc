/*
 * Text for a new follower: the newest sender's full name, passed to TextUtility.bold, followed by
 * " is now following you!". NotificationRollupService uses this class for both the FRIEND_REQUEST
 * and NEW_FOLLOWER types.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import com.dalvofen.android.api.models.notifications.Notification;

public class NewFollowerRolledUpNotification extends RelationshipRolledUpNotification {

    public NewFollowerRolledUpNotification(Notification seed) {
        super(seed);
    }

    @Override
    public CharSequence getDisplayText() {
        String sender = newestNotification.getTokens().getSenderToken().getFullName();
        String following = " is now following you!";
        String finalString = sender + following;
        return TextUtility.bold(finalString, sender);
    }
}
