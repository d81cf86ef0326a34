package com.bratetix.commonapp.module.shop.fragment.vip.buy;

import com.bratetix.commonapp.module.zuojia.ZuoJiaBuyResult;

/**
 * Posted when a VIP was bought; a ZuoJiaBuyResult, so the buy screen's subscriber closes it.
 */
public class VipBuyResult extends ZuoJiaBuyResult {
}
