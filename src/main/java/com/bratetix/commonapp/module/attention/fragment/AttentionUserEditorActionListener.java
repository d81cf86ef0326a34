/*
 * Reacts to the search action on the user search box by hiding the soft keyboard and showing
 * results for the typed text in AttentionUserFragment.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class AttentionUserEditorActionListener implements TextView.OnEditorActionListener {
    final AttentionUserFragment fragment;

    AttentionUserEditorActionListener(AttentionUserFragment compat) {
        this.fragment = compat;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.hideSoftInput(fragment.et_search);
            fragment.showSearchResult();
        }
        // Returning false leaves the event unconsumed, including for the search action, so default
        // editor handling still runs.
        return false;
    }
}
