/*
 * Carries the result of the server config load on the EventBus; status holds STATUS_SUCCESS (1) or
 * STATUS_FAILURE (2).
 */
package com.bratetix.commonapp.config.startup.appconfig;

/**
 * Posted on the EventBus when loading the server's config has ended.
 */
public class ConfigStatusEvent {
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_FAILURE = 2;
    public int status;

    public ConfigStatusEvent(int status) {
        this.status = status;
    }
}
