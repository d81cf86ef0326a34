/*
 * Subscribers show cacheSize as text directly, because no byte count travels with it.
 */
package com.bratetix.commonapp.module.setting.cachehelper;

/**
 * Posted on EventBus with the formatted size of a cache (CacheManager).
 */
public class LuxCacheSizeData {
    public String cacheSize;
}
