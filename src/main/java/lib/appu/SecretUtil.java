/*
 * Reads one string from the app's own manifest meta-data, returning null when it is absent.
 */
package lib.appu;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class SecretUtil {

    /** The app secret given in the manifest's meta-data "APPU_SECRET"; null when none is given. */
    public static String getSecret(Context context) {
        try {
            // GET_META_DATA is needed, or metaData comes back empty.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("APPU_SECRET");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
