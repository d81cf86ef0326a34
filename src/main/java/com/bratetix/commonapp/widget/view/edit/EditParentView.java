/*
 * A frame layout that detects the soft keyboard on each global layout pass. It compares the
 * window's visible bottom with the cached screen height and reports show or hide to an
 * EditKeyboardListener. Listening starts when the EditText given to setEditView gains focus. It
 * stops after a shown keyboard is hidden, or through stopListening or release. The listening flag
 * keeps the layout listener from being added or removed twice through these methods.
 */
package com.bratetix.commonapp.widget.view.edit;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.screen.ScreenCache;

public class EditParentView extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener, View.OnFocusChangeListener {
    private EditText editText;
    private Rect r = new Rect();
    /**
     * Height from the previous check; it starts at 0, so a first check that finds 0 returns
     * without calling the listener.
     */
    private int lastKeyboardHeight;
    private boolean keyboardShown = false;
    /**
     * 0 while the global layout listener is off, 1 while it is registered.
     */
    private int listening = 0;
    private ScreenCache screenCache;

    public EditParentView(@NonNull Context context) {
        super(context);
    }

    public void startListening() {
        if (listening == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(this);
            listening = 1;
        }
    }


    /**
     * Clearing focus first means listening resumes only when the edit text is focused again.
     */
    public void stopListening() {
        if (editText != null) {
            editText.clearFocus();
        }
        if (listening == 1) {

            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            listening = 0;
        }
    }

    public void release() {
        stopListening();
        listener = null;
    }

    /**
     * 刷新一下
     */
    public void checkKeyboard() {
        // Runs the same height check as a layout pass, even while the listener is not registered.
        onGlobalLayout();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            startListening();
        }

    }

    @Override
    public void onGlobalLayout() {
        // r.bottom is the lowest visible window pixel, and whatever lies between it and the screen
        // height counts as keyboard.
        this.getWindowVisibleDisplayFrame(r);

        if (screenCache == null) {
            screenCache = ScreenCache.getCache(App.i());
        }
        int screenHeight = screenCache.screenHeight;
        int visible = r.bottom;
        int keyboardHeight = screenHeight - visible;
        // Repeated layout passes with the same height produce no listener calls.
        if (keyboardHeight == lastKeyboardHeight) { //高度没变化
            return;
        }
        // A height over a fifth of the screen counts as the keyboard; e.g. on a 2000 px screen 450
        // means shown and 100 means hidden.
        boolean isFull = Math.abs(keyboardHeight) > screenHeight / 5;
        if (isFull) {
            if (listener != null) {
                listener.onKeyboardShow(keyboardHeight);
            }
            keyboardShown = true;
        } else {
            if (listener != null) {
                listener.onKeyboardHide();
            }
            // Only a hide that follows a show turns listening off, so small changes before the
            // keyboard appears keep it on.
            if (keyboardShown) {
                stopListening();
                keyboardShown = false;
            }
        }
        // Stored after both branches, so the next pass is compared against this one.
        lastKeyboardHeight = keyboardHeight;
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);

    }

    public void setEditListener(EditKeyboardListener l) {
        this.listener = l;
    }

    public void setEditView(EditText editText) {
        this.editText = editText;
        // Replaces any focus listener already set on the edit text.
        editText.setOnFocusChangeListener(this);
    }


    public EditKeyboardListener listener;

    public EditParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EditParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public EditParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
