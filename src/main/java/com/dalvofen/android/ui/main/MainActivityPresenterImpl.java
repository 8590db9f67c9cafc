/*
 * Presenter for the main screen. The constructor injects its fields through the view's activity
 * and registers on the bus. On a fresh start it fetches the active course, and a successful fetch
 * picks the view to show from the calling intent, defaulting to COMMUNITY. Failures go through
 * onGetActiveCourseError, which redirects to login, restarts a course when none is active, or
 * shows the no-connection view. Lifecycle calls are relayed as bus events, a completed lesson or a
 * restored connection triggers a refetch, and the view and activity are held only weakly.
 */
package com.dalvofen.android.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseProgress;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.utilities.HappierActivity;
import com.dalvofen.android.utilities.NetworkConnection;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class MainActivityPresenterImpl implements MainPresenter, NoConnectionFragment.Callbacks {

    private Intent callingIntent;
    @Inject HappierApi api;
    private WeakReference<MainView> view;
    @Inject Bus bus;
    private WeakReference<HappierActivity> activityWeakReference;
    /**
     * Used when the intent is absent, lacks the extra, or reading the extra throws.
     */
    private static final MainViewType DEFAULT_VIEW_TYPE = MainViewType.COMMUNITY;

    /**
     * The view must also be a HappierActivity, or the cast throws ClassCastException. Injection
     * has to come before bus.register, because bus stays null until inject fills it.
     */
    public MainActivityPresenterImpl(MainView view) {
        this.view = new WeakReference<>(view);
        activityWeakReference = new WeakReference<HappierActivity>((HappierActivity) view);
        activityWeakReference.get().inject(this);
        bus.register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, Intent callingIntent) {
        this.callingIntent = callingIntent;
        // Recreation from saved state skips the fetch, so the restored view is kept.
        if (savedInstanceState == null) {
            getActiveCourse();
        }
    }

    private void getActiveCourse() {
        api.getActiveCourse(
                (Course course) -> {
                    // Only the first fetch, or one after the no-connection view, picks the view: a
                    // refetch after a lesson leaves the user on the view they are using.
                    if (view.get() != null && (view.get().getCurrentViewType() == null
                            || view.get().getCurrentViewType() == MainViewType.NO_CONNECTION)) {
                        MainViewType viewType;
                        if (callingIntent != null) {
                            try {
                                // The extra is read as a Serializable enum. If it is missing, the
                                // result is null and the code falls back to COMMUNITY.
                                viewType = (MainViewType) callingIntent.getSerializableExtra(MainActivity.VIEW_TYPE);
                                if (viewType == null) {
                                    viewType = DEFAULT_VIEW_TYPE;
                                }
                            } catch (IllegalArgumentException | NullPointerException e) {
                                viewType = DEFAULT_VIEW_TYPE;
                            }
                        } else {
                            viewType = DEFAULT_VIEW_TYPE;
                        }
                        view.get().showView(viewType);
                    }
                },
                e -> onGetActiveCourseError(e)
        );
    }

    public void onGetActiveCourseError(VolleyError error) {

        // A logged-out user is only redirected, once.
        if (!api.isLoggedIn() && activityWeakReference.get() != null && !activityWeakReference.get().isFinishing()) {
            activityWeakReference.get().redirectToLogin();
            return;
        }

        String reason = error.getMessage();

        // The message must match this text exactly. Success restarts the named course, refetches
        // the active course and tracks a CourseStartedEvent with the user's lifecycle day; a
        // failed user fetch is ignored.
        if ("No active course".equals(reason)) {
            api.restartCourseProgress("attitude-gratitude",
                    (CourseProgress progress) -> {
                        getActiveCourse();
                        api.getCurrentUser((User user) -> {
                            // The activity may be gone by the time the user arrives.
                            if (activityWeakReference.get() != null)
                                activityWeakReference.get().trackEvent(new HappierEvent.CourseStartedEvent(user.getLifecycleDay(), "attitude-gratitude"));
                        }, NOPListener.INSTANCE);
                    },
                    e -> {
                        // A restart failure is reported only while logged in and while the
                        // activity is still reachable.
                        if (api.isLoggedIn() && activityWeakReference.get() != null) {
                            Toast.makeText(activityWeakReference.get(), "Error connecting to Happier", Toast.LENGTH_LONG).show();
                        }
                    }
            );
        } else if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            // A 401 redirects without the isFinishing check used above, unless the activity is gone.
            api.logout();
            if (activityWeakReference.get() != null) activityWeakReference.get().redirectToLogin();
        } else if (activityWeakReference.get() != null && !NetworkConnection.isConnected(activityWeakReference.get())) {
            view.get().showView(MainViewType.NO_CONNECTION);
        }

    }

    /** Callbacks from NoConnectionFragment **/
    @Override public void onConnectionEstablished() {
        // Because the current view is NO_CONNECTION at this point, a successful refetch picks the
        // view again from the intent.
        getActiveCourse();
    }

    @Subscribe
    public void onCourseLessonCompleted(CourseLessonActivity.CourseLessonCompletedEvent event) {
        // The current view is neither null nor NO_CONNECTION here, so this refetch leaves the user
        // on the same view unless it fails.
        getActiveCourse();
    }

    @Override
    public void onResume() {
        bus.register(this);
        // Other bus subscribers can follow the activity's lifecycle through these events.
        bus.post(new MainActivity.MainActivityOnResumeEvent());
    }

    @Override
    public void onPause() {
        bus.post(new MainActivity.MainActivityOnPauseEvent());
    }

    @Override
    public void onDestroy() {
        // The presenter unregisters before posting, so it stops receiving lesson-completed events.
        bus.unregister(this);
        bus.post(new MainActivity.MainActivityOnDestroyEvent());
    }

    /**
     * This listener reads the view type as a string and passes it to valueOf. A missing extra
     * (NullPointerException) or an unknown name (IllegalArgumentException) falls back to
     * ACTIVE_COURSE, and it shows a view whatever is currently displayed.
     */
    class ActiveCourseListener implements Response.Listener<Course> {

        public void onResponse(Course response) {
            if (view.get() != null) {
                MainViewType viewType;
                if (callingIntent != null) {
                    try {
                        viewType = MainViewType.valueOf(callingIntent.getStringExtra(MainActivity.VIEW_TYPE));
                    } catch (IllegalArgumentException | NullPointerException e) {
                        viewType = MainViewType.ACTIVE_COURSE;
                    }
                } else {
                    viewType = MainViewType.ACTIVE_COURSE;
                }

                view.get().showView(viewType);
            }
        }
    }

    class ActiveCourseErrorListener implements Response.ErrorListener {

        public void onErrorResponse(VolleyError error) {
            onGetActiveCourseError(error);
        }
    }

    /**
     * Mirrors the restart success lambda: it refetches the course, then tracks the start once the
     * user arrives.
     */
    class CourseRestartedListener implements Response.Listener<CourseProgress> {

        public void onResponse(CourseProgress progress) {
            getActiveCourse();
            api.getCurrentUser(new CourseStartedTracker(), NOPListener.INSTANCE);
        }

        class CourseStartedTracker implements Response.Listener<User> {

            public void onResponse(User user) {
                activityWeakReference.get().trackEvent(new HappierEvent.CourseStartedEvent(user.getLifecycleDay(), "attitude-gratitude"));
            }
        }
    }

    class CourseRestartErrorListener implements Response.ErrorListener {

        /**
         * Shows the toast only while logged in.
         */
        public void onErrorResponse(VolleyError e) {
            if (api.isLoggedIn()) {
                Toast.makeText(activityWeakReference.get(), "Error connecting to Happier", Toast.LENGTH_LONG).show();
            }
        }
    }
}
