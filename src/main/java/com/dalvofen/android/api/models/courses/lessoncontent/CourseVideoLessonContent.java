/*
 * Lesson block for a video; the nested Video holds the video url and a placeholder image url from
 * placeholder_image_url, and either stays null when the JSON leaves it out.
 */
package com.dalvofen.android.api.models.courses.lessoncontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseVideoLessonContent extends CourseLessonContent {
    @Expose
    private Video video;

    public Video getVideo() {
        return video;
    }

    public static class Video {
        @Expose
        private String url;

        @Expose
        @SerializedName("placeholder_image_url")
        private String placeholderImageUrl;

        public String getUrl() {
            return url;
        }

        public String getPlaceholderImageUrl() {
            return placeholderImageUrl;
        }
    }

}
