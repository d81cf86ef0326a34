/*
 * Serializable pair of an int edit_type and a text edit_content.
 */
package com.bratetix.commonapp.module.room.extra.audio.edit;

import java.io.Serializable;

public class RoomTxtEditData implements Serializable {
    public int edit_type;
    public String edit_content;
}
