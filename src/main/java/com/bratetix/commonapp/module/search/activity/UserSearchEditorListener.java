/*
 * Starts a search in SearchUserActivity when the keyboard's search action fires, hiding the soft
 * keyboard for et_search first.
 */
package com.bratetix.commonapp.module.search.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class UserSearchEditorListener implements TextView.OnEditorActionListener {
    final SearchUserActivity activity;

    UserSearchEditorListener(SearchUserActivity activity) {
        this.activity = activity;
    }

    /**
     * Other action ids are ignored. Returning false in every case reports the action as not
     * consumed, so the framework may still apply its default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.hideSoftInput(activity.et_search);
            activity.showSearchResult();
        }
        return false;
    }
}
