/*
 * Handles the keyboard search action in the friend search field by hiding the soft keyboard and
 * showing results at once, without the typing delay.
 */
package com.bratetix.commonapp.module.user.friend;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener
{
    final FriendListActivity activity;

    SearchEditorActionListener(FriendListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            activity.hideSoftInput(activity.et_search);
            activity.showSearchResult();
        }
        // Returning false leaves the event unconsumed for default handling.
        return false;
    }
}
