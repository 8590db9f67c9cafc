/*
 * Lesson block holding an audio clip; the nested Audio object carries its url, and each stays null
 * when the JSON leaves it out.
 */
package com.dalvofen.android.api.models.courses.lessoncontent;

import com.google.gson.annotations.Expose;

public class CourseAudioLessonContent extends CourseLessonContent {
    @Expose
    private Audio audio;

    public Audio getAudio() {
        return audio;
    }

    public static class Audio {
        @Expose
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
