/*
 * Text view for a live room title that puts in fallback text when the title is empty.
 */
package com.bratetix.commonapp.widget.view.live;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

import lib.util.StringUtil;

public class LiveTitleView extends AppCompatTextView {
    public LiveTitleView(Context context) {
        super(context);
    }

    /**
     * Shows live_title, or the default_kaibo_title string resource when StringUtil.isEmptyOrNull
     * flags it.
     */
    public void setLiveTitle(String live_title) {

        if (StringUtil.isEmptyOrNull(live_title)) {
            setText(getContext().getResources().getString(R.string.default_kaibo_title));
        } else {
            setText(live_title);
        }

    }

    public LiveTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Falls back in order: live_title, then owner_name, then default_kaibo_title; e.g. an empty
     * title with a non-empty owner name shows the owner name.
     */
    public void setLiveTitle(String live_title, String owner_name) {

        if (StringUtil.isEmptyOrNull(live_title)) {
            if (StringUtil.isEmptyOrNull(owner_name))
                setText(getContext().getResources().getString(R.string.default_kaibo_title));
            else
                setText(owner_name);
        } else {
            setText(live_title);
        }
    }
}
