/*
 * Hosts a paged screen of contact lists under a tab header and the shared bottom bar. After
 * creation it queries the tab items, and the reply arrives as a ContactsTopData event. It fills
 * the header and then asks for the READ_CONTACTS permission. Only when that is granted are the
 * pages built from the stored items; a denial closes the screen. Header clicks (ItemSelectData)
 * move the pager and pager swipes highlight the header, keeping the two in step, while
 * TotalUnReadData events update the bottom bar's unread badge.
 */
package com.bratetix.commonapp.module.message.contacts;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.module.main.bottom.MainBottomView;
import com.bratetix.commonapp.module.message.MessageHelper;
import com.bratetix.commonapp.module.message.TotalUnReadData;
import com.bratetix.commonapp.module.message.contacts.fragment.contacts.ContactsFragment;
import com.bratetix.commonapp.module.message.contacts.fragment.tuijian.TuiJianFragment;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopData;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopHelper;
import com.bratetix.commonapp.module.message.contacts.topview.ContactsTopView;
import com.bratetix.commonapp.module.message.contacts.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.contacts.ContactsTopItem;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ContactsActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    private MainBottomView mainBottomView;
    private ImageView iv_back;
    private ContactsTopView contactsTopView;
    private ConvenientBanner cb_banner;
    private ContactsBannerAdapter mAdapter;
    private ArrayList<BaseFragment> mFragments;
    private int mIndex;

    private ContactsTopHelper rankTopListHelper;
    private ArrayList<ContactsTopItem> topItems;
    private RxPermissions rxPermissions;

    /**
     * Adds one page for each item of type "tuijian" or "contacts", in item order, and no page for
     * any other type. mIndex ends as the index of the last selected item, or keeps its previous
     * value (0 at first) if none is selected. For example, items [tuijian, contacts(selected)]
     * give two pages and open on page 1.
     */
    private void initRankBanner(ArrayList<ContactsTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            ContactsTopItem rankItem = items.get(i);
            if (rankItem.selected) {
                mIndex = i;
            }
            if ("tuijian".equals(rankItem.type)) {
                TuiJianFragment tuiJianFragment = new TuiJianFragment();
                mFragments.add(tuiJianFragment);
            } else if ("contacts".equals(rankItem.type)) {
                ContactsFragment contactsFragment = new ContactsFragment();
                mFragments.add(contactsFragment);
            }
        }
        mAdapter = new ContactsBannerAdapter(this, getSupportFragmentManager(), mFragments);
        cb_banner.setAdapter(mAdapter);
        // Keeps one page on each side of the current one alive, so with two pages both stay
        // created while swiping.
        cb_banner.getViewPager().setOffscreenPageLimit(1);
        cb_banner.setCurrentItem(mIndex);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes update the header highlight; header clicks drive the pager the other way through
        // onTopItemClick.
        contactsTopView.selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void queryTopList() {
        if (rankTopListHelper == null) {
            // Created once and reused by any later query.
            rankTopListHelper = new ContactsTopHelper(getApplication(), this);
        }
        rankTopListHelper.query();
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means any event posted while the base class's creation
        // runs is already received.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Stops event delivery to this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // The header position is used directly as the page index.
        cb_banner.setCurrentItem(data.position);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        mainBottomView = findViewById(R.id.mainBottom);
        iv_back = findViewById(R.id.iv_back);
        contactsTopView = findViewById(R.id.contactsTopView);
        cb_banner = findViewById(R.id.cb_banner);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ContactsTopData data) {
        contactsTopView.setItems(this, data.items);
        // topItems must be stored before the permission request, because onPermissionOK reads it
        // to build the pages.
        topItems = data.items;
        requestPermission();
    }

    private void requestPermission() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        // PermissionObserver calls onPermissionOK when the permission is granted and finishes this
        // activity when it is denied.
        rxPermissions.request(Manifest.permission.READ_CONTACTS).subscribe(new PermissionObserver(this));
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.init(getApplication(), this);
            // Marks tab index 2 as the selected one in the shared bottom bar.
            mainBottomView.selectTab(2);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalUnReadChanged(TotalUnReadData data) {
        if (mainBottomView != null) {
            mainBottomView.setMsgUnRead(data.unread);
        }
    }

    public void onPermissionOK() {
        initRankBanner(topItems);
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        if (mainBottomView != null) {
            // Runs on every resume, but only when this layout contains the bottom bar.
            MessageHelper.refreshUnRead();
        }
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts);
        
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (mainBottomView != null) {
            mainBottomView.initListener();
        }
        iv_back.setOnClickListener(this);
        // Pager changes reach onPageSelected, which keeps the header in step.
        cb_banner.setOnPageChangeListener(this);
    }

    /**
     * Adds nothing to the base fragment adapter; it only fixes the fragment type to BaseFragment.
     */
    private class ContactsBannerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public ContactsBannerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> datas) {
            super(context, fm, datas);
        }


    }
}
