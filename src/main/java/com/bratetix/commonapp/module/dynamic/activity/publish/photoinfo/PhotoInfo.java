/*
 * Both dimensions are held as Strings, not ints, and default to null.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish.photoinfo;

/**
 * Width and height of one published picture, sent to the server as JSON.
 */
public class PhotoInfo {
    public String width;
    public String height;
}
