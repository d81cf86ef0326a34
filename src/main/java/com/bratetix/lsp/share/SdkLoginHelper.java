/*
 * Sign-in helper whose three availability checks always return false and whose init, login,
 * result-handling and release calls all do nothing.
 */
package com.bratetix.lsp.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Signs in with QQ, WeChat, Weibo or Alipay through their SDKs, which are not here: a plain
 * stand-in for which no sign-in is available, and which signs no one in.
 */
public class SdkLoginHelper {
    /**
     * The application argument is not kept.
     */
    public SdkLoginHelper(Application application) {
    }

    public void init() {
    }

    public boolean isQqEnabled() {
        return false;
    }

    public boolean isWxEnabled() {
        return false;
    }

    public boolean isSinaEnabled() {
        return false;
    }

    public void loginQq(Activity activity) {
    }

    public void loginWx(Activity activity) {
    }

    public void loginSina(Activity activity) {
    }

    /**
     * Both the activity and authInfo are ignored, so no sign-in result ever arrives.
     */
    public void loginAli(Activity activity, String authInfo) {
    }

    /** Binds the WeChat account of the signed-in user. */
    public void login(Activity activity) {
    }

    /**
     * Neither result handler looks at its arguments, so forwarding activity results here has no
     * effect.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
