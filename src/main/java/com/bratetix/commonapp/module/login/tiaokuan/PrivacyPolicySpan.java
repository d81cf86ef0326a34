package com.bratetix.commonapp.module.login.tiaokuan;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.router.ActivityRouter;

/**
 * Clickable span that opens the privacy policy page, titled from Login_txt_agree_4, in the web
 * screen registered under "WEBACTIVITY".
 */
class PrivacyPolicySpan extends ClickableSpan {

    final ForceTiaoKuanActivity activity;

    PrivacyPolicySpan(ForceTiaoKuanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        //点击事件
        Intent intent = new Intent();
        String url = activity.getResources().getString(R.string.flav_tiaokuan_2);
        // A relative resource value gets UrlConfig.baseUrl prefixed, so "p.html" becomes baseUrl +
        // "p.html"; absolute http or https URLs pass through.
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = UrlConfig.baseUrl + url;
        }
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", activity.getResources().getString(R.string.Login_txt_agree_4));

        ActivityRouter.getActivity("WEBACTIVITY").start(this.activity, intent);

    }

    /**
     * Left empty so the text gets no underline or link colour; the activity adds its own colour
     * span.
     */
    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
