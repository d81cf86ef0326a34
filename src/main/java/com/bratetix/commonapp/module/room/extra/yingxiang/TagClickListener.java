/*
 * Toggles one tag label between selected and unselected, and keeps the activity's three parallel
 * selection lists aligned. It restyles the label from its color key and allows at most three
 * selections.
 */
package com.bratetix.commonapp.module.room.extra.yingxiang;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.pojo.room.YXItem;

import java.util.ArrayList;

class TagClickListener implements View.OnClickListener {
    final AddZhuBoTagActivity activity;
    final YXItem item;
    final TextView view;
    final String tagKey;

    TagClickListener(AddZhuBoTagActivity activity, YXItem item, TextView view, String tagKey) {
        this.activity = activity;
        this.item = item;
        this.view = view;
        this.tagKey = tagKey;
    }

    @Override
    public void onClick(View v) {
        // The lists are created lazily because showTags creates them only when some tag arrives
        // preselected.
        if (activity.mSelectedTextViews == null) {
            activity.mSelectedTextViews = new ArrayList<>();
        }
        if (activity.mSelectedTags == null) {
            activity.mSelectedTags = new ArrayList<>();
        }
        if (activity.mSelectedBGs == null) {
            activity.mSelectedBGs = new ArrayList<>();
        }
        // Deselecting removes the item, view and color key from their lists by equality, restores
        // the colored text and the "_no" background, and returns early.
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
            return;
        } else {
            item.ischoose = "1";
            if (!activity.mSelectedTags.contains(item)) {
                activity.mSelectedTags.add(item);
            }
            if (!activity.mSelectedTextViews.contains(view)) {
                activity.mSelectedTextViews.add(view);
                // The key is appended only together with the view, so all three lists keep the
                // same length and order.
                activity.mSelectedBGs.add(tagKey);
            }
            view.setTextColor(Color.parseColor("#ffffff"));
            view.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + tagKey + "_on", "drawable", activity.getPackageName()));

            // 最多选三个，超出时取消最早选中的
            if (activity.mSelectedTextViews.size() > 3) {
                TextView del = activity.mSelectedTextViews.remove(0);
                YXItem yxItem = activity.mSelectedTags.remove(0);
                yxItem.ischoose = "0";
                String bg = activity.mSelectedBGs.remove(0);
                del.setTextColor(activity.getResources().getColor(activity.getResources().getIdentifier("shape_tag_" + bg, "color", activity.getPackageName())));
                del.setBackgroundResource(activity.getResources().getIdentifier("shape_tag_" + bg + "_no", "drawable", activity.getPackageName()));
            }

        }

    }
}
