/*
 * A read-only Gson model of one smile; FeedItem.getSmiles returns these, possibly fewer than its
 * smile count.
 */
package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.User;

import java.util.Date;

/**
 * One user's smile at a feed item.
 */
public class Smile extends HappierObject {
	@Expose private User user;
	/**
	 * Null when created_at is absent from the JSON.
	 */
	@Expose @SerializedName("created_at") private Date createdAt;

	public User getUser() {
		return user;
	}

	public Date getCreatedAt() {
		return createdAt;
	}
}
