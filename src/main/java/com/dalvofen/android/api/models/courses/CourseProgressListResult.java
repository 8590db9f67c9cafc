/*
 * Gson model of a response whose "course_progress_list" key holds course progress entries.
 */
package com.dalvofen.android.api.models.courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CourseProgressListResult {
    @Expose
    @SerializedName("course_progress_list")
    private List<CourseProgress> courseProgressList;


    public List<CourseProgress> getCourseProgressList() {
        // Null when the key is missing from the JSON.
        return courseProgressList;
    }
}
