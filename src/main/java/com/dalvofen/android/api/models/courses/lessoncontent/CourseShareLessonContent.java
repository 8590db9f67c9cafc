/*
 * Lesson block holding a share prompt text and a share collection string, read from the
 * share_prompt_text and share_collection keys.
 */
package com.dalvofen.android.api.models.courses.lessoncontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CourseShareLessonContent extends CourseLessonContent {
    /**
     * The JSON key is fixed by SerializedName, so renaming this field does not change parsing.
     */
    @Expose
    @SerializedName("share_prompt_text")
    private String prompt;

    @Expose
    @SerializedName("share_collection")
    private String collection;

    public String getCollection() {
        return collection;
    }

    public String getPrompt() {
        return prompt;
    }
}
