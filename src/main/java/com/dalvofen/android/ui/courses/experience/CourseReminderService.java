/*
 * Schedules reminder notifications for the user's active course with AlarmManager and posts them
 * when the alarms fire. scheduleReminders and forceFire first fetch the active course, then the
 * current user, and wrap both in a NotificationSeed before building anything. Each notification is
 * packed into a broadcast PendingIntent aimed back at this receiver, whose onReceive posts it.
 * cancelAllReminders rebuilds matching PendingIntents from the course's reminder times so
 * AlarmManager can drop them. The class serves as both an injected scheduler that holds the API
 * and a receiver the system creates without one.
 */
package com.dalvofen.android.ui.courses.experience;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

import com.android.volley.Response;
import com.dalvofen.android.R;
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
public class CourseReminderService extends BroadcastReceiver {
    /**
     * Intent extra keys shared by buildPendingIntent, which writes them, and onReceive, which
     * reads them back.
     */
    public static final String NOTIFICATION = "notification";
    public static final String NOTIFICATION_ID = "notification_id";
    private static final int NOTIFICATION_ICON = R.drawable.notification_giraffe;

    /**
     * Stays null when the system creates the receiver through the no-arg constructor; only the
     * scheduling paths use it.
     */
    HappierApi api;

    public CourseReminderService(HappierApi api) {
        this.api = api;
    }

