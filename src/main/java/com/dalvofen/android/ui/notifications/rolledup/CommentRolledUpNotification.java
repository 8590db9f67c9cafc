/*
 * Builds the text for a rollup of comments on the user's own moment, phrased by the number of
 * unique senders, and shows it with the comment icon.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.text.Spannable;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.notifications.Notification;

public class CommentRolledUpNotification extends InteractionRolledUpNotification {

    public CommentRolledUpNotification(Notification seed) {
        super(seed);
    }

    @Override
    public CharSequence getDisplayText() {
        int numberOfUniqueSenders = getNumberOfUniqueSenders();

        String sender = newestNotification.getTokens().getSenderToken().getFullName();
        String commented = " commented on your moment.";

        Spannable displayText;
        // One sender gives "A commented on your moment.", and two give "A and B commented on your
        // moment." with both names handed to bold.
        if (numberOfUniqueSenders == 1) {
            String finalString = sender + commented;
            displayText = TextUtility.bold(finalString, sender);
        } else if (numberOfUniqueSenders == 2) {
            String and = " and ";
            String otherSender = getUniqueSenderName(1);

            String finalString = sender + and + otherSender+ commented;
            displayText = TextUtility.bold(finalString, sender, otherSender);
        } else {
            String and = " and ";
            String others = " others";

            // Counts other than 1 and 2 land here: 5 senders give "A and 4 others commented on
            // your moment.", with the newest sender not included in the count.
            String finalString = sender + and + (numberOfUniqueSenders-1) + others + commented;
            displayText = TextUtility.bold(finalString, sender);
        }

        return displayText;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.notification_icon_comment;
    }
}
