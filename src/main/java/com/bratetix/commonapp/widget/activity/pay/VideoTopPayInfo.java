/*
 * Adds the pay id and the video id to the inherited channel and price fields.
 */
package com.bratetix.commonapp.widget.activity.pay;

/**
 * Pinning a short video to the top (PAYTYPE 5).
 */
public class VideoTopPayInfo extends PayInfo {
    public String payid;
    public String videoid;
}
