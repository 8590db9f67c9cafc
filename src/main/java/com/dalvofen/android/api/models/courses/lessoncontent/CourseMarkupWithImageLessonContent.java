/*
 * Markup block that also carries an image; it inherits the markup and its sanitizing, and adds
 * only an Image whose url may be null.
 */
package com.dalvofen.android.api.models.courses.lessoncontent;

import com.google.gson.annotations.Expose;

public class CourseMarkupWithImageLessonContent extends CourseMarkupLessonContent {
    @Expose
    private Image image;

    public Image getImage() {
        return image;
    }

    public static class Image {

        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
