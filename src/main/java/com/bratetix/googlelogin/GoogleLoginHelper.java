/*
 * All three methods have empty bodies, so login and handleActivityResult return at once and report
 * nothing back.
 */
package com.bratetix.googlelogin;

import android.app.Activity;
import android.content.Intent;

/**
 * Google sign-in. Google Play services are not here: a plain stand-in that signs no one in.
 */
public class GoogleLoginHelper {
    public GoogleLoginHelper(Activity activity) {
    }

    public void login(int requestCode) {
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
