/*
 * One-field EventBus payload; the poster fills advResponse with the reply.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * The video top screen's ads, posted by AdvManager.
 */
public class VideoTopAdvStatus {
    public AdvResponse advResponse;
}
