/*
 * Gson-mapped record of one experiment: its group names, the selected group, an anonymous flag,
 * creation time and public guid, with toString rendering the whole object as JSON through
 * UniversalParser.
 */
package com.dalvofen.android.api.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dalvofen.android.api.models.parsers.UniversalParser;

import java.util.Date;
import java.util.List;

public class Experiment {
	@Expose private List<String> groups;
	@Expose private String name;
	@Expose @SerializedName("selected_group") private String selectedGroup;
	@Expose private boolean anonymous;
	@Expose @SerializedName("created_at") private Date createdAt;
	@Expose @SerializedName("public_guid") private String publicGuid;
	
	public String toString() {
		return UniversalParser.toJson(this);
	}
}
