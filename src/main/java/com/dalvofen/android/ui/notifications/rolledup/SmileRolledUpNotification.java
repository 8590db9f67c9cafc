/*
 * Builds the text for a group of smile notifications, phrased by how many distinct senders it
 * holds, with sender names in bold, and supplies the smile icon. The first name is always the
 * newest notification's sender.
 */
package com.dalvofen.android.ui.notifications.rolledup;

import android.text.Spannable;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.notifications.Notification;

/**
 * Displays notifications about users smiling on your moments.
 */
public class SmileRolledUpNotification extends InteractionRolledUpNotification {

    public SmileRolledUpNotification(Notification initialNotification) {
        super(initialNotification);
    }

    @Override
    public CharSequence getDisplayText() {
        String result;
        int uniqueSenders = getNumberOfUniqueSenders();
        String firstSender = newestNotification.getTokens().getSenderToken().getFullName();
        if (uniqueSenders == 1) {
            result = firstSender + " smiled at your happy moment!";
            return TextUtility.bold(result, firstSender);
        } else if (uniqueSenders == 2) {
            // The second name is the second distinct sender in the parent's reverse-sorted order.
            String secondSender = getUniqueSenderName(1);
            result = firstSender + " and " + secondSender +
                    " smiled at your happy moment!";
            return TextUtility.bold(result, firstSender, secondSender);
        } else {
            // The count excludes the one named sender, so 5 distinct senders gives "X and 4
            // others".
            result = firstSender +
                    " and " + (uniqueSenders - 1) + " others" +
                    " smiled at your happy moment!";
            return TextUtility.bold(result, firstSender);
        }
    }

    @Override
    public int getIconResourceId() {
        return R.drawable.notification_icon_smile;
    }
}
