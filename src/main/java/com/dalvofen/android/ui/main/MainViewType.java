/*
 * Views the main screen can show; the presenter picks NO_CONNECTION when offline.
 */
package com.dalvofen.android.ui.main;

public enum MainViewType {
    PROFILE,
    ACTIVE_COURSE,
    BROWSE_COURSES,
    COMMUNITY,
    FIND_FRIENDS,
    SETTINGS,

    NO_CONNECTION
}
