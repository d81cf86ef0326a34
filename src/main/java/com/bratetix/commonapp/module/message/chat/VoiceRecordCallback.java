/*
 * Reacts to voice recorder events by updating the hold-to-talk label in the chat fragment. It also
 * decides whether a finished recording is sent. Clips shorter than 500 ms are rejected with a
 * toast, and longer ones go to chatHelper.sendVoice.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.widget.view.chat.VoiceRecordView;

class VoiceRecordCallback extends VoiceRecordView.RecordCallback {
    final ChatFragment fragment;

    VoiceRecordCallback(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRecordStop(long duration) {
        // A stop after, for example, 320 ms shows the too-short toast and resets the label. A stop
        // at 500 ms or more shows the Chat_error_tip label instead.
        if (duration < 500) {
            fragment.showToastShort(fragment.getResources().getString(R.string.Chat_time_tip));
            fragment.tv_voice.setText(fragment.getResources().getString(R.string.Chat_anzhu_txt));
        } else {
            fragment.tv_voice.setText(fragment.getResources().getString(R.string.Chat_error_tip));
        }
    }

    @Override
    public void onRecordError() {
        fragment.tv_voice.setText(fragment.getResources().getString(R.string.Chat_error_tip));
    }

    @Override
    public void onReadyToSend() {
        fragment.tv_voice.setText(fragment.getResources().getString(R.string.Chat_songkai_send));
    }

    @Override
    public void onReset() {
        fragment.tv_voice.setText(fragment.getResources().getString(R.string.Chat_anzhu_txt));
    }

    @Override
    public void onRecordFinished(String path, long duration) {
        // The label is reset before the length check, so it returns to its idle text whether or
        // not the clip is sent.
        fragment.tv_voice.setText(fragment.getResources().getString(R.string.Chat_anzhu_txt));
        // The same 500 ms floor applies here: 499 ms is dropped with a toast, while 500 ms is sent
        // with its path and duration.
        if (duration < 500) {
            fragment.showToastShort(fragment.getResources().getString(R.string.Chat_time_tip));
        } else {
            fragment.chatHelper.sendVoice(path, duration);
        }
    }
}
