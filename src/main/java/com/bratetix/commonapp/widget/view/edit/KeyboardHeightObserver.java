/*
 * Measures the soft keyboard as the gap between the bottom of the window's visible frame and the
 * root view's height, each time the decor view lays out. The layout listener is added on the first
 * focus of the bound edit box and removed by stopListening, close or release; release also unhooks
 * the focus listener and drops the callback. Only a change in the measured gap reaches the
 * listener.
 */
package com.bratetix.commonapp.widget.view.edit;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;

/**
 * Watches a screen's visible frame while its edit box has focus and tells the listener the soft
 * keyboard's height when it shows, and when it hides (as EditParentView does for a view).
 */
public class KeyboardHeightObserver implements ViewTreeObserver.OnGlobalLayoutListener, View.OnFocusChangeListener {
    private final View rootView;
    private final Rect frame = new Rect();
    private EditKeyboardListener listener;
    private EditText editText;
    /**
     * Guards against adding the layout listener twice when focus comes back.
     */
    private boolean listening;
    /**
     * Last gap seen; reset to 0 on stop so a keyboard still open before stopping is reported again
     * after the next start.
     */
    private int lastHeight;

    public KeyboardHeightObserver(Activity activity) {
        rootView = activity.getWindow().getDecorView();
    }

    public void setListener(EditKeyboardListener listener) {
        this.listener = listener;
    }

    public void setHeightListener(EditKeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Starts listening once the edit box gains focus.
     */
    public void bindEditText(EditText editText) {
        this.editText = editText;
        editText.setOnFocusChangeListener(this);
        // Covers a box that already has focus, since no focus change will arrive for it.
        if (editText.hasFocus()) {
            startListening();
        }
    }

    public void observe(EditText editText) {
        bindEditText(editText);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            startListening();
        }
    }

    private void startListening() {
        if (!listening) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            listening = true;
        }
    }

    public void stopListening() {
        if (editText != null) {
            // Clearing focus means a later refocus fires onFocusChange and starts listening again.
            editText.clearFocus();
        }
        if (listening) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listening = false;
        }
        lastHeight = 0;
    }

    public void close() {
        stopListening();
    }

    public void release() {
        stopListening();
        if (editText != null) {
            editText.setOnFocusChangeListener(null);
        }
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(frame);
        // A 2400 px root with the visible frame ending at 1500 gives a 900 px gap; the cut below
        // is 2400 / 7 = 342, so that counts as a keyboard.
        int height = rootView.getRootView().getHeight() - frame.bottom;
        // Skips repeated layouts with the same gap, so the listener hears each show or hide once.
        if (height == lastHeight) {
            return;
        }
        lastHeight = height;
        // lastHeight is updated even without a listener, so a listener set later hears only the
        // next change.
        if (listener == null) {
            return;
        }
        // Less than a seventh of the screen is taken as navigation bars, not a keyboard.
        if (height > rootView.getRootView().getHeight() / 7) {
            listener.onKeyboardShow(height);
        } else {
            listener.onKeyboardHide();
        }
    }
}
