package com.dalvofen.android.api.models.auth;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.User;

/**
 * The answer to a login or registration: the signed-in user plus the token that later requests
 * send as "auth". Deliberately not a HappierObject, so it never takes the user's _id into the
 * object registry.
 */
public class AuthenticatedUser {
	@Expose private User user;
	@Expose private String accessTokenKey;

	public AuthenticatedUser(User user, String accessTokenKey) {
		this.user = user;
		this.accessTokenKey = accessTokenKey;
	}

	public User getUser() {
		return user;
	}

	public String getAccessTokenKey() {
		return accessTokenKey;
	}

	/**
	 * Callers log this, so the token itself is left out.
	 */
	@Override
	public String toString() {
		return "AuthenticatedUser{user=" + user + ", hasAccessTokenKey=" + (accessTokenKey != null) + "}";
	}
}
