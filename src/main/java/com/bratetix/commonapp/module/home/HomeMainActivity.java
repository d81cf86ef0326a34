/*
 * Sets up the shared bottom bar on tab 0, builds the page list from the flavor's home top data,
 * and refreshes the unread count on every resume. Pages come only from items whose type is
 * TYPE_HOT, each instantiated through ActivityRouter; items of other types add no page.
 */
package com.bratetix.commonapp.module.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseMainWithTitleActivity;
import com.bratetix.commonapp.flavors.HomeTopData2;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.pojo.home.top.HomeTopItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The home tab (the bottom bar's tab 0): one page per item of the home top list
 * (flavors.HomeTopData2); the hot page is the router's HOTFRAGMENT.
 */
public class HomeMainActivity extends BaseMainWithTitleActivity {
    private MainBottomView mainBottomView;
    private ConvenientBanner cb_home;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_home_main);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = findViewById(R.id.mainBottom);
        cb_home = findViewById(R.id.cb_home);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        mainBottomView.init(getApplication(), this);
        mainBottomView.setCurrentTab(0);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        mainBottomView.initListener();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (HomeTopItem item : HomeTopData2.createHomeTopResponse().data) {
            // If no item is TYPE_HOT, the list stays empty and the banner gets an adapter with no
            // pages.
            if (HomeTopItem.TYPE_HOT.equals(item.type)) {
                // instantiate(this) runs once per hot item, so two hot items give two separate
                // fragments.
                fragments.add(ActivityRouter.getFragment(ActivityRouter.hotFragment).instantiate(this));
            }
        }
        cb_home.setAdapter(new BaseBannerFragmentAdapter<>(this, getSupportFragmentManager(), fragments));
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Runs on every resume, so the badge catches up after the user returns from other screens.
        MessageHelper.queryUnRead();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        // Delivery on the main thread lets the bottom bar's badge be updated directly.
        mainBottomView.setMsgUnRead(data.unread);
    }
}
