/*
 * Reuses the config event's constants, so one status check works for both events; status keeps
 * Java's default 0 until it is set.
 */
package com.bratetix.commonapp.module.launcher.welcome;

import com.bratetix.commonapp.config.startup.appconfig.ConfigStatusEvent;

/** How loading the welcome images ended; the splash compares it with ConfigStatusEvent's values. */
public class WelcomeImgEvent {
    public static final int SUCCESS = ConfigStatusEvent.STATUS_SUCCESS;
    public static final int FAILED = ConfigStatusEvent.STATUS_FAILURE;
    public int status;
}
