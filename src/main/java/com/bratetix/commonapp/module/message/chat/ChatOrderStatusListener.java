/*
 * Relays a click on the order status view's action to ChatFragment.orderOp, after the base
 * listener runs.
 */
package com.bratetix.commonapp.module.message.chat;

import com.bratetix.commonapp.module.message.chat.view.ChatOrderStatusView;

class ChatOrderStatusListener extends ChatOrderStatusView.OrderOpListener {
    final ChatFragment fragment;

    ChatOrderStatusListener(ChatFragment chatFragment) {
        this.fragment = chatFragment;
    }

    @Override
    public void onOpClick() {
        super.onOpClick();
        this.fragment.orderOp();
    }
}
