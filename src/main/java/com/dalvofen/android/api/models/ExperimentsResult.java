/*
 * Gson-mapped server response holding client, creation time and guid fields plus a map of
 * Experiment objects keyed by string, which getExperiments hands out as stored.
 */
package com.dalvofen.android.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.Map;

public class ExperimentsResult extends HappierObject {
	@Expose @SerializedName("created_at") private Date createdAt;
	@Expose @SerializedName("public_guid") private String publicGuid;
	@Expose private String client;
	@Expose private Map<String, Experiment> experiments;
	
	public Map<String, Experiment> getExperiments() {
		return experiments;
	}
}
