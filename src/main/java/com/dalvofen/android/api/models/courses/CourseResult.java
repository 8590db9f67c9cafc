/*
 * Gson model of a response carrying a single course object.
 */
package com.dalvofen.android.api.models.courses;

import com.google.gson.annotations.Expose;

public class CourseResult {
    @Expose
    private Course course;


    public Course getCourse() {
        return course;
    }
}
