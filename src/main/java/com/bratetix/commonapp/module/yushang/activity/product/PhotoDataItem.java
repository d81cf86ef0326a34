/*
 * A cell is either the add tile or a photo, and the two constructors choose which.
 */
package com.bratetix.commonapp.module.yushang.activity.product;

import java.io.Serializable;

/**
 * A detail photo cell: a picked (local) or stored (server) photo when isPhoto is true, otherwise
 * the add-photo tile.
 */
public class PhotoDataItem implements Serializable {
    public boolean isPhoto = false;
    public boolean isLocal = true;
    public String path;

    /**
     * Makes the add tile: isPhoto stays false and path stays null.
     */
    public PhotoDataItem() {
    }

    /**
     * isLocal keeps its default of true, so a stored server photo needs it set to false
     * afterwards.
     */
    public PhotoDataItem(String path) {
        isPhoto = true;
        this.path = path;
    }
}
