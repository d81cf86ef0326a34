package com.bratetix.commonapp.module.zuojia;

/**
 * Posted when a mount was bought.
 */
public class ZuoJiaBuyResult {
}
