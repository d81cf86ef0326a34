/*
 * Lays out floating ad images over a room screen and sends a tap on an ad to a browser, an in-app
 * web page, a ranking page or a game callback. A list of RoomAdv entries is either drawn as single
 * images placed by translation (showAdvImages) or grouped by position into auto-turning banners
 * placed by margins (showAdvBanners). Sizes and positions come from fractional width, ratio and
 * x/y strings scaled by the screen width. Every tap goes through onAdvClick, which reads the
 * listener and the activity set through setListener and setActivity. loadTuiGuang is separate: it
 * fetches a promotion list and posts the result on the EventBus.
 */
package com.bratetix.commonapp.widget.view.roomadv;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.annotation.StyleRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.home.TuiGuangData;
import com.bratetix.commonapp.pojo.home.TuiguangResponse;
import com.bratetix.commonapp.pojo.room.RoomAdv;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.util.HttpHelper;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;
import com.bratetix.commonbase.config.UrlParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import lib.okhttp.simple.CallMessage;
import lib.okhttp.simple.SimpleCallback;
import lib.util.DisplayUtil;
import lib.util.IntentUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.BannerHolder;

import org.greenrobot.eventbus.EventBus;

public class FloatAdvFL extends FrameLayout {
    /**
     * Pixel size read from the fadv_b_size attribute, or -1 when the attribute is absent.
     */
    private int attrSize;
    /**
     * Last list passed to showAdvImages or showAdvBanners.
     */
    private ArrayList<RoomAdv> advList;
    /**
     * Used as the starting context for the rank-list and web-page routes in onAdvClick, so
     * setActivity must be called before those ads can open anything.
     */
    private BaseActivity activity;
    /**
     * Rebuilt on every showAdvBanners call and maps each x+y key to the ads that share one banner.
     */
    private HashMap<String, ArrayList<RoomAdv>> advGroups;
    /**
     * Each showAdvBanners call appends the adapters it creates; showAdvBanners keeps them
     * alongside the matching banners.
     */
    private ArrayList<BannerAdapter2> adapters;

    private ArrayList<ConvenientBanner> banners;
    /**
     * Extra height added under each banner, set lazily to 8dp because a display context is needed
     * to convert it.
     */
    private int itemBottomMargin;

