/* Stand-in for the KSY Agora bridge's callbacks (a real-time voice device: never fires here). */
package com.ksyun.media.diversity.agorastreamer.agora;

import java.util.ArrayList;

public interface AgoraListener {
    void onUserJoin(String uid);

    void onUserLeave(String uid);

    void onSelfLeave();

    void onUserEnableVideo(String uid, boolean enabled);

    void onSpeakuserChange(ArrayList<SpeakUser> speakers);

    void onAudioMixingStatus(MusicBgStatus status);
}
