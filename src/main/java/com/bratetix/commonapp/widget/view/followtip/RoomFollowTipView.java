/*
 * Builds a single dark row in code, centred in the frame: avatar, name, a follow label and a close
 * label, all sized from one 8 dp padding unit. setInfo fills the avatar and name from the room's
 * host data, and both labels share one click handler that reports to the callback.
 */
package com.bratetix.commonapp.widget.view.followtip;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.room.RoomInfo;
import com.bratetix.commonapp.widget.view.user.AvatarView;

/**
 * The tip that asks a viewer to follow the host: the host's avatar and name with a follow button
 * and a close button.
 */
public class RoomFollowTipView extends FrameLayout implements View.OnClickListener {
    private final AvatarView avatarView;
    private final TextView nameText;
    private final TextView followText;
    private final TextView closeText;
    private FollowTipCallback listener;

    public RoomFollowTipView(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setBackgroundColor(Color.argb(200, 30, 30, 40));
        // One unit reused throughout: at density 2.0 it is 16 px, so the avatar is 80 px square
        // and the follow label has 8 px top and bottom.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        avatarView = new AvatarView(context);
        row.addView(avatarView, new LinearLayout.LayoutParams(pad * 5, pad * 5));
        nameText = new TextView(context);
        nameText.setTextColor(Color.WHITE);
        nameText.setPadding(pad, 0, pad, 0);
        row.addView(nameText);
        followText = new TextView(context);
        followText.setText("+ \u5173\u6ce8");
        followText.setTextColor(Color.WHITE);
        followText.setBackgroundColor(Color.rgb(255, 90, 140));
        followText.setPadding(pad, pad / 2, pad, pad / 2);
        row.addView(followText);
        closeText = new TextView(context);
        closeText.setText("\u00d7");
        closeText.setTextColor(Color.WHITE);
        closeText.setPadding(pad, 0, 0, 0);
        row.addView(closeText);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        addView(row, lp);
        followText.setOnClickListener(this);
        closeText.setOnClickListener(this);
    }

    public void setInfo(RoomInfo roomInfo) {
        // A null room leaves the previous avatar and name in place.
        if (roomInfo == null) {
            return;
        }
        avatarView.setAvatarUrl(UrlConfig.avatarUrl(roomInfo.userid, roomInfo.update_avatar_time));
        nameText.setText(roomInfo.nickname);
    }

    public void setListener(FollowTipCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a callback taps do nothing at all.
        if (listener == null) {
            return;
        }
        // Follow reports onFollow and then onHide, while close reports only onHide, so both labels
        // end in onHide.
        if (v == followText) {
            listener.onFollow();
        }
        listener.onHide();
    }

    /**
     * Empty defaults, so a caller overrides only the events it needs.
     */
    public static class FollowTipCallback {
        public void onFollow() {
        }

        public void onHide() {
        }
    }
}
