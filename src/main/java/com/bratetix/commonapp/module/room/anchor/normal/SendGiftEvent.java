/*
 * Carries only the text, txt, as a String for the receiver to show.
 */
package com.bratetix.commonapp.module.room.anchor.normal;

/** Posted on the EventBus for a gift message that asks to scroll its text over the room screens. */
public class SendGiftEvent {
    public String txt;
}
