/*
 * Volley request whose response body UniversalParser decodes into resultType, so the parsed
 * objects also go through its interning. The raw body bytes and the content type come from the
 * constructor, and each request carries a User-agent built from a fixed app version, the device
 * model and the Android release.
 */
package com.dalvofen.android.api.net;

import android.os.Build;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.google.gson.JsonSyntaxException;
import com.dalvofen.android.api.models.parsers.UniversalParser;
import com.dalvofen.android.utilities.HLog;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class GsonRequest<T> extends JsonRequest<T> {

    private final UniversalParser jsonParser;
    private final Type resultType;
    /**
     * getBody returns this as it is; a null postBody means no body is sent.
     */
    private final byte[] requestBody;
    private final String bodyContentType;

    public GsonRequest(UniversalParser jsonParser, int method, String url, byte[] postBody, Type resultType, Response.Listener<T> successListener,
                       Response.ErrorListener errorListener, String bodyContentType){
        // JsonRequest gets a null body string because the getBody override below supplies the byte
        // array directly.
        super(method, url, null, successListener, errorListener);
        this.jsonParser = jsonParser;
        this.resultType = resultType;
        this.bodyContentType = bodyContentType;
        this.requestBody = postBody;
	}

    /**
     * Produces, for example, "HappierAndroid/2.8.1 HappierDevice/<model>
     * AndroidVersion/<release>", and the returned map holds only this header.
     */
    @Override
    public Map<String, String> getHeaders() {

        String userAgent = "HappierAndroid/";
        try {
            userAgent += "2.8.1";
        } catch (Exception e) {
            userAgent += "0.0.0";
        }

        userAgent += " HappierDevice/";
        userAgent += Build.MODEL;
        userAgent += " AndroidVersion/";
        userAgent += Build.VERSION.RELEASE;

        HashMap<String, String> headers = new HashMap<>();
        headers.put("User-agent", userAgent);
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return bodyContentType;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the response's Content-Type, UTF-8 (JSON's own) when it names
            // none.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));

            HLog.v("Received response from server: \n" + json);
            // An empty body is only logged and parsing still runs; Gson reads empty input as null,
            // so the listener gets a null success result.
            if(TextUtils.isEmpty(json)){
                String methodText = "(unknown method " + getMethod() + ")";
                // Volley method codes with no case here, such as PATCH, keep the numeric fallback
                // text.
                switch (getMethod()){

                    case Method.GET:
                        methodText = "GET";
                        break;
                    case Method.POST:
                        methodText = "POST";
                        break;
                    case Method.PUT:
                        methodText = "PUT";
                        break;
                    case Method.DELETE:
                        methodText = "DELETE";
                        break;
                }

                HLog.w("Empty response from " + methodText + " " + getUrl());
            }

            T result = jsonParser.fromJson(json, resultType);
            // The cache entry that Volley stores with the result is built from the response's
            // caching headers.
            return Response.success(result, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    public byte[] getBody() {
        return requestBody;
    }
}
