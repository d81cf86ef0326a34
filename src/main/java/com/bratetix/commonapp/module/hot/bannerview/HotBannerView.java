/*
 * Displays ads as a looping, auto-turning image banner with a dot indicator, and can size its own
 * height from its width. The host passes an AdvResponse to setAdv, which hides the view when there
 * are no ads and otherwise sets up the adapter and turning. When height adjustment is on and the
 * view has no width yet, setAdv reposts itself every 250 ms until layout gives it one. Taps on a
 * page go to the AdvManager from setAdvHelper, together with the activity from setActivity.
 * startAutoTurn and stopAutoTurn pause and resume turning only for lists of two or more ads.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.BannerHolder;

public class HotBannerView extends FrameLayout {
    private ConvenientBanner banner;
    private Activity activity;
    /**
     * List from the latest response. adapterAdvs holds the list the current adapter was built
     * from, and the two are compared by reference to detect a new list.
     */
    private ArrayList<AdvItem> advs;
    private HotAdvAdapter adapter;
    private ArrayList<AdvItem> adapterAdvs;
    private AdvManager advHelper;
    /**
     * True only when the last setAdv got a non-null response with a non-empty data list.
     */
    private boolean hasAdv = false;
    private long turningDuration = 5000;


    public HotBannerView(@NonNull Context context) {
        super(context);
        initBanner();
    }

    /**
     * Adds the banner in code so that it fills this frame, and starts hidden until setAdv finds
     * ads.
     */
    private void initBanner() {
        if (banner == null) {
            banner = new ConvenientBanner<>(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            this.addView(banner, params);
        }

        setVisibility(View.GONE);
    }

    public void startAutoTurn() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(advs) && advs.size() > 1) {
                banner.startTurning(turningDuration);
            }
        }
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * The response is kept in a field so the delayed retry can call this method again with the
     * latest value.
     */
    public void setAdv(AdvResponse advResponse) {
        this.advResponse = advResponse;
        hasAdv = true;
        if (advResponse == null) {
            hasAdv = false;
        }
        if (hasAdv) {
            this.advs = advResponse.data;
            if (ListUtil.isEmptyOrNull(advs)) {
                hasAdv = false;
            }
        }
        if (hasAdv) {
            setVisibility(View.VISIBLE);
            int width = getWidth();

            // getWidth() returns 0 until the first layout pass, so the height cannot be computed
            // yet.
            if (width <= 0 && adjustHeightByWidth) {
                // 尚未测量出宽度，稍后重试
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the field rather than a captured value, so a newer setAdv call
                        // made during the 250 ms wait is the one applied.
                        setAdv(HotBannerView.this.advResponse);
                    }
                }, 250);
            } else {

                if (adjustHeightByWidth) {
                    adjustHeight(width);
                }

                // The adapter is set up on the first successful call and again whenever a
                // different ad list arrives; otherwise only the visibility and height are
                // refreshed.
                if (adapter == null || adapterAdvs != advs) {
                    adapterAdvs = advs;
                    adapter = new HotAdvAdapter(activity, advs);
                    banner.setAdapter(adapter);
                    // A single ad gets no indicator, no loop and any running timer stopped. Two or
                    // more get bottom-centred dots sized to the list, looping and a 5000 ms turn.
                    if (advs.size() == 1) {
                        banner.stopTurning();
                        banner.setPageIndicatorVisible(false);
                        banner.setCanLoop(false);
                    } else {
                        banner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                        banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                        banner.setPageIndicatorVisible(true);
                        banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, advs.size());
                        banner.setCanLoop(true);
                        banner.startTurning(turningDuration);
                    }
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    public void setAdvHelper(AdvManager advHelper) {
        this.advHelper = advHelper;
    }

    private class HotAdvAdapter extends BaseBannerAdapter<HotAdvViewHolder, AdvItem> {

        public HotAdvAdapter(Context context, ArrayList<AdvItem> list) {
            super(context, list);
        }

        @Override
        public void onBindViewHolder(HotAdvViewHolder holder, int position) {
            AdvItem advItem = getItem(position);
            // A new click listener is attached on every bind, so each page opens the ad it is
            // currently showing.
            ImageLoader.loadImage(getContext(), holder.imageView, UrlConfig.imageUrl(advItem.banner));
            holder.itemView.setOnClickListener(new HotAdvClickListener(advItem));
        }

        @Override
        public View createItemView(ViewGroup container, int itemType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_banner_adv, container, false);
        }

        @Override
        public HotAdvViewHolder createViewHolder(ViewGroup container, View itemView, int viewType) {
            return new HotAdvViewHolder(itemView);
        }
    }

    private class HotAdvViewHolder extends BannerHolder {
        public ImageView imageView;

        public HotAdvViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_adv);
        }
    }

    private class HotAdvClickListener implements View.OnClickListener {
        private AdvItem advItem;

        public HotAdvClickListener(AdvItem advItem) {
            this.advItem = advItem;
        }

        @Override
        public void onClick(View view) {
            if (advHelper != null) {
                advHelper.openAdvItem(activity, advItem);
            }
        }
    }

    /**
     * Off by default; enableHeightAdjust must be called before setAdv for the width-based sizing
     * and the retry to happen.
     */
    private boolean adjustHeightByWidth = false;

    public void enableHeightAdjust() {
        adjustHeightByWidth = true;
    }

    /**
     * 根据宽度设置高度
     *
     * @param realWidth
     * @return 设置的高度
     */
    public int adjustHeight(final int realWidth) {
        ViewGroup.LayoutParams para = getLayoutParams();
        // Height is the width times 0.26666668, truncated to an int; a width of 1080 gives 288 px.
        final int h = (int) (realWidth * 0.26666668F);
        para.height = h;
        setLayoutParams(para);
        return h;
    }

    public boolean isHasAdv() {
        return hasAdv;
    }

    public void stopAutoTurn() {
        // Same gating as startAutoTurn: a single ad never has a running timer here.
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(advs) && advs.size() > 1) {
                banner.stopTurning();
            }
        }
    }

    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initBanner();
    }

    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBanner();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public HotBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBanner();
    }

    /**
     * Last response handed to setAdv, read back by the delayed retry.
     */
    AdvResponse advResponse;
}
