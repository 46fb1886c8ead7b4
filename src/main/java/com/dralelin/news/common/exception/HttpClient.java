/*
 * Sends one blocking HTTP request and returns the reply body as UTF-8 text. encodeParams turns
 * RequestParams into a URL-encoded form string; request appends that string to the query for GET
 * or writes it as the body for POST. Any failure is logged and returned as null, and because the
 * calls wait on the network, they belong off the main thread.
 */
package com.dralelin.news.common.exception;

import android.content.Context;

import com.dralelin.news.common.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Blocking HTTP requests with form parameters: the reply's body as text.
 */
public class HttpClient {

    /**
     * Connect and read timeouts in milliseconds, 15 seconds each.
     */
    private static final int TIMEOUT = 15000;

    public static boolean isEmpty(RequestParams params) {
        return params == null || params.size() == 0;
    }

    /** key=value pairs joined by "&amp;", URL-encoded. */
    public static String encodeParams(RequestParams params) {
        StringBuilder sb = new StringBuilder();
        // No parameters give an empty string, which request treats as no query and as an empty
        // POST body.
        if (isEmpty(params)) {
            return "";
        }
        try {
            for (int i = 0; i < params.size(); i++) {
                String key = params.getKey(i);
                if (i > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(params.getValue(key), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Sends the parameters in the query ("GET") or as a form body ("POST") and returns the body
     * of the reply, or null when the request failed.
     */
    public static String request(Context context, String url, String method, RequestParams params) {
        HttpURLConnection conn = null;
        try {
            String query = encodeParams(params);
            // Any method other than POST, compared without regard to case, is sent as GET.
            boolean post = "POST".equalsIgnoreCase(method);
            String target = url;
            if (!post && query.length() > 0) {
                // Example: url a?x=1 with query y=2 becomes a?x=1&y=2, and url a becomes a?y=2.
                target = url + (url.contains("?") ? "&" : "?") + query;
            }
            conn = (HttpURLConnection) new URL(target).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            conn.setRequestMethod(post ? "POST" : "GET");
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // For status 400 and above, the error stream is read instead, so the server's error
            // body still comes back as text.
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                body.write(buffer, 0, len);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Every exception ends here, including a bad URL and a timeout, so callers see only
            // null and cannot tell the causes apart.
            Logger.logException(e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
