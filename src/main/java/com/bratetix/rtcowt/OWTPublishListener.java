/*
 * Base listener whose outcome methods do nothing; a subclass overrides onSuccess, which receives
 * the room id, or onFailure, which receives an error text.
 */
package com.bratetix.rtcowt;

/**
 * Told whether the local stream was published to the OWT room.
 */
public class OWTPublishListener {
    public static class SuccessInfo {
        public final String roomId;

        public SuccessInfo(String roomId) {
            this.roomId = roomId;
        }
    }

    public void onSuccess(SuccessInfo successInfo) {
    }

    public void onFailure(String error) {
    }
}
