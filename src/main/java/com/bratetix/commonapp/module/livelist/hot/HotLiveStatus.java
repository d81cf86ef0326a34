/*
 * Adds the requester's hash to the shared live list event and leaves the meaning of livelist
 * unchanged.
 */
package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of the hot live list, posted on EventBus; hashCode names the screen that asked.
 */
public class HotLiveStatus extends LiveListStatus {
    public int hashCode;
}
