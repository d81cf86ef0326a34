/*
 * Sends the request for the About page's list to the server at UrlConfig.baseUrl and passes this
 * helper to a VerifyTipClickListener that handles the response.
 */
package com.bratetix.commonapp.module.setting.about;

import android.app.Application;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.util.HttpHelper;

public class AboutDetailHelper {

    Application application;

    AboutDetailData detailData;

    public AboutDetailHelper(Application application) {
        this.application = application;
    }

    public void loadDetail() {
        // detailData is created only once and kept across reloads.
        if (detailData == null) {
            detailData = new AboutDetailData();
        }
        String requestUrl = UrlConfig.baseUrl + "v4/about_page_list?";
        // The request sends no parameters. Handling of the response is left to the listener, which
        // holds a reference to this helper.
        HttpHelper.getInstance(application).request(requestUrl, null, new VerifyTipClickListener(this));
    }

}
