/*
 * Passes each keyboard event down a chain of names, show to shown to height changed and hide to
 * hidden to closed, so a subclass may override any step; overriding one cuts off the steps after
 * it unless it calls super.
 */
package com.bratetix.commonapp.widget.view.edit;

/**
 * Told by EditParentView when the soft keyboard shows (with its height in pixels) and hides.
 * The other names are the same two events.
 */
public class EditKeyboardListener {
    public void onKeyboardShow(int height) {
        onKeyboardShown(height);
    }

    public void onKeyboardHide() {
        onKeyboardHidden();
    }

    public void onKeyboardShown(int height) {
        onEditHeightChanged(height);
    }

    public void onKeyboardHidden() {
        onEditClosed();
    }

    public void onEditHeightChanged(int height) {
    }

    public void onEditClosed() {
    }
}
