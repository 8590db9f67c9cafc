package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users who follow "user" (the signed-in user), each with the state of that follow.
 */
public class FollowerList {
	@Expose private User user;
	@Expose private List<Follower> followers;

	/** @return the owner of this list. */
	public User getUser() {
		return user;
	}

	/** @return a new list of the following users, in server order. */
	public List<User> getUsers() {
		List<User> users = new ArrayList<User>();
		if (followers != null) {
			for (Follower follower : followers) {
				users.add(follower.user);
			}
		}
		return users;
	}

	/** @return the state of that user's follow, or null when the user does not follow. */
	public FollowStatus getFollowerStatus(ObjectId userId) {
		if (followers != null && userId != null) {
			for (Follower follower : followers) {
				if (follower.user != null && userId.equals(follower.user.getId())) {
					return follower.status;
				}
			}
		}
		return null;
	}

	public static class Follower {
		@Expose User user;
		@Expose FollowStatus status;
	}
}
