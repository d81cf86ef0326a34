/*
 * Serializable holder of a single int, role, which is 0 on a new instance.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import java.io.Serializable;

public class VoiceChangerParam implements Serializable {
    public int role;
}
