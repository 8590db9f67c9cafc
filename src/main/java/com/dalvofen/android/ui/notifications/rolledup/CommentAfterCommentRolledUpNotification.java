/*
 * Builds the text for a rollup of people who also commented on someone's moment, naming the newest
 * sender and the feed item's author, and shows it with the comment icon.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.text.Spannable;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.notifications.Notification;

public class CommentAfterCommentRolledUpNotification extends InteractionRolledUpNotification {

    public CommentAfterCommentRolledUpNotification(Notification seed) {
        super(seed);
    }

    @Override
    public CharSequence getDisplayText() {
        int numberOfUniqueSenders = getNumberOfUniqueSenders();
        String sender = newestNotification.getTokens().getSenderToken().getFullName();
        // The possessive is appended here, so the author string handed to bold already ends in
        // "'s".
        String author = newestNotification.getTokens().getFeedItemToken().getUser().getFullName() + "'s";

        String commented = " also commented on ";
        String moment = " moment.";

        Spannable displayText;
        if (numberOfUniqueSenders == 1) {
            String finalString = sender + commented + author + moment;
            displayText = TextUtility.bold(finalString, sender, author);
        } else if (numberOfUniqueSenders == 2) {
            String and = " and ";

            // The second name comes from index 1 of the unique senders.
            String otherSender = getUniqueSenderName(1);
            String finalString = sender + and + otherSender+ commented + author + moment;
            displayText = TextUtility.bold(finalString, sender, otherSender, author);
        } else {
            String and = " and ";

            String others = " others";
            // Counts other than 1 and 2 land here: with 4 unique senders, newest sender A and
            // author B, this gives "A and 3 others also commented on B's moment.", and the count
            // and " others" are not passed to bold.
            String finalString = sender + and + (numberOfUniqueSenders-1) + others + commented + author + moment;
            displayText = TextUtility.bold(finalString, sender, author);
        }

        return displayText;
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.notification_icon_comment;
    }
}
