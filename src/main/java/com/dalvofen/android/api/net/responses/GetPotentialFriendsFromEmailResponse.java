/*
 * Response model whose users list Gson reads from the JSON key result. getUsers returns null if
 * that key was absent.
 */
package com.dalvofen.android.api.net.responses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.User;

import java.util.List;

public class GetPotentialFriendsFromEmailResponse {

    @Expose @SerializedName("result") private List<User> users;

    public GetPotentialFriendsFromEmailResponse() {

    }

    public List<User> getUsers() {
        return users;
    }
}
