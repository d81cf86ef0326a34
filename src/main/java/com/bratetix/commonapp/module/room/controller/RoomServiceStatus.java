/*
 * Plain event holder: the constructor fills three public fields, which stay writable, and
 * subscribers read them directly.
 */
package com.bratetix.commonapp.module.room.controller;

/**
 * Posted by RoomService on the EventBus when a room activity asks it to adopt the activity: the
 * activity's hashCode, status 0 when the service took it, and whether it came back from the float.
 */
public class RoomServiceStatus {
    public int hashCode;
    public int status;
    public boolean resumed;

    /**
     * Stores its arguments as given, with no checks, so any int is accepted as status.
     */
    public RoomServiceStatus(int hashCode, int status, boolean resumed) {
        this.hashCode = hashCode;
        this.status = status;
        this.resumed = resumed;
    }
}
