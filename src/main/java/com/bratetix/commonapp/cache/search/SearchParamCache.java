/*
 * Stores the user search's SearchParams object under one key. A read with nothing stored gives a
 * freshly built SearchParams, never null.
 */
package com.bratetix.commonapp.cache.search;

import android.content.Context;

import com.bratetix.commonapp.cache.CacheStore;
import com.bratetix.commonapp.module.search.SearchParams;

/**
 * The user search's filters as last chosen; new filters when none are kept.
 */
public class SearchParamCache {
    public static SearchParams getCache(Context context) {
        SearchParams params = CacheStore.read(context, "SearchParamCache", SearchParams.class);
        return params == null ? new SearchParams() : params;
    }

    public static void saveCache(Context context, SearchParams params) {
        CacheStore.write(context, "SearchParamCache", params);
    }
}
