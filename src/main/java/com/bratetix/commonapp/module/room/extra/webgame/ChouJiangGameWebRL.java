/*
 * Hosts one web view over the room that loads a game page with the room number appended, and hides
 * when the layout itself is clicked. The web view is created on first open and reused, so later
 * opens only reload it. Closing clears its content but keeps it, and only release destroys and
 * drops it, so the next open builds a new one.
 */
package com.bratetix.commonapp.module.room.extra.webgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.tbs.WebView;

/**
 * The room's web games (the lottery, the egg smash, or a game page by its address) in a web page
 * over the room; a tap beside the page closes it.
 */
public class ChouJiangGameWebRL extends RelativeLayout implements View.OnClickListener {
    WebView webView;

    public ChouJiangGameWebRL(Context context) {
        super(context);
        init();
    }

    public ChouJiangGameWebRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnClickListener(this);
        setVisibility(INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (webView != null) {
            webView.clearContent();
        }
        setVisibility(INVISIBLE);
    }

    public void openChouJiang(Activity activity, String roomNumber) {
        openUrlGame(activity, roomNumber, UrlConfig.baseUrl + "iumobile/h5/choujiang.php?from=android");
    }

    public void openZaDan(Activity activity, String roomNumber) {
        openUrlGame(activity, roomNumber, UrlConfig.baseUrl + "iumobile/h5/zadan.php?from=android");
    }

    /** Loads the game page for this room; the web view is built once and reused. */
    public void openUrlGame(Activity activity, String roomNumber, String url) {
        if (webView == null) {
            webView = new WebView(getContext());
            addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The activity is rebound on every open, not only when the web view is first built.
        webView.setActivity(activity);
        setVisibility(VISIBLE);
        // The room number joins with & when the address already has a query, else with ?; for
        // example ...choujiang.php?from=android becomes
        // ...choujiang.php?from=android&roomnumber=123.
        webView.loadWebUrl(url + (url.contains("?") ? "&" : "?") + "roomnumber=" + roomNumber);
    }

    public void release() {
        if (webView != null) {
            webView.clearContent();
            webView.destroy();
            removeView(webView);
            webView = null;
        }
    }
}
