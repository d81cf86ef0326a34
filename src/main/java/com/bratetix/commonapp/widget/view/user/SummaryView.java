/*
 * Shows the given self-introduction text, or a default string resource when there is none.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * A user's self-introduction; an empty one shows the default line.
 */
public class SummaryView extends AppCompatTextView {
    public SummaryView(Context context) {
        super(context);
    }

    public SummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSummary(String summary) {
        // Both null and "" take the default line.
        if (TextUtils.isEmpty(summary)) {
            setText(R.string.summary_empty_widgets);
        } else {
            setText(summary);
        }
    }
}
