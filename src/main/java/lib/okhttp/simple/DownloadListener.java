package lib.okhttp.simple;

/**
 * A download's callback: onProgress while the bytes arrive, then onResult(String) with the saved
 * file's path, or onFailure (see HttpCallback).
 */
public class DownloadListener extends HttpCallback {
}
