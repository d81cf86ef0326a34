/*
 * Has the same shape as HotLiveStatus but is a separate type, so recommendations and the main list
 * reach different subscribers.
 */
package com.bratetix.commonapp.module.livelist.hot;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * The recommended lives of the hot screen, posted on EventBus; hashCode names the screen that asked.
 */
public class HotRecStatus extends LiveListStatus {
    public int hashCode;
}
