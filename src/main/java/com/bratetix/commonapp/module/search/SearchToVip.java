/*
 * Holds the int given to the constructor; the field stays public and writable.
 */
package com.bratetix.commonapp.module.search;

/**
 * Posted on EventBus when the search's VIP tip is confirmed: asks for the VIP page (type given).
 */
public class SearchToVip {
    public int type;

    public SearchToVip(int type) {
        this.type = type;
    }
}
