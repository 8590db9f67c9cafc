/*
 * Shows one course. It reads the slug and origin from its arguments, logs a browse event, fetches
 * the course, and fills a header, a today's-lesson card, one card per lesson and a restart button.
 * The course object is shared with the cards and observed through a property-change listener, so
 * changes to the current day or to progress refresh them. Restarting resets progress through the
 * API and cancels reminders. A restart or a RESULT_OK lesson result sets a flag that the hosting
 * activity reads in finish().
 */
package com.dalvofen.android.ui.courses.experience;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.dalvofen.android.R;
import com.dalvofen.android.api.dal.CourseResponseListener;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseMarketing;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.courses.experience.card.CourseLessonCard;
import com.dalvofen.android.ui.courses.experience.card.TodaysLessonCard;
import com.dalvofen.android.ui.courses.experience.dialog.RestartCourseDialog;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CourseOverviewFragment extends HappierFragment implements RestartCourseDialog.OnRestartCourseListener, PropertyChangeListener {

    /**
     * This is in milliseconds, as YoYo's duration expects, and is used for every fade-in on this
     * screen.
     */
    private static final int ANIMATION_DURATION = 700;
    @Inject
    LayoutInflater inflater;

    @Inject
    HappierApi api;

    @Inject
    ImageLoader imageLoader;

    @InjectView(R.id.banner)
    ImageView banner;

    @InjectView(R.id.course_title)
    TextView courseTitle;

    @InjectView(R.id.course_title_secondary)
    TextView courseTitleSecondary;

    @InjectView(R.id.todays_lesson)
    TodaysLessonCard todaysLessonCard;

    @InjectView(R.id.days_container)
    LinearLayout daysContainer;

    @InjectView(R.id.progress)
    ProgressBar progressBar;

    @InjectView(R.id.all_lessons_label)
    TextView allLessons;

    @Inject
    CourseReminders courseReminders;

    /**
     * This stays null until the first course with content arrives, so a non-null value means the
     * cards are built and this fragment is registered as its listener.
     */
    private Course course;
    /**
     * CourseOverviewActivity.finish() reads this to decide whether to return RESULT_OK.
     */
    private boolean progressUpdated = false;
    private List<CourseLessonCard> courseLessonCards = new ArrayList<>();

    /**
     * The argument keys match the ones the activity puts in its intent, and onActivityCreated
     * reads them back.
     */
    public static CourseOverviewFragment getInstance(String courseSlug, String origin) {
        Bundle args = new Bundle();
        args.putString(CourseOverviewActivity.COURSE_SLUG, courseSlug);
        args.putString("origin", origin);

        CourseOverviewFragment fragment = new CourseOverviewFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return inflater.inflate(R.layout.fragment_course_overview, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getArguments() is non-null when the fragment was made through getInstance(), which
        // always sets both keys.
        final String origin = getArguments().getString("origin");
        final String courseSlug = getArguments().getString(CourseOverviewActivity.COURSE_SLUG);
        trackEvent(new HappierEvent.CourseBrowseViewedEvent(origin, courseSlug));

        // Both callbacks route to setCourse(), so a marketing-only response fills the header and a
        // later response with content builds the cards.
        api.getCourse(courseSlug, new CourseResponseListener() {

            @Override
            public void onResponse(Course course) {
                setCourse(course);
            }

            @Override
            public void onMarketingResponse(Course response) {
                setCourse(response);
            }

        }, error -> HLog.e("error getting course", error));
    }

    /**
     * Does nothing once the fragment is detached, since the response can arrive after the screen
     * is gone. The header is always filled. The lesson list, the listener and hiding the spinner
     * happen only for the first course with content.
     */
    public void setCourse(Course course) {
        if (getActivity() != null) {
            int numOfDays = course.getTotalNumberOfLessons();

            imageLoader.displayImage(course.getMarketing().getBannerSecondaryUrl(), banner);
            courseTitle.setText(course.getTitle().toUpperCase());

            CourseMarketing.CourseExpert expert = course.getMarketing().getExpert();
            // For example, a 21-lesson course whose expert is named "A B" shows "21 days with A
            // B".
            courseTitleSecondary.setText(numOfDays + " days with " + expert.getFullName());

            // Only the first course with content builds the cards: a cached course with content
            // and the fetched one can both arrive, and later changes reach the cards through the
            // listener.
            if (course.hasContent() && this.course == null) {
                progressBar.setVisibility(View.GONE);
                allLessons.setVisibility(View.VISIBLE);
                this.course = course;
                this.course.addChangeListener(this);

                // This must follow the assignment above, because setTodaysLesson() reads the
                // course field and not the parameter.
                setTodaysLesson();

                // Cards start invisible and are revealed one after another by animateLessonCards()
                for (int i = 0; i < course.getContent().totalNumberOfLessonsWithIntro(); i++) {
                    CourseLessonCard lessonCard = CourseLessonCard.getInstance(getActivity(), course, i);
                    courseLessonCards.add(lessonCard);

                    daysContainer.addView(lessonCard);
                    lessonCard.setVisibility(View.INVISIBLE);
                }

                // Every card is added before the animation starts, so the delays count from one
                // moment: the fourth card (i = 3) appears after 450 ms.
                animateLessonCards();

                // The restart row is added after the cards, so it sits last in the container; it
                // is built only here, so onRestartCourse() always has a course.
                final LinearLayout restartCourse = (LinearLayout) inflater.inflate(R.layout.view_restart_course, daysContainer, false);
                final Button restartCourseButton = ButterKnife.findById(restartCourse, R.id.restart_course);
                daysContainer.addView(restartCourse);

                restartCourseButton.setOnClickListener(view ->
                        RestartCourseDialog.getInstance(getActivity()).show(this));
            }
        }
    }

    @Override
    public void onRestartCourse() {
        // Only a successful response changes local progress; errors are ignored, so the progress
        // shown and the flag stay as they were.
        api.restartCourseProgress(course.getSlug(), response -> {
            course.setCourseProgress(response);

            progressUpdated = true;

            courseReminders.cancelAllReminders(getActivity(), course);

        }, NOPListener.INSTANCE);
    }

    public boolean isProgressUpdated() {
        return progressUpdated;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A RESULT_OK for a lesson result marks progress as changed and closes the screen, so the
        // activity's finish() passes RESULT_OK on.
        if (requestCode == CourseLessonActivity.COURSE_LESSON_REQUEST_CODE) {
            HLog.d("resultCode: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                progressUpdated = true;
                getActivity().finish();
            }

        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent propertyChangeEvent) {
        HLog.v("propertyChangeEvent: " + propertyChangeEvent.getPropertyName());
        // Only the current day and user progress trigger a refresh; any other property change is
        // just logged.
        if ("currentDay".equals(propertyChangeEvent.getPropertyName()) || "userProgress".equals(propertyChangeEvent.getPropertyName())) {
            refreshCards();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The course is null if no response with content arrived, and then no listener was
        // registered.
        if (course != null) {
            course.removeChangeListener(this);
        }
    }

    private void refreshCards() {
        setTodaysLesson();

        // Each card keeps a reference to the same course, so refresh() can read the new state
        // without being passed anything.
        for (int i = 0; i < courseLessonCards.size(); i++) {
            courseLessonCards.get(i).refresh();
        }
    }

    private void setTodaysLesson() {
        Activity activity = getActivity();
        if (activity != null) {
            // With 8 lessons including the intro (indices 0 to 7), a current lesson of 8 means the
            // course is finished, and the card is hidden instead of filled.
            if (course.getCurrentLesson() >= course.getContent().totalNumberOfLessonsWithIntro()) {
                todaysLessonCard.setVisibility(View.GONE);
            } else {
                todaysLessonCard.setCourse(course);
                animateFadeInUp(todaysLessonCard, 0);
            }
        }
    }

    private void animateLessonCards() {
        int numCards = courseLessonCards.size();
        for (int i = 0; i < numCards; i++) {
            // This staggers each card by 150 ms on top of the previous one, so card i starts i ×
            // 150 ms after this call.
            animateFadeInUp(courseLessonCards.get(i), i*150);
        }
    }

    private void animateFadeInUp(final View view, int delay) {
        // The card is made visible inside the delayed task, so it stays hidden until its turn and
        // then fades in from there.
        view.postDelayed(() -> {
            view.setVisibility(View.VISIBLE);
            YoYo.with(Techniques.FadeInUp).duration(ANIMATION_DURATION).playOn(view);
        }, delay);
    }

}
