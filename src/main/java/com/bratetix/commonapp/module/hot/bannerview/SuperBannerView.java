/*
 * Loads its own ad list and shows it as an image banner. The ad slot comes from an XML mode
 * attribute, and the banner's aspect ratio can also be set from XML. The host calls regist to
 * store the activity and subscribe to EventBus, then refreshData, which asks an AdvManager to load
 * the slot's ads tagged with this view's hashCode. The result arrives as a HotAdvStatus event on
 * the main thread, is filtered by that tag and is passed to setAdv. onPause and onResume stop and
 * restart turning, release unsubscribes, and taps go to the same AdvManager.
 */
package com.bratetix.commonapp.module.hot.bannerview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.module.adv.AdvManager;
import com.bratetix.commonapp.module.adv.HotAdvStatus;
import com.bratetix.commonapp.pojo.adv.AdvItem;
import com.bratetix.commonapp.pojo.adv.AdvResponse;
import com.bratetix.commonapp.util.ImageLoader;
import com.bratetix.commonbase.adapter.base.BaseBannerAdapter;

import java.util.ArrayList;

import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;
import lib.viewpager.banner.adapter.BannerHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuperBannerView extends ConstraintLayout {
    private ConvenientBanner cb_adv;// 公共广告view
    private SuperAdvAdapter mAdvAdapter;//公共广告adapter
    private AdvManager advHelper;//广告处理帮助类
    private ArrayList<AdvItem> mAdvs;

    private Activity mActivity;

    /**
     * Ratio string from the sbv_b_ratio attribute, applied to the banner as its ConstraintLayout
     * dimensionRatio.
     */
    private String mRatio;//广告 banner 的宽高比

    /**
     * Slot to load, read from sbv_a_mode. The values 1 to 5 match the constants below; any other
     * value makes refreshData load nothing.
     */
    private int mMode = MODE_HOT;


    private static final int MODE_HOT = 1;//热门模式

    private static final int MODE_HOT_EXTRA = 2;//热门模式

    private static final int MODE_TUIJIAN_1 = 3;

    private static final int MODE_TUIJIAN_2 = 4;

    private static final int MODE_OTO = 5;//一对一模式


    private boolean hasAdv = false;

    private long ADV_TURNING_DU = 5000;


    public SuperBannerView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        View v_main = LayoutInflater.from(getContext()).inflate(R.layout.layout_super_banner, this, true);
        cb_adv = (ConvenientBanner) v_main.findViewById(R.id.cb_adv);

        // mRatio is set only by the XML constructors, which read attributes before calling init.
        // The one-argument constructor leaves it null, so the layout's own banner size is kept.
        if (!StringUtil.isEmptyOrNull(mRatio)) {
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) cb_adv.getLayoutParams();
            layoutParams.dimensionRatio = mRatio;
            cb_adv.setLayoutParams(layoutParams);
        }

        setVisibility(View.GONE);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Only the mode and the ratio are read. A missing mode falls back to MODE_HOT and a
        // missing ratio gives null.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SuperBannerView, defStyleAttr, 0);
        mMode = attributes.getInteger(R.styleable.SuperBannerView_sbv_a_mode, MODE_HOT);
        mRatio = attributes.getString(R.styleable.SuperBannerView_sbv_b_ratio);
        attributes.recycle();
    }

    private void setAdv(AdvResponse advResponse) {
        hasAdv = true;
        if (advResponse == null) {
            hasAdv = false;
        }
        if (hasAdv) {
            mAdvs = advResponse.data;
            if (ListUtil.isEmptyOrNull(mAdvs)) {
                hasAdv = false;
            }
        }
        if (hasAdv) {
            setVisibility(View.VISIBLE);
            // The adapter, indicator and loop settings are built only on the first non-empty
            // result. Later results still update mAdvs, hasAdv and visibility, but the adapter
            // keeps the list it was first given.
            if (mAdvAdapter == null) {
                mAdvAdapter = new SuperAdvAdapter(mActivity, mAdvs);
                cb_adv.setAdapter(mAdvAdapter);
                // One ad shows no indicator and does not loop or turn. Two or more show
                // bottom-centred dots and turn every 5000 ms.
                if (mAdvs.size() == 1) {
                    cb_adv.setPageIndicatorVisible(false);
                    cb_adv.setCanLoop(false);
                } else {
                    cb_adv.setPageIndicatorOrientation(ConvenientBanner.PageIndicatorOrientation.HORIZONTAL);
                    cb_adv.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.BOTTOM, ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
                    cb_adv.setPageIndicatorVisible(true);
                    cb_adv.setPageIndicator(new int[]{R.drawable.shape_indicator_no, R.drawable.shape_indicator_on}, mAdvs.size());
                    cb_adv.setCanLoop(true);
                    cb_adv.startTurning(ADV_TURNING_DU);
                }
            }
        } else {
            setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdvResult(HotAdvStatus status) {
        // refreshData passes hashCode() to the AdvManager as the position, and only a status whose
        // hashCode field equals this view's hashCode is applied; events meant for other instances
        // are dropped.
        if (status.hashCode != hashCode()) {
            return;
        }
        setAdv(status.advResponse);
    }

    public void onPause() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(mAdvs) && mAdvs.size() > 1) {
                cb_adv.stopTurning();
            }
        }
    }

    public void onResume() {
        if (hasAdv) {
            if (!ListUtil.isEmptyOrNull(mAdvs) && mAdvs.size() > 1) {
                cb_adv.startTurning(ADV_TURNING_DU);
            }
        }
    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        // Once ads are showing, further calls return at once, so a loaded banner is not reloaded
        // through this method.
        if (hasAdv) {
            return;
        }

        if (advHelper == null) {
            // Created lazily with the application context and then reused, so clicks go through
            // the same manager that loaded the ads.
            advHelper = new AdvManager(App.getApp());
        }
        advHelper.setPosition(hashCode());

        if (mMode == MODE_HOT) {
            advHelper.loadHotAdv();
        } else if (mMode == MODE_HOT_EXTRA) {
            advHelper.loadHotIndexAdv();
        } else if (mMode == MODE_TUIJIAN_1) {
            advHelper.loadRecommendImg1();
        } else if (mMode == MODE_TUIJIAN_2) {
            advHelper.loadRecommendImg2();
        } else if (mMode == MODE_OTO) {
            advHelper.loadOneToOneAdv();
        }

    }

    public void regist(Activity activity) {
        mActivity = activity;
        try {
            // EventBus throws when the same subscriber registers twice. That exception is
            // swallowed, so a repeated regist only updates the stored activity.
            EventBus.getDefault().register(this);
        } catch (Exception e) {

        }
    }

    public void release() {
        try {
            // Any exception from unregistering is swallowed, so release can be called whether or
            // not regist ran.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {

        }
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        obtainStyledAttributes(context, attrs, 0, 0);
        init();
    }

    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, 0);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SuperBannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        obtainStyledAttributes(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private class SuperAdvAdapter extends BaseBannerAdapter<SuperAdvViewHolder, AdvItem> {

        public SuperAdvAdapter(Context context, ArrayList<AdvItem> list) {
            super(context, list);
        }

        @Override
        public void onBindViewHolder(SuperAdvViewHolder holder, int position) {
            AdvItem advItem = getItem(position);
            ImageLoader.loadImage(getContext(), holder.imageView, UrlConfig.imageUrl(advItem.banner));
            holder.itemView.setOnClickListener(new SuperAdvClickListener(advItem));
        }

        @Override
        public View createItemView(ViewGroup container, int itemType) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_hot_banner_adv, container, false);
        }

        @Override
        public SuperAdvViewHolder createViewHolder(ViewGroup container, View itemView, int viewType) {
            return new SuperAdvViewHolder(itemView);
        }
    }


    private class SuperAdvViewHolder extends BannerHolder {
        public ImageView imageView;

        public SuperAdvViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_adv);
        }
    }

    private class SuperAdvClickListener implements View.OnClickListener {
        private AdvItem advItem;

        public SuperAdvClickListener(AdvItem advItem) {
            this.advItem = advItem;
        }

        @Override
        public void onClick(View view) {
            // Taps made before refreshData has created the manager do nothing.
            if (advHelper != null) {
                advHelper.openAdvItem(mActivity, advItem);
            }
        }
    }
}