    public FloatAdvFL(@NonNull Context context) {
        super(context);
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs, 0, 0);
    }

    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs, defStyleAttr, 0);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FloatAdvFL(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr, @StyleRes int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAttrs(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Always takes the banner layout, never the single-image layout.
     */
    public void setAdvs(ArrayList<RoomAdv> advList) {
        showAdvBanners(advList);
    }


    /**
     * Each ad gets width = screenWidth * img_w_scale and height = width / uimgh, with "1" and
     * "100" used when those strings are empty. For example, on a 1080px screen, scale "0.25" and
     * uimgh "1.5" give 270 x 180.
     */
    public void showAdvImages(ArrayList<RoomAdv> advList) {
        this.advList = advList;
        // Clears earlier ads so a second call replaces them rather than stacking on top.
        removeAllViews();
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
        int screenWidth = dm.widthPixels;
        int screenHeight = DisplayUtil.getScreenHeight(getContext());
        if (advList != null && advList.size() != 0) {
            for (RoomAdv adv : advList) {
                String img_w_scale = adv.img_w_scale;
                String uimgh = adv.uimgh;
                if (StringUtil.isEmptyOrNull(img_w_scale)) {
                    img_w_scale = "1";
                }
                if (StringUtil.isEmptyOrNull(uimgh)) {
                    uimgh = "100";
                }
                // A non-numeric string makes Float.valueOf throw NumberFormatException, and it is
                // not caught here.
                float img_w_scaleF = Float.valueOf(img_w_scale);
                float uimghF = Float.valueOf(uimgh);
                int intrW = (int) (screenWidth * img_w_scaleF);
                int intrH = (int) (intrW / uimghF);

                ImageView imageView = new ImageView(getContext());
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(intrW, intrH);
                addView(imageView, layoutParams);

                // The ad object is captured per iteration, so each image opens its own ad.
                ImageLoader.display(getContext(), imageView, adv.img);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onAdvClick(adv);
                    }
                });


                String x = adv.x;
                String y = adv.y;
                if (StringUtil.isEmptyOrNull(x)) {
                    x = "0";
                }
                if (StringUtil.isEmptyOrNull(y)) {
                    y = "0";
                }
                float xF = Float.valueOf(x);
                float yF = Float.valueOf(y);

                float itemTranX = screenWidth * xF;  //得到view的x坐标
                // y is a fraction of a 16:9 height derived from the width: 1080px wide gives 1920,
                // so y "0.5" puts the top at 960.
                float itemTranY = 16f * screenWidth / 9f * yF; //得到view的y坐标

                // Keeps the image inside the right edge: x "0.9" gives 972, and 972 + 270 > 1080,
                // so it moves back to 810.
                if (itemTranX + intrW > screenWidth) {   //超出屏幕限制
                    itemTranX = screenWidth - intrW;
                }
                // Here the bottom limit is the screen height, not this view's height as in the
                // banner layout.
                if (itemTranY + intrH > screenHeight) {   //超出屏幕限制
                    itemTranY = screenHeight - intrH;
                }
                imageView.setTranslationX(itemTranX);
                imageView.setTranslationY(itemTranY);
            }
        }
    }

    /**
     * Needs the view's measured height as the bottom limit. Before layout the height is 0, so the
     * call retries itself every second until the view has been laid out.
     */
    public void showAdvBanners(ArrayList<RoomAdv> advList) {
        int top = getHeight();
        if (top <= 0) {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    showAdvBanners(advList);
                }
            }, 1000);
            return;
        }
        if (itemBottomMargin == 0) {
            itemBottomMargin = DisplayUtil.dip2px(8, getContext());
        }
        advGroups = new HashMap<>();
        this.advList = advList;
        if (adapters == null) {
            adapters = new ArrayList<>();
        }
        if (banners == null) {
            banners = new ArrayList<>();
        }
        Iterator<ConvenientBanner> iterator = banners.iterator();
        while (iterator.hasNext()) {
            ConvenientBanner banner = iterator.next();
        }
        Iterator<BannerAdapter2> adapterIterator = adapters.iterator();
        while (adapterIterator.hasNext()) {
            BannerAdapter2 adapter = adapterIterator.next();
        }
        removeAllViews();
        if (advList != null && advList.size() != 0) {
            for (RoomAdv adv : advList) {
                // Ads whose x and y strings concatenate to the same text share one banner. For
                // example, x "0.5" and y "0.3" give key "0.50.3", and a null field adds the text
                // "null".
                String key = adv.x + adv.y;
                ArrayList<RoomAdv> groups = advGroups.get(key);
                if (groups == null) {
                    groups = new ArrayList<>();
                }
                groups.add(adv);

                advGroups.put(key, groups);
            }


            DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getContext());
            int screenWidth = dm.widthPixels;


            // HashMap values come back in no defined order, so banner creation order, and
            // therefore stacking order, does not follow the list order.
            Collection<ArrayList<RoomAdv>> bannerLists = advGroups.values();
            for (ArrayList<RoomAdv> bannerList : bannerLists) {

                // The banner is sized to the largest width and largest height in the group, so
                // every page fits.
                int groupW = 0;
                int groupH = 0;
                int moveX = 0;
                int moveY = 0;

                int intrW = 0;
                int intrH = 0;

                // Position is recomputed per ad, but only the last ad's moveX/moveY survive the
                // loop and place the banner.
                for (RoomAdv adv : bannerList) {
                    String img_w_scale = adv.img_w_scale;
                    String uimgh = adv.uimgh;

                    if (StringUtil.isEmptyOrNull(img_w_scale)) {
                        img_w_scale = "1";
                    }

                    if (StringUtil.isEmptyOrNull(uimgh)) {
                        uimgh = "100";
                    }

                    float img_w_scaleF = Float.valueOf(img_w_scale);
                    float uimghF = Float.valueOf(uimgh);
                    intrW = (int) (screenWidth * img_w_scaleF);
                    intrH = (int) (intrW / uimghF);

                    if (intrW > groupW) {
                        groupW = intrW;
                    }
                    if (intrH > groupH) {
                        groupH = intrH;
                    }

                    String x = adv.x;
                    String y = adv.y;
                    if (StringUtil.isEmptyOrNull(x)) {
                        x = "0";
                    }
                    if (StringUtil.isEmptyOrNull(y)) {
                        y = "0";
                    }
                    float xF = Float.valueOf(x);
                    float yF = Float.valueOf(y);

                    float itemTranX = screenWidth * xF;  //得到view的x坐标
                    // y is measured over the 16:9 height minus this view's top offset, since the
                    // banner is positioned inside this view rather than on the screen.
                    float viewTopY = DisplayUtil.getViewTopY(this);
                    // With width 1080, view top 200 and y "0.5", this gives (1920 - 200) * 0.5 =
                    // 860.
                    float itemTranY = (16f * screenWidth / 9f - viewTopY) * yF; //得到view的y坐标

                    if (itemTranX + intrW > screenWidth) {   //超出屏幕限制
                        itemTranX = screenWidth - intrW;
                    }
                    // Clamps against this view's height: with height 1000 and an ad 180 tall, 860
                    // + 180 > 1000 moves the top to 820.
                    if (itemTranY + intrH > top) {   //超出屏幕限制
                        itemTranY = top - intrH;
                    }
                    moveX = (int) itemTranX;
                    moveY = (int) itemTranY;

                }


                ConvenientBanner banner = new ConvenientBanner(getContext());
                // Placement uses FrameLayout margins instead of translation, so the layout itself
                // reserves the space.
                LayoutParams layoutParams = new LayoutParams(groupW, groupH + itemBottomMargin);
                layoutParams.topMargin = moveY;
                layoutParams.leftMargin = moveX;
                banner.setLayoutParams(layoutParams);
                addView(banner);
                BannerAdapter2 bannerAdapter = new BannerAdapter2(getContext(), bannerList);
                banner.setAdapter(bannerAdapter);

                // A single ad gets no indicator and no turning. Groups of two or more loop and
                // turn every 5000ms with a horizontal indicator at the bottom center.
                if (bannerList.size() == 1) {
                    banner.setPageIndicatorVisible(false);
                } else {
                    banner.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    banner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    banner.setPageIndicatorVisible(true);
                    banner.setPageIndicatorMargin(5);
                    banner.setPageIndicator(new int[]{R.drawable.shape_indicator_no_floatadv, R.drawable.shape_indicator_on_floatadv}, bannerList.size());
                    banner.setCanLoop(true);
                    banner.startTurning(5000);
                }
                banners.add(banner);
                adapters.add(bannerAdapter);
            }
        }
    }

    /**
     * Has empty default methods, so callers override only the actions they handle, and a missing
     * override just ignores that action.
     */
    public static class GameClickListener {

        public void onGame(GameInfo info) {
        }

        public void onOpenGame() {
        }

        public void onEmojiSvga() {

        }

        public void onOpenShouhu() {

        }

        public void onOpenGuizu() {
        }
    }

    private GameClickListener listener;

    public void setListener(GameClickListener listener) {
        this.listener = listener;
    }

    /**
     * Dispatches on adv.app_open. Listener actions do nothing when no listener is set, and browser
     * and the default web route return early when address is empty.
     */
    private void onAdvClick(RoomAdv adv) {
        // Read once up front because both URL routes append its token to the address.
        UserCache userCache = UserCache.getInstance().getCache();
        if ("browser".equals(adv.app_open)) {
            if (StringUtil.isEmptyOrNull(adv.address)) {
                return;
            }
            // Opens the external browser with the token appended to the address.
            Intent explorerIntent = IntentUtil.getExplorerIntent(UrlParams.appendToken(adv.address, userCache.token));
            getContext().startActivity(explorerIntent);
        } else if ("opengame".equals(adv.app_open)) {
            if (listener != null) {
                listener.onOpenGame();
            }
        } else if ("emoji_svga".equals(adv.app_open)) {
            if (listener != null) {
                listener.onEmojiSvga();
            }
        } else if ("openshouhu".equals(adv.app_open)) {
            if (listener != null) {
                listener.onOpenShouhu();
            }
        } else if ("openguizu".equals(adv.app_open)) {
            if (listener != null) {
                listener.onOpenGuizu();
            }
        } else if ("game_url".equals(adv.app_open)) {
            if (listener != null) {
                GameInfo info = new GameInfo();
                info.game_tag = "url";
                info.game_url = adv.address;
                info.game_h_w = adv.web_h_w;
                listener.onGame(info);
            }
        } else if ("game_choujiang".equals(adv.app_open)) {//抽奖
            if (listener != null) {
                GameInfo info = new GameInfo();
                if (StringUtil.isEmptyOrNull(adv.address)) {
                    info.game_tag = "choujiang";
                } else {//用url
                    info.game_tag = "url";
                    info.game_url = adv.address;
                }
                listener.onGame(info);
            }
        } else if ("game_shaizi".equals(adv.app_open)) {
            if (listener != null) {
                GameInfo info = new GameInfo();
                info.game_tag = "shaizi";
                listener.onGame(info);
            }
        } else if ("game_zadan".equals(adv.app_open)) {//砸蛋
            if (listener != null) {
                GameInfo info = new GameInfo();
                if (StringUtil.isEmptyOrNull(adv.address)) {
                    info.game_tag = "zadan";
                } else {//用url
                    info.game_tag = "url";
                    info.game_url = adv.address;
                }
                listener.onGame(info);
            }
        } else if ("ranklist".equals(adv.app_open)) {
            ActivityRouter.getActivity("RANKLISTACTIVITY").startActivity(activity, null);
        } else {
            if (StringUtil.isEmptyOrNull(adv.address)) {
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("URL", UrlParams.appendToken(adv.address, userCache.token));
            intent.putExtra("SHAREPIC", adv.img);
            intent.putExtra("SHAREURL", adv.address);
            ActivityRouter.getActivity("WEBACTIVITY").startActivity(activity, intent);
        }
    }

    private void initAttrs(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the defStyleAttr is used to resolve the attribute; the TypedArray is recycled right
        // after the one read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FloatAdvFL, defStyleAttr, 0);
        attrSize = ta.getDimensionPixelSize(R.styleable.FloatAdvFL_fadv_b_size, -1);
        ta.recycle();
    }

    /**
     * Expects the item layout to contain an ImageView with id iv_pic.
     */
    class BannerViewHolder extends BannerHolder {
        public ImageView imageView;

        public BannerViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_pic);
        }
    }

    /**
     * An inner class, so it can read itemBottomMargin and call onAdvClick on the owning view.
     */
    class BannerAdapter2 extends BaseBannerAdapter<BannerViewHolder, RoomAdv> {

        public BannerAdapter2(Context context, ArrayList<RoomAdv> datas) {
            super(context, datas);
        }

        @Override
        public View createItemView(ViewGroup parent, int position) {
            return LayoutInflater.from(getContext()).inflate(R.layout.layout_roomadv_banneritem, parent, false);
        }

        @Override
        public BannerViewHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
            return new BannerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(BannerViewHolder holder, int position) {
            RoomAdv item = getItem(position);
            // The cast requires iv_pic to sit inside a RelativeLayout in
            // layout_roomadv_banneritem.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.imageView.getLayoutParams();
            // The bottom margin matches the extra banner height, so the image fills the top groupH
            // pixels and the last 8dp is left under it.
            layoutParams.bottomMargin = itemBottomMargin;
            ImageLoader.display(getContext(), holder.imageView, item.img);
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The whole page, not just the image, reacts to taps.
                    onAdvClick(item);
                }
            });
        }

    }

    /**
     * Posts a TuiGuangData on the EventBus exactly once per request, whether it succeeds or fails.
     * Subscribers get an empty img_list unless the server answers with code "200".
     */
    public void loadTuiGuang(Application application) {
        // A new object per call, with a non-null empty list, so a failed request still delivers a
        // usable event.
        tuiGuangData = new TuiGuangData();
        tuiGuangData.img_list = new ArrayList<>();
        HttpHelper.getInstance(application).get(UrlConfig.baseUrl + "v4/indextip/list?", null, new SimpleCallback() {
            @Override
            public void onFailure(CallMessage message, Throwable e) {
                super.onFailure(message, e);
                EventBus.getDefault().post(tuiGuangData);
            }

            @Override
            public void onSuccess(CallMessage message, String content) {
                super.onSuccess(message, content);
                try {
                    // A null body or code makes this throw inside the try. The catch then caches
                    // the raw response, and the default empty list is still posted.
                    TuiguangResponse response = new Gson().fromJson(content, TuiguangResponse.class);
                    if (response.getCode().equals("200")) {
                        tuiGuangData.img_list = response.data;
                    }

                } catch (Exception e) {
                    HttpHelper.getInstance(application).cacheResponse(message, content);
                }
                EventBus.getDefault().post(tuiGuangData);
            }
        });
    }

    TuiGuangData tuiGuangData;

    /**
     * Serializable, so it can travel in an Intent or Bundle.
     */
    public static class GameInfo implements Serializable {
        public String game_tag;
        public String game_url;
        public String game_h_w;

        /**
         * Returns game_h_w as a float, or 0 when it is empty or not a number, so callers never see
         * a parse exception.
         */
        public float getGameHW() {
            if (!StringUtil.isEmptyOrNull(game_h_w)) {
                try {
                    return Float.valueOf(game_h_w);
                } catch (Exception e) {
                    return 0;
                }
            }
            return 0;
        }

        /**
         * True only for a positive ratio; 0 from an empty or unparseable game_h_w means false.
         */
        public boolean isBottomGame() {
            float gameHW = getGameHW();
            if (gameHW > 0) {
                return true;
            }
            return false;
        }
    }
}
