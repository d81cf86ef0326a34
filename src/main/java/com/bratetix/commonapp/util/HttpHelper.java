/*
 * Every request goes through one private send. It adds the stored token, then either hands the
 * call to CallMessage's queued post or get on the main thread, or runs it on the calling thread,
 * reads the body into an ExecuteResponse and posts the callback to the main looper. The public
 * request names differ only in choosing POST or GET, and every error-reporting name ends in
 * JsonErrorReporter. One instance per process holds the application context and the token, and the
 * static sign builds an MD5 hex digest of text plus key.
 */
package com.bratetix.commonapp.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bratetix.commonapp.api.SignKeyConfig;

import java.io.IOException;
import java.security.MessageDigest;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.HttpCallback;
import lib.okhttp.simple.RequestParam;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's requests to its server, over lib.okhttp.simple. Each request carries the signed-in
 * user's token. Made on the main thread a request runs in the background and answers its callback
 * on the main thread; made on a background thread it runs there and its answer is returned too
 * (null when it failed or the server answered with an error status).
 * The files call it by several names (post, request, get, enqueue...), all of which come here.
 */
public class HttpHelper {
    /**
     * Read once from SignKeyConfig when the class initializes; the four constants below hold the
     * same value.
     */
    public static final String SIGN_KEY = SignKeyConfig.signKey;
    public static final String signKey = SIGN_KEY;
    public static final String TIME_KEY = SIGN_KEY;
    public static final String tokenKey = SIGN_KEY;
    public static final String key = SIGN_KEY;

    /**
     * Created by the first getInstance and kept for the process, so the context given on that
     * first call is the only one ever used.
     */
    private static HttpHelper sInstance;
    private final Context context;
    /**
     * Read by send on every call, from whatever thread makes the request.
     */
    private String token;

    private HttpHelper(Context context) {
        // Holds the application context, so the static instance never keeps an activity alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so two threads calling first at the same moment still share one instance;
     * contexts passed on later calls are ignored.
     */
    public static synchronized HttpHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new HttpHelper(context);
        }
        return sInstance;
    }

    public static HttpHelper get(Context context) {
        return getInstance(context);
    }

    public static HttpHelper getDefault(Context context) {
        return getInstance(context);
    }

    /**
     * Later requests carry this token; null or empty sends none.
     */
    public void setToken(String token) {
        this.token = token;
    }

    private ExecuteResponse send(String url, RequestParam params, final HttpCallback callback, boolean post) {
        // Without params a new RequestParams is made so the token can still be added; when params
        // are given, that same object receives the token.
        RequestParam requestParams = params == null ? new RequestParams() : params;
        if (token != null && !token.isEmpty()) {
            requestParams.add("token", token); // after a "token" of the caller's own (an SMS code), which stays first
        }
        // On the main thread the network may not be used, so CallMessage queues the call and
        // reports to the callback itself, and this method returns null at once.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            if (post) {
                CallMessage.post(url, requestParams, callback);
            } else {
                CallMessage.get(url, requestParams, callback);
            }
            return null;
        }
        // On a background thread the call runs here, and try-with-resources closes the response on
        // every path, after the body has been read.
        try (Response response = CallMessage.execute(url, requestParams, post)) {
            // A status outside 200–299 becomes an IOException, so it takes the same path as a
            // network failure: onFailure is posted and null is returned.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " " + response.message());
            }
            ResponseBody body = response.body();
            MediaType type = body == null ? null : body.contentType();
            // The body must be read before the response closes. When there is no body, the content
            // is an empty string and the media type is null.
            final String content = body == null ? "" : body.string();
            if (callback != null) {
                // The callback is posted to the main looper, so it may run after this method has
                // already returned the same content. It gets a null CallMessage because no queued
                // call exists here.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(null, content);
                    }
                });
            }
            return new ExecuteResponse(null, type, content);
        } catch (final IOException | IllegalArgumentException e) {
            if (callback != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, e);
                    }
                });
            }
            return null;
        }
    }

    /**
     * This and the following names up to postFile all send as POST through send; only get and
     * doGet use GET.
     */
    public ExecuteResponse post(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse request(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse doPost(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse enqueue(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse sendRequest(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse execute(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse executeSync(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    /**
     * Sends the parameters' files too, as a multipart form.
     */
    public ExecuteResponse upload(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse postVideo(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse postFile(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, true);
    }

    public ExecuteResponse get(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, false);
    }

    public ExecuteResponse doGet(String url, RequestParam params, HttpCallback callback) {
        return send(url, params, callback, false);
    }

    /**
     * Saves what url answers into the file at path. On the main thread it runs in the background
     * and tells the callback; on a background thread it runs there and says whether it worked.
     */
    public boolean download(String url, String path, HttpCallback callback) {
        // On the main thread the result only says whether CallMessage.download returned an object,
        // before any bytes arrive; the outcome reaches the callback later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return CallMessage.download(url, path, callback) != null;
        }
        // Here the callback is never used: neither progress nor outcome is reported to it, and
        // only the returned boolean tells whether the file was saved.
        return CallMessage.download(url, path);
    }

    public boolean downloadFile(String url, String path, HttpCallback callback) {
        return download(url, path, callback);
    }

    /**
     * An answer that could not be read goes to the JsonErrorReporter; the files call this by many
     * names.
     */
    public void reportJsonError(CallMessage call, Object content) {
        // Every reporting name below comes here, and the content is passed through unchanged.
        JsonErrorReporter.getInstance(context).report(call, content);
    }

    /**
     * Joins path and content with one space, e.g. path "user/info" and content "oops" are reported
     * as "user/info oops".
     */
    public void reportJsonError(CallMessage call, String path, Object content) {
        reportJsonError(call, path + " " + content);
    }

    public void onJsonError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void handleParseError(CallMessage call) {
        // Reports empty content, so the log line carries only the call's URL.
        reportJsonError(call, "");
    }

    public void handleParseError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void writeErrorLog(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void handleJsonError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void saveErrorResponse(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void reportParseError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void reportError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void saveRequest(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void saveFailedRequest(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void reportResponseError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void recordError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void onParseError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void logError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void handleError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void recordParseError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void logResponse(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void handleResponse(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void saveJsonError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void recordJsonError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void parseError(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void cacheResponse(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    public void saveBadResponse(CallMessage call, Object content) {
        reportJsonError(call, content);
    }

    /**
     * The MD5 of text followed by the key, in lower-case hex, as the server and the web pages
     * check it.
     */
    public static String sign(String text, String key) {
        try {
            // The key is appended to the text before hashing. Both are encoded as UTF-8, so the
            // digest matches a server that hashes the same joined string as UTF-8.
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + key).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so -1 prints as "ff" rather than a
                // negative number; %02x pads to two digits, giving 32 characters for the 16-byte
                // digest.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any failure gives an empty string instead of an exception, so callers must tolerate
            // a missing signature.
            return "";
        }
    }

    /**
     * encode and encrypt both return exactly what sign returns.
     */
    public static String encode(String text, String key) {
        return sign(text, key);
    }

    public static String encrypt(String text, String key) {
        return sign(text, key);
    }

    /**
     * Parameters with the API's action and module.
     */
    public static class RequestParams extends RequestParam {
        /**
         * Returns this so calls chain, e.g. new RequestParams().setModule(m).setAction(a).
         */
        public RequestParams setAction(String action) {
            put("action", action);
            return this;
        }

        public RequestParams setModule(String module) {
            put("module", module);
            return this;
        }
    }
}
