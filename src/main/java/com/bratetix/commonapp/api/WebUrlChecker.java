/*
 * Every method forwards to UrlConfig. Both avatar methods build the same address, and imageUrl and
 * getFullUrl both call UrlConfig.imageUrl.
 */
package com.bratetix.commonapp.api;

/**
 * UrlConfig's addresses under the name some files use.
 */
public class WebUrlChecker {
    /**
     * Holds the value UrlConfig.baseUrl has when this class loads.
     */
    public static final String baseUrl = UrlConfig.baseUrl;

    public static String avatarUrl(String uid, String timestamp) {
        return UrlConfig.avatarUrl(uid, timestamp);
    }

    public static String getAvatarUrl(String uid, String timestamp) {
        return UrlConfig.avatarUrl(uid, timestamp);
    }

    public static String imageUrl(String name) {
        return UrlConfig.imageUrl(name);
    }

    /**
     * A picture's full address; a full address stays as it is.
     */
    public static String getFullUrl(String name) {
        return UrlConfig.imageUrl(name);
    }
}
