/*
 * itemPosition is a row index in the chat list; plain field.
 */
package com.bratetix.commonapp.module.message.chat;

/**
 * A view-once picture at itemPosition is shown: watch for screenshots while it is.
 */
public class ScreenShotRegistEvent {
    public int itemPosition;
}
