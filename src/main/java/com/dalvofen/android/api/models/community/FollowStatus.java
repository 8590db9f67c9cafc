package com.dalvofen.android.api.models.community;

/**
 * State of one follow relationship: REQUESTED until the followed user accepts. On the wire
 * "accepted" or "requested" (EnumAdapter).
 */
public enum FollowStatus {
	ACCEPTED,
	REQUESTED
}
