/*
 * Base for fragments that each show one section of a lesson day. getInstance reads the section's
 * block type and returns the matching subclass, with the section, day and course slug in its
 * arguments. When the activity is created, the fragment fetches the course by slug and passes it
 * to setCourse, which subclasses extend to fill their views. When the lesson advances, it sends
 * the content and the subclass's getProgress value to the hosting activity.
 */
package com.dalvofen.android.ui.courses.experience.lesson.content;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.dal.CourseResponseListener;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.dalvofen.android.api.net.HappierApi;

import info.hoang8f.widget.FButton;

import javax.inject.Inject;

public abstract class CourseContentFragment extends CourseLessonFragment {

    /**
     * The hosting activity must implement this; onAttach enforces it with a cast.
     */
    public interface OnProgressUpdateListener {
        public void onProgressUpdate(CourseLessonContent content, int progress);
    }

    private OnProgressUpdateListener listener;

    protected static final String COURSE_SECTION = "happierlabs.extras.course_section";
    protected static final String COURSE_DAY = "happierlabs.extras.course_day";
    protected static final String COURSE_SLUG = "happier.extras.course_slug";

    private int section;

    @Inject
    HappierApi api;

    @InjectView(R.id.continue_lesson)
    FButton continueLesson;

    private CourseLessonContent content;

    public CourseContentFragment() {
        super();
    }

    public static CourseContentFragment getInstance(Course course, int day, int section) {
        // The course must already be loaded here to choose the subclass. The new fragment fetches
        // it again later, using the slug.
        CourseLessonContent lessonContent = course.getContent().getCourseLessonContent(day, section);

        Bundle args = new Bundle();
        args.putInt(COURSE_SECTION, section);
        args.putInt(COURSE_DAY, day);
        args.putString(COURSE_SLUG, course.getSlug());

        CourseContentFragment fragment;

        // A block type with no matching case yields null, so callers must handle a null fragment.
        switch (lessonContent.getBlockType()) {
            case MARKUP:
                fragment = CourseContentMarkupFragment.getInstance(args);
                break;
            case VIDEO:
                fragment = CourseContentVideoFragment.getInstance(args);
                break;
            case AUDIO:
                fragment = CourseContentAudioFragment.getInstance(args);
                break;
            case SHARE:
                fragment = CourseContentShareFragment.getInstance(args);
                break;
            case MARKUP_WITH_IMAGE:
                fragment = CourseContentMarkupWithImageFragment.getInstance(args);
                break;
            case EXTERNAL_LINK:
                fragment = CourseContentExternalLinkFragment.getInstance(args);
                break;
            default:
                fragment = null;
                break;
        }
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate so the field is set before the response listener and getSection use it.
        section = getArguments().getInt(COURSE_SECTION);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        continueLesson.setText(getString(R.string.course_lesson_content_continue));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement the listener fails here, at attach time,
            // with a clearer message than the bare cast would give.
            listener = (OnProgressUpdateListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("Activity must implement OnProgressUpdateListener");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Subclasses receive their content only through this callback, so their views stay empty
        // until the course response arrives.
        api.getCourse(getArguments().getString(COURSE_SLUG), new CourseResponseListener() {
            @Override
            public void onResponse(Course course) {
                int day = getArguments().getInt(COURSE_DAY);
                setCourse(course, day, section);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        });
    }

    /**
     * Subclasses override this and call super first, so content is set before they read their own
     * section.
     */
    protected void setCourse(Course course, int day, int section) {
        content = course.getContent().getCourseLessonContent(day, section);
    }

    @Override
    public int getSection() {
        // Sections are stored from 0 but reported from 1: section 0 reports 1, which keeps the
        // preview fragment's 0 distinct.
        return section + 1;
    }

    @Override
    protected void advanceLesson() {
        // Progress is reported before the superclass advances, so the listener receives this
        // section's content together with its last recorded milestone.
        if (listener != null) {
            listener.onProgressUpdate(content, getProgress());
        }
        super.advanceLesson();
    }

    /**
     * Percent-style value sent with onProgressUpdate: the audio subclass returns 0, 25, 50, 75 or
     * 97, and the link subclass always returns 0.
     */
    protected abstract int getProgress();
}
