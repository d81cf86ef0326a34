package com.bratetix.commonapp.module.login.tiaokuan;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.router.ActivityRouter;

/**
 * Clickable span that opens the user agreement page, titled from Login_txt_agree_3, in the web
 * screen registered under "WEBACTIVITY".
 */
class UserAgreementSpan extends ClickableSpan {

    final ForceTiaoKuanActivity activity;

    UserAgreementSpan(ForceTiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent();
        String url = activity.getResources().getString(R.string.flav_tiaokuan_1);
        // Only a value lacking an http or https scheme gets UrlConfig.baseUrl prefixed, so
        // "a.html" becomes baseUrl + "a.html".
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = UrlConfig.baseUrl + url;
        }
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", activity.getResources().getString(R.string.Login_txt_agree_3));

        ActivityRouter.getActivity("WEBACTIVITY").start(this.activity, intent);
    }

    /**
     * Empty, so the paint is unchanged: no underline or default link colour is applied.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
