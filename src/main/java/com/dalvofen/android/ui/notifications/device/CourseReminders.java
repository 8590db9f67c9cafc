/*
 * Schedules device reminders for the user's active course. It fetches the active course and, only
 * while the current lesson index is below the lesson count (intro included), fetches the current
 * user and hands both to the NotificationCannon scheduling as a seed. The seed supplies reminder
 * times from the course content, the course title as the title, and a body made from the current
 * lesson's reminder text with the user's first name filled in. A tap opens CourseLessonActivity
 * with the course slug and lesson index.
 */
package com.dalvofen.android.ui.notifications.device;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.models.courses.Course;
import com.dalvofen.android.api.models.courses.CourseIntro;
import com.dalvofen.android.api.models.courses.CourseLesson;
import com.dalvofen.android.api.models.courses.CourseLessonBase;
import com.dalvofen.android.api.net.HappierApi;
import com.dalvofen.android.api.net.NOPListener;
import com.dalvofen.android.ui.courses.experience.lesson.CourseLessonActivity;

import java.util.Calendar;
import java.util.List;

import javax.inject.Singleton;

@Singleton
public class CourseReminders extends NotificationCannon {
    private HappierApi api;

    public CourseReminders(
            HappierApi api) {
        this.api = api;
    }

    @Override
    protected void getNotificationSeed(Context context, final Response.Listener<NotificationSeed> seedListener) {
        // Any failure of either request goes to NOPListener, so seedListener is never called and
        // nothing is scheduled; the same happens once the lesson index reaches the lesson count.
        api.getActiveCourse(
                course -> {
                    int currentLessonIndex = course.getCourseProgress().getCurrentLesson();
                    if(currentLessonIndex < course.totalNumberOfLessonsWithIntro()) {
                        api.getCurrentUser(user -> seedListener.onResponse(new CourseReminderNotificationSeed(course, user)),
                                NOPListener.INSTANCE);
                    }
                },
                NOPListener.INSTANCE);
    }

    public void cancelAllReminders(Context context, Course course) {
        // A null user is enough here. getBody then returns null, and cancelling matches alarms by
        // a request code that comes from the reminder times alone.
        NotificationSeed seed = new CourseReminderNotificationSeed(course, null);
        super.cancelReminders(context, seed);
    }

    @Override
    protected void putExtras(Intent intent, NotificationSeed seed) {
        CourseReminderNotificationSeed courseSeed = (CourseReminderNotificationSeed) seed;
        intent.putExtra(CourseLessonActivity.COURSE_SLUG, courseSeed.getSlug());
        intent.putExtra(CourseLessonActivity.LESSON_INDEX, courseSeed.getLessonIndex());
        intent.putExtra("origin", "reminder");
    }

    private static class CourseReminderNotificationSeed extends NotificationSeed {
        private Course course;
        private User user;

        private int lessonIndex;
        public CourseReminderNotificationSeed(Course course, User user) {
            this.course = course;
            this.user = user;
            // The index is fixed when the seed is built, so a notification keeps pointing at the
            // lesson that was current when it was scheduled.
            this.lessonIndex = course.getCourseProgress().getCurrentLesson();
        }

        @Override
        public String getBody() {
            String body = null;
            if(course != null && user != null) {
                CourseLessonBase lesson = course.getContent().getCourseLesson(lessonIndex);
                // An intro lesson has no reminder text, so the body stays null for it.
                if(!(lesson instanceof CourseIntro)) {
                    String rawReminder = ((CourseLesson) lesson).getReminder();
                    // Example: "Keep going, {{first_name}}!" becomes "Keep going, " followed by
                    // the user's first name and "!".
                    body = rawReminder.replace("{{first_name}}", user.getFirstName());
                }
            }
            return body;
        }

        @Override
        public String getTitle() {
            return course.getTitle();
        }

        @Override
        public Class getTargetClass() {
            return CourseLessonActivity.class;
        }

        public int getLessonIndex() {
            return lessonIndex;
        }

        public String getSlug() {
            return course.getSlug();
        }

        @Override
        public List<Calendar> getReminderTimes() {
            return course.getContent().getReminderTimes();
        }

        @Override
        public boolean isRepeating() {
            return false;
        }

        @Override
        public long getInterval() {
            return 0;
        }
    }
}
