/*
 * Hands UtilityModule's 18 members-injection keys, its empty static-injection and include lists,
 * and its flags to Dagger's runtime, which creates the module through newModule. With no
 * getBindings override, the module contributes no bindings. It only registers the listed
 * presenters, adapters and helpers as injectable.
 */
package com.dalvofen.android.injection;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for UtilityModule.
 */
public final class UtilityModule$$ModuleAdapter extends ModuleAdapter<UtilityModule> {
  /**
   * Nested classes appear with "$" between the outer and inner name, as in
   * NavigationDrawerHandler$ProfileViewHandler, while the annotation writes them with a dot; a key
   * written with a dot would not match the runtime class name. Entries mirror the annotation one
   * for one.
   */
  private static final String[] INJECTS = {
      "members/com.dalvofen.android.ui.main.NavigationDrawerHandler",
      "members/com.dalvofen.android.ui.courses.experience.dialog.RestartCourseDialog",
      "members/com.dalvofen.android.ui.main.NavigationDrawerHandler$ProfileViewHandler",
      "members/com.dalvofen.android.ui.courses.browse.CourseAllCoursesFragment$BrowseCourseAdapter",
      "members/com.dalvofen.android.ui.courses.browse.CourseInProgressFragment$InProgressCourseAdapter",
      "members/com.dalvofen.android.ui.courses.experience.lesson.CourseLessonBlockProgressTracker",
      "members/com.dalvofen.android.ui.notifications.NotificationAdapter",
      "members/com.dalvofen.android.ui.shared.feeditem.smileview.SmilePresenterImpl",
      "members/com.dalvofen.android.ui.shared.feeditem.commentview.CommentPresenterImpl",
      "members/com.dalvofen.android.ui.profile.UserProfileFeedFragment$UserProfilePresenter",
      "members/com.dalvofen.android.ui.community.FriendsFeedFragment$FriendsFeedPresenter",
      "members/com.dalvofen.android.ui.community.NearbyFeedFragment$NearbyFeedPresenter",
      "members/com.dalvofen.android.ui.community.FeaturedFeedFragment$DiscoverFeedPresenter",
      "members/com.dalvofen.android.ui.courses.feed.CourseFeedFragment$CourseFeedPresenter",
      "members/com.dalvofen.android.ui.shared.feeditem.momentview.MomentPresenterImpl",
      "members/com.dalvofen.android.ui.notifications.NotificationDrawerPresenterImpl",
      "members/com.dalvofen.android.ui.main.MainActivityPresenterImpl",
      "members/com.dalvofen.android.ui.findfriends.findfriends.FindFriendsPresenterImpl",
  };
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public UtilityModule$$ModuleAdapter() {
    // overrides is false and library is true, matching the annotation.
    super(UtilityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public UtilityModule newModule() {
    return new UtilityModule();
  }
}
