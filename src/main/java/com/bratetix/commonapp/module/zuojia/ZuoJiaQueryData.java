package com.bratetix.commonapp.module.zuojia;

/**
 * Asks for the mount list to be loaded again.
 */
public class ZuoJiaQueryData {
}
