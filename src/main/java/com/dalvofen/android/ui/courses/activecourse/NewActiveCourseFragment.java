/*
 * Shows the user's active course: it asks the API for the course, fills the ActiveCourseView with
 * it and adds that course's feed as a child fragment. The request is sent when the activity is
 * created. It is sent again when a lesson or course overview screen returns with its request code,
 * so the card reflects new progress. Failures go to a no-op listener and leave the screen as it
 * was.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.InjectView;

import com.android.volley.Response;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.ui.courses.experience.CourseOverviewActivity;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.ui.courses.feed.CourseFeedFragment;
import com.dalvofen.android.utilities.HappierFragment;

import javax.inject.Inject;

public class NewActiveCourseFragment extends HappierFragment {

    @Inject HappierApi api;

    @InjectView(R.id.active_course) ActiveCourseView activeCourseView;

    private Course course;

    public static NewActiveCourseFragment getInstance() {
        return new NewActiveCourseFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_course_active_course_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        refreshActiveCourse();
    }

    private void refreshActiveCourse() {
        api.getActiveCourse(new Response.Listener<Course>() {
        @Override
        public void onResponse(Course course) {
            // The card is refreshed on every response, but setCourse acts only on a first or
            // changed course.
            activeCourseView.setCourse(course);
            setCourse(course);
        }
    }, NOPListener.INSTANCE);
    }

    public void setCourse(Course course) {
        // Acts when no course is stored yet, or when a different course arrives while the fragment
        // is attached; the same course again does nothing. The feed is added only if the container
        // is empty, so a later course change updates the title but keeps the first feed.
        if(this.course == null || (!this.course.equals(course) && isAdded())) {
            this.course = course;

            setTitle(course.getTitle());
            if (getChildFragmentManager().findFragmentById(R.id.container) == null) {
                try {
                    // If the commit still throws IllegalStateException, the error is ignored and
                    // the container stays empty.
                    getChildFragmentManager().beginTransaction()
                            .add(R.id.container, CourseFeedFragment.getInstance(course.getSlug()))
                            .commitAllowingStateLoss();
                } catch (IllegalStateException ignored) {
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == CourseLessonActivity.COURSE_LESSON_REQUEST_CODE || requestCode == CourseOverviewActivity.COURSE_OVERVIEW_REQUEST_CODE) {
            refreshActiveCourse();
        }
    }

    @Override
    public String getTitle() {
        // Falls back to the superclass title until a course has arrived.
        return course == null ? super.getTitle() : course.getTitle();
    }
}
