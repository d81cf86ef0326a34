/*
 * Does nothing by default; override onItemSelected to react to a selected pay item.
 */
package com.bratetix.commonapp.widget.activity.pay.adapter;

import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;

public class OnPayItemClickListener {
    public void onItemSelected(VideoTopPayItem item) {
    }
}
