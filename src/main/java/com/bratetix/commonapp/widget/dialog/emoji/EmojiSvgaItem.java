/*
 * Plain holder of an animated emoji's name, its two asset paths and its message tag; nothing here
 * checks that the paths exist.
 */
package com.bratetix.commonapp.widget.dialog.emoji;

/**
 * One animated emoji: its shown name, its preview picture and SVGA animation under assets, and
 * the tag sent in room messages.
 */
public class EmojiSvgaItem {
    public String name;
    public String pngassetspath;
    public String svgaassetspath;
    public String tag;
}
