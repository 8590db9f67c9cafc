package com.dalvofen.android.api.net;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.dalvofen.android.api.models.auth.AuthenticatedUser;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.entity.ContentType;

/**
 * Creates pre-configured {@link com.android.volley.Request}s.
 * 
 * By default, this method:
 * - Prepends the correct API base URL from the config
 * 
 * With various chainable options, its possible to:
 * - Set an endpoint 
 * - Add authentication parameters
 * - Add additional parameters
 * - Determine where success and failure results go
 *
 * After a request has been fully configured request by calling schedule();
 */
public abstract class HappierRequest<T> {
	/**
	 * Defaults are GET with no url and no listeners; only a url is required before schedule.
	 */
	private int method = Request.Method.GET;
	private String url = null;
	/**
	 * Pairs keep insertion order and duplicates, and each appears in the URL as added.
	 */
	private List<Pair<String, String>> queryParams = new ArrayList<Pair<String, String>>();
	private AuthenticatedUser authenticatedUser = null;
	private Response.Listener<T> successListener = null;
	private Response.ErrorListener failureListener = null;
	
	protected final Type objectType;
	private final HappierConfig config;
	protected final UniversalParser jsonParser;
	private final RequestQueue requestQueue;
	private final HappierPreferences preferences;
	
	public HappierRequest(Type objectType, RequestQueue volleyRequestQueue,
			HappierConfig config, UniversalParser jsonParser, HappierPreferences preferences) {
		this.objectType = objectType;
		this.config = config;
		this.jsonParser = jsonParser;
		this.requestQueue = volleyRequestQueue;
		this.preferences = preferences;
	}
	
	/**
	 * Sets the API relative url that this request will contact
	 *
	 * @param relativeUrl the url that this object will contact
	 * @return this HappierRequest, useful for chaining
	 */
	public HappierRequest relativeUrl(String relativeUrl) {
		final String urlDomain = config.get("happier.api.base_url");
		try {
			url = new URL(new URL(urlDomain), relativeUrl).toString();
		} catch(MalformedURLException exc) {
			HLog.e("Could not combine domain " + urlDomain + " with path " +
					relativeUrl + " for api call", exc);
		}
		return this;
	}
	
	/**
	 * Decorates this request with the stored auth token, or the configured override
	 * @return this HappierRequest, useful for chaining
	 */
	public HappierRequest authenticate() {
		// Preferences must be supplied to the constructor for this call.
		if (preferences == null)
			throw new NullPointerException("cannot authenticate without user preferences");
		String authToken = preferences.getAuth();
		// check for override
		String authOverride = config.get("auth_override", null);
		if (authOverride != null) authToken = authOverride;
		
		// A null or empty token adds no auth parameter, so the request is sent unauthenticated.
		if (!TextUtils.isEmpty(authToken))
			return queryParam("auth", authToken);
		return this;

	}

	/**
	 * Sets the success listener for this request, returns itself
	 *
	 * @param successListener the success listener for this request
	 * @return this HappierRequest, useful for chaining
	 */
	public HappierRequest successListener(Response.Listener<T> successListener) {
		this.successListener = successListener;
		return this;
	}

	/**
	 * Sets the failure listener for this request, returns itself
	 *
	 * @param failureListener the failure listener for this request
	 * @return this HappierRequest, useful for chaining
	 */
	public HappierRequest failureListener(Response.ErrorListener failureListener) {
		this.failureListener = failureListener;
		return this;
	}
	
	/**
	 * Adds a value to the query string of this request
	 * 
	 * @return this HappierRequest, useful for chaining
	 */
	public HappierRequest queryParam(String key, Object val) {
		// Save query parameters
		if(val != null) queryParams.add(Pair.create(key, val.toString()));
		return this;
	}
	
	/**
	 * Adds a timestamp to the query string of this request. Timestamp is
	 * converted to seconds.
	 * 
	 * @return this HappierRequest, useful for chaining
	 */
	public HappierRequest queryParam(String key, Date val) {
		// Milliseconds are truncated to whole seconds, e.g. 1500 ms becomes 1; a null date adds
		// nothing.
		if(val != null) return queryParam(key, val.getTime() / 1000);
		return this;
	}

	/**
	 * Adds the POST body values to be submitted.
	 * @param key the field name to add
	 * @param val the field value to add
	 * @return this HappierRequest, useful for chaining
	 */
	public abstract HappierRequest bodyField(String key, Object val);

	/**
	 * Adds the POST body values to be submitted.
	 * @param key the field name to add
	 * @param body the binary data to add
	 * @param type the ContentType to use
	 * @param fileName the filename to use
	 * @return this HappierRequest, useful for chaining
	 * 
	 * @throws UnsupportedOperationException if the type of request doesn't support binary body fields
	 */
	public HappierRequest bodyField(String key, byte[] body, ContentType type, String fileName) {
		// Default for request types without binary parts; the multipart request overrides it.
		throw new UnsupportedOperationException("Request type doesn't support binary body fields");
	}
	
	/**
	 * The method of the Http Request (GET/PUT/POST/DELETE)
	 * 
	 * @return this HappierRequest, useful for chaining
	 * 
	 * @see Request#getMethod()
	 */
	public HappierRequest method(int method) {
		this.method = method;
		return this;
	}
	
	/**
	 * Makes this volley request (in the background). The success and
	 * error listeners to this request should be configured previously.
	 * 
	 * @throws IllegalStateException if a valid url was not configured.
	 */
	public void schedule() {
		// url is set only by a successful relativeUrl call.
		if(url == null)
			throw new IllegalStateException("HappierJsonRequest can't fetch without a valid url");

		String fullUrl = url;

		// Works on a copy so the auth pair never enters queryParams, and scheduling twice does not
		// add it twice.
		final List<Pair<String, String>> queryParamsCopy = new ArrayList<Pair<String, String>>(queryParams);
		if (authenticatedUser != null && authenticatedUser.getAccessTokenKey() != null) {
			queryParamsCopy.add(Pair.create("auth", authenticatedUser.getAccessTokenKey()));
		}
		
		// Append the query parameters to the url
		if(!queryParamsCopy.isEmpty()) {
			List<String> keyValuePairs = new ArrayList<String>();
			for (Pair<String, String> pair : queryParamsCopy) {
				// Values are URL-encoded and keys joined as given, e.g. ("a","1") and ("b","x y")
				// give "?a=1&b=x%20y".
				keyValuePairs.add(pair.first + "=" + Uri.encode(pair.second));
			}
			fullUrl += "?" + TextUtils.join("&", keyValuePairs);
		}
		
		// the query string may carry the auth token, so only the base url is logged
		if(getBody() != null)
			HLog.v("Making a request to " + method + " " + url + " with body" + new String(getBody()));
		else HLog.v("Making a request to " + method + " " + url + " without a body");
		
		// getBody is read again here; the multipart request returns bytes from its cached entity,
		// the JSON request serializes again.
		GsonRequest<T> request = new GsonRequest<T>(jsonParser, method, fullUrl,
				getBody(), objectType, successListener, failureListener,
				getRequestBodyContentType());

		// Volley runs the request in the background and delivers the result to the listeners set
		// before this call.
		requestQueue.add(request);
	}
	
	/**
	 * Gets the byte array containing the body of the post
	 *
	 * @return the byte array to be submitted with this post
	 */
	public abstract byte[] getBody();

	/**
	 * Returns the content type of the request body
	 * @return the request content type
	 */
	protected abstract String getRequestBodyContentType();
}
