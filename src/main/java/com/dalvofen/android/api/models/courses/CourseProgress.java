package com.dalvofen.android.api.models.courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

/**
 * The user's place in one course. currentLesson is the index of the next lesson to take, counting
 * the intro when the course has one, so 0 means not started and the lesson count with intro means
 * finished.
 */
public class CourseProgress {
    @Expose
    @SerializedName("course_slug")
    private String courseSlug;

    @Expose
    @SerializedName("current_lesson")
    private int currentLesson;

    @Expose
    @SerializedName("updated_at")
    private Date updatedAt;


    /**
     * The entry with the latest updatedAt. Entries without one count as older than any dated
     * entry; among undated entries the first wins. The list must not be empty.
     */
    public static CourseProgress getMostRecentlyUpdated(List<CourseProgress> progressList) {
        CourseProgress mostRecent = progressList.get(0);
        for (CourseProgress progress : progressList) {
            if (progress.isNewerThan(mostRecent)) {
                mostRecent = progress;
            }
        }
        return mostRecent;
    }

    public String getCourseSlug() {
        return courseSlug;
    }

    public int getCurrentLesson() {
        return currentLesson;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    boolean isNewerThan(CourseProgress other) {
        if (updatedAt == null) {
            return false;
        } else if (other.updatedAt == null) {
            return true;
        }
        return updatedAt.after(other.updatedAt);
    }
}
