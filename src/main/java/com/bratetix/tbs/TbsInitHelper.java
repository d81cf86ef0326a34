/*
 * Gives the app a web-engine start-up hook; init returns at once and touches nothing in the
 * Application.
 */
package com.bratetix.tbs;

import android.app.Application;

/**
 * Prepares the web engine. The app's WebView runs on Android's own engine, which needs no core
 * to be loaded, so there is nothing to prepare.
 */
public class TbsInitHelper {
    public static void init(Application application) {
    }
}
