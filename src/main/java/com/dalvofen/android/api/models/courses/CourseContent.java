package com.dalvofen.android.api.models.courses;

import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The lessons of a course. Lesson indexes count the intro first when there is one: with an intro,
 * index 0 is the intro and index 1 is the first lesson; without one, index 0 is the first lesson.
 */
public class CourseContent {
    @Expose
    private CourseIntro intro;

    @Expose
    private List<CourseLesson> lessons;

    @Expose
    @SerializedName("reminder_times")
    private List<ReminderTime> reminderTimes;


    public boolean hasIntro() {
        return intro != null;
    }

    /**
     * The numbered lessons only, without the intro.
     */
    public List<CourseLesson> getLessons() {
        return lessons;
    }

    public int totalNumberOfLessonsWithIntro() {
        return lessons.size() + (hasIntro() ? 1 : 0);
    }

    public CourseLessonBase getCourseLesson(int index) {
        if (hasIntro()) {
            return index == 0 ? intro : lessons.get(index - 1);
        } else {
            return lessons.get(index);
        }
    }

    /**
     * Block number section (from 0) of the lesson at index day.
     */
    public CourseLessonContent getCourseLessonContent(int day, int section) {
        return getCourseLesson(day).getLessonContentList().get(section);
    }

    /**
     * One calendar per reminder time, at its next occurrence: today at that hour and minute with
     * zero seconds, or tomorrow once that time has passed (an alarm set in the past fires at once).
     * An alarm still pending is always the next occurrence, so cancelling finds it.
     */
    public List<Calendar> getReminderTimes() {
        List<Calendar> calendars = new ArrayList<>();
        if (reminderTimes != null) {
            for (ReminderTime reminderTime : reminderTimes) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, reminderTime.hour);
                calendar.set(Calendar.MINUTE, reminderTime.minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (calendar.before(Calendar.getInstance())) {
                    calendar.add(Calendar.DAY_OF_MONTH, 1);
                }
                calendars.add(calendar);
            }
        }
        return calendars;
    }

    /**
     * Local time of day, e.g. {"hour": 20, "minute": 30}.
     */
    public static class ReminderTime {
        @Expose
        private int hour;

        @Expose
        private int minute;
    }
}
