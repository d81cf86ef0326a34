/*
 * Debounces the search box: each edit cancels the pending search message and posts a new one after
 * the fragment's keysearchDelay, so only a pause in typing runs a search.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Restarts the delayed search on every edit of the search box; the handler's message 0 is the
 * fragment's SEARCH.
 */
class CoverPermissionConsumer implements TextWatcher {
    final AttentionUserFragment fragment;

    CoverPermissionConsumer(AttentionUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removing message 0 first matters: typing three letters inside the delay leaves one
        // queued message and runs one search, not three.
        fragment.mHandler.removeMessages(0);
        fragment.mHandler.sendEmptyMessageDelayed(0, fragment.keysearchDelay);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
