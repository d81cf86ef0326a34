/*
 * Two public fields; success defaults to false, so an event that was never filled reads as a
 * failure.
 */
package com.bratetix.commonapp.module.lequan_adv.adv.manage;

/**
 * The result of uploading an ad's cover, posted on EventBus.
 */
public class LQAdvUpCoverData {
    public boolean success;
    public String cover;
}
