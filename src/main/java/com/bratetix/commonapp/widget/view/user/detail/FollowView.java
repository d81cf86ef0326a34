/*
 * Same constructors and behaviour as the list follow button, which this class extends without
 * overriding anything; it is a separate type under the detail package.
 */
package com.bratetix.commonapp.widget.view.user.detail;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The follow button of the user detail screen; drawn as the list one.
 */
public class FollowView extends com.bratetix.commonapp.widget.view.user.FollowView {
    public FollowView(Context context) {
        super(context);
    }

    public FollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
