/*
 * Caches the gift image and the two optional labels of a gift cell. A label missing from the
 * inflated layout stays null, and GiftAdapter checks for that before binding.
 */
package com.bratetix.commonapp.module.user.gift;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.module.setting.help.adapter.ViewHolder;

public class GiftHolder extends ViewHolder {

    public ImageView iv_gift;
    public TextView tv_name_count, tv_count;

    public GiftHolder(View itemView) {
        super(itemView);
        iv_gift = itemView.findViewById(R.id.iv_gift);
        tv_name_count = itemView.findViewById(R.id.tv_name_count);
        tv_count = itemView.findViewById(R.id.tv_count);

    }
}
