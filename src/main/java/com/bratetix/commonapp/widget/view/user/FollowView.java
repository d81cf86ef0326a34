/*
 * Switches a text button between two looks and records which one is shown. Callers read that
 * record through isMessageStyle to decide what a tap does.
 */
package com.bratetix.commonapp.widget.view.user;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.bratetix.commonapp.R;

/**
 * The follow button: "+ follow" on the accent colour, or, once followed, "message" on grey; in
 * the message style a tap opens the chat instead of following.
 */
public class FollowView extends AppCompatTextView {
    private boolean messageStyle;

    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isMessageStyle() {
        return messageStyle;
    }

    public void setData(boolean followed) {
        // The flag and the look are set together here, so isMessageStyle always matches what is
        // drawn.
        messageStyle = followed;
        setText(followed ? R.string.follow_done_widgets : R.string.follow_add_widgets);
        setBackgroundResource(followed ? R.drawable.shape_follow_done_widgets : R.drawable.shape_follow_add_widgets);
    }
}
