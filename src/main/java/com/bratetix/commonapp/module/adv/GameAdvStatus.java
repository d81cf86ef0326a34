/*
 * One-field EventBus payload; the poster fills advResponse with the reply.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * The game list's ads, posted by AdvManager.
 */
public class GameAdvStatus {
    public AdvResponse advResponse;
}
