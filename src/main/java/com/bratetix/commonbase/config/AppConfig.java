/*
 * Fills the static path fields once, from init called in AbsApp.onCreate, and then lets PathConfig
 * derive its own paths from them; every path is null until init runs. Several names are aliases
 * holding the same string, such as PICTURE_DIR and photoDir for PHOTO_DIR.
 */
package com.bratetix.commonbase.config;

import android.content.Context;

import java.io.File;

/**
 * Where the app keeps its files, set under the app's own storage by init when the app starts.
 * Every folder ends with "/" except rootDir.
 */
public class AppConfig {
    public static String namePrefix = "";
    /**
     * Takes namePrefix's value once, when the class loads; assigning namePrefix later does not
     * change it.
     */
    public static String DB_PREFIX = namePrefix;

    public static String rootDir;
    public static String filesDir;
    public static String CACHE_PATH;
    public static String imageCachePath;
    public static String TEMP_DIR;
    public static String DEF_PATH;
    public static String CROP_PIC_DIR;
    public static String PHOTO_DIR;
    public static String photoDir;
    public static String PICTURE_DIR;
    public static String IMAGE_DIR;
    public static String imageDir;
    public static String RECORD_VIDEO_DIR;
    public static String USER_CACHE_DIR;
    public static String apkDir;
    public static String audioDir;
    public static String downloadDir;
    public static String giftDir;

    public static void init(Context context) {
        File ext = context.getExternalFilesDir(null);
        // Uses the app's external files folder, falling back to the internal one when
        // getExternalFilesDir returns null, as it does when shared storage is unavailable.
        rootDir = (ext != null ? ext : context.getFilesDir()).getAbsolutePath();
        filesDir = dir(context.getFilesDir().getAbsolutePath());
        CACHE_PATH = dir(rootDir + "/cache");
        imageCachePath = dir(rootDir + "/cache/image");
        TEMP_DIR = dir(rootDir + "/temp");
        DEF_PATH = TEMP_DIR;
        CROP_PIC_DIR = dir(rootDir + "/crop");
        PHOTO_DIR = dir(rootDir + "/photo");
        photoDir = PHOTO_DIR;
        PICTURE_DIR = PHOTO_DIR;
        IMAGE_DIR = dir(rootDir + "/image");
        imageDir = IMAGE_DIR;
        RECORD_VIDEO_DIR = dir(rootDir + "/video");
        USER_CACHE_DIR = dir(rootDir + "/user");
        apkDir = dir(rootDir + "/apk");
        audioDir = dir(rootDir + "/audio");
        downloadDir = dir(rootDir + "/download");
        giftDir = dir(rootDir + "/gift");
        // Must come last, because PathConfig reads the fields set above.
        PathConfig.init(rootDir);
    }

    /**
     * Makes the folder if it is missing and gives its path with a trailing "/".
     */
    static String dir(String path) {
        // mkdirs also makes missing parents and does nothing when the folder already exists; for
        // example, rootDir + "/gift" becomes that path followed by "/".
        new File(path).mkdirs();
        return path + "/";
    }
}
