/*
 * Base panel for the admin list and the blacklist. The constructor adds a title, an empty-list
 * text and a scrolling column 300dp high. Subclasses call showRows with {userid, nickname} pairs
 * and an optional button label, and receive taps through onRowClick and onRowAction with the row's
 * userid. content, addText, dp and open come from RoomPanelRL.
 */
package com.bratetix.commonapp.widget.view.roomuser.adminuser;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bratetix.commonapp.widget.view.RoomPanelRL;

import java.util.List;

/**
 * A room panel listing users, each row with an optional button; AdminUserRL and BlackUserRL fill
 * it.
 */
abstract class UserRowList extends RoomPanelRL {
    private final LinearLayout rows;
    private final TextView emptyText;

    UserRowList(Context context, AttributeSet attrs, String title) {
        super(context, attrs);
        addText(content, title);
        // Kept as a field so that showRows can show it only while the list is empty.
        emptyText = addText(content, "\u6682\u65e0");
        ScrollView scroll = new ScrollView(context);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(rows);
        // The fixed 300dp height makes a long list scroll inside the panel instead of growing it.
        content.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(300)));
    }

    /**
     * users holds {userid, nickname} pairs; button is the row's action, or null for none.
     */
    final void showRows(List<String[]> users, String button) {
        // Every call rebuilds all rows, so passing a new list is a full redraw.
        rows.removeAllViews();
        emptyText.setVisibility(users.isEmpty() ? VISIBLE : GONE);
        for (final String[] user : users) {
            LinearLayout row = new LinearLayout(getContext());
            TextView name = new TextView(getContext());
            // A null nickname falls back to the userid. Each array must hold at least two
            // elements.
            name.setText(user[1] == null ? user[0] : user[1]);
            name.setTextColor(Color.DKGRAY);
            name.setPadding(0, dp(8), 0, dp(8));
            // Zero width with weight 1 lets the name take all the space the button leaves.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final user, so every row reports its own id.
                    onRowClick(user[0]);
                }
            });
            if (button != null) {
                TextView action = new TextView(getContext());
                action.setText(button);
                action.setTextColor(Color.rgb(255, 90, 140));
                action.setPadding(dp(8), dp(8), dp(8), dp(8));
                action.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRowAction(user[0]);
                    }
                });
                row.addView(action);
            }
            rows.addView(row);
        }
    }

    abstract void onRowClick(String userid);

    abstract void onRowAction(String userid);
}
