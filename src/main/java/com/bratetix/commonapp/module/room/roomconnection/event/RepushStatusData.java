package com.bratetix.commonapp.module.room.roomconnection.event;

/** Posted on the EventBus when the room connection comes back after a drop and the stream must be pushed again. */
public class RepushStatusData {
    /** Whether the push screen may offer its close button meanwhile. */
    public boolean canShowClose;
}
