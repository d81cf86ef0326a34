/*
 * Holds one ClickablePopup given at construction and dismisses it on every click, whatever view
 * this listener is set on.
 */
package com.bratetix.commonapp.rank.popup;

import android.view.View;

import com.bratetix.commonbase.popup.clickable.ClickablePopup;

/**
 * Closes the popup when the dimmed space around its list is tapped.
 */
class GameChooseListener implements View.OnClickListener {
    private final ClickablePopup popup;

    GameChooseListener(ClickablePopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        popup.dismiss();
    }
}
