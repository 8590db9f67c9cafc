package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of GET /feed_item/{id}/smile. getResult is null when the key is absent.
 */
public class SmilesResult {
	@Expose private List<Smile> result;

	public List<Smile> getResult() {
		return result;
	}
}
