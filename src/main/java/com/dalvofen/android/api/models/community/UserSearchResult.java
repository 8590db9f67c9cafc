package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.User;

import java.util.List;

/**
 * Answer of GET /user_search. getUsers is null when the "result" key is absent.
 */
public class UserSearchResult {
	@Expose @SerializedName("result") private List<User> users;

	public List<User> getUsers() {
		return users;
	}
}
