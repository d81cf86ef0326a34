/*
 * Wraps the JSON string the page passes to the app and reads fields by fixed keys. Every getter
 * uses optString, so a missing key yields an empty string instead of throwing. Only the
 * constructor throws, and only on malformed JSON.
 */
package com.bratetix.commonapp.widget.activity.web;

import com.bratetix.commonapp.widget.activity.pay.NormalPayInfo;
import com.bratetix.commonapp.widget.activity.share.TuiGuangInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class WebCallParams extends JSONObject {
    public WebCallParams(String param) throws JSONException {
        super(param);
    }

    public String getAction() {
        return optString("action");
    }

    /**
     * Builds a NormalPayInfo from the androidalitype, androidwxtype, paytype and total_pay keys.
     * The price stays a string and is not parsed.
     */
    public NormalPayInfo getPayInfo() {
        NormalPayInfo info = new NormalPayInfo();
        info.alipaytype = optString("androidalitype");
        info.wxpaytype = optString("androidwxtype");
        info.paytype = optString("paytype");
        info.price = optString("total_pay");
        return info;
    }

    public String getCallback() {
        return optString("callback");
    }

    /**
     * All twelve fields are copied key for key as raw strings, including the size and position
     * values; any numeric parsing is left to whoever reads TuiGuangInfo.
     */
    public TuiGuangInfo getTuiGuangInfo() {
        TuiGuangInfo info = new TuiGuangInfo();
        info.xingtan_point = optString("xingtan_point");
        info.today_point = optString("today_point");
        info.rule = optString("rule");
        info.share_url = optString("share_url");
        info.share_url_str = optString("share_url_str");
        info.share_page_bg = optString("share_page_bg");
        info.page_bg_w = optString("page_bg_w");
        info.page_bg_h = optString("page_bg_h");
        info.page_qr_w = optString("page_qr_w");
        info.page_qr_h = optString("page_qr_h");
        info.left = optString("left");
        info.top = optString("top");

        return info;

    }

    /**
     * A case-sensitive exact match on "getlife"; a missing callback reads as an empty string and
     * gives false.
     */
    public boolean isGetLifeCallback() {
        String callback = getCallback();
        return "getlife".equals(callback);
    }
}
