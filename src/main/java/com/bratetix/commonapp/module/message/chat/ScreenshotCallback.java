/*
 * Handles a screenshot for one chat row. It flags the fragment, rewrites the row's text as a
 * screenshot notice, saves the row on a new thread and posts a NotifyItemEvent with the row's
 * position. For a received row it also sets chatHelper's screenshot picture id and flag and sends
 * a notice.
 */
package com.bratetix.commonapp.module.message.chat;

import android.util.Log;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.util.ScreenShotObserver;
import com.bratetix.smack.db.table.ChatTable;

import org.greenrobot.eventbus.EventBus;

class ScreenshotCallback implements ScreenShotObserver.OnScreenShotListener {
    final ChatFragment fragment;
    final int position;
    final ChatTable table;

    ScreenshotCallback(ChatFragment chatFragment, ChatTable chatTable, int position) {
        this.fragment = chatFragment;
        this.table = chatTable;
        this.position = position;
    }

    @Override
    public void onScreenshot(String path) {
        this.fragment.isScreenShot = true;
        Log.d("ScreenShot...", this.fragment.isScreenShot + "截屏..." + path);
        // A row the user sent gets a hint the fragment builds from its current text. A received
        // row gets two fixed string resources joined together.
        if (this.table.issend) {
            this.table.text = this.fragment.getScreenshotHint(this.table.text);
        } else {
            this.table.text = this.fragment.getResources().getString(R.string.screen_shot_hint_1)
                    + this.fragment.getResources().getString(R.string.screen_shot_hint_4);
        }
        this.table.isScreenshoted = true;
        // The text and the flag are set before the save thread starts, so the stored row carries
        // them.
        new Thread(new ScreenshotSaveRunnable(this)).start();
        ChatFragment.NotifyItemEvent notifyItemEvent = this.fragment.new NotifyItemEvent();
        notifyItemEvent.position = this.position;
        EventBus.getDefault().post(notifyItemEvent);
        if (!this.table.issend) {
            this.fragment.chatHelper.screenshotPicId = this.table.picid;
            this.fragment.chatHelper.screenshotFlag = "0";
            this.fragment.chatHelper.sendScreenshotNotice();
        }
    }
}
