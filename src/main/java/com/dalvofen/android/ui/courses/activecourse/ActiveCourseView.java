/*
 * Shows one course as a card with a banner, a title, an optional expert name and picture, a day
 * count and a button for the next lesson. Each constructor inflates the layout into this view,
 * binds its widgets and asks the hosting context to inject dependencies. setCourse then fills the
 * widgets from a Course and installs two click listeners. Tapping the card opens the course
 * overview and tapping the button opens the current lesson. Both launch only through the weakly
 * held context, and only while it is still an Activity.
 */
package com.dalvofen.android.ui.courses.activecourse;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.Optional;

import com.bumptech.glide.Glide;
import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.ui.courses.experience.CourseOverviewActivity;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;

import java.lang.ref.WeakReference;

public class ActiveCourseView extends RelativeLayout {

    @InjectView(R.id.active_course_title)
    TextView activeCourseTitle;
    @InjectView(R.id.start_lesson)
    Button startLesson;
    @InjectView(R.id.active_course_banner)
    ImageView activeCourseBanner;
    @InjectView(R.id.expert_image) @Optional
    ImageView expertImage;
    @InjectView(R.id.expert_name) @Optional
    TextView expertName;
    @InjectView(R.id.course_days) @Optional
    TextView courseDays;
    /**
     * Both click listeners check that this reference has not been cleared before launching
     * anything.
     */
    private WeakReference<Context> context;
    private Course course;

    public ActiveCourseView(Context context) {
        super(context);
        setup(context);
    }

    public ActiveCourseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    private void setup(Context context) {
        this.context = new WeakReference<>(context);
        View view = inflate(context, R.layout.view_active_course, this);
        // Widgets are bound before the Injector cast below, and that cast throws
        // ClassCastException if the context does not implement Injector.
        ButterKnife.inject(this, view);
        ((Injector) context).inject(this);
    }

    public void setCourse(final Course course) {
        this.course = course;

        activeCourseTitle.setText(course.getTitle());
        // Optional widgets are null when the layout lacks them, so each one is checked. The day
        // count uses the content length when it is nonzero and otherwise counts the lessons; for
        // example, length 0 with 21 lessons shows "21 days with".
        if(courseDays != null) {
            if(course.getContentLength() != 0) {
                courseDays.setText(course.getContentLength() + " days with");
            } else {
                courseDays.setText(course.getContent().getLessons().size() +" days with");
            }
        }
        if(expertName != null) {
            expertName.setText(course.getMarketing().getExpert().getFullName());
        }
        // The banner shows a gray placeholder while loading, and the expert picture shows a
        // transparent one.
        glideLoad(course.getMarketing().getBannerUrl(), activeCourseBanner, android.R.color.darker_gray);
        if(expertImage != null) {
            glideLoad(course.getMarketing().getExpertIconUrl(), expertImage, android.R.color.transparent);
        }

        int lessonNumber = course.getCourseProgress().getCurrentLesson();

        // currentDay keeps the unshifted lesson index that is handed to the lesson screen, while
        // lessonNumber may be shifted for the label only.
        final int currentDay = lessonNumber;
        // Index 0 shows the get-started label, and an index at or past the total (intro included)
        // hides the button. For example, with 10 lessons and index 3, a course with an intro
        // labels the button with 3 and one without an intro labels it with 4.
        if (currentDay == 0) {
            startLesson.setVisibility(VISIBLE);
            startLesson.setText(getResources().getString(R.string.course_action_get_started));
        } else if (currentDay >= course.getContent().totalNumberOfLessonsWithIntro()){
            // All lessons have been read
            startLesson.setVisibility(GONE);
        } else {
            // Without an intro lesson, shift the label so the day numbers count up from one
            if (!course.getContent().hasIntro()) {
                lessonNumber++;
            }
            startLesson.setVisibility(VISIBLE);
            startLesson.setText(getResources().getString(R.string.course_action_begin_lesson) + " " + lessonNumber);
        }


        // The listener reads the course field when it is clicked, so it opens whichever course was
        // set most recently.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = ActiveCourseView.this.context.get();
                if (context != null && context instanceof Activity) {
                    CourseOverviewActivity.startCourseOverviewActivity(
                            (Activity) context,
                            ActiveCourseView.this.course.getSlug(),
                            "active_course"
                    );
                }
            }
        });

        startLesson.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = ActiveCourseView.this.context.get();
                if (context != null && context instanceof Activity) {
                    CourseLessonActivity.startCourseLessonActivity(
                            (Activity) context,
                            ActiveCourseView.this.course.getSlug(),
                            currentDay,
                            "active_course");
                }
            }
        });
    }

    /**
     * Loads url into target, center-cropped with a cross-fade, and shows placeHolder until the
     * image arrives. An IllegalArgumentException is swallowed, so the card still shows, just
     * without that image.
     */
    private void glideLoad(String url, ImageView target, int placeHolder) {
        try {
            Glide.with(getContext())
                    .load(url)
                    .placeholder(placeHolder)
                    .centerCrop()
                    .crossFade()
                    .into(target);
        } catch (IllegalArgumentException ignored) {

        }
    }

    public Course getCourse() {
        return this.course;
    }
}
