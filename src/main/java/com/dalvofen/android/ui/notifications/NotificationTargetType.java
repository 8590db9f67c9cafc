/*
 * The kinds of object a notification can point to, with a mapping from a one-letter code that
 * returns UNKNOWN for any other character.
 */
package com.dalvofen.android.ui.notifications;

public enum NotificationTargetType {
    SMILE,
    USER,
    MOMENT,
    UNKNOWN;

    public static NotificationTargetType match(char target) {
        switch (target) {
            case 's':
                return SMILE;
            case 'u':
                return USER;
            case 'm':
                return MOMENT;
            default:
                return UNKNOWN;
        }
    }
}
