/*
 * isOn defaults to false, and subscribers read it as the switch's new state.
 */
package com.bratetix.commonapp.module.setting.switchhelper;

/**
 * Posted on EventBus with the welcome-hide switch's state after SwitchHelper changes it.
 */
public class WelcomeHideData {
    public boolean isOn;
}
