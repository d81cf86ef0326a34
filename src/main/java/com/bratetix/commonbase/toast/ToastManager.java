/*
 * Process-wide toast helper. getInstance keeps the first Application it receives and a single
 * shared instance. Each show cancels the previous toast before creating the next one, so messages
 * replace each other instead of queuing.
 */
package com.bratetix.commonbase.toast;

import android.app.Application;
import android.util.Log;
import android.widget.Toast;

public class ToastManager {

    private static Application application;
    private static ToastManager instance;
    private Toast toast;

    public static final String TAG = "ToastManager";

    /**
     * Once stored, the application is never replaced, so later arguments are ignored.
     */
    public static ToastManager getInstance(Application _application) {
        if (application == null) {
            application = _application;
        }
        if (instance == null) {
            instance = new ToastManager();
        }
        return instance;
    }

    /**
     * 短时间显示Toast
     */
    public void showToastShort(String message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * 长时间显示Toast
     */
    public void showToastLong(String message) {
        showToast(message, Toast.LENGTH_LONG);
    }

    // 根据长短来显示消息
    private void showToast(String message, int duration) {
        // Any exception from cancelling, creating or showing the toast is logged, not thrown, for
        // example when called from a thread without a Looper.
        try {
            if (toast != null) {
                toast.cancel();
                toast = null;
            }
            toast = Toast.makeText(application, message, duration);
            toast.show();
        } catch (Exception e) {
            Log.e(TAG, "showToastShort: "+e.toString(),e);
        }

    }
}
