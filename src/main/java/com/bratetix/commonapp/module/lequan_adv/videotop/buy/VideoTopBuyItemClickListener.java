/*
 * Option click handler for VideoTopBuyActivity: after the base class handles the selection, it
 * copies the option's giftprice and id into the activity and shows the price through the
 * videotop_buy_pricefromat format string.
 */
package com.bratetix.commonapp.module.lequan_adv.videotop.buy;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.dynamic.VideoTopPayItem;
import com.bratetix.commonapp.widget.activity.pay.adapter.OnPayItemClickListener;

class VideoTopBuyItemClickListener extends OnPayItemClickListener {
    final VideoTopBuyActivity activity;

    VideoTopBuyItemClickListener(VideoTopBuyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(VideoTopPayItem item) {
        super.onItemSelected(item);
        activity.mPrice = item.giftprice;
        activity.mPayId = item.id;
        activity.tv_price.setText(String.format(activity.getResources().getString(R.string.videotop_buy_pricefromat), activity.mPrice));
    }
}
