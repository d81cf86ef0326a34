/*
 * Debounces typing through the search screen's handler, using its package-visible mHandler and
 * hideSearchResult.
 */
package com.bratetix.commonapp.module.search.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches while typing: each change restarts a short wait (message 0, the screen's SEARCH) after
 * which the results show; clearing the box hides them.
 */
class UserSearchTextWatcher implements TextWatcher {
    final SearchUserActivity activity;

    UserSearchTextWatcher(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing pending message 0 restarts the 500 ms wait on each change: typing with 200 ms
        // gaps fires one search, 500 ms after the final key.
        activity.mHandler.removeMessages(0);
        // Whitespace-only text trims to empty and counts as cleared.
        if (s.toString().trim().length() > 0) {
            activity.mHandler.sendEmptyMessageDelayed(0, 500);
        } else {
            activity.hideSearchResult();
        }
    }
}
