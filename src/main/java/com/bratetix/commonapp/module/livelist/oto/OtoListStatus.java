package com.bratetix.commonapp.module.livelist.oto;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * A page of the one-to-one list, posted on EventBus.
 */
public class OtoListStatus extends LiveListStatus {
    /** The code that the asking screen gave its LiveListHelper (setHashCode) when it asked. */
    public int hashCode;
}
