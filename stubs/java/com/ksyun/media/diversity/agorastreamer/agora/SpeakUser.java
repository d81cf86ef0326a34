/* Stand-in for the KSY Agora bridge's speaker report: who speaks, and how loud. */
package com.ksyun.media.diversity.agorastreamer.agora;

public class SpeakUser {
    public String uid;
    public int volume;
}
