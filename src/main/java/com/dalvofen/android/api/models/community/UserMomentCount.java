/*
 * A Gson model with a single field, mapping the moment_count key to momentCount.
 */
package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of GET /moment_count.
 */
public class UserMomentCount {
	@Expose @SerializedName("moment_count") private Integer momentCount;

	/**
	 * Boxed, so null means the key was absent, not zero.
	 */
	public Integer getMomentCount() {
		return momentCount;
	}
}
