/*
 * Non-instantiable helper whose check is a plain prefix test: null gives false, and only URLs
 * beginning with baseUrl plus "game/" pass.
 */
package com.bratetix.commonapp.module.game;

import com.bratetix.commonapp.api.UrlConfig;

/**
 * Tells the app's game pages (under the server's "game/" path) from other web pages.
 */
public class GameUrlChecker {
    private GameUrlChecker() {
    }

    public static boolean isGameUrl(String url) {
        return url != null && url.startsWith(UrlConfig.baseUrl + "game/");
    }
}
