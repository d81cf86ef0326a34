/*
 * Toggles the activity's top overlay view while the page scrolls: it turns visible once the
 * vertical offset reaches topAlphY and goes invisible below it, e.g. with topAlphY 200, t = 200
 * shows it and t = 199 hides it.
 */
package com.bratetix.commonapp.module.personal;

import android.view.View;

import lib.pulllayout.extra.PullableScrollView;

class ScrollListener extends PullableScrollView.OnScrollListener {
    final PersonalSingleActivity activity;

    ScrollListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(int l, int t, int old_l, int old_t) {
        super.onScrollChanged(l, t, old_l, old_t);

        if (t >= activity.topAlphY) {
            activity.v_top_alpha.setVisibility(View.VISIBLE);
        } else {
            activity.v_top_alpha.setVisibility(View.INVISIBLE);
        }
    }
}
