/*
 * Equality and hash use only path, so a folder found again with a new count or Video cover matches
 * the one already held, and null paths match each other.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.text.TextUtils;

/**
 * A folder of the pick screen: its name, path, cover item, how many items it holds and whether it
 * is the one shown. Two folders are the same when their paths are equal.
 */
public class VFolder {
    public String name;
    public String path;
    public Video cover;
    public int count;
    public boolean isselected;

    @Override
    public boolean equals(Object o) {
        return o instanceof VFolder && TextUtils.equals(path, ((VFolder) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
