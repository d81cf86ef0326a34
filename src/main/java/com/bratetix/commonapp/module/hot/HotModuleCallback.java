package com.bratetix.commonapp.module.hot;

/**
 * A home list page.
 */
public interface HotModuleCallback {
}
