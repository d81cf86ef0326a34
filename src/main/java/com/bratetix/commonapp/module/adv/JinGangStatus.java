/*
 * One-field EventBus payload; the poster fills advResponse with the reply.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * The hot screen's icon area's ads, posted by AdvManager.
 */
public class JinGangStatus {
    public AdvResponse advResponse;
}
