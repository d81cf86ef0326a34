/* Stand-in for the KSY Agora bridge's background-music state report. */
package com.ksyun.media.diversity.agorastreamer.agora;

public class MusicBgStatus {
    public int status;
}
