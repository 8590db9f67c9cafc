/*
 * Dagger 1 module for one activity's object graph, built around a single HappierActivity and
 * extending the ApplicationModule graph through addsTo. Its provider methods hand out that
 * activity under three types and derive a LayoutInflater and an AppEventsLogger from it. They also
 * create a LocationService and combine the logger with HappierApi and HappierPreferences from the
 * wider graph into one HappierFacebookLogger. The injects list names the activities whose @Inject
 * members this graph may fill.
 */
package com.dalvofen.android.injection;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

import com.facebook.AppEventsLogger;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.courses.experience.CourseOverviewActivity;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.ui.courses.experience.lesson.content.VideoFullBleedActivity;
import com.dalvofen.android.ui.findfriends.findfriends.FindInviteActivity;
import com.dalvofen.android.ui.ftux.FtuxActivity;
import com.dalvofen.android.ui.loggedout.OnboardActivity;
import com.dalvofen.android.ui.main.MainActivity;
import com.dalvofen.android.ui.profile.UserProfileActivity;
import com.dalvofen.android.ui.settings.SettingsActivity;
import com.dalvofen.android.ui.settings.debug.DebugActivity;
import com.dalvofen.android.ui.settings.editprofile.EditProfileActivity;
import com.dalvofen.android.ui.settings.friends.FriendsActivity;
import com.dalvofen.android.ui.settings.learnmore.LearnMoreActivity;
import com.dalvofen.android.ui.shared.SmilesActivity;
import com.dalvofen.android.ui.shared.share.ShareHappyActivity;
import com.dalvofen.android.ui.shared.viewmoment.ViewMomentActivity;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.HappierFacebookLogger;
import com.dalvofen.android.utilities.HappierPreferences;
import com.dalvofen.android.utilities.LocationService;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * library = true stops Dagger from flagging bindings here that no listed class consumes. addsTo
 * means this module's graph is created on top of an existing ApplicationModule graph, which
 * supplies the dependencies this module lacks.
 */
@dagger.Module(
    addsTo = ApplicationModule.class,
    injects = {
        MainActivity.class,
        CourseOverviewActivity.class,
        CourseLessonActivity.class,
        VideoFullBleedActivity.class,
        ShareHappyActivity.class,
        ViewMomentActivity.class,
        UserProfileActivity.class,
        SettingsActivity.class,
        FriendsActivity.class,
        LearnMoreActivity.class,
        EditProfileActivity.class,
        OnboardActivity.class,
        SmilesActivity.class,
        DebugActivity.class,
        FindInviteActivity.class,
        FtuxActivity.class
    },
    library = true
)
public class ActivityModule {

    // Need top-level reference to activity for injections
    private HappierActivity activity;

    // Every provider returns or builds from the activity passed here, so one module instance
    // serves exactly one activity.
    public ActivityModule(HappierActivity activity) {
        this.activity = activity;
    }

    // Qualified with @ForActivity so that only injection points marked with it receive the
    // activity as their Context; an unqualified Context is a different key.
    @Provides @ForActivity Context provideContext() {
        return activity;
    }

    @Provides Activity provideActivity() {
        return activity;
    }

    @Provides HappierActivity provideHappierActivity() {
        return activity;
    }

    @Provides LayoutInflater provideLayoutInflater() {
        // getSystemService returns Object, hence the cast. The inflater comes from the activity,
        // so it uses the activity's theme.
        return (LayoutInflater) activity.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
    }

    @Provides
    LocationService provideLocationService() {
        // Not scoped, so each injection point gets its own LocationService.
        return new LocationService();
    }

    @Provides
    AppEventsLogger provideAppEventsLogger() {
        // The logger uses this activity as its context, and a new one is made per request.
        return AppEventsLogger.newLogger(activity);
    }

    // @Singleton caches one logger in the graph holding this module, so all classes injected from
    // that graph share it.
    @Provides @Singleton
    HappierFacebookLogger provideHappierFacebookLogger(AppEventsLogger logger, HappierApi api, HappierPreferences prefs) {
        return new HappierFacebookLogger(activity, logger, api, prefs);
    }
}
