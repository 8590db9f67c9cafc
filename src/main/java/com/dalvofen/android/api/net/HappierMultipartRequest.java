/*
 * Builds multipart requests. Each bodyField call adds a text or binary part to one
 * MultipartEntityBuilder and clears the cached entity. getRequestBodyContentType and getBody both
 * read the entity that getBuiltEntity builds lazily. The Factory passes its injected config,
 * parser, preferences and the Volley holder's queue into each new request.
 */
package com.dalvofen.android.api.net;

import com.android.volley.RequestQueue;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HLog;
import com.dalvofen.android.utilities.HappierConfig;
import com.dalvofen.android.utilities.HappierPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.reflect.Type;

import javax.inject.Inject;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

public class HappierMultipartRequest<T> extends HappierRequest<T> {
	private final MultipartEntityBuilder entityBuilder = MultipartEntityBuilder.create();
	private HttpEntity builtEntity = null;

	public HappierMultipartRequest(Type objectType, RequestQueue requestQueue,
			HappierConfig settings, UniversalParser jsonParser, HappierPreferences prefs) {
		super(objectType, requestQueue, settings, jsonParser, prefs);
	}
	
	private synchronized HttpEntity getBuiltEntity() {
		// cache the result
		if(builtEntity == null) {
			builtEntity = entityBuilder.build();
		}
		return builtEntity;
	}

	@Override protected String getRequestBodyContentType() {
		HLog.d("Multipart Request ContentType is: " + getBuiltEntity().getContentType().getValue());
		return getBuiltEntity().getContentType().getValue();
	}

	@Override public byte[] getBody() {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		try {
			// The whole entity is written into memory, and null is returned only when that write
			// fails.
			getBuiltEntity().writeTo(os);
		} catch(IOException e) {
			HLog.e("Couldn't write multipart entity to stream", e);
			return null;
		}
		return os.toByteArray();
	}
	
	@Override
	public HappierRequest bodyField(String key, Object value) {
		// The value is sent as its toString text, so a null value throws NullPointerException
		// here, while the JSON request skips it.
		entityBuilder.addTextBody(key, value.toString());
		// Clearing the cache makes the next read rebuild the entity with this part included.
		builtEntity = null;
		return this;
	}
	
	@Override public HappierRequest bodyField(String key, byte[] body, ContentType type, String fileName) {
		// This override adds file support, where the base class throws
		// UnsupportedOperationException.
		entityBuilder.addBinaryBody(key, body, type, fileName);
		builtEntity = null;
		return this;
	}
	
	public static class Factory {
		private HappierConfig config;
		private UniversalParser jsonParser;
		private HappierVolley volley;
		private HappierPreferences prefs;
		
		@Inject
		public Factory(HappierConfig config, UniversalParser jsonParser,
				HappierVolley volley, HappierPreferences prefs) {
			this.config = config;
			this.jsonParser = jsonParser;
			this.volley = volley;
			this.prefs = prefs;
		}
		
		public <T> HappierMultipartRequest<T> create(Type objectType) {
			return new HappierMultipartRequest<T>(objectType, volley.getRequestQueue(),
					config, jsonParser, prefs);
		}
	}
}
