/*
 * price travels as a String, so subscribers can show it without parsing a number.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * Posted on EventBus with the one-to-one call switch and its price after SwitchHelper changes them.
 */
public class OneToOneData {
    public boolean isOn;
    public String price;
}
