/*
 * Describes one picture. equals and hashCode use only path, so selected, name and time are ignored
 * and two items with null paths are equal; lists and sets therefore find a picture by its path
 * alone.
 */
package com.bratetix.commonapp.widget.activity.multipick;

import android.text.TextUtils;

/**
 * One picture found on the device: its file path, display name, time added (ms) and whether it is
 * picked. Two items are the same picture when their paths are equal.
 */
public class Image {
    public String path;
    public String name;
    public long time;
    public boolean selected;

    public Image(String path, String name, long time) {
        this.path = path;
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Image && TextUtils.equals(path, ((Image) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
