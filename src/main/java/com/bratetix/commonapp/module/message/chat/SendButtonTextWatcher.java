/*
 * Watches the chat input text and switches between the send button and the more button. The send
 * button appears only while there is text. The more button is touched only when the fragment was
 * not opened from a room.
 */
package com.bratetix.commonapp.module.message.chat;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SendButtonTextWatcher implements TextWatcher {
    final ChatFragment fragment;

    SendButtonTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty checks only length, so a single space counts as text and shows the
        // send button.
        if (TextUtils.isEmpty(s.toString())) {
            fragment.tv_send.setVisibility(View.GONE);
            // In room mode iv_more keeps whatever visibility it already has.
            if (!fragment.isFromRoom) {
                fragment.iv_more.setVisibility(View.VISIBLE);
            }
        } else {
            fragment.tv_send.setVisibility(View.VISIBLE);
            if (!fragment.isFromRoom) {
                fragment.iv_more.setVisibility(View.GONE);
            }
        }
    }
}
