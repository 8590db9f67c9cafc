/*
 * Registers 18 plain classes as members-injection targets on a graph built over ActivityModule:
 * presenters, list adapters, a dialog, a drawer handler and a progress tracker. It provides no
 * bindings and holds no state. Listing a class only permits inject calls on its instances; it does
 * not create those instances.
 */
package com.dalvofen.android.injection;

import com.dalvofen.android.ui.community.FeaturedFeedFragment;
import com.dalvofen.android.ui.community.FriendsFeedFragment;
import com.dalvofen.android.ui.community.NearbyFeedFragment;
import com.dalvofen.android.ui.courses.browse.CourseAllCoursesFragment;
import com.dalvofen.android.ui.courses.browse.CourseInProgressFragment;
import com.dalvofen.android.ui.courses.experience.dialog.RestartCourseDialog;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonBlockProgressTracker;
import com.dalvofen.android.ui.courses.feed.CourseFeedFragment;
import com.dalvofen.android.ui.findfriends.findfriends.FindFriendsPresenterImpl;
import com.dalvofen.android.ui.main.MainActivityPresenterImpl;
import com.dalvofen.android.ui.main.NavigationDrawerHandler;
import com.dalvofen.android.ui.notifications.NotificationAdapter;
import com.dalvofen.android.ui.notifications.NotificationDrawerPresenterImpl;
import com.dalvofen.android.ui.profile.UserProfileFeedFragment;
import com.dalvofen.android.ui.shared.feeditem.commentview.CommentPresenterImpl;
import com.dalvofen.android.ui.shared.feeditem.momentview.MomentPresenterImpl;
import com.dalvofen.android.ui.shared.feeditem.smileview.SmilePresenterImpl;

import dagger.Module;

/**
 * Inner classes such as NavigationDrawerHandler.ProfileViewHandler are listed here through their
 * outer class, and their keys in UtilityModule$$ModuleAdapter use the "$" form. Both places must
 * change when one of these classes is renamed or moved. library = true keeps Dagger from flagging
 * ActivityModule bindings that these classes never request, and addsTo lets their dependencies
 * resolve against that module.
 */
@Module(
    addsTo = ActivityModule.class,
    library = true,
    injects = {
        // Main Navigation
        NavigationDrawerHandler.class,
        // Courses base
        RestartCourseDialog.class,
        NavigationDrawerHandler.ProfileViewHandler.class,
        CourseAllCoursesFragment.BrowseCourseAdapter.class,
        CourseInProgressFragment.InProgressCourseAdapter.class,
        CourseLessonBlockProgressTracker.class,
        // Notifications
        NotificationAdapter.class,
        // Feed item views
        SmilePresenterImpl.class,
        CommentPresenterImpl.class,
        // Feed fragments
        UserProfileFeedFragment.UserProfilePresenter.class,
        FriendsFeedFragment.FriendsFeedPresenter.class, NearbyFeedFragment.NearbyFeedPresenter.class,
        FeaturedFeedFragment.DiscoverFeedPresenter.class,
        CourseFeedFragment.CourseFeedPresenter.class, MomentPresenterImpl.class,
        // Notifications drawer
        NotificationDrawerPresenterImpl.class,
        // Main Activity
        MainActivityPresenterImpl.class,
        // Friend finding
        FindFriendsPresenterImpl.class,
    }
)
public class UtilityModule {}
