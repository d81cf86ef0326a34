/*
 * Holder of a single flag, canShowWait, which VoiceMarryView sets to the opposite of the mic merge
 * state.
 */
package com.bratetix.commonapp.module.room.extra.audio.userview.control;


public class VoiceMarryStatus {
    public boolean canShowWait;
}
