/*
 * Wraps a single integer status code; the constructor sets it, but the field stays publicly
 * writable.
 */
package com.bratetix.rtcowt;

/**
 * Background-music state reported to an {@link OWTClientObserver}: 1 playing, 2 paused,
 * 3 stopped.
 */
public class OwtMusicStatus {
    public int status;

    public OwtMusicStatus(int status) {
        this.status = status;
    }
}
