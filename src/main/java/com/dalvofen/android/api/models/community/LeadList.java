package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The users that "user" (the signed-in user) follows, each with the state of that follow.
 */
public class LeadList {
	@Expose private User user;
	@Expose private List<Lead> leads;

	/** @return the owner of this list. */
	public User getUser() {
		return user;
	}

	/** @return a new list of the followed users, in server order. */
	public List<User> getUsers() {
		List<User> users = new ArrayList<User>();
		if (leads != null) {
			for (Lead lead : leads) {
				users.add(lead.user);
			}
		}
		return users;
	}

	public int size() {
		return leads == null ? 0 : leads.size();
	}

	/** @return whether the user is on this list, whatever the state of the follow. */
	public boolean isLead(User user) {
		return user != null && findLead(user.getId()) != null;
	}

	/** @return the state of the follow of that user, or null when the user is not followed. */
	public FollowStatus getFollowingStatus(ObjectId userId) {
		Lead lead = findLead(userId);
		return lead == null ? null : lead.status;
	}

	private Lead findLead(ObjectId userId) {
		if (leads != null && userId != null) {
			for (Lead lead : leads) {
				if (lead.user != null && userId.equals(lead.user.getId())) {
					return lead;
				}
			}
		}
		return null;
	}

	public static class Lead {
		@Expose User user;
		@Expose FollowStatus status;
	}
}
