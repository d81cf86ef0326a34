/*
 * Turns either a comma-separated hobby string or a list of impression objects into a plain list of
 * strings. It then hands that list to showTags, which rebuilds the row of coloured labels. Both
 * inputs end up on the same path, so a later call always replaces the earlier tags.
 */
package com.bratetix.commonapp.widget.view.user.detail.biaoqian;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.user.YingXiang;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * A row of tags: a user's hobbies (one comma-separated string) or the impressions others left
 * (each one's "name"). No tags hides the row.
 */
public class BiaoQianView extends LinearLayout {
    private static final int[] TAG_COLORS = {Color.rgb(255, 140, 80), Color.rgb(90, 170, 250), Color.rgb(160, 110, 230), Color.rgb(80, 190, 140)};

    public BiaoQianView(Context context) {
        super(context);
    }

    public BiaoQianView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHobbys(String hobbys) {
        ArrayList<String> tags = new ArrayList<>();
        if (!TextUtils.isEmpty(hobbys)) {
            // Each piece is trimmed and blank pieces are dropped, so " a, ,b" gives two tags, "a"
            // and "b".
            for (String tag : hobbys.split(",")) {
                if (!TextUtils.isEmpty(tag.trim())) {
                    tags.add(tag.trim());
                }
            }
        }
        showTags(tags);
    }

    public void setYingXiang(ArrayList<YingXiang> list) {
        ArrayList<String> tags = new ArrayList<>();
        if (list != null) {
            Gson gson = new Gson();
            for (YingXiang item : list) {
                // The name is read by converting the item to a Gson JSON tree, not through an
                // accessor. Null items, items with no "name" key, and items whose name is JSON
                // null add no tag.
                JsonElement name = item == null ? null : gson.toJsonTree(item).getAsJsonObject().get("name");
                if (name != null && !name.isJsonNull()) {
                    tags.add(name.getAsString());
                }
            }
        }
        showTags(tags);
    }

    private void showTags(ArrayList<String> tags) {
        // Old labels are removed first so repeated calls do not pile up; an empty list hides the
        // row.
        removeAllViews();
        setVisibility(tags.isEmpty() ? GONE : VISIBLE);
        for (int i = 0; i < tags.size(); i++) {
            TextView view = new TextView(getContext());
            view.setText(tags.get(i));
            view.setTextColor(Color.WHITE);
            // Colours cycle through the four entries, so the fifth tag reuses the first colour.
            view.setBackgroundColor(TAG_COLORS[i % TAG_COLORS.length]);
            view.setPadding(12, 4, 12, 4);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.rightMargin = 12;
            addView(view, lp);
        }
    }
}
