/*
 * Both fields take UrlConfig's values when this class is initialised.
 */
package com.bratetix.commonapp.api;

/**
 * The API hosts under the names some files use; the same as UrlConfig's.
 */
public class NetConfig {
    public static final String BASE_URL = UrlConfig.baseUrl;
    public static final String apiUrl = UrlConfig.apiHost;
}
