/*
 * Lesson block of text markup, which getSanitizedMarkup flattens by dropping paragraph tags and
 * turning newlines into line breaks.
 */
package com.dalvofen.android.api.models.courses.lessoncontent;

import com.google.gson.annotations.Expose;

public class CourseMarkupLessonContent extends CourseLessonContent {
    @Expose
    private String markup;


    public String getMarkup() {
        return markup;
    }

    public String getSanitizedMarkup() {
        return markup.replaceAll("</?p>", "")
                .replaceAll("\\n", "<br>");
    }
}
