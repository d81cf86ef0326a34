/*
 * isOn defaults to false, so an event posted without setting it reads as off.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * Posted on EventBus with a switch's state after SwitchHelper changes it.
 */
public class PrivateToggleData {
    public boolean isOn;
}
