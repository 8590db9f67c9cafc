/*
 * Gson model of a response carrying a list of courses.
 */
package com.dalvofen.android.api.models.courses;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CoursesResult {
    @Expose
    private List<Course> courses;


    public List<Course> getCourses() {
        // Null when the response had no courses key.
        return courses;
    }
}
