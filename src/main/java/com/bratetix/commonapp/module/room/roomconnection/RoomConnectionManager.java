/*
 * Plain flag holder with no logic of its own: each setter only stores its value and nothing links
 * the fields, so disconnected and reconnecting can both be true at once.
 */
package com.bratetix.commonapp.module.room.roomconnection;

/** The state of a room's socket as the room screens read and set it: dropped, reconnecting, since when. */
public class RoomConnectionManager {
    private boolean disconnected;
    private boolean reconnecting;
    /**
     * The unit is whatever the caller passes; nothing here checks or converts it.
     */
    private long disconnectTime;

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    public boolean isDisconnected() {
        return disconnected;
    }

    public void setReconnecting(boolean reconnecting) {
        this.reconnecting = reconnecting;
    }

    public boolean isReconnecting() {
        return reconnecting;
    }

    public void setDisconnectTime(long disconnectTime) {
        this.disconnectTime = disconnectTime;
    }
}
