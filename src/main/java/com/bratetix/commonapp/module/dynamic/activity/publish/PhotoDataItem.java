/*
 * One photo-grid cell: an image path with isPhoto true, or the empty add placeholder with isPhoto
 * false.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import java.io.Serializable;

public class PhotoDataItem implements Serializable {
    public boolean isPhoto = false;
    public String path;

    public PhotoDataItem() {

    }

    public PhotoDataItem(String path) {
        isPhoto = true;
        this.path = path;
    }
}
