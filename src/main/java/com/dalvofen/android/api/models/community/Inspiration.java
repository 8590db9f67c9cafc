package com.dalvofen.android.api.models.community;

/**
 * A "me too" on someone else's moment (POST /inspiration). Feeds skip these; its
 * getOriginalAuthor() names the author of the moment it was inspired by.
 */
public class Inspiration extends FeedItem {
}
