package com.dalvofen.android.api.models.community;

import com.google.gson.annotations.Expose;

/**
 * Answer of DELETE /user/{id}; status is "deleted" when the account is gone.
 */
public class UserDeleteResult {
	@Expose private String status;

	public String getStatus() {
		return status;
	}
}
