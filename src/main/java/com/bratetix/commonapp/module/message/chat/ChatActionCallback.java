/*
 * Base action callback whose tap handler does nothing and whose key handler consumes no keys.
 */
package com.bratetix.commonapp.module.message.chat;

public class ChatActionCallback {
    public void onTap() {

    }

    public boolean onKey(int keyCode) {
        // Returning false reports the key as not handled.
        return false;
    }
}
