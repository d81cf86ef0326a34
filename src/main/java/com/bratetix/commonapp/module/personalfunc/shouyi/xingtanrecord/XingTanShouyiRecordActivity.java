/*
 * Hosts two pages in a ConvenientBanner: item 0 is the user list and item 1 is the earnings
 * records. Tapping tv_fan or tv_fav only switches the pager. PageChangeListener then calls back
 * into onFanSelected or onFavSelected and moves the underline, so the label colours follow the
 * page whether it was tapped or swiped. Setup is split across the base class hooks: content view,
 * view lookup, listeners, then fragment and adapter creation.
 */
package com.bratetix.commonapp.module.personalfunc.shouyi.xingtanrecord;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

public class XingTanShouyiRecordActivity extends BaseTitleActivity {

    private ConvenientBanner cb_banner;
    private ImageView iv_back;
    /**
     * These views are package-visible, together with tv_fav and tv_fan, so that PageChangeListener
     * can move the underline and measure against the labels.
     */
    View underline;
    private int tColorOn;
    private int tColorNo;
    TextView tv_fav;
    TextView tv_fan;

    /**
     * Highlights tv_fav, the tab for pager item 1.
     */
    final void onFavSelected() {
        tv_fan.setTextColor(tColorNo);
        tv_fav.setTextColor(tColorOn);
    }

    /**
     * Highlights tv_fan, the tab for pager item 0; afterOnCreate also calls it to colour the
     * initial tab.
     */
    final void onFanSelected() {
        tv_fan.setTextColor(tColorOn);
        tv_fav.setTextColor(tColorNo);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        tColorOn = getResources().getColor(R.color.xingtan_subtitle_txt_on);
        tColorNo = getResources().getColor(R.color.xingtan_subtitle_txt_no);
        ArrayList<BaseFragment> folist = new ArrayList<>();
        folist.add(new XingTanUserListFragment());
        folist.add(new XingTanShouyiRecordFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(this, getSupportFragmentManager(), folist);
        // Uses cb_banner, which is assigned in onFindView, so that hook must have run before this
        // one.
        cb_banner.setAdapter(pagerAdapter);
        // A limit of 2 keeps both fragments' pages retained while the other one is shown.
        cb_banner.getViewPager().setOffscreenPageLimit(2);
        cb_banner.setCurrentItem(0);
        onFanSelected();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The tv_fan and tv_fav taps only move the pager; the colour change arrives through
        // PageChangeListener.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_fan:
                cb_banner.setCurrentItem(0);
                break;
            case R.id.tv_fav:
                cb_banner.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        underline = findViewById(R.id.underline);
        cb_banner = (ConvenientBanner) findViewById(R.id.cb_banner);
        tv_fav = (TextView) findViewById(R.id.tv_fav);
        tv_fan = (TextView) findViewById(R.id.tv_fan);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_xingtanshouyirecord);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        tv_fan.setOnClickListener(this);
        tv_fav.setOnClickListener(this);
        cb_banner.setOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Adds nothing to BaseBannerFragmentAdapter beyond fixing the item type to BaseFragment.
     */
    private class TabPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {


        public TabPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> list) {
            super(context, fm, list);
        }

    }

}
