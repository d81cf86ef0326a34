/*
 * A subclass must implement onTagSelected; both arguments arrive as strings.
 */
package com.bratetix.commonapp.module.room.tag;

/**
 * Told which tag the user picked in the tag list (its name and id); callers override onTagSelected.
 */
public abstract class TagSelectListener {
    public abstract void onTagSelected(String name, String id);
}
