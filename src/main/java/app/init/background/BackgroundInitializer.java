/*
 * Hands the activity's Application, not the activity itself, to TbsInitHelper.init, so the web
 * engine setup is tied to the whole app.
 */
package app.init.background;

import android.app.Activity;

import com.bratetix.tbs.TbsInitHelper;

/**
 * Work the main screen starts off the main thread once the user is in: preparing the web engine
 * that the pages of the app run in.
 */
public class BackgroundInitializer {
    public static void initialize(Activity activity) {
        TbsInitHelper.init(activity.getApplication());
    }
}
