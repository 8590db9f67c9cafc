package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.dal.ObjectRegistry;
import com.dalvofen.android.api.models.HappierObjectContainer;

import java.util.Date;
import java.util.List;

/**
 * One page of a feed, newest first. sort_field names the date the page is ordered by,
 * "publish_date" or "created_at"; the next page is requested with "until" set to the oldest such
 * date.
 */
public class Feed implements HappierObjectContainer {
	public static final String SORT_FIELD_PUBLISH_DATE = "publish_date";
	public static final String SORT_FIELD_CREATED_AT = "created_at";

	@Expose private List<FeedItem> feed;
	@Expose @SerializedName("sort_field") private String sortField;

	/**
	 * Oldest date among the page's items, read from the field that sort_field names. Null when the
	 * feed is empty, no item has that date, or the sort field is unknown.
	 */
	public static Date getOldestTimestamp(Feed feed) {
		Date oldest = null;
		if (feed == null || feed.getFeed() == null) {
			return null;
		}
		for (FeedItem feedItem : feed.getFeed()) {
			Date date;
			if (SORT_FIELD_PUBLISH_DATE.equals(feed.getSortField())) {
				date = feedItem.getPublishDate();
			} else if (SORT_FIELD_CREATED_AT.equals(feed.getSortField())) {
				date = feedItem.getCreatedAt();
			} else {
				date = null;
			}
			if (date != null && (oldest == null || oldest.after(date))) {
				oldest = date;
			}
		}
		return oldest;
	}

	public List<FeedItem> getFeed() {
		return feed;
	}

	public String getSortField() {
		return sortField;
	}

	/**
	 * Swaps each item for the registry's instance, so a moment shown in several places is one
	 * object and its listeners see later changes.
	 */
	@Override
	public void internChildren(ObjectRegistry objectRegistry) {
		feed = objectRegistry.internAll(feed);
	}
}
