/*
 * Sets the unblock-button text from a numeric blacklist type, picking one of three string
 * resources.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The button of a blacklist row, naming what a tap undoes: type 3 blacklisted, 0 muted,
 * 1 kicked out.
 */
public class BlackStatusView extends AppCompatTextView {
    public BlackStatusView(Context context) {
        super(context);
    }

    public BlackStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int type) {
        if (type == 3) {
            setText(R.string.black_status_unblack_widgets);
        } else if (type == 0) {
            setText(R.string.black_status_unban_widgets);
        } else {
            // Every type other than 3 or 0, including 1 and any unknown value, gets the kick-out
            // text.
            setText(R.string.black_status_unkick_widgets);
        }
    }
}
