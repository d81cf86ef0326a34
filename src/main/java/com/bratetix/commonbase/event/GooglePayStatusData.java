/*
 * Carries a single flag that is true when the server accepted the purchase.
 */
package com.bratetix.commonbase.event;

/**
 * Posted on the EventBus once the server has checked a Google Play purchase.
 */
public class GooglePayStatusData {
    public boolean success;

    public GooglePayStatusData(boolean success) {
        this.success = success;
    }
}
