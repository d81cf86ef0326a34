/*
 * One flag that is false until changeLayout first runs; changeLayout only records it and isSplit
 * reads it back.
 */
package com.bratetix.commonapp.module.room.roomconnection;

/** Whether the push screen is split for a call or link-mic, or back to its own full layout. */
public class RoomLayoutHelper {
    private boolean split;

    public void changeLayout(boolean split) {
        this.split = split;
    }

    public boolean isSplit() {
        return split;
    }
}
