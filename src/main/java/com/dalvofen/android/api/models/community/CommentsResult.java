package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of GET /feed_item/{id}/comment, oldest first. getResult is null when the key is absent.
 */
public class CommentsResult {
	@Expose private List<Comment> result;

	public List<Comment> getResult() {
		return result;
	}
}
