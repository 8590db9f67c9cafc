package com.dalvofen.android.api.models.courses;

/**
 * The optional introduction lesson. It sits at index 0 of a course's lessons and has no reminder.
 */
public class CourseIntro extends CourseLessonBase {
}