    /**
     * The system instantiates a BroadcastReceiver through a public no-arg constructor, so that
     * instance has no API, which onReceive does not need.
     */
    public CourseReminderService() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = intent.getParcelableExtra(NOTIFICATION);
        int id = intent.getIntExtra(NOTIFICATION_ID, 0);
        // An intent without a notification extra posts nothing; a missing id falls back to 0, the
        // same id buildPendingIntent writes, so each reminder replaces the one still showing.
        if (notification != null) {
            notificationManager.notify(id, notification);
        }
    }

    /**
     * Runs asynchronously: nothing is scheduled until both the course request and the user request
     * have answered successfully.
     */
    public void scheduleReminders(Context context) {
        getNotificationSeed(response -> scheduleReminders(context, response));
    }

    /**
     * Chains two requests, fetching the user only after the course arrives. successListener is
     * called only when the current lesson index is below totalNumberOfLessonsWithIntro();
     * otherwise it is never called and callers receive no seed. Errors from either request go to
     * NOPListener.
     */
    private void getNotificationSeed(Response.Listener<NotificationSeed> successListener) {
        api.getActiveCourse(new Response.Listener<Course>() {
            @Override
            public void onResponse(Course course) {
                int currentLessonIndex = course.getCourseProgress().getCurrentLesson();

                // do not schedule reminders if the user is done with the course
                if (currentLessonIndex < course.totalNumberOfLessonsWithIntro()) {
                    api.getCurrentUser(user -> successListener.onResponse(new NotificationSeed(course, user)), NOPListener.INSTANCE);
                }
            }
        }, NOPListener.INSTANCE);
    }

    /**
     * A null reminder text, meaning no user or a current lesson that is an intro, schedules
     * nothing for any of the times.
     */
    private void scheduleReminders(Context context, NotificationSeed seed) {
        if (seed.getReminderText() != null) {
            for (Calendar reminderTime : seed.getReminderTimes()) {
                PendingIntent pendingIntent = buildPendingIntent(context, seed, reminderTime);

                AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                // RTC uses wall-clock time and does not wake a sleeping device, so a reminder that
                // falls due during sleep is delivered when the device next wakes.
                alarmManager.set(AlarmManager.RTC, reminderTime.getTimeInMillis(), pendingIntent);
            }
        }
    }

    /**
     * AlarmManager matches PendingIntents on the target component and request code, not on extras.
     * A seed without a user is therefore enough, and the request codes come from the same reminder
     * times used when scheduling.
     */
    public void cancelAllReminders(Context context, Course course) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        final NotificationSeed emptySeed = new NotificationSeed(course, null);
        for (Calendar reminderTime : course.getContent().getReminderTimes()) {
            PendingIntent pendingIntent = buildPendingIntent(context, emptySeed, reminderTime);
            alarmManager.cancel(pendingIntent);
        }
    }

    private PendingIntent buildPendingIntent(Context context, NotificationSeed seed, Calendar reminderTime) {
        // one reminder for every notification, will replace old notifications
        Intent notificationIntent = new Intent(context, CourseReminderService.class);
        notificationIntent.putExtra(NOTIFICATION_ID, 0);
        notificationIntent.putExtra(NOTIFICATION, getNotification(context, seed));

        // The request code is derived from the reminder time, so each time gets its own
        // PendingIntent and rescheduling the same time updates it in place through
        // FLAG_UPDATE_CURRENT. For example, 3,000,000,000 ms gives 3,000,000,000 % 2,147,483,647 =
        // 852,516,353.
        return PendingIntent.getBroadcast(context, (int) (reminderTime.getTimeInMillis() % Integer.MAX_VALUE), notificationIntent
                , PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Tapping the notification opens CourseLessonActivity at the seed's course and lesson, with
     * the manifest-declared parent activities placed beneath it on the back stack.
     */
    private Notification getNotification(Context context, NotificationSeed seed) {
        Intent beginLessonIntent = new Intent(context, CourseLessonActivity.class);
        beginLessonIntent.putExtra(CourseLessonActivity.COURSE_SLUG, seed.getSlug());
        beginLessonIntent.putExtra(CourseLessonActivity.LESSON_INDEX, seed.getLessonIndex());
        beginLessonIntent.putExtra("origin", "reminder");

        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        stackBuilder.addParentStack(CourseLessonActivity.class);
        stackBuilder.addNextIntent(beginLessonIntent);

        // Request code 0 with FLAG_UPDATE_CURRENT means every notification built here shares one
        // PendingIntent, whose extras are updated to the seed of the latest build.
        PendingIntent pendingIntent = stackBuilder.getPendingIntent(
                0,
                PendingIntent.FLAG_UPDATE_CURRENT
        );

        // setAutoCancel dismisses the notification once tapped. The vibrate pattern alternates off
        // and on times in milliseconds: wait 0, buzz 100, pause 100, buzz 50, pause 100, buzz 100.
        return new NotificationCompat.Builder(context).setAutoCancel(true)
                .setContentTitle(seed.getCourseTitle())
                .setContentText(seed.getReminderText())
                .setContentIntent(pendingIntent)
                .setSmallIcon(NOTIFICATION_ICON)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), NOTIFICATION_ICON))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(seed.getReminderText()))
                .setTicker(seed.getReminderText())
                .setVibrate(new long[]{0, 100, 100, 50, 100, 100})
                .build();
    }

    /**
     * Ignores the stored reminder times and fires one notification right away, because an
     * ELAPSED_REALTIME alarm set at the current elapsed time is already due. Its request code
     * comes from the current wall-clock time.
     */
    public void forceFire(final Context context) {
        getNotificationSeed(response -> {
            Calendar reminderTime = Calendar.getInstance();
            PendingIntent pendingIntent = buildPendingIntent(context, response, reminderTime);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime(), pendingIntent);
        });
    }

    /**
     * Bundles the fetched course and user. lessonIndex is read once at construction, so later
     * progress on the course object does not move it. The course must be non-null here, because
     * the constructor reads its progress.
     */
    static class NotificationSeed {
        private Course course;
        private User user;
        private int lessonIndex;

        public NotificationSeed(Course course, User user) {
            this.course = course;
            this.user = user;
            lessonIndex = course.getCourseProgress().getCurrentLesson();
        }

        public int getLessonIndex() {
            return lessonIndex;
        }

        public String getSlug() {
            return course.getSlug();
        }

        /**
         * Returns null unless course and user are both present and the current lesson is not a
         * CourseIntro. Otherwise the lesson's reminder has its {{first_name}} placeholder filled,
         * e.g. "Keep going, {{first_name}}!" with first name Sam becomes "Keep going, Sam!".
         */
        public String getReminderText() {
            String reminderText = null;
            if (course != null && user != null) {
                CourseLessonBase lesson = course.getContent().getCourseLesson(lessonIndex);
                if (!(lesson instanceof CourseIntro)) {
                    reminderText = ((CourseLesson) lesson).getReminder();
                    reminderText = reminderText.replace("{{first_name}}", user.getFirstName());
                }
            }
            return reminderText;
        }

        public String getCourseTitle() {
            return course.getTitle();
        }

        /**
         * Returns the same list that cancelAllReminders reads straight from the course, which
         * keeps scheduled and cancelled request codes in step.
         */
        public List<Calendar> getReminderTimes() {
            return course.getContent().getReminderTimes();
        }
    }
}
