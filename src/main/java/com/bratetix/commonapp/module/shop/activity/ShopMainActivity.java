/*
 * Shows the shop as a swipeable pager whose pages come from a server-provided top list, with a tab
 * strip above and the main bottom bar, on tab 1, below. afterOnCreate asks ShopTopListHelper for
 * the list, and the result arrives as a ShopTopData event. That event fills ShopTopView and builds
 * one fragment per recognised item type in initHomeBanner. The pager and the tab strip are kept in
 * step both ways: a tab tap arrives as ItemSelectData and moves the pager, and a page change calls
 * selectItem on the tab strip. SHOPINDEX from the intent picks the first page shown.
 */
package com.bratetix.commonapp.module.shop.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.BalanceFragment;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuFragment;
import com.bratetix.commonapp.module.shop.fragment.lianghao.LiangHaoFragment;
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

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopMainActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {

    private MainBottomView mainBottomView;
    private ShopTopView shopTopView;

    private ConvenientBanner cb_shop;
    private ArrayList<BaseFragment> mFragments;
    private ShopMainFragmentAdapter mAdapter;
    private ShopTopListHelper homeTopListHelper;
    /**
     * This is the page to open once the pager is built, and it is 0 when the intent has no
     * SHOPINDEX.
     */
    private int mIndex;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_shop_main);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mIndex = intent.getIntExtra("SHOPINDEX", 0);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = (MainBottomView) findViewById(R.id.mainBottom);
        shopTopView = (ShopTopView) findViewById(R.id.shopTopView);
        cb_shop = (ConvenientBanner) findViewById(R.id.cb_shop);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        mainBottomView.setListener();
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        mainBottomView.init(getApplication(), this);
        // Index 1 marks the shop tab as current in the shared bottom bar.
        mainBottomView.setCurrentTab(1);
        cb_shop.setOnPageChangeListener(this);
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
        // Keeps the tab strip highlighting the page the user swiped to; when the move came from a
        // tab tap, this re-selects the same tab.
        shopTopView.selectItem(position);
    }

    private void queryTopList() {
        // The helper is created once and reused, so repeated queries share one instance configured
        // with type 0.
        if (homeTopListHelper == null) {
            homeTopListHelper = new ShopTopListHelper(this.getApplication(), this);
            homeTopListHelper.setType(0);
        }
        homeTopListHelper.queryTopList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ShopTopData data) {
        // Only type 0 lists belong to this screen, matching setType(0) in queryTopList, so lists
        // posted for other types are ignored.
        if (data.type != 0) {
            return;
        }
        shopTopView.setData(this, data.items);
        initHomeBanner(data.items);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Setting the current item fires onPageSelected, which then updates the tab strip.
        cb_shop.setCurrentItem(data.position);
    }


    private void initHomeBanner(ArrayList<ShopTopItem> list) {
        // The list is kept across calls and only appended to, so a second ShopTopData adds a
        // second full set of pages after the first.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }


        // Items whose type matches none of the branches get no page, so page positions equal list
        // positions only when every type is recognised. A null type matches nothing, because the
        // string literal is the receiver of equals.
        for (int i = 0; i < list.size(); i++) { // 按类型创建各页 Fragment
            ShopTopItem item = list.get(i);
            if ("zuojia".equals(item.type)) {
                ZuoJiaFragment fragment = new ZuoJiaFragment();
                mFragments.add(fragment);
            } else if ("lianghao".equals(item.type)) {
                LiangHaoFragment fragment = new LiangHaoFragment();
                mFragments.add(fragment);
            } else if ("vip".equals(item.type)) {
                VipFragment fragment = new VipFragment();
                mFragments.add(fragment);
            } else if ("guizu".equals(item.type)) {
                GuiZuFragment fragment = new GuiZuFragment();
                mFragments.add(fragment);
            } else if ("charge".equals(item.type)) {
                BalanceFragment fragment = new BalanceFragment();
                mFragments.add(fragment);
            } else if ("webview".equals(item.type)) {
                Fragment fragment = new WebFragment();
                Bundle bundle = new Bundle();
                // The page URL carries the current user's token, read from UserCache when the page
                // is built.
                bundle.putString("URL", UrlParams.appendToken(item.url, UserCache.getInstance().getCache().token));
                fragment.setArguments(bundle);
                ((ArrayList) mFragments).add(fragment);
            }

        }

        mAdapter = new ShopMainFragmentAdapter(this, getSupportFragmentManager(), mFragments);

        cb_shop.setAdapter(mAdapter);

        // One neighbouring page on each side is kept alive, so a swipe to an adjacent page reuses
        // its fragment.
        cb_shop.getViewPager().setOffscreenPageLimit(1);
        // Opens the page requested by SHOPINDEX; for example, 2 opens the third page built.
        cb_shop.setCurrentItem(mIndex);
    }

    private class ShopMainFragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {
        public ShopMainFragmentAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }
}
