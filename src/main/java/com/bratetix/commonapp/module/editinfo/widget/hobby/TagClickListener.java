/*
 * Toggles one tag's selection when its view is tapped. It keeps the activity's three parallel
 * selection lists in step and at most three long by deselecting the earliest selection. Text
 * colour and background are switched between the `shape_tag_<key>` resources for the selected and
 * unselected looks.
 */
package com.bratetix.commonapp.module.editinfo.widget.hobby;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.room.YXItem;

import java.util.ArrayList;

class TagClickListener implements View.OnClickListener {
    final SelfHobbyActivity activity;
    final YXItem item;
    final TextView view;
    final String tagKey;

    TagClickListener(SelfHobbyActivity activity, YXItem item, TextView view, String tagKey) {
        this.activity = activity;
        this.item = item;
        this.view = view;
        this.tagKey = tagKey;
    }

    @Override
    public void onClick(View v) {
        // The lists are created here as well, because `showTags` creates them only when some item
        // arrives already selected.
        if (activity.mSelectedTextViews == null) {
            activity.mSelectedTextViews = new ArrayList<>();
        }
        if (activity.mSelectedTags == null) {
            activity.mSelectedTags = new ArrayList<>();
        }
        if (activity.mSelectedBGs == null) {
            activity.mSelectedBGs = new ArrayList<>();
        }
        // Deselecting removes the tag from all three lists and restores its unselected colour and
        // background.
        if ("1".equals(item.ischoose)) {
            item.ischoose = "0";
            if (activity.mSelectedTags.contains(item)) {
                activity.mSelectedTags.remove(item);
            }
            if (activity.mSelectedTextViews.contains(view)) {
                activity.mSelectedTextViews.remove(view);
            }
            if (activity.mSelectedBGs.contains(tagKey)) {
                activity.mSelectedBGs.remove(tagKey);
            }
            view.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("shape_tag_" + tagKey, "color", activity.getPackageName())));
            view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + tagKey + "_no", "drawable", activity.getPackageName()));
        } else {
            item.ischoose = "1";
            if (!activity.mSelectedTags.contains(item)) {
                activity.mSelectedTags.add(item);
            }
            // The key is appended together with the view so that the view list and the key list
            // stay the same length and aligned by index.
            if (!activity.mSelectedTextViews.contains(view)) {
                activity.mSelectedTextViews.add(view);
                activity.mSelectedBGs.add(tagKey);
            }
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + tagKey + "_on", "drawable", activity.getPackageName()));
            // A fourth selection evicts index 0, the oldest one. For example, selecting A, B, C
            // and then D leaves [B, C, D], and A is redrawn unselected using its own stored key.
            // The local `item` below is the evicted tag, not this listener's item.
            if (activity.mSelectedTextViews.size() > 3) {
                TextView tag = activity.mSelectedTextViews.remove(0);
                YXItem item = activity.mSelectedTags.remove(0);
                item.ischoose = "0";
                String key = activity.mSelectedBGs.remove(0);
                tag.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("shape_tag_" + key, "color", activity.getPackageName())));
                tag.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + key + "_no", "drawable", activity.getPackageName()));
            }
        }
    }
}
