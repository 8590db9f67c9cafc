package com.dalvofen.android.api.models.notifications;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Sender token, holding the sender's name alongside the id inherited from NotificationToken.
 */
public class NotificationSenderToken extends NotificationToken {
    @Expose
    @SerializedName("first_name")
    private String firstName;

    @Expose
    @SerializedName("last_name")
    private String lastName;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    /**
     * Missing parts are left out, so a sender with only a first name gives just that name.
     */
    public String getFullName() {
        if (firstName == null) {
            return lastName == null ? "" : lastName;
        }
        return lastName == null ? firstName : firstName + " " + lastName;
    }
}
