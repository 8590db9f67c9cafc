/*
 * Shows the opening card of a lesson day: title, header text, banner and expert images, and two
 * requirement rows. getInstance packs the course slug and day into the arguments, and onCreateView
 * inflates the preview layout. onViewCreated sets the continue button's label. onActivityCreated
 * fetches the course through the injected api and passes it to displayLesson, which fills the
 * views only while the fragment is attached. A network failure shows an error toast instead.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dalvofen.android.R;
import com.dalvofen.android.api.dal.CourseResponseListener;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseLessonBase;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.ui.courses.experience.customview.CourseDayRequirement;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonFragment;
import com.dalvofen.android.utilities.NetworkConnection;
import com.nostra13.universalimageloader.core.ImageLoader;

import javax.inject.Inject;

public class CourseLessonPreviewFragment extends CourseLessonFragment {

    @InjectView(R.id.title)
    TextView title;
    @InjectView(R.id.banner)
    ImageView banner;
    @InjectView(R.id.expert_image)
    ImageView expertImage;
    @InjectView(R.id.thought_text)
    TextView thought;
    @InjectView(R.id.requirements)
    LinearLayout requirements;

    @InjectView(R.id.continue_lesson)
    Button continueDay;

    /**
     * Argument key for the day index; because it is private, only getInstance can supply it.
     */
    private static final String COURSE_DAY = "happierlabs.extras.coursedayfragment.course_day";

    @Inject
    HappierApi api;

    @Inject
    ImageLoader imageLoader;


    /**
     * The framework needs an empty public constructor to recreate the fragment, so all state
     * travels in the arguments bundle.
     */
    public CourseLessonPreviewFragment() {

    }

    public static CourseLessonPreviewFragment getInstance(String courseSlug, int day) {
        Bundle args = new Bundle();
        args.putString(CourseLessonActivity.COURSE_SLUG, courseSlug);
        args.putInt(COURSE_DAY, day);

        CourseLessonPreviewFragment fragment = new CourseLessonPreviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Whatever view the superclass builds is discarded, and this layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_course_lesson_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        continueDay.setText(getString(R.string.course_lesson_content_continue));

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final Bundle args = getArguments();
        // The day is read into a final local before the request so the anonymous listener can use
        // it when the response arrives.
        final int day = args.getInt(COURSE_DAY);
        api.getCourse(args.getString(CourseLessonActivity.COURSE_SLUG), new CourseResponseListener() {
            @Override
            public void onResponse(Course course) {
                displayLesson(course, day);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The error can arrive after the fragment is detached, when getActivity() is null,
                // so the toast is skipped in that case.
                if (getActivity() != null) NetworkConnection.showErrorToast(getActivity());
            }
        });
    }

    private void displayLesson(Course course, int dayIndex) {
        // The response can also arrive after detachment. The activity is needed as the context for
        // the requirement views, so nothing is filled without one.
        if (getActivity() != null) {
            CourseLessonBase courseDay = course.getContent().getCourseLesson(dayIndex);
            imageLoader.displayImage(course.getMarketing().getBannerSecondaryUrl(), banner);
            imageLoader.displayImage(course.getMarketing().getExpertIconUrl(), expertImage);
            title.setText(courseDay.getTitle());
            thought.setText(courseDay.getHeader());
            // Rows are appended, not replaced, so each call adds two more children to the
            // requirements layout.
            requirements.addView(new CourseDayRequirement.TimeRequirement(getActivity(), 15));
            requirements.addView(new CourseDayRequirement.HeadphonesRequirement(getActivity()));
        }
    }

    @Override
    public int getSection() {
        return 0;
    }
}
