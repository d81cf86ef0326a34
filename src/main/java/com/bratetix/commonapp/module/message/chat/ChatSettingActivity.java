/*
 * Chat settings screen with a back button and a clear-history entry. The clear entry opens a
 * ClearHistoryDialog whose outcome is handled by ChatClearListener.
 */
package com.bratetix.commonapp.module.message.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.message.dialog.ClearHistoryDialog;

public class ChatSettingActivity extends BaseTitleActivity {

    private ImageView iv_back;
    private LinearLayout ll_clear_chat_history;
    private ClearHistoryDialog clearHistoryTip;

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = findViewById(R.id.iv_back);
        ll_clear_chat_history = findViewById(R.id.ll_clear_chat_history);
    }

    /**
     * Nothing is set up after creation; all work happens through clicks.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Both views are used without null checks, so the layout must contain iv_back and
        // ll_clear_chat_history.
        iv_back.setOnClickListener(this);
        ll_clear_chat_history.setOnClickListener(this);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat_setting);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_clear_chat_history:
                showClearHistoryTip();
                break;
        }
    }

    private void showClearHistoryTip() {
        // The dialog and its listener are built on the first tap and reused, so repeated taps show
        // the same dialog rather than new ones.
        if (clearHistoryTip == null) {
            clearHistoryTip = new ClearHistoryDialog(this);
            clearHistoryTip.setListener(new ChatClearListener(this));
        }
        clearHistoryTip.show();
    }

}
