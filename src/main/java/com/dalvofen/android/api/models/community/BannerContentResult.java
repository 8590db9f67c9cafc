package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Answer of GET /content. getResult is null when the key is absent.
 */
public class BannerContentResult {
	@Expose private List<BannerContent> result;

	public List<BannerContent> getResult() {
		return result;
	}
}
