/*
 * Two-field EventBus payload: the ad reply plus the asking screen's hashCode, set by the poster.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * The hot screens' banner ads, posted by AdvManager; hashCode names the screen that asked.
 */
public class HotAdvStatus {
    public AdvResponse advResponse;
    public int hashCode;
}
