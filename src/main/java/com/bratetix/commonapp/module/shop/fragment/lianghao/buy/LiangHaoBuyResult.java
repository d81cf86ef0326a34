package com.bratetix.commonapp.module.shop.fragment.lianghao.buy;

/**
 * Posted when a pretty number was bought.
 */
public class LiangHaoBuyResult {
}
