package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of POST /image: the identifier to send as image_identifier with a moment or user.
 */
public class ImageIdentifier {
	@Expose @SerializedName("image_identifier") private String identifier;

	public String getIdentifier() {
		return identifier;
	}
}
