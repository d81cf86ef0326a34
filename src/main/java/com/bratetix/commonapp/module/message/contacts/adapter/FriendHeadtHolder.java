/*
 * Holds a header row and its tv_head text view, looked up once so that binding only sets the text.
 */
package com.bratetix.commonapp.module.message.contacts.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;

public class FriendHeadtHolder extends RecyclerView.ViewHolder {

    public TextView tv_head;

    public FriendHeadtHolder(View itemView) {
        super(itemView);
        tv_head = (TextView) itemView.findViewById(R.id.tv_head);
    }
}
