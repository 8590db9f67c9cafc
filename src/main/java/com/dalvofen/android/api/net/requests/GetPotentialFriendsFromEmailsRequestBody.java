/*
 * Request payload carrying a list of email address strings, which Gson writes out as the emails
 * field.
 */
package com.dalvofen.android.api.net.requests;

import com.google.gson.annotations.Expose;

import java.util.List;

public class GetPotentialFriendsFromEmailsRequestBody extends RequestBody {

    @Expose private List<String> emails;

    public GetPotentialFriendsFromEmailsRequestBody(List<String> emails) {
        this.emails = emails;
    }
}
