/*
 * Derives the cache and data paths from AppConfig's folders, so its fields are valid only once
 * those are set.
 */
package com.bratetix.commonbase.config;

/**
 * The cache folders the settings screen measures and clears, and the data file written at launch;
 * set by AppConfig.init.
 */
public class PathConfig {
    public static String luxCacheDir;
    public static String picCacheDir;
    public static String tempCacheDir;
    public static String tempFileDir;
    public static String dataFilePath;

    static void init(String rootDir) {
        luxCacheDir = AppConfig.dir(rootDir + "/cache/lux");
        picCacheDir = AppConfig.imageCachePath;
        tempCacheDir = AppConfig.CACHE_PATH + "temp/";
        tempFileDir = AppConfig.TEMP_DIR;
        // filesDir already ends with "/", so the file name is appended directly.
        dataFilePath = AppConfig.filesDir + "data.dat";
    }
}
