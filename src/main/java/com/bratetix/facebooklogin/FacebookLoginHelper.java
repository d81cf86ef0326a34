/*
 * Every method body is empty, so building the helper, calling either login or passing on activity
 * results returns at once with no effect and no callback.
 */
package com.bratetix.facebooklogin;

import android.app.Activity;
import android.content.Intent;

/**
 * Facebook sign-in (plain and Account Kit). The Facebook SDK is not here: a plain stand-in that
 * signs no one in.
 */
public class FacebookLoginHelper {
    public FacebookLoginHelper(Activity activity) {
    }

    public void login() {
    }

    public void login(int requestCode) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
