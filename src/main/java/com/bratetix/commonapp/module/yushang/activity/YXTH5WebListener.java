/*
 * Connects web view events to YXTH5Activity's views and flags. Each URL change shows or hides
 * tv_yxt_product_fb and iv_shopcar, depending on ProductListHelper's match for that URL. Titles
 * fill tv_title, and share asks the page to run fromAppGetShare(). A finished page load clears
 * isToLargePic and isToPay, and a close request finishes the activity.
 */
package com.bratetix.commonapp.module.yushang.activity;

import android.view.View;

import com.bratetix.commonapp.module.yushang.ProductListHelper;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.tbs.listener.WebListener;

import lib.util.DateUtil;

class YXTH5WebListener extends WebListener {
    final YXTH5Activity activity;

    YXTH5WebListener(YXTH5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onUrlChanged(String url) {
        super.onUrlChanged(url);
        // Either view may be null, so each is checked before its visibility is set.
        if (activity.tv_yxt_product_fb != null) {
            if (ProductListHelper.isProductFbUrl(url)) {
                activity.tv_yxt_product_fb.setVisibility(View.VISIBLE);
            } else {
                activity.tv_yxt_product_fb.setVisibility(View.GONE);
            }
        }
        if (activity.iv_shopcar != null) {
            if (ProductListHelper.isShopCarUrl(url)) { // 是购物车页面
                activity.iv_shopcar.setVisibility(View.VISIBLE);
            } else {
                activity.iv_shopcar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onShare() {
        super.onShare();
        activity.webView.callJs("fromAppGetShare()");
    }

    @Override
    public void onReceivedTitle(String title) {
        super.onReceivedTitle(title);
        activity.tv_title.setText(title);
    }

    @Override
    public String getSignedTimestamp() {
        // The current UTC time in milliseconds is turned into a decimal string and encoded with
        // HttpHelper.TIME_KEY.
        return HttpHelper.encode(String.valueOf(DateUtil.getCurrentUtcMS()), HttpHelper.TIME_KEY);
    }

    @Override
    public void onPageLoaded(String url) {
        super.onPageLoaded(url);
        // Both flags are reset on every load, so a flag set before leaving the page lasts only
        // until the next page finishes.
        activity.isToLargePic = false;
        activity.isToPay = false;
    }

    @Override
    public boolean handleTitle(String title) {
        activity.tv_title.setText(title);
        // Returning true reports that the title has been handled, after it is shown.
        return true;
    }

    @Override
    public boolean onCloseRequested() {
        activity.finish();
        return true;
    }


}
