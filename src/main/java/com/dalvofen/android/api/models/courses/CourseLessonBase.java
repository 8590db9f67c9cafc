package com.dalvofen.android.api.models.courses;

import com.dalvofen.android.api.models.courses.lessoncontent.CourseLessonContent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One lesson (day) of a course: the preview fields plus its content blocks. The blocks are parsed
 * through CourseLessonContentAdapter.
 */
public abstract class CourseLessonBase {
    @Expose
    private String title;

    @Expose
    private String header;

    @Expose
    @SerializedName("preview_image_circle_url")
    private String previewImageCircleUrl;

    @Expose
    @SerializedName("blocks")
    private List<CourseLessonContent> lessonContentList;


    public String getTitle() {
        return title;
    }

    public String getHeader() {
        return header;
    }

    public String getPreviewImageCircleUrl() {
        return previewImageCircleUrl;
    }

    /**
     * Null when the JSON has no blocks key.
     */
    public List<CourseLessonContent> getLessonContentList() {
        return lessonContentList;
    }
}
