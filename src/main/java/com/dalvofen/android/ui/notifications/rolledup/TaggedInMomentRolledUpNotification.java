/*
 * Builds the text for a group of tag notifications, naming only the newest notification's sender
 * in bold, and supplies the tag icon.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.notifications.Notification;

public class TaggedInMomentRolledUpNotification extends InteractionRolledUpNotification {

    public TaggedInMomentRolledUpNotification(Notification initialNotification) {
        super(initialNotification);
    }

    @Override
    public CharSequence getDisplayText() {
        // Only one name is shown, even when the group holds tags from several senders.
        String firstSender = newestNotification.getTokens().getSenderToken().getFullName();
        String result = firstSender + " tagged you in a happy moment.";
        return TextUtility.bold(result, firstSender);
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.notification_icon_tagged;
    }
}
