/*
 * Links voice message playback to the chat list, starting the adapter's voice animation on start
 * and stopping it on finish or error.
 */
package com.bratetix.commonapp.module.message.chat;

import lib.util.MediaPlayerUtil;

class VoicePlaybackListener extends MediaPlayerUtil.Listener {
    final ChatFragment fragment;

    VoicePlaybackListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onException() {
        // Each callback skips the animation when no adapter is attached.
        if (fragment.mAdapter != null) {
            fragment.mAdapter.stopVoiceAnimate();
        }
    }

    @Override
    public void onFinish() {
        if (fragment.mAdapter != null) {
            fragment.mAdapter.stopVoiceAnimate();
        }
    }

    @Override
    public void onStart() {
        if (fragment.mAdapter != null) {
            fragment.mAdapter.startVoiceAnimate();
        }
    }
}
