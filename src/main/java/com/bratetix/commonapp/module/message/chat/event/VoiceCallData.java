/*
 * A plain int; only the chat whose hash equals idCode should act.
 */
package com.bratetix.commonapp.module.message.chat.event;

/**
 * A voice call row was tapped in the chat whose fragment hash is idCode: call back.
 */
public class VoiceCallData {
    public int idCode;
}
