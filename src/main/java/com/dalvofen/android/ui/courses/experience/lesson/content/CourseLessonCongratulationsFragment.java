/*
 * Congratulations page inside a course lesson. getInstance stores the course slug and day index in
 * the arguments, and onCreateView inflates the layout. onActivityCreated fetches the course
 * through the injected api and passes it, with the day index, to setCourse, which fills header and
 * subhead. The last lesson and day 0 each get their own text; other days keep the layout's text.
 * getSection returns CONGRATULATIONS_INDEX, so the shared continue button completes the lesson
 * instead of advancing a section.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.dal.CourseResponseListener;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.net.HappierApi;

import javax.inject.Inject;

public class CourseLessonCongratulationsFragment extends CourseLessonFragment {

    private static final String DAY_INDEX = "happier.extras.day_index";
    private static final String COURSE_SLUG = "happier.extras.course_slug";

    @InjectView(R.id.congratulations_header) TextView header;
    @InjectView(R.id.congratulations_subhead) TextView subhead;

    @Inject HappierApi api;

    public static CourseLessonCongratulationsFragment getInstance(String courseSlug, int dayIndex) {
        Bundle args = new Bundle();
        args.putInt(DAY_INDEX, dayIndex);
        args.putString(COURSE_SLUG, courseSlug);

        CourseLessonCongratulationsFragment fragment = new CourseLessonCongratulationsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    // lifecycle
    /////////////////////////////////////////////////////////////////////////////////////

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // If inflation throws an InflateException the fragment returns null and so has no view.
        View view = null;
        try {
            view = inflater.inflate(R.layout.fragment_course_day_congratulations, container, false);
        } catch(InflateException e) {
            // inflation failures are ignored and no view is returned
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        api.getCourse(getArguments().getString(COURSE_SLUG), new CourseResponseListener() {
            @Override
            public void onResponse(Course course) {
                // The day is read only when the response arrives, and it defaults to 0 if the
                // argument is missing.
                int day = getArguments().getInt(DAY_INDEX, 0);
                setCourse(course, day);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        });

    }

    // data
    /////////////////////////////////////////////////////////////////////////////////////

    public void setCourse(Course course, int day) {
        // The response can arrive after the fragment is detached or while it has no views, and the
        // update is dropped in that case.
        if(!isAdded() || header == null) return;

        // Example: with 5 lessons counting the intro, day 4 gives 5 >= 5 and counts as the last
        // lesson. A course with a single lesson also matches here on day 0, so the last-lesson
        // text wins over the intro text.
        if(day + 1 >= course.totalNumberOfLessonsWithIntro()) {
            // This is the last lesson
            header.setText(getString(R.string.course_lesson_congratulations_title_alt));

            String subheadText = getString(R.string.course_lesson_congratulations_message_alt);
            subheadText = subheadText.replace("{course}", course.getTitle());
            subhead.setText(subheadText);
        } else if(day == 0) {
            header.setText(getString(R.string.course_lesson_congratulations_title_intro));

            String subheadText = getString(R.string.course_lesson_congratulations_message_intro);
            subheadText = subheadText.replace("{course}", course.getTitle());
            // {days} uses the size of the lesson list, which is not the same count as
            // totalNumberOfLessonsWithIntro used above.
            subheadText = subheadText.replace("{days}", "" + course.getContent().getLessons().size());
            subhead.setText(subheadText);
        }
    }

    @Override public int getSection() {
        return CONGRATULATIONS_INDEX;
    }
}
