/*
 * Sends form POST requests through the application's shared Volley queue and hands the JSON reply
 * to the caller's listener. Every post overload funnels into the five-argument post, which
 * prefixes the path with a fixed base, supplies parameters through initHashMap and chooses a retry
 * policy. postSupply works the same way against a second base and always uses the default policy.
 * In debug mode the request is also logged.
 */
package com.zensadex.guangjitang.net;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringJsonRequest;
import com.zensadex.guangjitang.GuangjitangApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class VolleyClient {

    private static final String UTF_8 = "UTF-8";


    private static final String POST = "POST";
    private static final String KEY_NET_BASE_INFO = "base_info";
    private static final String KEY_NET_APP_KEY = "app_key";
    private static final String KEY_NET_sig = "sig";
    private static final String KEY_NET_time_token = "time_token";

    private static final String TAG = VolleyClient.class.getSimpleName();
    /**
     * Volley DefaultRetryPolicy with an 8000 ms first timeout, one retry and multiplier 1.0, so
     * the retry waits 8000 + 8000*1.0 = 16000 ms.
     */
    private static final RetryPolicy retryPolicyDefault = new DefaultRetryPolicy(8 * 1000, 1, 1.0f);

    public static void post(final String url, final Map<String, String> param, final RetryPolicy retryPolicy,
                            Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        StringJsonRequest postRequest = new StringJsonRequest(Request.Method.POST, getAbsoluteUrl(url), listener, errorListener) {

            @Override
            protected Map<String, String> getParams() {
                // Volley asks for parameters when it builds the body, so initHashMap and its debug
                // log run then, not at construction.
                return initHashMap(url, param);
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                // A null retryPolicy argument falls back to the shared default.
                return retryPolicy == null ? retryPolicyDefault : retryPolicy;
            }
        };
        if (GuangjitangApplication.IS_DEBUG_MODE) {
            // Unlike the log in initHashMap, this one keeps the trailing '&': for {a=1} it prints
            // the absolute URL followed by ?a=1&.
            String request = getAbsoluteUrl(url) + "?";
            if (param != null) {
                for (Map.Entry<String, String> entry : param.entrySet()) {
                    request += entry.getKey() + "=" + entry.getValue() + "&";
                }
            }
            Log.d("网络请求URL：", request);
        }
        GuangjitangApplication.requestQueue.add(postRequest);
    }

    public static void postSupply(final String url, final Map<String, String> param, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        StringJsonRequest postRequest = new StringJsonRequest(Request.Method.POST, getAbsoluteUrlSupply(url), listener, errorListener) {

            @Override
            protected Map<String, String> getParams() {
                return initHashMap(url, param);
            }

            @Override
            public RetryPolicy getRetryPolicy() {
                return retryPolicyDefault;
            }
        };
        GuangjitangApplication.requestQueue.add(postRequest);
    }

    /**
     * Raw listener types let callers pass untyped listeners; the call delegates with the default
     * retry policy.
     */
    public static void post(final String url, final Map<String, String> param,
                            Response.Listener listener, Response.ErrorListener errorListener) {
        post(url, param, retryPolicyDefault, listener, errorListener);
    }

    public void post(final String url, Response.Listener listener, Response.ErrorListener errorListener) {
        // Null parameters are replaced by an empty map later, in initHashMap.
        post(url, null, listener, errorListener);
    }

    public void post(final String url, Response.Listener listener) {
        // Passes no error listener, so failures are not reported to the caller.
        post(url, null, listener, null);
    }

    /**
     * Returns the caller's own map, or a new empty map when param is null, so getParams never
     * returns null.
     */
    public static Map initHashMap(String url, Map<String, String> param) {
        if (param == null) {
            param = new HashMap<String, String>(4);
        }
        if (GuangjitangApplication.IS_DEBUG_MODE) {
            StringBuffer sb = new StringBuffer(getAbsoluteUrl(url)).append("?");
            for (Map.Entry<String, String> entry : param.entrySet()) {
                sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
            }
            String str = sb.toString();
            // Dropping the last character removes the trailing '&', or the '?' when there are no
            // parameters: {a=1,b=2} logs the URL plus ?a=1&b=2, in HashMap iteration order.
            Log.d(TAG, str.substring(0, str.length() - 1));
        }

        return param;
    }

    public static String getAbsoluteUrl(String relativeUrl) {
        // Plain concatenation with no separator added, so relativeUrl must bring its own leading
        // separator.
        return "http://www.pharmacy.example/gadmin/index.php" + relativeUrl;
    }

    public static String getAbsoluteUrlSupply(String relativeUrl) {
        return "http://www.pharmacy.example/" + relativeUrl;
    }

}
