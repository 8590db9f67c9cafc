package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of PUT /user/tag/: the user's tags as stored.
 */
public class UserTagsResult {
	@Expose private List<String> tags;

	public List<String> getTags() {
		return tags;
	}
}
