/*
 * Stand-alone version of the shop pager, with its own title, back button and a filter button shown
 * only on the lianghao page. It stays subscribed to EventBus from onCreate to onDestroy.
 * afterOnCreate queries the type 0 top list, and onGetTopList stores the items, fills ShopTopView
 * and builds one fragment per recognised type. When the layout contains rl_shop, the padded pages
 * receive a top padding equal to the status bar height plus the top bar height, and each page
 * change swaps the back icon and the filter visibility. Filter taps toggle a flag and broadcast it
 * as a CheckState.
 */
package com.bratetix.commonapp.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.BalanceFragment;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.LiangHaoFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.adapter.CheckState;
import com.bratetix.commonapp.module.shop.fragment.vip.VipFragment;
import com.bratetix.commonapp.module.shop.fragment.zuojia.ZuoJiaFragment;
import com.bratetix.commonapp.module.shop.topview.ItemSelectData;
import com.bratetix.commonapp.module.shop.topview.ShopTopData;
import com.bratetix.commonapp.module.shop.topview.ShopTopListHelper;
import com.bratetix.commonapp.module.shop.topview.ShopTopView;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.widget.fragment.web.WebFragment;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.util.DisplayUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopSingleActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private ShopTopView shopTopView;

    private ConvenientBanner cb_shop;
    private ArrayList<BaseFragment> mFragments;
    private ShopSingleFragmentAdapter mAdapter;
    private ShopTopListHelper homeTopListHelper;
    /**
     * -1 marks that no start page has been chosen yet; in that case initHomeBanner takes the first
     * item flagged selected.
     */
    private int mIndex = -1;
    private String mTitle;
    private TextView tv_title;

    private RelativeLayout rl_shop;
    private RelativeLayout rl_shop_top;
    private ImageView iv_back;
    private RelativeLayout leftRL;
    private ImageView iv_filter;
    /**
     * Kept so that onPageSelected can look up the type of the page at a position. It is null until
     * the first list arrives.
     */
    private ArrayList<ShopTopItem> topItems;
    /**
     * Stays 0 when the layout has no rl_shop, and the page fragments are then built with their
     * no-argument constructors.
     */
    private int fgPaddingTop;
    /**
     * Holds the current filter state; each filter tap flips it and posts the new value.
     */
    private boolean isFilterShow = false;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_single);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mIndex = intent.getIntExtra("SHOPINDEX", 0);
        mTitle = intent.getStringExtra("TITLE");
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_shop = (RelativeLayout) findViewById(R.id.rl_shop);
        leftRL = (RelativeLayout) findViewById(R.id.leftRL);
        iv_filter = (ImageView) findViewById(R.id.iv_filter);
        rl_shop_top = (RelativeLayout) findViewById(R.id.rl_shop_top);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        shopTopView = (ShopTopView) findViewById(R.id.shopTopView);
        cb_shop = (ConvenientBanner) findViewById(R.id.cb_shop);
        tv_title = (TextView) findViewById(R.id.tv_title);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // iv_filter is checked for null, so layouts without it are tolerated here, while iv_back
        // and cb_shop are used without a check.
        if (iv_filter != null) {
            iv_filter.setOnClickListener(this);
        }
        iv_back.setOnClickListener(this);
        cb_shop.setOnPageChangeListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            tv_title.setText(mTitle);
        }
        // The padding and the icon switching apply only to layouts that contain rl_shop; in other
        // layouts fgPaddingTop stays 0.
        if (rl_shop != null) {
            // Adds the status bar height to the top bar's declared height, for example 72 + 144 =
            // 216 px. The layout height must be a fixed size, because MATCH_PARENT and
            // WRAP_CONTENT are negative constants that would shrink the sum.
            fgPaddingTop = DisplayUtil.getStatusBarHeight(this) + rl_shop_top.getLayoutParams().height;
            setTopViewShow(true);
        }

    }

    /**
     * true sets the default back drawable, and false sets the alternative used while the guizu
     * page is showing.
     */
    private void setTopViewShow(boolean isWhite) {
        if (isWhite) {
            iv_back.setImageResource(R.drawable.befriend_check_visitor_back);
        } else {
            iv_back.setImageResource(R.drawable.umeng_socialize_back_icon);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check stops page positions beyond the stored items from indexing topItems.
        // Positions line up with list positions only when every item type produced a page.
        if (rl_shop != null && topItems != null && position < topItems.size()) {
            ShopTopItem item = topItems.get(position);
            // Unlike the literal-first equals calls in initHomeBanner, this dereferences
            // item.type, so an item with a null type throws here.
            if (item.type.equals("guizu")) {
                setTopViewShow(false);
            } else {
                setTopViewShow(true);
            }
            if (item.type.equals("lianghao")) {
                iv_filter.setVisibility(View.VISIBLE);
            } else {
                iv_filter.setVisibility(View.GONE);
            }
        }
        // Runs whether or not the header logic applied, so the tab strip always follows the pager.
        shopTopView.selectItem(position);
    }

    private void queryTopList() {
        if (homeTopListHelper == null) {
            homeTopListHelper = new ShopTopListHelper(this.getApplication(), this);
            homeTopListHelper.setType(0);
        }
        homeTopListHelper.queryTopList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ShopTopData data) {
        // Lists requested with other types are ignored, because this screen's helper is always set
        // to type 0.
        if (data.type != 0) {
            return;
        }
        topItems = data.items;
        shopTopView.setData(this, topItems);
        initHomeBanner(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Moving the pager fires onPageSelected, which updates the icons, the filter and the tab
        // highlight.
        cb_shop.setCurrentItem(data.position);
    }


    private void initHomeBanner(ArrayList<ShopTopItem> list) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) { // 按类型创建各页 Fragment
            ShopTopItem item = list.get(i);
            // Only the first selected item is used, and only while no start index has been set.
            if (mIndex == -1 && item.selected) {
                mIndex = i;
            }
            if ("zuojia".equals(item.type)) {
                // A nonzero padding is handed to the fragment; a padding of 0 falls back to the
                // no-argument constructor.
                ZuoJiaFragment fragment = fgPaddingTop == 0 ? new ZuoJiaFragment() : new ZuoJiaFragment(fgPaddingTop);
                mFragments.add(fragment);
            } else if ("lianghao".equals(item.type)) {
                LiangHaoFragment fragment = fgPaddingTop == 0 ? new LiangHaoFragment() : new LiangHaoFragment(fgPaddingTop);
                mFragments.add(fragment);
            } else if ("vip".equals(item.type)) {
                VipFragment fragment = fgPaddingTop == 0 ? new VipFragment() : new VipFragment(fgPaddingTop);
                mFragments.add(fragment);
            } else if ("guizu".equals(item.type)) {
                GuiZuFragment fragment = fgPaddingTop == 0 ? new GuiZuFragment() : new GuiZuFragment(fgPaddingTop);
                mFragments.add(fragment);
            } else if ("charge".equals(item.type)) {
                // Balance and web pages get no top padding, even when fgPaddingTop is set.
                BalanceFragment fragment = new BalanceFragment();
                mFragments.add(fragment);
            } else if ("webview".equals(item.type)) {
                Fragment fragment = new WebFragment();
                Bundle bundle = new Bundle();
                // The user's current token is appended to the item URL when the page is built.
                bundle.putString("URL", UrlParams.appendToken(item.url, UserCache.getInstance().getCache().token));
                fragment.setArguments(bundle);
                ((ArrayList) mFragments).add(fragment);
            }

        }

        mAdapter = new ShopSingleFragmentAdapter(this, getSupportFragmentManager(), mFragments);

        cb_shop.setAdapter(mAdapter);

        cb_shop.getViewPager().setOffscreenPageLimit(1);
        // Opens the start page chosen from SHOPINDEX or from the selected item.
        cb_shop.setCurrentItem(mIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter:
                // Each tap posts a new CheckState that carries the flipped state; for example, the
                // first tap turns false into true and posts checked = true.
                CheckState checkState = new CheckState();
                if (isFilterShow) {
                    isFilterShow = false;
                    checkState.checked = isFilterShow;
                } else {
                    isFilterShow = true;
                    checkState.checked = isFilterShow;
                }
                EventBus.getDefault().post(checkState);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate puts the subscriber in place before any step of the
        // base creation can post a top-list result.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the destroyed activity no longer receives
        // events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private class ShopSingleFragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {
        /**
         * Adds nothing to the base adapter and only binds the fragment list to the banner's pager.
         */
        public ShopSingleFragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }
}
