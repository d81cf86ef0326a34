/*
 * Shows the comment list of one item, fetched from the server every time show runs. setup must run
 * first, because load puts dynamicId into the request path. show disables the given pager, reveals
 * the input view and opens the panel, and hide reverses both. The reply is parsed in the request
 * callback and drawn through post.
 */
package com.bratetix.commonapp.widget.view.videocomment;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.dynamic.CommentItem;
import com.bratetix.commonapp.pojo.dynamic.CommentListResponse;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.widget.view.RoomPanelRL;
import com.google.gson.Gson;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.viewpager.VerticalViewPager;

/**
 * The comments of a short video, sliding up over it: loaded from the server each time the panel
 * opens, with the comment input bar shown while it is open and the video pager held still.
 */
public class CommentListRL extends RoomPanelRL {
    /**
     * Holds one text row per comment; it is cleared before each request and again before each
     * draw.
     */
    private final LinearLayout rows;
    private String dynamicId;
    private View editLL;
    private VerticalViewPager pager;

    public CommentListRL(Context context) {
        this(context, null);
    }

    public CommentListRL(Context context, AttributeSet attrs) {
        super(context, attrs);
        addText(content, "\u8bc4\u8bba");
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        content.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(320)));
    }

    public void setup(String dynamicId, Activity activity) {
        this.dynamicId = dynamicId;
    }

    public void setEditLL(View editLL) {
        this.editLL = editLL;
    }

    /**
     * Keeps the pager so hide can enable it again; a null pager or null input view is simply left
     * alone.
     */
    public void show(VerticalViewPager pager) {
        this.pager = pager;
        if (pager != null) {
            pager.setEnabled(false);
        }
        if (editLL != null) {
            editLL.setVisibility(VISIBLE);
        }
        open();
        load();
    }

    private void load() {
        rows.removeAllViews();
        // Runs on every show. The rows were just cleared, so the list stays empty until a reply
        // arrives, and stays empty if the request fails or the reply cannot be parsed.
        HttpHelper.getInstance(getContext().getApplicationContext()).request(UrlConfig.baseUrl + UrlConfig.apiV4 + UrlConfig.commentListPost + dynamicId + "?", new HttpHelper.RequestParams(), new SimpleCallback() {
            @Override
            public void onSuccess(CallMessage call, String result) {
                final CommentListResponse response;
                try {
                    // A body that Gson cannot map returns here, so nothing is drawn.
                    response = new Gson().fromJson(result, CommentListResponse.class);
                } catch (Exception e) {
                    return;
                }
                // View.post queues the drawing on the UI thread, whatever thread the callback runs
                // on.
                post(new Runnable() {
                    @Override
                    public void run() {
                        showComments(response);
                    }
                });
            }

            @Override
            public void onFailure(CallMessage call, Throwable e) {
            }
        });
    }

    final void showComments(CommentListResponse response) {
        // Clears again so that when two loads overlap, the reply drawn last replaces the rows
        // instead of adding to them.
        rows.removeAllViews();
        if (response == null || response.data == null) {
            return;
        }
        for (CommentItem item : response.data) {
            // A comment with no user shows only the separator and its text.
            String name = item.user == null ? "" : item.user.nickname;
            addText(rows, name + "\uff1a" + item.content);
        }
    }

    @Override
    public void hide() {
        super.hide();
        if (pager != null) {
            pager.setEnabled(true);
        }
        if (editLL != null) {
            editLL.setVisibility(GONE);
        }
    }

    /**
     * True when the panel was closed already; otherwise back closes it.
     */
    public boolean canGoBack() {
        return onBackPress();
    }
}
