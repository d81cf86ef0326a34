/*
 * Holds a room number, an empty flag and two ready-built Intents, so the receiver can start either
 * page without building one.
 */
package com.bratetix.commonapp.module.room;

import android.content.Intent;

/** The room and the two pages (the user's, the room's) that OnMicCallback chooses between. */
public class RoomEmptyData {
    public String roomnumber;
    public Intent userintent;
    public Intent roomintent;
    public boolean isEmpty;
}
