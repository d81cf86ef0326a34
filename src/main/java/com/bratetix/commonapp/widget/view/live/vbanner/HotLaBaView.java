/*
 * Shows a vertically scrolling banner of messages, two per page, each with a name and text; only
 * the first message on a page also shows an avatar. setAdv turns a list of LaBaItemData into
 * paired VBannerItem pages, builds a fresh BannerAdapter2 over them and starts auto-turning when
 * there is more than one entry. The view stays hidden until a non-empty list arrives. The adapter
 * is built with whatever activity setActivity stored at that moment, and startAutoTurn and
 * stopAutoTurn let the host pause and resume turning.
 */
package com.bratetix.commonapp.widget.view.live.vbanner;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.pojo.laba.LaBaItemData;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonapp.widget.view.user.AvatarView;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.BannerHolder;
import lib.viewpager.transform.AccordionVerticalTransformer;

public class HotLaBaView extends LinearLayout {

    Activity activity;
    private View bannerAbove;
    /**
     * Raw entries from the last setAdv call; getAdvItem reads from it by index.
     */
    private ArrayList<LaBaItemData> advList;
    /**
     * Page models built from advList; the same list object is cleared and refilled on each setAdv
     * call.
     */
    private ArrayList<VBannerItem> items;
    private ConvenientBanner banner;
    private FrameLayout bannerContainer;
    /**
     * True only after setAdv received a non-empty list; it guards both auto-turn methods.
     */
    private boolean hasAdvData = false;
    private BannerAdapter2 adapter;

    public HotLaBaView(Context context) {
        super(context);
        initView();
    }

    /**
     * Inflates the layout into this view, caches the banner views and hides the whole view until
     * setAdv supplies data; the bannerAbove view gets a click listener that holds this view.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_hot_vertical_banner, this, true);
        banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        bannerContainer = (FrameLayout) findViewById(R.id.cbFL);
        bannerAbove=findViewById(R.id.bannerAbove);
        bannerAbove.setOnClickListener(new BannerAboveClickListener(HotLaBaView.this));
        setVisibility(GONE);
    }

    public boolean hasAdv() {
        return hasAdvData;
    }

    /**
     * Delay between page turns in milliseconds (3 seconds), shared by setAdv and startAutoTurn.
     */
    private long turnInterval = 3 * 1000;

    /**
     * Does nothing unless more than one entry is loaded, matching setAdv, which never starts
     * turning for a single entry.
     */
    public void stopAutoTurn() {
        if (hasAdvData && !ListUtil.isEmptyOrNull(advList) && advList.size() > 1) {
            banner.stopTurning();
        }
    }

    public void startAutoTurn() {
        if (hasAdvData && !ListUtil.isEmptyOrNull(advList) && advList.size() > 1) {
            banner.startTurning(turnInterval);
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * A null or empty list hides the view and leaves any previous adapter in the banner; otherwise
     * the pages are rebuilt from scratch.
     */
    public void setAdv(ArrayList<LaBaItemData> list) {
        hasAdvData = true;
        advList = list;

        if (ListUtil.isEmptyOrNull(advList)) {
            hasAdvData = false;
        }

        if (hasAdvData) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.clear();

            // 每页两条，最多5页
            int pageCount = (int) Math.ceil(advList.size() / 2f);
            // At most ten entries are shown: 13 entries give ceil(6.5) = 7 pages, cut to 5, and
            // entries 10 to 12 are dropped.
            if (pageCount>5){
                pageCount=5;
            }
            // Page i takes entries 2i and 2i+1. The left index is always in range because 2i <
            // size for every i below ceil(size / 2). Only the right index can run past the end: 7
            // entries give a last page of entry 6 and nothing, leaving content2 and user2 null.
            for (int i = 0; i < pageCount; i++) {
                int rightIndex = i * 2 + 1;
                int leftIndex = i * 2;
                LaBaItemData left = getAdvItem(leftIndex);
                LaBaItemData right = getAdvItem(rightIndex);
                VBannerItem item = new VBannerItem();
                if (left != null) {
                    item.content1 = left.content;
                    item.user1 = left.user;
                }
                if (right != null) {
                    item.content2 = right.content;
                    item.user2 = right.user;
                }
                items.add(item);
            }


            setVisibility(VISIBLE);
            adapter = new BannerAdapter2(activity, items);
            banner.setAdapter(adapter);
            // Looping depends on the raw entry count, not the page count. A single entry keeps the
            // banner fixed, while two entries fill one page yet still enable looping, timed
            // turning and the accordion transition.
            if (advList.size() == 1) {
                banner.setCanLoop(false);
            } else {
                banner.setCanLoop(true);
                banner.startTurning(turnInterval);
                AccordionVerticalTransformer accordionVTransformer = new AccordionVerticalTransformer();
                banner.setPageTransformer(accordionVTransformer);
            }
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * Returns null for an index past the end, which marks an empty right slot on the last page.
     */
    private LaBaItemData getAdvItem(int index) {
        if (index >= advList.size()) {
            return null;
        }
        return advList.get(index);
    }

    private class BannerAdapter2 extends BaseBannerAdapter<BannerViewHolder, VBannerItem> {


        public BannerAdapter2(Context context, ArrayList<VBannerItem> arrayList) {
            super(context, arrayList);
        }

        @Override
        public void onBindViewHolder(BannerViewHolder holder, int i) {
            // The left slot is always filled by setAdv, so user1 is read without a null check, and
            // only that user gets the avatar. A missing right slot shows the placeholders "--:"
            // and "--".
            VBannerItem item = getItem(i);
            User user1 = item.user1;

            holder.avatarView.setAvatarUrl(UrlConfig.avatarUrl(user1.id, user1.update_avatar_time));
            holder.avatarView.setGuiZuLevel(user1.guizhu);
            holder.avatarView.setVipInfo(user1.vip_util, user1.viplevel);

            holder.nameView1.setText(user1.nickname + ":");

            holder.contentView1.setText(item.content1);

            User user2 = item.user2;

            if (user2 != null) {
                holder.nameView2.setText(user2.nickname + ":");
                holder.contentView2.setText(item.content2);
                return;
            }
            holder.nameView2.setText("--:");
            holder.contentView2.setText("--");

        }

        @Override
        public View createItemView(ViewGroup viewGroup, int i) {
            // Inflated without attaching; the parent only supplies layout parameters.
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_v_banner, viewGroup, false);
        }

        @Override
        public BannerViewHolder createViewHolder(ViewGroup parent, View rootView, int viewType) {
            return new BannerViewHolder(rootView);
        }
    }

    /**
     * Looks up the avatar and the two name and content pairs once per item view, so binding uses
     * the cached fields instead of searching the hierarchy again.
     */
    private class BannerViewHolder extends BannerHolder {
        public TextView contentView1;
        public TextView nameView1;
        public TextView nameView2;
        public TextView contentView2;
        public AvatarView avatarView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            avatarView = (AvatarView) itemView.findViewById(R.id.avatarView);
            nameView1 = (TextView) itemView.findViewById(R.id.tv_name1);
            nameView2 = (TextView) itemView.findViewById(R.id.tv_name2);
            contentView1 = (TextView) itemView.findViewById(R.id.tv_content1);
            contentView2 = (TextView) itemView.findViewById(R.id.tv_content2);
        }
    }


    /**
     * Every constructor runs initView, so the view starts hidden however it is created.
     */
    public HotLaBaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public HotLaBaView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotLaBaView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

}
