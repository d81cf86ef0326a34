/*
 * Builds its tabs and pages from the same flavor list in afterOnCreate and starts on the tab
 * marked defaulton "1". It keeps the tab strip and banner in step both ways: page changes reach
 * selectItem through onPageSelected, and tab taps arrive as ItemExSelectData events that move the
 * banner. The more button opens one lazily made VideoPicPopup and shows the dim background view.
 */
package com.bratetix.commonapp.module.dynamic.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.flavors.DynamicTopData2;
import com.bratetix.commonapp.module.dynamic.activity.popup.VideoPicPopup;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicChangeFragment;
import com.bratetix.commonapp.module.dynamic.fragment.DynamicVideoFragment;
import com.bratetix.commonapp.module.dynamic.topview.extra.DynamicExTopView;
import com.bratetix.commonapp.module.dynamic.topview.extra.ItemExSelectData;
import com.bratetix.commonapp.pojo.dynamic.top.extra.DynamicExTopItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The extra dynamic screen opened from the home top bar: the tabs of the flavor's extra top list,
 * one fragment a tab in cb_home, and the video/picture mode popup for the change fragment.
 */
public class DynamicExtraMainActivity extends BaseMainWithTitleActivity implements ViewPager.OnPageChangeListener {

    private DynamicExTopView dynamicExTopView;
    private ConvenientBanner cb_home;
    private ImageView iv_back;
    private ImageView iv_more;
    private VideoPicPopup mMorePop;
    private ArrayList<BaseFragment> mFragments;
    /**
     * Index of the default tab; stays 0 when no item is marked, and the last marked item wins if
     * several are.
     */
    private int mIndex;
    /**
     * Package-private, like mChangeModeFragment, so other classes in this package can reach them.
     */
    View view_pop_bg;
    /**
     * Set only for a normal_change item; stays null if the list has none, and holds the last one
     * if several.
     */
    DynamicChangeFragment mChangeModeFragment;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_dynamic_extra_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        dynamicExTopView = (DynamicExTopView) findViewById(R.id.dynamicExTopView);
        cb_home = (ConvenientBanner) findViewById(R.id.cb_home);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_more = (ImageView) findViewById(R.id.iv_more);
        view_pop_bg = findViewById(R.id.view_pop_bg);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cb_home.setOnPageChangeListener(this);
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        ArrayList<DynamicExTopItem> items = DynamicTopData2.createExTopResponse().data;
        dynamicExTopView.setData(this, items);
        mFragments = new ArrayList<>();
        // Only video and normal_change items add a fragment, so page indexes match tab indexes
        // only when every item is one of those two types.
        for (int m = 0; m < items.size(); m++) {
            DynamicExTopItem item = items.get(m);
            if ("1".equals(item.defaulton)) {
                mIndex = m;
            }
            if ("video".equals(item.type)) {
                mFragments.add(new DynamicVideoFragment());
            } else if ("normal_change".equals(item.type)) {
                mChangeModeFragment = new DynamicChangeFragment();
                mChangeModeFragment.setContentAll();
                mFragments.add(mChangeModeFragment);
            }
        }
        // The empty braces make an anonymous subclass of the adapter, with nothing overridden.
        cb_home.setAdapter(new BaseBannerFragmentAdapter<BaseFragment>(this, getSupportFragmentManager(), mFragments) {
        });
        cb_home.setCurrentItem(mIndex);
        // Called directly so the strip highlights mIndex whether or not setCurrentItem reports a
        // page change.
        onPageSelected(mIndex);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // The popup and its listener are made on the first tap and reused on every later
                // tap.
                if (mMorePop == null) {
                    mMorePop = new VideoPicPopup(this);
                    mMorePop.setListener(new DynamicExtraMainModeListener(this));
                }
                mMorePop.showDropDown(iv_more);
                view_pop_bg.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemExSelectData data) {
        // data.position is used as a page index, which relies on the tab-to-page match described
        // above.
        cb_home.setCurrentItem(data.position);
    }

    @Override
    public void onPageSelected(int position) {
        dynamicExTopView.selectItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
