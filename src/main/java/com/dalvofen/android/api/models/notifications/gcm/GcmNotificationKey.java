/*
 * Links a user to a GCM registration record read from the regid key; getUserId reads the id
 * through the nested user and throws NullPointerException when user is absent.
 */
package com.dalvofen.android.api.models.notifications.gcm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;

public class GcmNotificationKey extends HappierObject {
    @Expose
    private User user;

    @Expose
    @SerializedName("regid")
    private GcmRegistrationId gcmRegistrationId;

    public GcmRegistrationId getGcmRegistrationId() {
        return gcmRegistrationId;
    }

    public ObjectId getUserId() {
        return user.getId();
    }
}
