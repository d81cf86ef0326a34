package com.bratetix.lsp.share;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

/**
 * Shares a link to QQ, WeChat or Weibo through their SDKs, which are not here: a plain stand-in
 * for which no share target is available, and sharing sends nothing.
 */
public class ShareHelper {
    private Activity activity;
    private String url;
    private String title;
    private String description;
    private String picture;
    private int icon;

    public ShareHelper(Application application) {
    }

    public void init() {
    }

    public void attach(Activity activity) {
        this.activity = activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setLogo(int logo) {
        this.icon = logo;
    }

    public void setShareContent(String url, String title, String description, String picture) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.picture = picture;
    }

    public void setShareInfo(String url, String title, String description, String picture) {
        setShareContent(url, title, description, picture);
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

    public boolean isShareAvailable(int shareType) {
        return false;
    }

    public void share(int shareType) {
    }

    public void shareRoom(int shareType, String userid, String roomnumber) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
        activity = null;
    }
}
