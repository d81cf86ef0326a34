/*
 * Holds a picture's thumbnail and full-size references; Serializable, so a list of them can be put
 * into an intent for the pager screen.
 */
package com.bratetix.commonapp.widget.activity.largepic;

import com.bratetix.commonapp.api.UrlConfig;

import java.io.Serializable;

/**
 * One picture of the large-picture pager: the thumbnail and the full-size path or URL.
 */
public class PicItem implements Serializable {
    public String thum;
    public String large;

    /**
     * The full-size picture to save: a file path on the device stays as it is, a name on the
     * image server becomes its URL.
     */
    public String getLargeUrl() {
        // null comes back as null, and any value starting with "/" counts as a device path;
        // everything else goes through UrlConfig.imageUrl.
        if (large == null || large.startsWith("/")) {
            return large;
        }
        return UrlConfig.imageUrl(large);
    }
}
