/*
 * Serializable record of one track: names, a file, a download_url and two playback flags.
 */
package com.bratetix.commonapp.module.room.extra.music.playlist.fragment.local;

import java.io.Serializable;

public class MusicPlayItem implements Serializable {
    public String musicname;
    public String singer;
    public String file;
    public String download_url;
    public boolean isplaying;
    public boolean ispause;
}
