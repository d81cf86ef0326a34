/*
 * Keeps the upload settings (upload type, OSS domain and name, target directories, access id and
 * key, API address) as one JSON string in private SharedPreferences. The file name and the entry
 * name inside it are both OSS_CACHE_KEY. saveCache serialises the whole object with Gson, and
 * getCache reads it back. Gson builds objects through the implicit no-arg constructor, so fields
 * missing from an older JSON keep the directory defaults shown below.
 */
package com.bratetix.commonbase.cache;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.io.Serializable;

import lib.util.StringUtil;

import static com.bratetix.commonbase.config.CacheKeys.OSS_CACHE_KEY;

public class OssCache implements Serializable {
    public static final String VIDEO_UPLOAD_TYPE_ALIYUN = "aliyun";
    public static final String VIDEO_UPLOAD_TYPE_API = "api";
    public String upload_file_type;
    public String upload_file_aliyun_oss_domain;
    public String upload_file_aliyun_oss_name;
    public String upload_file_aliyun_filedir = "static_data/uploaddata/photo/";
    public String upload_file_aliyun_filedir_skill = "static_data/uploaddata/skill/";//技能封面
    public String upload_file_aliyun_radio_intro_filedir = "static_data/uploaddata/users/";//电台背景封面
    public String upload_file_aliyun_access_id;
    public String upload_file_aliyun_access_key;
    public String upload_file_api_address;

    public static OssCache getCache(Application application) {
        String data = application.getSharedPreferences(OSS_CACHE_KEY, Application.MODE_PRIVATE).getString(OSS_CACHE_KEY, "");
        // An absent or empty entry, or JSON that Gson cannot parse, yields a fresh instance with
        // default paths, so a corrupt entry does not throw to the caller.
        if (StringUtil.isEmptyOrNull(data)) {
            return new OssCache();
        }
        try {
            return new Gson().fromJson(data, OssCache.class);
        } catch (Exception e) {
            return new OssCache();
        }
    }

    public static void saveCache(Application application, OssCache ossCache) {
        SharedPreferences preferences = application.getSharedPreferences(OSS_CACHE_KEY, Application.MODE_PRIVATE);
        try {
            SharedPreferences.Editor editor = preferences.edit();
            Gson gson = new Gson();
            String value = gson.toJson(ossCache);
            editor.putString(OSS_CACHE_KEY, value);
            // commit writes synchronously, so a getCache right after sees the new JSON; any
            // exception is swallowed and the caller is not told.
            editor.commit();
        } catch (Exception e) {
        }
    }
}
