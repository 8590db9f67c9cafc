/*
 * Builds requests whose body is JSON. Callers add fields with bodyField, and getBody turns the
 * collected map into UTF-8 bytes through UniversalParser.toJson each time schedule asks for it.
 * The nested Factory holds the injected config, parser, Volley holder and preferences and passes
 * them to every new request.
 */
package com.dalvofen.android.api.net;

import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.http.entity.ContentType;

public class HappierJsonRequest<T> extends HappierRequest<T> {
	private Map<String, Object> postJson = new HashMap<String, Object>();
	private static final String PROTOCOL_CHARSET = "utf-8";
	
	public HappierJsonRequest(Type objectType, RequestQueue requestQueue,
			HappierConfig config, UniversalParser jsonParser, HappierPreferences preferences) {
		super(objectType, requestQueue, config, jsonParser, preferences);
	}

	@Override
	protected String getRequestBodyContentType() {
		return ContentType.APPLICATION_JSON.withCharset("UTF-8").toString();
	}

	@Override public byte[] getBody() {
		byte[] body = null;
		// With no fields the body stays null, which schedule logs as a request without a body, so
		// an empty map is never sent as "{}".
		if(!postJson.isEmpty()) {
			String json = UniversalParser.toJson(postJson);
			try {
				body = json.getBytes(PROTOCOL_CHARSET);
			} catch (UnsupportedEncodingException e) {
				// On failure the error is logged and null is returned, so the request goes out
				// without a body.
				VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s",
						json, PROTOCOL_CHARSET);
			}
		}
		return body;
	}
	
	@Override public HappierJsonRequest bodyField(String key, Object value) {
		// Empty keys and null values are dropped with a warning instead of being stored, and a
		// repeated key replaces the earlier value.
		if(TextUtils.isEmpty(key) || value == null) {
			HLog.w("Ignore missing body field name or null value: " + key);
		} else {
			postJson.put(key, value);
		}
		return this;
	}

	/**
	 * Returns the live map, so changes made through it alter what getBody sends.
	 */
	public Map<String, Object> getPostJson() { return postJson; }
	
	public static class Factory {
		private HappierConfig config;
		private UniversalParser jsonParser;
		private HappierVolley volley;
		private HappierPreferences preferences;
		
		@Inject
		public Factory(HappierConfig config, UniversalParser jsonParser,
				HappierVolley volley, HappierPreferences preferences) {
			this.config = config;
			this.jsonParser = jsonParser;
			this.volley = volley;
			this.preferences = preferences;
		}
		
		public <T> HappierJsonRequest<T> create(Type objectType) {
			return new HappierJsonRequest<T>(objectType, volley.getRequestQueue(),
					config, jsonParser, preferences);
		}
	}
}
