/*
 * Shows the course's current lesson as a tappable card that can be pointed at a course, or
 * re-pointed, with setCourse. Construction injects dependencies, inflates and binds the layout,
 * and installs a click listener, but sets no course. Refresh and clicks therefore depend on
 * setCourse having run first. Tapping opens CourseLessonActivity at whatever lesson is current on
 * the stored course at that moment.
 */
package com.dalvofen.android.ui.courses.experience.card;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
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

public class TodaysLessonCard extends FrameLayout {
    @InjectView(R.id.day_index) TypefaceTextView index;
    @InjectView(R.id.day_title) TextView title;
    @InjectView(R.id.day_image) ImageView image;
    @Inject Resources resources;
    @Inject ImageLoader imageLoader;

    private Course course;
    private WeakReference<Activity> activity;

    /**
     * Routes through the two-argument constructor so both creation paths share one setup.
     */
    public TodaysLessonCard(Context context) {
        this(context, null);
    }

    /**
     * The context must be an Activity that also implements Injector; otherwise one of the casts
     * throws.
     */
    public TodaysLessonCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        ((Injector)context).inject(this);

        activity = new WeakReference<Activity>((Activity) context);

        LayoutInflater.from(context).inflate(R.layout.card_todays_lesson, this, true);
        ButterKnife.inject(this, this);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = TodaysLessonCard.this.activity.get();
                if (activity != null) {
                    CourseLessonActivity.startCourseLessonActivity(activity, course.getSlug(), course.getCurrentLesson(), "browse_course");
                }
            }
        });
    }

    public void refresh() {
        // The index is read from the course on every call, so refreshing after progress changes
        // moves the card to the new current lesson.
        int dayIndex = course.getCurrentLesson();
        CourseLessonBase day = course.getContent().getCourseLesson(dayIndex);
        imageLoader.displayImage(course.getContent().getCourseLesson(dayIndex).getPreviewImageCircleUrl(), image);

        // Same mapping as the lesson cards: with an intro, index 0 is "Introduction"; without one,
        // index 0 is shown as "DAY 1".
        int labelIndex = dayIndex;
        if (!course.getContent().hasIntro()) {
            labelIndex++;
        }

        if (labelIndex == 0) {
            index.setText("Introduction");
            index.setTextSize(16);
            index.setTypeface("Lato-LightItalic.ttf");
        } else {
            // Size and typeface are set in both branches because the same card can be refreshed
            // from an "Introduction" label to a "DAY" label and back.
            index.setTextSize(28);
            index.setText("DAY " + labelIndex);
            index.setTypeface("Lato-Light.ttf");
        }

        title.setText(day.getTitle());

        // The drawable name is built from the raw index, e.g. index 2 looks up "day2_preview".
        // getIdentifier returns 0 when the app's package has no such drawable. The lookup is
        // skipped once the activity is gone.
        if (activity.get() != null) {
            Context context = activity.get();
            int drawableID = resources.getIdentifier("day" + dayIndex + "_preview", "drawable", context.getPackageName());
            image.setImageResource(drawableID);
        }
    }

    /**
     * Must be called before refresh or any click, because both read the course.
     */
    public void setCourse(Course course) {
        this.course = course;
        refresh();
    }
}
