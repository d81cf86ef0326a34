/*
 * Feeds a banner pager with one page per GuiZuBuyItem. Each page is inflated from one of two
 * layouts, chosen by the module value given at construction, and wrapped in a BannerHolder.
 * Binding loads the item's large image resource into that holder's image.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;

import java.util.ArrayList;

public class BannerAdapter extends BaseBannerAdapter<BannerHolder, GuiZuBuyItem> {

    /**
     * Only the three-argument constructor sets this. The two-argument one leaves it at 0, which
     * selects the default layout.
     */
    private int nowModule;

    public BannerAdapter(Context context, ArrayList<GuiZuBuyItem> list) {
        super(context, list);
    }

    public BannerAdapter(Context context, ArrayList<GuiZuBuyItem> list, int moudle) {
        super(context, list);
        nowModule = moudle;
    }

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        // Only a module value of exactly 48 picks the alternate item layout.
        if (nowModule == 48) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_my_guizu_largeimg, parent, false);
        }
        return LayoutInflater.from(getContext()).inflate(R.layout.item_guizu_largeimg, parent, false);
    }

    @Override
    public BannerHolder createViewHolder(ViewGroup parent, View view, int type) {
        return new BannerHolder(view);
    }

    @Override
    public void onBindViewHolder(BannerHolder yyHolder, int position) {
        GuiZuBuyItem item = getItem(position);
        ImageLoader.loadImage(getContext(), yyHolder.image, item.getLargeImgResId());
    }

}
