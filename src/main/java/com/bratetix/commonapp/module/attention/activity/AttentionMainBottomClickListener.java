/*
 * A click listener for AttentionMainActivity that, whichever view is clicked, asks the bottom bar
 * to jump to tab index 0 with a null second argument.
 */
package com.bratetix.commonapp.module.attention.activity;

import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;

class AttentionMainBottomClickListener extends EmptyClickListener {
    final AttentionMainActivity activity;

    AttentionMainBottomClickListener(AttentionMainActivity attentionMainActivity) {
        this.activity = attentionMainActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.mainBottomView.jumpToTab(0, null);
    }
}
