/*
 * Plain event holding one status code; the empty constructor leaves it at 0, the value of a share
 * that went out.
 */
package com.bratetix.commonapp.widget.activity.share;

/**
 * Posted on EventBus when a red-packet share ends: status 0 the share went out, 1 it did not.
 */
public class RedPackShareResult {
    public int status;

    public RedPackShareResult() {
    }

    public RedPackShareResult(int status) {
        this.status = status;
    }
}
