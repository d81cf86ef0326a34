/*
 * Plain holder of styling fields for a flown message; every size, padding, margin, scale and time
 * is a String, so callers must parse it and handle null or non-numeric text.
 */
package com.bratetix.live.entity;

import com.google.gson.JsonElement;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The "extra" of a fly message (SFM, SAN, HBF): how the server wants the runway item drawn.
 * FlyMsgItem.fillFrom reads it key by key; keys the server leaves out stay null.
 */
public class CostumFlyMsgExtra implements Serializable {
    public String filename;
    public String skiproomnumber;
    public String nl;
    public String nr;
    public String txtsize;
    public String txtcolor;
    public String paddingleft;
    public String paddingright;
    public String paddingtop;
    public String avatarsize;
    public String avatar_martop;
    public String avatar_marleft;
    public String imgscale;
    public String content_left;
    public String content_right;
    public String staytime;
    public String version;
    public String hideuser;
    public String textscroll;
    /**
     * An untyped JsonElement, so it may hold an array, an object or a primitive, and the reader
     * must check which.
     */
    public JsonElement colors;
    /**
     * Null when absent; otherwise the pieces come in list order, each possibly with only an image
     * or only a text.
     */
    public ArrayList<Content> content;

    public String getTextscroll() {
        return textscroll;
    }

    /** One piece of the message: an image, a text, or both. */
    public static class Content implements Serializable {
        public String img_url;
        /**
         * Image size and corner are strings too and must be parsed before use.
         */
        public String img_size;
        public String img_corner;
        public String text;
        public String text_size;
        public String text_color;
    }
}
