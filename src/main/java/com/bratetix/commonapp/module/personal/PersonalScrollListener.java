/*
 * Shows the activity's top overlay once the scroll view's vertical offset reaches topAlphY, and
 * hides it above that.
 */
package com.bratetix.commonapp.module.personal;

import android.view.View;

import lib.pulllayout.extra.PullableScrollView;

class PersonalScrollListener extends PullableScrollView.ScrollListener {

    private final PersonalActivity activity;

    PersonalScrollListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // t is the vertical offset; with topAlphY 300, offset 299 hides the overlay and 300 shows
        // it.
        if (t >= activity.topAlphY) {
            activity.v_top_alpha.setVisibility(View.VISIBLE);
        } else {
            activity.v_top_alpha.setVisibility(View.INVISIBLE);
        }
    }
}
