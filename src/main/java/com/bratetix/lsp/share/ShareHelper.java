/*
 * Share helper whose availability checks always return false for every target and share type, and
 * whose setters, share calls and result handlers all do nothing.
 */
package com.bratetix.lsp.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Shares a link to QQ, WeChat or Weibo through their SDKs, which are not here: a plain stand-in
 * for which no share target is available, and sharing sends nothing.
 */
public class ShareHelper {

    /**
     * The application argument is not kept, and neither init nor attach stores anything.
     */
    public ShareHelper(Application application) {
    }

    public void init() {
    }

    public void attach(Activity activity) {
    }

    public void setActivity(Activity activity) {
    }

    public void setIcon(int icon) {
    }

    public void setLogo(int logo) {
    }

    /**
     * Both setShareContent and setShareInfo discard their values, so a later share call has
     * nothing to send.
     */
    public void setShareContent(String url, String title, String description, String picture) {
    }

    public void setShareInfo(String url, String title, String description, String picture) {
    }

    public boolean isQqAvailable() {
        return false;
    }

    public boolean isWxAvailable() {
        return false;
    }

    public boolean isSinaAvailable() {
        return false;
    }

    /**
     * shareType is not examined, so false comes back whatever code is passed.
     */
    public boolean isShareAvailable(int shareType) {
        return false;
    }

    public void share(int shareType) {
    }

    /**
     * The user id and room number are ignored just like the share type.
     */
    public void shareRoom(int shareType, String userid, String roomnumber) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
