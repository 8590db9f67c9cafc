package com.dalvofen.android.api.models.courses;

import com.google.gson.annotations.Expose;

/**
 * A numbered lesson of a course. Its reminder text may contain {{first_name}}, which the reminder
 * notification replaces with the user's first name.
 */
public class CourseLesson extends CourseLessonBase {
    @Expose
    private String reminder;


    public String getReminder() {
        return reminder;
    }
}
