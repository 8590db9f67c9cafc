package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of GET /collection: the names of a user's moment collections.
 */
public class CollectionsResult {
	@Expose private List<String> result;

	public List<String> getResult() {
		return result;
	}
}
