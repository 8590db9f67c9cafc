package com.dalvofen.android.api.models.community;

/**
 * Kind of account. UNSPECIFIED stands in when the server sends none. On the wire the lowercase
 * name (EnumAdapter).
 */
public enum AccountType {
	PUBLIC,
	PRIVATE,
	UNSPECIFIED
}
