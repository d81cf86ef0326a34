/*
 * Acts only once an edit is complete and ignores the two earlier callbacks, switching the agent
 * screen between its full list and a search for the typed key.
 */
package com.bratetix.commonapp.module.identy;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Filters the agent list by the typed text; empty text shows the whole list again.
 */
class SearchTextWatcher implements TextWatcher {
    final AgentChooseActivity activity;

    SearchTextWatcher(AgentChooseActivity activity) {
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
        // Trimming makes input of spaces only count as empty, so "  " shows the whole list again
        // instead of searching for blanks.
        String key = s.toString().trim();
        if (key.length() == 0) {
            activity.hideSearchResult();
        } else {
            activity.showSearchResult(key);
        }
    }
}
