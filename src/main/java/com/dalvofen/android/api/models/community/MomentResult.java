package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.HappierObjectContainer;

import java.util.List;

/**
 * Answer of GET /moment/{id}, GET /inspiration/{id} and POST /inspiration: the feed items under
 * "result", the requested one first.
 */
public class MomentResult implements HappierObjectContainer {
	@Expose private List<FeedItem> result;

	/** @return the first feed item, or null if there is none. */
	public FeedItem getFirstFeedItem() {
		if (result == null || result.isEmpty()) {
			return null;
		} else {
			return result.get(0);
		}
	}

	@Override
	public void internChildren(ObjectRegistry objectRegistry) {
		result = objectRegistry.internAll(result);
	}
}
