/*
 * Holds only the sender id; an unset userid is null.
 */
package com.bratetix.smack.event;

/**
 * Posted when a file of a message from userid has been downloaded.
 */
public class FileReceiveEvent {
    public String userid;
}
