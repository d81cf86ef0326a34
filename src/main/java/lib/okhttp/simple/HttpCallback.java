/*
 * Each event walks a fixed chain of methods: every default calls the next name until it reaches an
 * empty end method. An override that skips super stops the walk there, so later names never see
 * the event. An override further down still receives it as long as the earlier links keep their
 * defaults. onProgress belongs to neither chain.
 */
package lib.okhttp.simple;

/**
 * What a request reports back, on the main thread. The callers name the same event in several
 * ways: a result runs onSuccess, whose default hands it on to onResponse, then onResult,
 * onSucessResponse, onSucceed and onResult(String), so that whichever one a callback overrides is
 * the one that gets it. A failure (no connection, an HTTP error status, an unreadable body) runs
 * onFailure, then onError, then onFailResponse, the same way.
 */
public class HttpCallback {

    public void onSuccess(CallMessage message, String result) {
        onResponse(message, result);
    }

    public void onResponse(CallMessage message, String result) {
        onResult(message, result);
    }

    /**
     * The two-argument onResult sits in the middle of the success chain; the one-argument overload
     * is its last link.
     */
    public void onResult(CallMessage message, String result) {
        onSucessResponse(message, result);
    }

    public void onSucessResponse(CallMessage message, String result) {
        onSucceed(message, result);
    }

    public void onSucceed(CallMessage message, String result) {
        onResult(result);
    }

    public void onResult(String result) {
    }

    public void onFailure(CallMessage message, Throwable e) {
        onError(message, e);
    }

    public void onError(CallMessage message, Throwable e) {
        onFailResponse(message, e);
    }

    /**
     * The failure chain's empty end, so an unhandled failure is dropped without effect.
     */
    public void onFailResponse(CallMessage message, Throwable e) {
    }

    /** Bytes sent (uploads) or received (downloads) so far, of total (-1 when unknown). */
    public void onProgress(long current, long total, boolean done) {
    }
}
