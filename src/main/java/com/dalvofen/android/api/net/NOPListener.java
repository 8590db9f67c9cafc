/*
 * Supplies one shared listener that ignores Volley success, error and image callbacks, for callers
 * that must pass a listener but need no result. Only errors leave a trace, logged at verbose
 * level.
 */
package com.dalvofen.android.api.net;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.dalvofen.android.utilities.HLog;

/**
 * An empty listener implementation for errors, success or image loading.
 *
 * No OPeration.
 */
public class NOPListener implements Response.Listener,
		Response.ErrorListener, ImageLoader.ImageListener {
	@SuppressWarnings("rawtypes")
	public static final NOPListener INSTANCE = new NOPListener();
	
	/**
	 * The private constructor keeps INSTANCE as the only instance.
	 */
	private NOPListener() {}
	
	@Override public void onErrorResponse(VolleyError error) {
		HLog.v("Volley error occurred but we don't care", error);			
	}

	@Override public void onResponse(Object response) {}

	@Override public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {}
}
