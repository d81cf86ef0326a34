package com.bratetix.commonapp.module.shop.activity.shouhu;

/**
 * Posted when a guardian was bought.
 */
public class ShouHuBuyResult {
}
