/*
 * Response model for one sent invitation, read by Gson. It holds the sender, status, variant, web
 * link, and the channel and method enums shared with the request body. Each getter returns its
 * field as parsed, so any value missing from the JSON comes back null.
 */
package com.dalvofen.android.api.net.responses;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.User;
import com.dalvofen.android.api.net.requests.SendInvitationRequestBody;

public class SendInvitationResponse extends HappierObject {

    public SendInvitationResponse() {}

    /**
     * Gson maps status strings to these constants by name, and a string matching none of them
     * leaves status null.
     */
    public enum Status {
        INVITED, CLICKED, REGISTERED, DOWNLOADED, VISITED
    }

   @Expose private User sender;
   @Expose private Status status;
   @Expose private String variant;
   @Expose private String webLink;
   @Expose private SendInvitationRequestBody.Channel channel;
   @Expose private SendInvitationRequestBody.Method method;

    public Status getStatus() {
        return status;
    }

    public User getSender() {
        return sender;
    }

    public String getVariant() {
        return variant;
    }

    public String getWebLink() {
        return webLink;
    }

    public SendInvitationRequestBody.Channel getChannel() {
        return channel;
    }

    public SendInvitationRequestBody.Method getMethod() {
        return method;
    }
}
