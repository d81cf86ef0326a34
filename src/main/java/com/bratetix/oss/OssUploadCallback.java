/*
 * Base callback whose three methods do nothing, so a subclass overrides only the events it needs.
 */
package com.bratetix.oss;

/**
 * Told, on the main thread, how an upload goes: its progress as a percentage text, then its
 * success or its failure.
 */
public class OssUploadCallback {
    public void onProgress(String progress) {
    }

    public void onSuccess() {
    }

    public void onFailure(String msg) {
    }
}
