/*
 * Holds the hosts and socket addresses read from the server's config. ConfigHelper.save merges new
 * non-empty values into the stored copy. A read with nothing stored gives an object with every
 * field null, which callers must treat as "use the built-in host".
 */
package com.bratetix.commonapp.cache.host;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;

import java.io.Serializable;

/**
 * The hosts the server's config names; UrlConfig.loadHosts falls back to its own for the empty ones.
 */
public class HostCache implements Serializable {
    /**
     * ConfigHelper does not set host, api_host or websocket_secret, so these keep whatever was
     * stored before.
     */
    public String host;
    public String api_host;
    public String img_host;
    public String list_host;
    public String im_host;
    public String room_share_address;
    public String rtc_url;
    public String websocket_host;
    public String websocket_1v1;
    public String websocket_yuyin;
    public String websocket_secret;

    public static HostCache getCache(Context context) {
        HostCache cache = CacheStore.read(context, "HostCache", HostCache.class);
        return cache == null ? new HostCache() : cache;
    }

    public static void saveCache(Context context, HostCache cache) {
        CacheStore.write(context, "HostCache", cache);
    }
}
