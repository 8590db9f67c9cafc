/*
 * Kinds of notification; NotificationTypeAdapter maps each to lower-case hyphenated JSON, so
 * FRIEND_REQUEST travels as "friend-request".
 */
package com.dalvofen.android.api.models.notifications;

public enum NotificationType {
    BADGE,
    FRIEND_REQUEST,
    FRIEND_ACCEPT,
    NEW_FOLLOWER,
    MOMENT_INSPIRED,
    SMILE_POSTED,
    PHOTO_SMILE_POSTED,
    TAGGED_IN_MOMENT,
    COMMENT_ON_MOMENT,
    COMMENT_AFTER_COMMENT,
    MOMENT_PROMOTED,
    SMILE_SUMMARY,
    ANNIVERSARY,
    FRIEND_MILESTONE,
    MOMENT_OF_THE_DAY,
    ;
}
