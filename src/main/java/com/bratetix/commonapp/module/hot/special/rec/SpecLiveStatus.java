/*
 * Same shape as SimpleOtoStatus but a distinct type, so subscribers to one never receive the
 * other.
 */
package com.bratetix.commonapp.module.hot.special.rec;

import com.bratetix.commonapp.module.livelist.LiveListStatus;

/**
 * The recommended lives of the hot screen's block, posted on EventBus; hashCode names the view that asked.
 */
public class SpecLiveStatus extends LiveListStatus {
    public int hashCode;
}
