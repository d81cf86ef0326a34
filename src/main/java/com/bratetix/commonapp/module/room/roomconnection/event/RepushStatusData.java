package com.bratetix.commonapp.module.room.roomconnection.event;

/** Posted on the EventBus when the room connection comes back after a drop and the stream must be pushed again. */
public class RepushStatusData {
}
