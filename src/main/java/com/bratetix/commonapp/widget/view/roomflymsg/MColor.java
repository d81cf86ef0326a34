/*
 * Plain data holder that Gson fills from the colors list in FlyMsgItem.fillFrom.
 */
package com.bratetix.commonapp.widget.view.roomflymsg;

/**
 * A coloured stretch of a fly message's text: characters start (inclusive) to end (exclusive)
 * in color, a "#rrggbb" string.
 */
public class MColor {
    public int start;
    public int end;
    public String color;
}
