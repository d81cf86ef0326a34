/*
 * Shows one line of text that scrolls continuously and, when a URL was supplied, opens that URL in
 * a web page on tap with the user's token appended. setNotice sets the text and the URL, and hides
 * the view when the text is empty. pauseMarquee and resumeMarquee forward to the text view, so the
 * host can stop the scrolling while the view is not in use.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.config.UrlParams;

import lib.textview.AlwaysMarqueeTextView;
import lib.util.StringUtil;

public class MarqueeNoticeView extends LinearLayout implements View.OnClickListener {

    private AlwaysMarqueeTextView marqueeText;
    private Activity activity;
    /**
     * Both values go to setPadding, which takes raw pixels, so the padding is not scaled for
     * screen density.
     */
    private final int horizontalPadding = 10;
    private final int verticalPadding = 4;
    private String url;

    public MarqueeNoticeView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_marquee_notice, this, true);
        marqueeText = findViewById(R.id.tv_msg);
        marqueeText.setOnClickListener(this);
        setOrientation(HORIZONTAL);
        setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }

    public void setNotice(String msg, String url) {
        // The URL is stored even when the text is empty, but the view is then GONE and cannot be
        // tapped.
        this.url = url;
        if (StringUtil.isEmptyOrNull(msg)) {
            marqueeText.setText("");
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            marqueeText.setText(msg);
        }
    }

    /**
     * Starting is the same as resuming the scroll.
     */
    public void startMarquee() {
        resumeMarquee();
    }

    public void pauseMarquee() {
        if (marqueeText != null) {
            marqueeText.pauseScroll();
        }
    }

    public void resumeMarquee() {
        if (marqueeText != null) {
            marqueeText.resumeScroll();
        }
    }

    @Override
    public void onClick(View v) {
        // A tap with no URL does nothing. Otherwise logged-in users get their token appended and
        // everyone else gets an empty token.
        if (!StringUtil.isEmptyOrNull(url)) {
            UserCache userCache = UserCache.getInstance().getCache();
            String token = null;
            if (userCache.validUser()) {
                token = userCache.token;
            } else {
                token = "";
            }
            Intent intent = new Intent();
            intent.putExtra("URL", UrlParams.appendToken(url, token));
            // Unlike the card notice, only the URL extra is sent, with no TITLE.
            ActivityRouter.getActivity("WEBACTIVITY").startActivity(activity, intent);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public MarqueeNoticeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MarqueeNoticeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MarqueeNoticeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }
}
