/*
 * Marks 39 fragment classes as allowed targets of members injection, so a graph holding this
 * module can fill their @Inject fields. It declares no @Provides methods and holds no state, so
 * every dependency those fragments need has to be bound elsewhere in the graph it is added to.
 * Dagger reads the injects list through FragmentModule$$ModuleAdapter, whose string keys repeat
 * these classes in the same order. Adding a fragment here without the matching key there, or the
 * reverse, leaves the two out of step.
 */
package com.dalvofen.android.injection;

import com.dalvofen.android.ui.community.CommunityFragment;
import com.dalvofen.android.ui.community.FeaturedFeedFragment;
import com.dalvofen.android.ui.community.FriendsFeedFragment;
import com.dalvofen.android.ui.community.NearbyFeedFragment;
import com.dalvofen.android.ui.courses.activecourse.ActiveCourseFragment;
import com.dalvofen.android.ui.courses.activecourse.ActiveCourseMomentFragment;
import com.dalvofen.android.ui.courses.activecourse.NewActiveCourseFragment;
import com.dalvofen.android.ui.courses.browse.BrowseCoursesFragment;
import com.dalvofen.android.ui.courses.browse.CourseAllCoursesFragment;
import com.dalvofen.android.ui.courses.browse.CourseInProgressFragment;
import com.dalvofen.android.ui.courses.experience.CourseOverviewFragment;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonPreviewFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentAudioFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentExternalLinkFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentMarkupFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentMarkupWithImageFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentShareFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentVideoFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonCongratulationsFragment;
import com.dalvofen.android.ui.courses.feed.CourseFeedFragment;
import com.dalvofen.android.ui.findfriends.FindFriendsPromptFragment;
import com.dalvofen.android.ui.findfriends.SearchFragment;
import com.dalvofen.android.ui.findfriends.SearchResultsFragment;
import com.dalvofen.android.ui.findfriends.findfriends.FindFriendsFragment;
import com.dalvofen.android.ui.ftux.CourseFtuxFragment;
import com.dalvofen.android.ui.ftux.ShareHappyPromptFragment;
import com.dalvofen.android.ui.loggedout.LoginFragment;
import com.dalvofen.android.ui.loggedout.OnboardFragment;
import com.dalvofen.android.ui.loggedout.RegisterFragment;
import com.dalvofen.android.ui.main.NoConnectionFragment;
import com.dalvofen.android.ui.profile.UserProfileFeedFragment;
import com.dalvofen.android.ui.profile.UserProfileFragment;
import com.dalvofen.android.ui.settings.SettingsFragment;
import com.dalvofen.android.ui.settings.editprofile.EditProfileFragment;
import com.dalvofen.android.ui.settings.friends.FollowingMeFragment;
import com.dalvofen.android.ui.settings.friends.ImFollowingFragment;
import com.dalvofen.android.ui.settings.learnmore.LearnMoreFragment;
import com.dalvofen.android.ui.shared.share.ShareHappyFragment;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentFragment;

import dagger.Module;

/**
 * addsTo = ActivityModule tells Dagger to check these fragments' dependencies against
 * ActivityModule's bindings rather than requiring this module to satisfy them alone, so the module
 * belongs on top of a graph that already has ActivityModule. library = true stops Dagger from
 * reporting parent bindings that none of these fragments use. A fragment left out of this list
 * cannot be passed to inject on that graph, because Dagger rejects types that no module of the
 * graph registers as injectable. The comments in the list only group classes by app area; their
 * order has no effect on injection.
 */
@Module(
    addsTo = ActivityModule.class,
    library = true,
    injects = {
        // Courses base
        ActiveCourseFragment.class, CourseOverviewFragment.class, CourseLessonPreviewFragment.class,
        CourseContentAudioFragment.class, CourseContentMarkupFragment.class,
        CourseContentShareFragment.class, CourseContentVideoFragment.class,
        CourseContentExternalLinkFragment.class, CourseLessonCongratulationsFragment.class,
        CourseContentMarkupWithImageFragment.class, ActiveCourseMomentFragment.class,
        // Course browser
        NewActiveCourseFragment.class, CourseFeedFragment.class, CourseInProgressFragment.class,
        CourseAllCoursesFragment.class, BrowseCoursesFragment.class,
        // Community
        CommunityFragment.class, FeaturedFeedFragment.class, NearbyFeedFragment.class,
        FriendsFeedFragment.class,
        // Home & Moment creation
        ShareHappyFragment.class, ShareHappyPromptFragment.class,
        // Moment viewing
        ViewMomentFragment.class,
        // Find friends
        SearchFragment.class, SearchResultsFragment.class, FindFriendsPromptFragment.class,
        FindFriendsFragment.class,
        // User profiles
        UserProfileFragment.class, UserProfileFeedFragment.class,
        // Settings
        SettingsFragment.class, ImFollowingFragment.class, FollowingMeFragment.class,
        LearnMoreFragment.class, EditProfileFragment.class,
        // Log in & Registration
        RegisterFragment.class, LoginFragment.class, OnboardFragment.class,
        // No Connection
        NoConnectionFragment.class,
        // First time user experience
        CourseFtuxFragment.class
    }
)
public class FragmentModule {}
