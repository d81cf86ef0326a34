/*
 * Subscribers check success before trusting mode and price, which are both Strings as sent.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * Posted on EventBus with the charging mode and price SwitchHelper sent, and whether they were saved.
 */
public class ShouFeiData {
    public String mode;
    public String price;
    public boolean success;
}
