/*
 * Describes FragmentModule to Dagger's runtime without reflection. It supplies the keys under
 * which its 39 fragments may be members-injected, its empty static-injection and include lists,
 * and its flags. The runtime creates the module through newModule and reads everything else from
 * the fields the constructor hands to the superclass. There is no getBindings override, so the
 * module adds no provider bindings of its own. It only makes the listed fragments valid arguments
 * to inject on a graph that holds it.
 */
package com.dalvofen.android.injection;

import dagger.internal.ModuleAdapter;

/**
 * A manifest of {@code @Provides} methods for FragmentModule.
 */
public final class FragmentModule$$ModuleAdapter extends ModuleAdapter<FragmentModule> {
  /**
   * Each key is "members/" followed by the class name, and each must match an entry of
   * FragmentModule's injects list; the two lists hold the same 39 classes in the same order.
   * Because these are strings, renaming or moving a fragment still compiles while the old key
   * stays here, so this array has to be changed together with the annotation.
   */
  private static final String[] INJECTS = {
      "members/com.dalvofen.android.ui.courses.activecourse.ActiveCourseFragment",
      "members/com.dalvofen.android.ui.courses.experience.CourseOverviewFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.CourseLessonPreviewFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentAudioFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentMarkupFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentShareFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentVideoFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentExternalLinkFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonCongratulationsFragment",
      "members/com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentMarkupWithImageFragment",
      "members/com.dalvofen.android.ui.courses.activecourse.ActiveCourseMomentFragment",
      "members/com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment",
      "members/com.dalvofen.android.ui.courses.feed.CourseFeedFragment",
      "members/com.dalvofen.android.ui.courses.browse.CourseInProgressFragment",
      "members/com.dalvofen.android.ui.courses.browse.CourseAllCoursesFragment",
      "members/com.dalvofen.android.ui.courses.browse.BrowseCoursesFragment",
      "members/com.dalvofen.android.ui.community.CommunityFragment",
      "members/com.dalvofen.android.ui.community.FeaturedFeedFragment",
      "members/com.dalvofen.android.ui.community.NearbyFeedFragment",
      "members/com.dalvofen.android.ui.community.FriendsFeedFragment",
      "members/com.dalvofen.android.ui.shared.share.ShareHappyFragment",
      "members/com.dalvofen.android.ui.ftux.ShareHappyPromptFragment",
      "members/com.dalvofen.android.ui.shared.viewmoment.ViewMomentFragment",
      "members/com.dalvofen.android.ui.findfriends.SearchFragment",
      "members/com.dalvofen.android.ui.findfriends.SearchResultsFragment",
      "members/com.dalvofen.android.ui.findfriends.FindFriendsPromptFragment",
      "members/com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment",
      "members/com.dalvofen.android.ui.profile.UserProfileFragment",
      "members/com.dalvofen.android.ui.profile.UserProfileFeedFragment",
      "members/com.dalvofen.android.ui.settings.SettingsFragment",
      "members/com.dalvofen.android.ui.settings.friends.ImFollowingFragment",
      "members/com.dalvofen.android.ui.settings.friends.FollowingMeFragment",
      "members/com.dalvofen.android.ui.settings.learnmore.LearnMoreFragment",
      "members/com.dalvofen.android.ui.settings.editprofile.EditProfileFragment",
      "members/com.dalvofen.android.ui.loggedout.RegisterFragment",
      "members/com.dalvofen.android.ui.loggedout.LoginFragment",
      "members/com.dalvofen.android.ui.loggedout.OnboardFragment",
      "members/com.dalvofen.android.ui.main.NoConnectionFragment",
      "members/com.dalvofen.android.ui.ftux.CourseFtuxFragment",
  };
  /**
   * This array and INCLUDES are both empty, so no static fields are injected and no other module
   * is pulled in.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class<?>[] {
  };
  private static final Class<?>[] INCLUDES = new Class<?>[] {
  };

  public FragmentModule$$ModuleAdapter() {
    // Arguments follow the superclass order: module class, injectable keys, static injections,
    // overrides set to false so these entries cannot replace bindings already in the graph,
    // includes, then complete and library, with library matching library = true on the annotation.
    super(FragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true /*complete*/, true /*library*/);
  }

  @Override public FragmentModule newModule() {
    return new FragmentModule();
  }
}
