package com.dalvofen.android.api.models.courses;

import com.dalvofen.android.api.models.HappierObject;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A course as the catalogue and the user's course endpoint send it. The catalogue may leave out
 * content and progress; the user's course carries both. Lesson counts come from the content when
 * it is present, otherwise from contentLength and hasIntro.
 */
public class Course extends HappierObject {
    @Expose private String slug;
    @Expose private String title;
    @Expose @SerializedName("for_sale") private boolean forSale;
    @Expose private boolean premium;
    /** Number of lessons (days), not counting the intro. */
    @Expose @SerializedName("content_length") private int contentLength;
    @Expose @SerializedName("has_intro") private boolean hasIntro;
    @Expose private CourseMarketing marketing;
    @Expose private CourseContent content;
    @Expose @SerializedName("user_progress") private CourseProgress userProgress;

    /**
     * Keeps the courses that are for sale, in order, in a new list.
     */
    public static List<Course> filterForSale(List<Course> courses) {
        List<Course> filtered = new ArrayList<Course>();
        for (Course course : courses) {
            if (course.forSale) {
                filtered.add(course);
            }
        }
        return filtered;
    }

    /**
     * Keeps the courses that are not premium, in order, in a new list.
     */
    public static List<Course> filterIsNotPremium(List<Course> courses) {
        List<Course> filtered = new ArrayList<Course>();
        for (Course course : courses) {
            if (!course.premium) {
                filtered.add(course);
            }
        }
        return filtered;
    }

    /**
     * A new list, most recently updated progress first. Courses without progress, or whose
     * progress has no update time, come last in their original order.
     */
    public static List<Course> sortByMostRecentProgress(List<Course> courses) {
        List<Course> sorted = new ArrayList<Course>(courses);
        Collections.sort(sorted, new Comparator<Course>() {
            @Override
            public int compare(Course lhs, Course rhs) {
                CourseProgress lhsProgress = lhs.userProgress;
                CourseProgress rhsProgress = rhs.userProgress;
                if (lhsProgress == null || rhsProgress == null) {
                    return (lhsProgress == null ? 1 : 0) - (rhsProgress == null ? 1 : 0);
                } else if (lhsProgress.isNewerThan(rhsProgress)) {
                    return -1;
                } else if (rhsProgress.isNewerThan(lhsProgress)) {
                    return 1;
                }
                return 0;
            }
        });
        return sorted;
    }

    public String getSlug() {
        return slug;
    }

    public String getTitle() {
        return title;
    }

    public CourseMarketing getMarketing() {
        return marketing;
    }

    public CourseContent getContent() {
        return content;
    }

    public boolean hasContent() {
        return content != null;
    }

    public Course setCourseContent(CourseContent newValue) {
        CourseContent oldValue = this.content;
        content = newValue;
        possiblyFirePropertyChange("content", oldValue, newValue);
        return this;
    }

    public CourseProgress getCourseProgress() {
        return userProgress;
    }

    /**
     * Fires "userProgress", the same name a merge of a fetched course fires.
     */
    public Course setCourseProgress(CourseProgress newValue) {
        CourseProgress oldValue = this.userProgress;
        userProgress = newValue;
        possiblyFirePropertyChange("userProgress", oldValue, newValue);
        return this;
    }

    /**
     * Index of the next lesson to take, intro included; 0 without progress.
     */
    public int getCurrentLesson() {
        if (userProgress == null) {
            return 0;
        } else {
            return userProgress.getCurrentLesson();
        }
    }

    public int getContentLength() {
        return contentLength;
    }

    /**
     * Number of lessons (days), not counting the intro.
     */
    public int getTotalNumberOfLessons() {
        if (hasContent()) {
            return content.getLessons().size();
        } else {
            return contentLength;
        }
    }

    public int totalNumberOfLessonsWithIntro() {
        if (hasContent()) {
            return content.totalNumberOfLessonsWithIntro();
        } else {
            return contentLength + (hasIntro ? 1 : 0);
        }
    }

    /**
     * Courses are the same course when their slugs match.
     */
    @Override
    public boolean equals(Object other) {
        if (other instanceof Course) {
            Course otherCourse = (Course) other;
            return slug == null ? otherCourse.slug == null : slug.equals(otherCourse.slug);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return slug == null ? 0 : slug.hashCode();
    }
}
