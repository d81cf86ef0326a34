package com.bratetix.commonapp.module.shop.fragment.guizu;

/**
 * Posted when a nobility tier was bought.
 */
public class BuyGuiZuResult {
}
