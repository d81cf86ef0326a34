/*
 * Two-field EventBus payload: the ad reply and the category tag it answers.
 */
package com.bratetix.commonapp.module.adv;

import com.bratetix.commonapp.pojo.adv.AdvResponse;

/**
 * The ads of a live category, posted by AdvManager; tag is the category they were asked for.
 */
public class LiveAdvStatus {
    public AdvResponse advResponse;
    public String tag;
}
