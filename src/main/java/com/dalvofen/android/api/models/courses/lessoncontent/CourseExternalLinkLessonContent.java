/*
 * Lesson block with a link and accompanying markup, plus helpers that turn each into an HTML
 * snippet for display.
 */
package com.dalvofen.android.api.models.courses.lessoncontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseExternalLinkLessonContent extends CourseLessonContent {
    @Expose
    @SerializedName("url_text")
    private String urlText;

    @Expose
    private String url;

    @Expose
    private String markup;


    public String getUrlText() {
        return urlText;
    }

    public String getUrl() {
        return url;
    }

    public String getMarkup() {
        return markup;
    }

    /**
     * Strips every opening and closing p tag, then turns each newline into a br tag, so
     * "<p>a\nb</p>" gives "a<br>b".
     */
    public String getSanitizedMarkup() {
        return markup.replaceAll("</?p>", "")
                .replaceAll("\\n", "<br>");
    }

    /**
     * urlText and url are inserted as they are, so url "x" with text "Go" gives <a
     * href="x">Go</a>.
     */
    public String getFormattedUrl() {
        return "<a href=\"" + url + "\">" + urlText +  "</a>";
    }
}
