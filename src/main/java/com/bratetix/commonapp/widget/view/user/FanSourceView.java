/*
 * Fills a single text line from one of two strings, preferring the fan's source over the summary.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

/**
 * Where a fan came from when known, else the fan's self-introduction.
 */
public class FanSourceView extends AppCompatTextView {
    public FanSourceView(Context context) {
        super(context);
    }

    public FanSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSource(String summary, String source) {
        // A null or empty source falls back to the summary, even if the summary is empty too.
        setText(TextUtils.isEmpty(source) ? summary : source);
    }
}
