/*
 * Adds one int to LiveListStatus, so a list of the simple block's lives reaches subscribers
 * together with the hashCode of the view that asked for it.
 */
package com.bratetix.commonapp.module.hot.special.simple;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * The lives of the hot screen's simple block, posted on EventBus; hashCode names the view that asked.
 */
public class SimpleLiveStatus extends LiveListStatus {
    public int hashCode;
}
