package com.dalvofen.android.api.models.community;

/**
 * Who may see a moment. On the wire "public" or "private" (EnumAdapter).
 */
public enum MomentPrivacy {
	PUBLIC,
	PRIVATE
}
