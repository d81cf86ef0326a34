/*
 * Shows a tabbed record screen whose header row and pager pages are both built from one list of
 * top items. afterOnCreate starts a RecordTopLoader, and onGetTopList handles the resulting
 * RecordTopData event by giving the items to RecordTopView and to initHomeBanner, which turns each
 * item into a page fragment. Swiping calls onPageSelected, which selects the matching header item,
 * and ItemSelectData events from header taps move the pager. Both directions pass positions
 * unchanged, so a header index is used directly as a page index. The first page comes from the
 * intent extra, or from the first selected item when no extra was given.
 */
package com.bratetix.commonapp.module.personalfunc.balance.record;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.ItemSelectData;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopData;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopLoader;
import com.bratetix.commonapp.module.personalfunc.balance.record.topview.RecordTopView;
import com.bratetix.commonapp.pojo.record.RecordTopItem;
import com.bratetix.commonapp.widget.fragment.web.WebFragment;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.config.UrlParams;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceRecordActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    private RecordTopLoader homeTopListHelper;
    private ImageView iv_back;
    private RecordTopView recordTopView;

    private ConvenientBanner cb_home;
    private BannerPagerAdapter mAdapter;
    private ArrayList<BaseFragment> mFragments;
    /**
     * Position of the "hot" item in the item list; stays -1 when no item has that type.
     */
    private int hotIndex = -1;
    /**
     * Page to open first. It is read from the RECORDRECEIVEINDEX extra, where -1 means no index
     * was given, and in that case initHomeBanner fills it from the items.
     */
    private int mIndex;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_balancerecord);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the header in step with swipes by passing the page position straight through as a
        // header item index.
        recordTopView.selectItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Creates one fragment for each item of a known type, in list order: "attention" gives
     * ChargeRecordFragment, "hot" gives SendListFragment, "webview" gives a WebFragment whose
     * "URL" argument is the item URL with the user token appended, and "near" gives
     * ReceiveListFragment. An item of any other type adds no page. The list is created only on the
     * first call.
     */
    private void initHomeBanner(ArrayList<RecordTopItem> items) {
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            RecordTopItem item = items.get(i);
            // Only the first selected item is used, and only when the intent gave no index. For
            // example, with no extra and items 1 and 2 both selected, mIndex becomes 1.
            if (mIndex == -1) {
                if (item.selected) {
                    mIndex = i;
                }
            }
            if ("attention".equals(item.type)) {
                ChargeRecordFragment fragment = new ChargeRecordFragment();
                mFragments.add(fragment);
            } else if ("hot".equals(item.type)) {
                SendListFragment fragment = new SendListFragment();
                mFragments.add(fragment);
                hotIndex = i;
            } else if ("webview".equals(item.type)) {
                WebFragment otherWebFragment = new WebFragment();
                Bundle args = new Bundle();
                String url = UrlParams.appendToken(item.url, UserCache.getInstance().getCache().token);
                args.putString("URL", url);
                otherWebFragment.setArguments(args);
                mFragments.add(otherWebFragment);
            } else if ("near".equals(item.type)) {
                ReceiveListFragment fragment = new ReceiveListFragment();
                mFragments.add(fragment);
            }
        }

        mAdapter = new BannerPagerAdapter(this, getSupportFragmentManager(), mFragments);
        cb_home.setAdapter(mAdapter);
        // A limit equal to the page count keeps every page attached once it is created, so swiping
        // back to a page does not rebuild it.
        cb_home.getViewPager().setOffscreenPageLimit(mFragments.size());
        cb_home.setCurrentItem(mIndex);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        queryTopList();///查询顶部数据
    }

    private class BannerPagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public BannerPagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> fragments) {
            super(context, fm, fragments);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before calling super so the subscriber is already in place for any event
        // posted while the base class runs its setup.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the bus keeps no reference to a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void queryTopList() {//查询顶部数据
        if (homeTopListHelper == null) {
            homeTopListHelper = new RecordTopLoader(getApplication(), this);
        }
        homeTopListHelper.load();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        recordTopView = findViewById(R.id.recordTopView);
        cb_home = findViewById(R.id.cb_home);
        iv_back = findViewById(R.id.iv_back);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mIndex = intent.getIntExtra("RECORDRECEIVEINDEX", -1);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cb_home.setOnPageChangeListener(this);
        iv_back.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        }
    }

    /**
     * Runs on the main thread because it builds views and fragments. It must receive the same item
     * list that the header receives so that positions line up.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(RecordTopData data) {
        recordTopView.setData(this, data.items);
        initHomeBanner(data.items);
    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        cb_home.setCurrentItem(data.position);
    }
}
