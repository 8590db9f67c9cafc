/*
 * Renders one lesson of a course as a tappable card showing a circular preview image, an
 * "Introduction" or "DAY n" label, and the lesson title. The card marks the current lesson and
 * greys out later ones. The three-argument constructor injects Resources and ImageLoader, inflates
 * and binds the layout, and stores the course and lesson index before calling refresh, which needs
 * all of them. Tapping opens CourseLessonActivity at this lesson if the activity still exists.
 */
package com.dalvofen.android.ui.courses.experience.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseLessonBase;
import com.dalvofen.android.injection.Injector;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.ui.utils.TypefaceTextView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class CourseLessonCard extends FrameLayout {
    @InjectView(R.id.container) RelativeLayout container;
    @InjectView(R.id.day_index) TypefaceTextView index;
    @InjectView(R.id.day_title) TextView title;
    @InjectView(R.id.current_day_indicator) TextView currentDay;
    @InjectView(R.id.day_image) ImageView image;

    @Inject Resources resources;
    @Inject ImageLoader imageLoader;
    private Course course;
    private int dayIndex;
    private CourseLessonBase day;
    /**
     * Held weakly so the click listener does not keep a finished activity alive.
     */
    private WeakReference<Activity> activity;

    public static CourseLessonCard getInstance(Activity activity, Course course, int index) {
        return new CourseLessonCard(activity, course, index);
    }

    /**
     * Leaves course, day and the injected fields unset; refresh relies on the three-argument
     * constructor.
     */
    public CourseLessonCard(Context context) {
        super(context);
    }

    /**
     * The activity must implement Injector or the cast throws. Injection comes first because
     * refresh uses resources and imageLoader.
     */
    public CourseLessonCard(Activity activity, Course course, int index) {
        this(activity);
        ((Injector)activity).inject(this);

        LayoutInflater.from(activity).inflate(R.layout.card_course_lesson, this, true);
        this.day = course.getContent().getCourseLesson(index);
        this.course = course;
        this.dayIndex = index;
        this.activity = new WeakReference<Activity>(activity);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CourseLessonCard.this.activity.get();
                if (activity != null) {
                    CourseLessonActivity.startCourseLessonActivity(activity, CourseLessonCard.this.course.getSlug(), dayIndex, "browse_course");
                }
            }
        });

        // Must follow the inflate call, because the views are looked up among this card's own
        // children.
        ButterKnife.inject(this, this);

        refresh();
    }

    public void refresh() {
        imageLoader.displayImage(day.getPreviewImageCircleUrl(), image);

        // Lesson labels count from 1. With an intro, index 0 is "Introduction" and index 3 is "DAY
        // 3"; without an intro, index 0 becomes "DAY 1".
        int labelIndex = dayIndex;
        if (!course.getContent().hasIntro()) {
            labelIndex++;
        }

        if (labelIndex == 0) {
            index.setText("Introduction");
            index.setTextSize(16);
            index.setTypeface("Lato-LightItalic.ttf");
        } else {
            index.setText("DAY " + labelIndex);
        }

        title.setText(day.getTitle());

        // Only the card whose index equals the course's current lesson shows the indicator.
        if (currentDay != null) {
            if (course.getCurrentLesson() == dayIndex) {
                currentDay.setVisibility(View.VISIBLE);
            } else {
                currentDay.setVisibility(View.GONE);
            }
        }

        // Lessons after the current one are greyed out. With current lesson 2, the card for index
        // 4 uses the inactive colours, while indexes 0 to 2 keep the normal ones.
        if (course.getCurrentLesson() < dayIndex) {
            container.setBackgroundColor(resources.getColor(R.color.course_lesson_inactive));
            title.setTextColor(resources.getColor(R.color.text_trish_mccormick_inactive));
            index.setTextColor(resources.getColor(R.color.text_trish_mccormick_inactive));
        } else {
            container.setBackgroundColor(resources.getColor(android.R.color.transparent));
            title.setTextColor(resources.getColor(R.color.text_trish_mccormick));
            index.setTextColor(resources.getColor(R.color.text_trish_mccormick));
        }
    }
}
