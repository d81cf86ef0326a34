/*
 * Overrides nothing, so every event keeps SimpleCallback's default handling; it only holds owner.
 */
package com.bratetix.commonapp.module.zuojia;

import lib.okhttp.simple.SimpleCallback;

/**
 * The callback of ZuoJiaManager's blocking mount list load; the manager reads the body itself.
 */
class HorseListCallback extends SimpleCallback {

    final ZuoJiaManager owner;

    HorseListCallback(ZuoJiaManager owner) {
        this.owner = owner;
    }
}
