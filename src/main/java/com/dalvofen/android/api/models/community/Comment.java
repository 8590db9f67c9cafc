/*
 * A read-only Gson model whose fields come only from JSON, with created_at mapped to createdAt;
 * FeedItem.getComments returns these oldest first.
 */
package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.HappierObject;
import com.dalvofen.android.api.models.User;

import java.util.Date;

/**
 * One comment on a feed item.
 */
public class Comment extends HappierObject {
	@Expose private User user;
	@Expose private String text;
	/**
	 * Null when created_at is absent from the JSON.
	 */
	@Expose @SerializedName("created_at") private Date createdAt;

	public User getUser() {
		return user;
	}

	public String getText() {
		return text;
	}

	public Date getCreatedAt() {
		return createdAt;
	}
}
