/*
 * Shows one lesson of a course as pager pages: a preview page, one page per content block of the
 * lesson, and a congratulations page. onCreate reads the course slug and lesson index from the
 * intent, creates the block progress tracker and requests the course. setCourse then builds the
 * adapter, wires page changes to the progress bar and to page focus, and hands the lesson to the
 * progress bar. Pages change through advanceSection, onBackPressed and progress-icon clicks.
 * completeLesson reports progress to the server only for the user's current lesson, and finish
 * sends the tracked block progress.
 */
package com.dalvofen.android.ui.courses.experience.lesson;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.InjectView;

import com.dalvofen.android.R;
import com.dalvofen.android.api.dal.CourseResponseListener;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseLessonBase;
import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.tracking.HappierEvent;
import com.dalvofen.android.ui.courses.experience.customview.CourseLessonProgressBar;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseContentFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonCongratulationsFragment;
import com.dalvofen.android.ui.courses.experience.lesson.content.CourseLessonFragment;
import com.dalvofen.android.ui.notifications.device.CourseReminders;
import com.dalvofen.android.ui.utils.NonSwipeableViewPager;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierActivity;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class CourseLessonActivity extends HappierActivity implements CourseLessonProgressBar.OnProgressIconClickListener,
        CourseContentFragment.OnProgressUpdateListener {

    public final static int COURSE_LESSON_REQUEST_CODE = 12;
    public final static String COURSE_SLUG = "happier.extras.course_slug";
    public final static String LESSON_INDEX = "happier.extras.lesson_index";

    /**
     * Starts the lesson for a result under request code 12, so the caller receives the RESULT_OK
     * that is set after the server records completion.
     */
    public static void startCourseLessonActivity(Activity context, String courseSlug, int lessonIndex, String origin) {
        Intent intent = new Intent(context, CourseLessonActivity.class);
        intent.putExtra(COURSE_SLUG, courseSlug);
        intent.putExtra(LESSON_INDEX, lessonIndex);
        intent.putExtra("origin", origin);
        context.startActivityForResult(intent, COURSE_LESSON_REQUEST_CODE);
    }

    /**
     * Maps pager positions to fragments: with three content blocks getCount is 5, position 0 is
     * the preview, positions 1 to 3 show blocks 0 to 2, and position 4 is the congratulations
     * page.
     */
    public static class CourseLessonAdapter extends FragmentPagerAdapter {

        public CourseLessonAdapter(FragmentManager fm, Course course, int day) {
            super(fm);
            this.day = day;
            this.course = course;
            // The lesson is looked up once here, and getCount reads it from this field.
            courseDay = course.getContent().getCourseLesson(day);
        }

        private Course course;
        private CourseLessonBase courseDay;
        private int day;
        @Override
        public CourseLessonFragment getItem(int position) {
            final int totalItems = getCount() - 1;
            final int preview = 0;

            // The preview test comes first, so with no content blocks the count is 2 and position
            // 1, equal to totalItems, gives the congratulations page.
            return position == preview ? CourseLessonPreviewFragment.getInstance(course.getSlug(), day):
                    position == totalItems ? CourseLessonCongratulationsFragment.getInstance(course.getSlug(), day) :
                        CourseContentFragment.getInstance(course, day, position - 1);
        }

        @Override
        public int getCount() {
            return (courseDay.getLessonContentList() == null ? 0 : courseDay.getLessonContentList().size()) +
                    1 + // preview page
                    1; // congratulations page
        }
    }

    private CourseLessonAdapter adapter;

    @Inject HappierApi api;
    @Inject Bus bus;
    @Inject CourseReminders courseReminders;

    @InjectView(R.id.pager) NonSwipeableViewPager pager;
    @InjectView(R.id.progress) CourseLessonProgressBar progressBar;

    private int lessonIndex;

    private Course course;
    private String courseSlug;

    private float progressBarMaxTopMargin;

    /**
     * Blocks a second progress request while one is in flight; only the failure paths clear it,
     * since success finishes the activity.
     */
    private boolean loading = false;

    public static class CourseLessonCompletedEvent {}

    private CourseLessonBlockProgressTracker progressTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_lesson);
        courseSlug = getIntent().getStringExtra(COURSE_SLUG);
        lessonIndex = getIntent().getIntExtra(LESSON_INDEX, 0);
        // The tracker exists before the course loads, so finish can flush it even if the course
        // request never answers.
        progressTracker = new CourseLessonBlockProgressTracker(this, courseSlug, lessonIndex);
        progressBarMaxTopMargin = getResources().getDimension(R.dimen.progress_bar_max_margin_top);
        ActionBar actionBar = getActionBar();
        if(actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.hide();
        }

        // The course arrives asynchronously; until setCourse runs, the pager has no adapter and
        // course is null.
        api.getCourse(courseSlug, new CourseResponseListener() {
            @Override
            public void onResponse(Course course) {
                setCourse(course);
            }
            @Override
            public void onMarketingResponse(Course course) {
                HLog.d("got marketing information!");
            }
        }, NOPListener.INSTANCE);
    }



    public void setCourse(Course course) {
        this.course = course;

        String origin = getIntent().getStringExtra("origin");
        // When the course has an intro, the tracked lesson number is one lower: lessonIndex 3 is
        // reported as 2.
        trackEvent(new HappierEvent.CourseLessonViewedEvent(origin, courseSlug, course.getContent().hasIntro() ? lessonIndex - 1 : lessonIndex));


        adapter = new CourseLessonAdapter(getSupportFragmentManager(), course, lessonIndex);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Slides the progress bar's top margin with the scroll. On the preview page it
                // shrinks from the full margin as the next page comes in; for example, offset 0.25
                // with a 40-pixel maximum gives 30. On the last page it stays full, on the
                // second-to-last it grows with the offset, and content pages use 0.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                if(position == 0) {
                    float thisOffset = 1 - positionOffset;
                    params.topMargin = (int) (thisOffset * progressBarMaxTopMargin);
                } else if(position == adapter.getCount() - 1 ) {
                    params.topMargin = (int) (progressBarMaxTopMargin);
                } else if(position == adapter.getCount() - 2) {
                    params.topMargin = (int) (positionOffset * progressBarMaxTopMargin);
                } else {
                    params.topMargin = 0;
                }
                progressBar.setLayoutParams(params);

            }
            @Override
            public void onPageSelected(int position) {
                // Pager position minus one is the content block index; the preview page gives -1.
                progressBar.updateSection(position - 1);
                // The pager's own page, which instantiateItem finds, not a new one from getItem
                ((CourseLessonFragment) adapter.instantiateItem(pager, position)).receivedFocus(CourseLessonActivity.this);
            }
        });
        // Registers this activity as the click listener for the bar's section icons.
        progressBar.setCourseLesson(course.getContent().getCourseLesson(lessonIndex), this);
    }

    @Override
    public void onProgressUpdate(CourseLessonContent content, int progress) {
        if(progressTracker != null) {
            progressTracker.track(content, progress);
        }
    }

    /**
     * Adds one to skip the preview page, the reverse of the mapping in onPageSelected.
     */
    @Override public void onProgressIconClick(int adapterPosition) {
         pager.setCurrentItem(adapterPosition + 1);
    }

    public void advanceSection() {
        // adapter is null until setCourse runs, and the call is then ignored.
        if(adapter != null && pager != null) {
            ((CourseLessonFragment) adapter.instantiateItem(pager, pager.getCurrentItem())).lostFocus();
            // The current page loses focus before the move; onPageSelected then gives focus to the
            // new page.
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        }
    }


    public void completeLesson() {
        // Only finishing the user's current lesson updates the server; a lesson already passed
        // just closes without setting a result.
        if(lessonIndex == course.getCurrentLesson()) {
            if(!loading) {
                loading = true;
                updateServerProgress();
            }
        } else {
            finish();
        }
    }

    private void updateServerProgress() {
        api.updateCourseProgress(courseSlug, (result) -> {
            course.setCourseProgress(result);

            // Reminders are cleared first. Then either completion is tracked, once the new current
            // lesson reaches the total lesson count including the intro, or reminders are
            // scheduled again.
            courseReminders.cancelAllReminders(this, course);
            if(result.getCurrentLesson() >= course.getContent().totalNumberOfLessonsWithIntro()) {
                api.getCurrentUser((user) -> {
                    trackEvent(new HappierEvent.CourseCompletedEvent(user.getLifecycleDay(), course.getSlug()));
                }, NOPListener.INSTANCE);
            } else {
                courseReminders.scheduleNotifications(this, false);
            }

            // loading stays true here because the activity closes.
            bus.post(new CourseLessonCompletedEvent());
            setResult(RESULT_OK);
            finish();
        }, (volleyError) -> {
            // A missing network response means the request never reached the server, so the user
            // may retry; so may they after any refusal but a 400.
            if(volleyError.networkResponse == null || volleyError.networkResponse.statusCode != 400) {
                loading = false;
                Toast.makeText(this, "Having network troubles, please try again.", Toast.LENGTH_SHORT).show();
            } else if(volleyError.networkResponse.statusCode == 400) {
                // the server rejected the progress update, so restart the course progress and retry
                api.restartCourseProgress(courseSlug, (response) -> {
                    api.getCurrentUser((user) -> {
                        trackEvent(new HappierEvent.CourseStartedEvent(user.getLifecycleDay(), course.getSlug()));
                    }, NOPListener.INSTANCE);
                    // Retries the update after the restart, with loading still set so no second
                    // request can start.
                    updateServerProgress();
                }, (restartError) -> {
                    // A failed restart clears loading so completeLesson can try again.
                    loading = false;
                    Toast.makeText(this, "Having network troubles, please try again.", Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    @Override
    public void finish() {
        if(progressTracker != null) {
            // Posts the highest progress recorded for each block whenever finish is called,
            // including after a lesson is completed.
            progressTracker.flush();
        }

        super.finish();
    }

    @Override
    public void onBackPressed() {
        // On the preview page the position becomes -1 and the back press goes to the superclass;
        // otherwise the current page loses focus and the pager steps back one page.
        int newPosition = pager.getCurrentItem() - 1;
        if(newPosition == -1) {
            super.onBackPressed();
        } else {
            ((CourseLessonFragment) adapter.instantiateItem(pager, pager.getCurrentItem())).lostFocus();
            pager.setCurrentItem(newPosition);
        }
    }
}
