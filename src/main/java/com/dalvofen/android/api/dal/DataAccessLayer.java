/*
 * Declares asynchronous lookups of user collections and feed items, each handing its result to a
 * Volley success listener or an error listener instead of returning it.
 */
package com.dalvofen.android.api.dal;

import com.android.volley.Response;
import com.dalvofen.android.api.models.ObjectId;
import com.dalvofen.android.api.models.community.CollectionsResult;
import com.dalvofen.android.api.models.community.FeedItem;

/**
* The DataAccessLayer declares the data access operations for user
* collections and feed items.
*/

public interface DataAccessLayer {
	/**
	 * Takes an explicit user id, while the authenticated variants below take none and name no
	 * user.
	 */
	void getUserCollections(ObjectId userId, Response.Listener<CollectionsResult> listener, Response.ErrorListener errorListener);

	void fetchUserCollections(ObjectId userId, Response.Listener<CollectionsResult> listener, Response.ErrorListener errorListener);

	void getAuthenticatedUserCollections(Response.Listener<CollectionsResult> listener, Response.ErrorListener errorListener);

	void fetchAuthenticatedUserCollections(Response.Listener<CollectionsResult> listener, Response.ErrorListener errorListener);

	/**
	 * Besides the feed item id, callers pass the FeedItem.SubType of the item they want.
	 */
	public void getFeedItem(ObjectId feedItemId, FeedItem.SubType subtype, Response.Listener<FeedItem> listener, Response.ErrorListener errorListener);

	public void fetchFeedItem(ObjectId feedItemId, FeedItem.SubType subtype, Response.Listener<FeedItem> listener, Response.ErrorListener errorListener);

}
