/*
 * Posts a HomeAttentionToHomeHot event on EventBus for each click; the event object is created on
 * the first click and cached on the fragment, so every click posts that same instance.
 */
package com.bratetix.commonapp.module.attention.fragment;

import android.view.View;

import com.bratetix.commonapp.module.common.adapter.EmptyClickListener;

import org.greenrobot.eventbus.EventBus;

class HomeAttentionClickListener extends EmptyClickListener {
    final AttentionFragment fragment;

    HomeAttentionClickListener(AttentionFragment compat) {
        this.fragment = compat;
    }

    @Override
    public void onClick(View v) {
        if (fragment.homeAttentionToHomeHot == null) {
            fragment.homeAttentionToHomeHot = new HomeAttentionToHomeHot();
        }
        EventBus.getDefault().post(fragment.homeAttentionToHomeHot);
    }
}
