/*
 * A Gson model of how the catalogue presents a course, mapping snake_case JSON keys to fields. The
 * getters return the parsed strings as they are, with two exceptions: the colour, which becomes an
 * ARGB int on each call, and the nested expert, which offers only a joined full name.
 */
package com.dalvofen.android.api.models.courses;

import android.graphics.Color;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * What the catalogue shows about a course: images, description, colour and expert.
 */
public class CourseMarketing {
    @Expose
    @SerializedName("banner_url")
    private String bannerUrl;

    @Expose
    @SerializedName("banner_secondary_url")
    private String bannerSecondaryUrl;

    @Expose
    @SerializedName("expert_icon_url")
    private String expertIconUrl;

    @Expose
    private String description;

    /**
     * A colour string Color.parseColor accepts, e.g. "#F5A623".
     */
    @Expose
    @SerializedName("primary_color")
    private String primaryColor;

    @Expose
    private CourseExpert expert;


    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerSecondaryUrl() {
        return bannerSecondaryUrl;
    }

    public String getExpertIconUrl() {
        return expertIconUrl;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Throws IllegalArgumentException if the colour is missing or malformed.
     */
    public int getPrimaryColor() {
        // Parsed again on every call, so a caller that keeps the int avoids repeated parsing.
        return Color.parseColor(primaryColor);
    }

    public CourseExpert getExpert() {
        return expert;
    }

    public static class CourseExpert {
        @Expose
        @SerializedName("first_name")
        private String firstName;

        @Expose
        @SerializedName("last_name")
        private String lastName;

        public String getFullName() {
            // The names are joined with one space, so Ann and Lee give "Ann Lee". A missing name
            // shows as the text null, so Ann alone gives "Ann null".
            return firstName + " " + lastName;
        }
    }
}
