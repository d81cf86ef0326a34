/*
 * Its hashCode is a plain int field, separate from the inherited Object.hashCode() method.
 */
package com.bratetix.commonapp.module.hot.special.oto;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * The one-to-one lives of the hot screen's block, posted on EventBus; hashCode names the view that asked.
 */
public class SimpleOtoStatus extends LiveListStatus {
    public int hashCode;
}
