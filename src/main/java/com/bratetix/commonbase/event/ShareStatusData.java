/*
 * Carries one int code; nothing here checks that it is one of the four listed values.
 */
package com.bratetix.commonbase.event;

/**
 * Progress of a share posted on the EventBus: 0 started, 1 failed, 2 succeeded, 3 cancelled.
 */
public class ShareStatusData {
    public int status;

    public ShareStatusData(int status) {
        this.status = status;
    }
}
