/*
 * Registration record whose key string comes from reg_key; active reads as false when the JSON
 * omits it, because a boolean field keeps its default.
 */
package com.dalvofen.android.api.models.notifications.gcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.HappierObject;

public class GcmRegistrationId extends HappierObject {
    @Expose
    @SerializedName("reg_key")
    private String registrationId;

    @Expose
    private boolean active;

    public boolean isActive() {
        return active;
    }

    public String getRegistrationId() {
        return registrationId;
    }
}
