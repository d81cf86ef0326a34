/*
 * Reports payment state by posting GooglePayStatusData on the default EventBus; subscribers learn
 * the result from the event rather than from a return value.
 */
package lib.googlepay.billing;

import android.app.Activity;

import com.bratetix.commonbase.event.GooglePayStatusData;

import org.greenrobot.eventbus.EventBus;

/**
 * Stand-in for the Google Play billing client, which can't be had here: every purchase answers
 * unpaid (GooglePayStatusData false), and no purchase token is ever made.
 */
public class GooglePayHelper {

    public GooglePayHelper(Activity activity) {
    }

    /** Asks to buy skuId; the stand-in store answers unpaid. */
    public void pay(String skuId) {
        // The unpaid status is posted during this call, so subscribers must already be registered.
        EventBus.getDefault().post(new GooglePayStatusData(false));
    }

    /** The app's server has accepted a purchase: the payment is done. */
    public void onServerVerified() {
        EventBus.getDefault().post(new GooglePayStatusData(true));
    }
}
