/*
 * Update notice from the server: version, code, notes, download url and web url; only the exact
 * string "1" forces the update.
 */
package com.bratetix.commonapp.pojo.update;

import java.io.Serializable;
import java.util.Locale;

public class AppUpdate implements Serializable {
    public String force_update;
    public String url;
    public String android_update_info;
    public String version;
    public String code;
    public String weburl;

    public String getCode() {
        return code;
    }

    public String getWebUrl() {
        return weburl;
    }

    public boolean isForceUpdate() {
        return "1".equals(force_update);
    }

    /** An update whose url names an .apk file is downloaded; any other url opens in a browser. */
    public boolean isApk() {
        // Locale.US keeps the case folding stable, so a url ending ".APK" passes, while one with a
        // query after ".apk" does not.
        return url != null && url.toLowerCase(Locale.US).endsWith(".apk");
    }
}
