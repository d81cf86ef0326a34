/*
 * Carries a single flag for the payment outcome, read from the public field.
 */
package com.bratetix.commonbase.event;

/**
 * Posted on the EventBus when a payment returns to the app.
 */
public class PayBackStatusData {
    public boolean success;

    public PayBackStatusData(boolean success) {
        this.success = success;
    }
}
