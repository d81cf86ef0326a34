/*
 * Turns touches on the hold-to-talk button into recorder commands. Pressing starts a recording to
 * a new file. Sliding up more than 150 pixels switches the recorder into cancel mode. Releasing
 * either stops or cancels depending on that same distance. The Y value stored on ACTION_DOWN in
 * fragment.downY is the reference for every later event of the gesture.
 */
package com.bratetix.commonapp.module.message.chat;

import android.view.MotionEvent;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.config.AppConfig;

import lib.util.DateUtil;

class VoiceRecordTouchListener implements View.OnTouchListener {
    final ChatFragment fragment;

    VoiceRecordTouchListener(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stores the press position, which later MOVE and UP events compare against.
                fragment.downY = event.getY();
                // 获取音频文件存放的目录
                String audioDir = AppConfig.audioDir;
                // 文件名称为系统当前时间的毫秒数
                // 开始录制音频并保存到该文件
                String audioPath = audioDir + DateUtil.getCurrentMS() + ".mp3";
                fragment.recordview.startRecord(audioPath);
                break;
            case MotionEvent.ACTION_MOVE:
                float moveY = event.getY();
                // Upward travel is downY minus the current Y. Moving from 400 to 240 gives 160,
                // which is over 150, so the tip switches to cancel mode. Moving back to 300 gives
                // 100, which leaves cancel mode.
                if (fragment.downY - moveY > 150) {
                    fragment.recordview.setTipText(fragment.getResources().getString(R.string.Chat_songkai_cancel));
                    fragment.recordview.setCancelMode(true);
                } else {
                    fragment.recordview.setTipText(fragment.getResources().getString(R.string.Chat_up_cancel));
                    fragment.recordview.setCancelMode(false);
                }
                break;
            case MotionEvent.ACTION_UP:
                float upY = event.getY();
                // The same 150-pixel rule decides on release whether the recording is discarded or
                // stopped and kept.
                if (fragment.downY - upY > 150) {
                    fragment.recordview.cancelRecord();
                } else {
                    fragment.recordview.stopRecord();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A system cancel always discards the recording, wherever the finger is.
                fragment.recordview.cancelRecord();
                break;
            default:
                break;
        }
        // Returning true for every action, including DOWN, keeps the later MOVE and UP events of
        // the gesture coming to this listener.
        return true;
    }
}
