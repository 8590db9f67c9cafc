package com.dalvofen.android.api.models.courses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Server echo of a block progress update. Callers ignore its content.
 */
public class CourseBlockProgress {
    @Expose
    @SerializedName("course_slug")
    private String courseSlug;

    @Expose
    private int day;

    @Expose
    @SerializedName("block_id")
    private String blockId;

    @Expose
    private int progress;
}
