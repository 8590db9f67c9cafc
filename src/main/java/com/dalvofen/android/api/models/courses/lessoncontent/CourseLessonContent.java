/*
 * Shared base for lesson blocks: title, id and block type come from each block's JSON, and
 * CourseLessonContentAdapter picks the concrete subclass from block_type.
 */
package com.dalvofen.android.api.models.courses.lessoncontent;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public abstract class CourseLessonContent {
    @Expose
    @SerializedName("block_type")
    private BlockType blockType;

    @Expose
    private String title;

    @Expose
    private String id;


    public BlockType getBlockType() {
        return blockType;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    /**
     * Each constant matches a block_type value once it is upper-cased, such as "external_link" for
     * EXTERNAL_LINK.
     */
    public enum BlockType {
        VIDEO,
        MARKUP,
        SHARE,
        AUDIO,
        EXTERNAL_LINK,
        MARKUP_WITH_IMAGE
    }
}
