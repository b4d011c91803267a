/*
 * Volley request that sends the map from getParams() as a form-encoded body and parses the reply
 * into a JSONObject. Volley calls getBody while sending and parseNetworkResponse on the raw reply.
 * It then calls deliverResponse with the parsed object, which goes to the listener given here;
 * failures go to the error listener passed to the superclass.
 */
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends getParams() form-encoded and parses the reply as a JSONObject. Entries with a null value
 * are left out of the body instead of failing the request.
 */
public class StringJsonRequest extends Request<JSONObject> {

	/**
	 * May be null, in which case deliverResponse drops the parsed reply.
	 */
	private final Response.Listener<JSONObject> mListener;

	public StringJsonRequest(int method, String url, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		Map<String, String> params = getParams();
		// No params means the request carries no body at all, rather than an empty one.
		if (params == null || params.isEmpty()) {
			return null;
		}
		String encoding = getParamsEncoding();
		StringBuilder body = new StringBuilder();
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (entry.getKey() == null || entry.getValue() == null) {
					continue;
				}
				// The '&' goes only between pairs that were actually written, so skipped entries
				// leave no stray separator: {a: "x y", b: null} gives "a=x+y".
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(entry.getKey(), encoding)).append('=')
						.append(URLEncoder.encode(entry.getValue(), encoding));
			}
			return body.toString().getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException("Encoding not supported: " + encoding, e);
		}
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset is taken from the Content-Type header of the reply.
			String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
			// A reply that is not a single JSON object throws JSONException and becomes a
			// ParseError. The cache entry is built from the reply's HTTP headers.
			return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException e) {
			return Response.error(new ParseError(e));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		if (mListener != null) {
			mListener.onResponse(response);
		}
	}

}
