/*
 * Carries two type strings, set by the poster, along with the notice.
 */
package com.bratetix.commonapp.module.zuojia;

/**
 * Posted when the mount list was loaded again; the list is read from ZuoJiaCache.
 */
public class ZuoJiaNotifyData {
    public String androidalitype;
    public String androidwxtype;
}
