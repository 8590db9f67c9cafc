/*
 * Text for an accepted friend request: "You and " plus the newest sender's full name plus " are
 * now friends!", with the name passed to TextUtility.bold; the row binding comes from
 * RelationshipRolledUpNotification.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import com.dalvofen.android.api.models.notifications.Notification;

public class FriendAcceptRolledUpNotification extends RelationshipRolledUpNotification {

    public FriendAcceptRolledUpNotification(Notification seed) {
        super(seed);
    }

    @Override
    public CharSequence getDisplayText() {
        String sender = newestNotification.getTokens().getSenderToken().getFullName();
        String finalString = "You and " + sender+ " are now friends!";
        return TextUtility.bold(finalString, sender);
    }
}
