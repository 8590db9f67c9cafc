package com.dalvofen.android.api.net;

import android.graphics.Bitmap;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.ImageLoader;
import com.dalvofen.android.api.models.User;

/**
 * The Universal Way to get an image loading system or networking layer
 * that can be grokked by all API objects
 * 	
 */
public interface HappierVolley {
	/**
	 * Return a RequestQueue for easy access to networking
	 * 
	 * @return the RequestQueue
	 */
	RequestQueue getRequestQueue();
	
	/**
	 * Return a ImageLoader for easy access to image loading
	 * 
	 * @return ImageLoader that can fetch bitmaps
	 */
	ImageLoader getImageLoader();

	/**
	 * From this users avatar information, return the correct fully qualified 
	 * URL that the user's profile image resides.
	 * 
	 * @param user the user object that this avatar belongs to
	 * @return the URL to the avatar image
	 */
	String getUserAvatarImageUrl(User user);

	/**
	 * From this users avatar information, return the correct fully qualified 
	 * URL that the user's profile image resides.
	 * 
	 * @param user the user object that this avatar belongs to
	 * @param isResizing whether to return the resized avatar
	 * @return the URL to the avatar image
	 */
	String getUserAvatarImageUrlResizing(User user, boolean isResizing);

	/**
	 * @param imageUrl the URL of the image to load
	 * @param imageListener listener that gets called when the image is loaded
	 * @param errorListener listener that gets called when the image has errors
	 */
	void bitmapFromUrl(String imageUrl, Response.Listener<Bitmap> imageListener, Response.ErrorListener errorListener);

	/**
	 * Populate the cache for the user's avatar up front.
	 */
	void prefetchAvatar(User user);
}
