package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One piece of today's banner content (GET /content), placed in the slot it names.
 */
public class BannerContent {
	@Expose private BannerContentSlot slot;
	@Expose private String title;
	@Expose private String text;
	@Expose @SerializedName("image_url") private String imageUrl;
	@Expose private String url;

	public BannerContentSlot getSlot() {
		return slot;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * On the wire "primary" or "secondary" (EnumAdapter).
	 */
	public static enum BannerContentSlot {
		PRIMARY, SECONDARY
	}
}
