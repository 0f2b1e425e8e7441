/*
 * Sends Volley requests for form POSTs, GETs with query strings and multipart file uploads, all
 * added to the App-wide request queue. While App reports a logged-in session, each request carries
 * the stored Authorization token. Every success handler decodes the same JSON envelope: code 0
 * passes the data string to the listener, and codes 403 and 110 post a re-login MessageEvent on
 * the EventBus instead of calling the listener. Any other code reaches the listener as -1 with the
 * server message, and transport errors and unparseable bodies reach it as -1 with a fixed text and
 * null data.
 */
package com.velvara.gold.app.http;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.velvara.gold.app.App;
import com.velvara.gold.app.bean.MessageEvent;
import com.velvara.gold.app.listener.HttpListener;
import com.velvara.gold.app.util.Constant;
import com.velvara.gold.app.util.LogUtil;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class Http {

    /**
     * Form POST: the map goes into the body through getParams, and the raw response string is
     * parsed here. A body that is not JSON throws inside the inner try, and the listener then gets
     * -1 with the fixed network-exception text.
     */
    public static void post(String url, final Map<String, String> map, final HttpListener listener) {
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LogUtil.e("==post==res = " + s);
                try {
                    // With a null listener nothing runs, not even the 403 or 110 re-login events,
                    // because the whole switch sits inside this check.
                    if (listener != null)
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            switch (code) {
                                case 0:
                                    listener.onReturn(code, message, jsonObject.optString("data"));
                                    break;
                                case 403:
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_RE_LOGIN, "账号登录过期,请重新登录"));
                                    break;
                                case 110:
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_RE_LOGIN, "账号在其它地方登录"));
                                    break;
                                default:
                                    // Unknown codes are normalized to -1, so callers see only 0 or
                                    // -1 and read the reason from message.
                                    listener.onReturn(-1, message, null);
                                    break;

                            }
                        } catch (Exception e) {
                            listener.onReturn(-1, "网络异常", null);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                try {
                    // The listener is not null-checked here; a null listener throws a
                    // NullPointerException, which the surrounding catch only prints.
                    listener.onReturn(-1, "网络错误", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return map;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The token is read when Volley builds the request, not when post is called, so a
                // login that completes while the request waits in the queue is still picked up.
                if (App.isLogin()) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", App.authorizationToken);
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };
        // 10000 ms timeout with 0 retries, so a POST is sent at most once; the 1.0 multiplier has
        // no effect without retries.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Query parameters are appended to the given url with a leading question mark, so the url
     * passed in should not already contain a query. A null or empty map leaves the url unchanged.
     */
    public static void get(String url, Map<String, String> map, final HttpListener listener) {
        if (null != map) {
            String param = buildParam(map);
            if (!TextUtils.isEmpty(param)) {
                url += "?" + param;
            }
        }
        // The (String) null cast selects the JsonObjectRequest constructor that takes a string
        // body; null means the GET sends no body. Volley parses the response as JSON before
        // onResponse runs.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (String) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.e("===get==res = " + jsonObject.toString());
                try {
                    if (listener != null)
                        try {
                            int code = jsonObject.optInt("code");
                            String message = jsonObject.optString("message");
                            switch (code) {
                                case 0:
                                    listener.onReturn(code, jsonObject.optString("message"), jsonObject.optString("data"));
                                    break;
                                case 403:
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_RE_LOGIN, "账号登录过期,请重新登录"));
                                    break;
                                case 110:
                                    EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_RE_LOGIN, "账号在其它地方登录"));
                                    break;
                                default:
                                    listener.onReturn(-1, message, null);
                                    break;
                            }
                        } catch (Exception e) {
                            listener.onReturn(-1, "网络异常", null);
                        }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.e("===get==error = " + volleyError.getMessage());
                try {
                    listener.onReturn(-1, "网络错误", null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (App.isLogin()) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", App.authorizationToken);
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };
        // 6000 ms timeout and 1 retry: up to two attempts, both with a 6000 ms timeout because the
        // multiplier is 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(6000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }

    /**
     * Joins entries as key=value pairs separated by ampersands in the map's own iteration order,
     * which a HashMap does not fix. Example: {a: "x", b: "y&z"} gives "a=x&b=y%26z"; an empty map
     * returns "".
     */
    public static String buildParam(Map<String, String> paramsMap) {
        List<String> keys = new ArrayList<String>(paramsMap.keySet());
        StringBuilder sb = new StringBuilder();
        int size = keys.size();
        if (size == 0) {
            return "";
        }
        // The last pair is appended after the loop so no trailing ampersand is produced.
        for (int i = 0; i < size - 1; i++) {
            String key = keys.get(i);
            String value = paramsMap.get(key);
            sb.append(buildKeyValue(key, value, true));
            sb.append("&");
        }

        String key = keys.get(size - 1);
        String value = paramsMap.get(key);
        sb.append(buildKeyValue(key, value, true));
        return sb.toString();
    }

    /**
     * Build key-value
     */
    private static String buildKeyValue(String key, String value, boolean isEncode) {
        StringBuilder sb = new StringBuilder();
        sb.append(key).append("=");
        if (isEncode) {
            try {
                // URLEncoder uses form encoding, so a space becomes "+" and "&" becomes "%26";
                // keys are appended without encoding.
                sb.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                sb.append(value);
            }
        } else {
            sb.append(value);
        }
        return sb.toString();
    }

    /**
     * The file becomes a binary part named by key. The params go into the query string, not into
     * the multipart body.
     */
    public static void upLoadFile(String url, Map<String, String> params, String key, File file, final HttpListener listener) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        builder.addBinaryBody(key, file);
        if (null != params) {
            // Unlike get, this appends the question mark whenever params is non-null, so an empty
            // map leaves the url ending in "?".
            url += "?" + buildParam(params);
        }
        // Built once and shared by the overrides below, so a retry re-serializes the same entity.
        final HttpEntity entity = builder.build();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, url, (String) null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.e("==res" + jsonObject.toString());
                if (listener != null) {
                    try {
                        int code = jsonObject.optInt("code");
                        String message = jsonObject.optString("message");
                        switch (code) {
                            case 0:
                                listener.onReturn(code, jsonObject.optString("message"), jsonObject.optString("data"));
                                break;
                            case 403:
                                EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_RE_LOGIN, "账号登录过期,请重新登录"));
                                break;
                            case 110:
                                EventBus.getDefault().post(new MessageEvent(Constant.MESSAGE_EVT_RE_LOGIN, "账号在其它地方登录"));
                                break;
                            default:
                                listener.onReturn(-1, message, null);
                                break;
                        }
                    } catch (Exception e) {
                        try {
                            listener.onReturn(-1, "网络异常", null);
                        } catch (Exception e1) {

                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                if (listener != null) {
                    try {
                        listener.onReturn(-1, "网络异常", null);
                    } catch (Exception e) {

                    }
                }
            }
        }) {

            @Override
            public String getBodyContentType() {
                // The entity's content type carries the multipart boundary, which must match the
                // bytes getBody writes.
                return entity.getContentType().getValue();
            }

            @Override
            public byte[] getBody() {
                // The whole multipart body, file included, is buffered in memory on every call.
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                try {
                    entity.writeTo(bos);
                } catch (Exception e) {
                    // getBody cannot declare IOException, so a read failure while writing the file
                    // is rethrown unchecked.
                    throw new IllegalStateException(e);
                }
                return bos.toByteArray();
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                if (App.isLogin()) {
                    Map<String, String> headers = new HashMap<>();
                    headers.put("Authorization", App.authorizationToken);
                    return headers;
                } else {
                    return super.getHeaders();
                }
            }
        };


        // 10000 ms timeout with one retry, so the upload body may be sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0f));
        App.getInstance().addToRequestQueue(request);
    }
}
