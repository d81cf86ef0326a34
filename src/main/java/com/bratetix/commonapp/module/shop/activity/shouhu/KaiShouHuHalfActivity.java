/*
 * Bottom-sheet version of the guard purchase screen: a panel that slides up over a translucent
 * backdrop. Its decorative bitmaps are decoded by BitmapLoadTask on a cached thread pool into the
 * shared bitmapData, and come back through onLoadBitmap. The guard list and the user lookup arrive
 * as main-thread EventBus events; the first item is selected, and taps reach select through
 * ShouHuHalfItemClick. A tap outside the panel, or back, plays the slide-down animation, and
 * kaitong buys without a guard kind.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTransActivity;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuNewAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemClickListener;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.GridLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiShouHuHalfActivity extends BaseTransActivity {

    private MyRecyclerView rv_viplist;

    private String mRoomNumber;
    private String mUserNumber;
    private User mUserInfo;

    private RelativeLayout parentRL;
    private RelativeLayout contentRL;

    private ShouHuNewAdapter multiVipAdapter;
    private ArrayList<ShouHuItem> mVips;

    private ShouHuItemClickListener vipItemClick;
    private TextView tv_viptime;
    private ImageView iv_bg;
    private ImageView iv_kaitong;

    private UserRequestManager userHelper;
    private ShouHuBuyRequester vipListHelper;
    private ExecutorService mExecutorService;
    /**
     * Duration in milliseconds of both the show and hide animations.
     */
    private long dur = 250;
    /**
     * Written by BitmapLoadTask on its worker thread and read on the main thread; clearBitmap
     * recycles its bitmaps and sets it to null.
     */
    BitmapData bitmapData = new BitmapData();

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_kaishouhu_new);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        contentRL = (RelativeLayout) findViewById(R.id.contentRL);
        parentRL = (RelativeLayout) findViewById(R.id.parentRL);
        iv_kaitong = (ImageView) findViewById(R.id.iv_kaitong);
        tv_viptime = (TextView) findViewById(R.id.tv_viptime);
        rv_viplist = (MyRecyclerView) findViewById(R.id.rv_viplist);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        mUserNumber = intent.getStringExtra("USERNUMBER");

        if (StringUtil.isEmptyOrNull(mUserNumber)) {
            mUserNumber = mRoomNumber;
        }

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);

        parentRL.setOnClickListener(this);
        contentRL.setOnClickListener(this);
        iv_kaitong.setOnClickListener(this);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);

        // Hidden until onLayoutShowed, so the panel does not flash in place before sliding in.
        contentRL.setVisibility(View.INVISIBLE);
    }

    /**
     * Starts the panel one full height below its place at half opacity, then slides it up to 0
     * while fading in to full. getHeight is only valid after layout, hence the call from
     * onLayoutShowed.
     */
    private void showAnimate() {
        contentRL.setTranslationY(contentRL.getHeight());
        contentRL.setVisibility(View.VISIBLE);
        contentRL.setAlpha(0.5f);
        // Clearing the listener keeps one left by an earlier hideAnimate from firing at the end of
        // this show.
        contentRL.animate().alpha(1.0f).translationY(0).setDuration(dur).setListener(null);

    }

    private void hideAnimate() {
        // Slides the panel back down by its own height while fading to half opacity, with a
        // TagChooseListener attached to the animation.
        contentRL.animate().alpha(0.5f).translationY(contentRL.getHeight()).setDuration(dur).setListener(new TagChooseListener(this));

    }

    @Override
    public void onBackPressed() {
        // super is not called, so back plays the hide animation instead of the default back
        // handling.
        hideAnimate();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.parentRL) {
            hideAnimate();// 点击ll以外区域自动关闭
        } else if (id == R.id.iv_kaitong) {
            kaitong();
        } else if (id == R.id.contentRL) {
        }
    }


    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(mUserNumber)) {
            finish();
            return;
        }

        // Decoding can start before initVipList because onLoadBitmap runs on the main thread,
        // which cannot happen until this method returns and the adapter exists.
        loadBitmap();
        initVipList();
        queryVipList();

    }

    private void loadBitmap() {
        if (mExecutorService == null) {
            // Created once and reused for later loads; onDestroy shuts it down.
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new BitmapLoadTask(this));
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // The target user is reloaded on every resume, so mUserInfo reflects the latest lookup.
        queryUserInfo();
    }

    private void queryUserInfo() {
        if (userHelper == null) {
            userHelper = new UserRequestManager(getApplication());
        }
        userHelper.loadUserByNumber(mUserNumber);
    }

    private void queryVipList() {
        if (vipListHelper == null) {
            vipListHelper = new ShouHuBuyRequester(getApplication());
        }
        vipListHelper.requestGuardList(mUserNumber);
    }

    private void initVipList() {
        mVips = new ArrayList<ShouHuItem>();
        multiVipAdapter = new ShouHuNewAdapter(this, mVips);
        multiVipAdapter.setItemClick(newItemClickListener());
        rv_viplist.setLayoutManager(new GridLayoutManager(this, 2));
        rv_viplist.setAdapter(multiVipAdapter);

    }

    private ShouHuItemClickListener newItemClickListener() {
        if (vipItemClick == null) {
            vipItemClick = new ShouHuHalfItemClick(this);
        }
        return vipItemClick;
    }

    /**
     * Same single-selection rule as the full page, but there is no price label here; position must
     * be within mVips.
     */
    final void select(int position) {
        for (ShouHuItem item : mVips) {
            item.selected = false;
        }
        mVips.get(position).selected = true;
        chekVip(mVips.get(position));
        multiVipAdapter.notifyDataSetChanged();
    }

    private void chekVip(ShouHuItem item) {
        // Uses the half page's own time format string for the item's validity.
        String time = getResources().getString(R.string.Shop_shouhu_time_format_new);
        tv_viptime.setText(String.format(time, item.validity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        if (mExecutorService != null) {
            // shutdownNow also tries to interrupt a decode that is still running, before the
            // bitmaps are recycled below.
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
            mExecutorService = null;
        }
        // Bitmaps are recycled before unregistering, and the holder ends up null.
        clearBitmap();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void clearBitmap() {
        // Each slot is recycled only if it is present and not already recycled, since decoding may
        // have stopped partway.
        if (bitmapData != null) {
            Bitmap bitmap1 = bitmapData.bitmap1;
            if (bitmap1 != null) {
                if (!bitmap1.isRecycled()) {
                    bitmap1.recycle();
                }
            }
            Bitmap bitmap2 = bitmapData.bitmap2;
            if (bitmap2 != null) {
                if (!bitmap2.isRecycled()) {
                    bitmap2.recycle();
                }
            }
            Bitmap bitmap3 = bitmapData.bitmap3;
            if (bitmap3 != null) {
                if (!bitmap3.isRecycled()) {
                    bitmap3.recycle();
                }
            }
            bitmapData = null;
        }
    }

    /**
     * Called with the holder as soon as the background image is ready, and again once the item
     * bitmaps are decoded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        // On the first post bitmap2 and bitmap3 may still be null; the second post delivers them.
        iv_bg.setImageBitmap(data.bitmap1);
        // Passes the no-state bitmap first and the on-state bitmap second, matching setBitmap's
        // parameter order.
        multiVipAdapter.setBitmap(data.bitmap3, data.bitmap2);
        multiVipAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onLayoutShowed() {
        super.onLayoutShowed();
        showAnimate();
    }

    /**
     * Unlike the full page, this one prefers jianxi before tianshi. An empty list selects nothing;
     * item bitmaps still being decoded reach the list through onLoadBitmap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(ShouHuBuyListData data) {
        mVips.clear();
        if (data.jianxi != null) {
            if (!ListUtil.isEmptyOrNull(data.jianxi.data)) {
                mVips.addAll(data.jianxi.data);
            }
        } else if (data.tianshi != null) {
            if (!ListUtil.isEmptyOrNull(data.tianshi.data)) {
                mVips.addAll(data.tianshi.data);
            }
        } else {
            // shouhus is used only when both types are null: with jianxi present but empty, the
            // list stays empty even if tianshi has items.
            mVips.addAll(data.shouhus);
        }

        if (!mVips.isEmpty()) {
            select(0);
        }
        // Passes whatever bitmaps are decoded so far, so a list that arrives after decoding has
        // finished still gets them.
        multiVipAdapter.setBitmap(bitmapData.bitmap3,bitmapData.bitmap2);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData result) {
        // Only a lookup for this page's user number sets the target user.
        if (mUserNumber.equals(result.usernumber)) {
            mUserInfo = result.user;
        }
    }

    /**
     * Ignored until the list and the target user have both arrived.
     */
    private void kaitong() {
        if (ListUtil.isEmptyOrNull(mVips)) {
            return;
        }
        if (mUserInfo == null) {
            return;
        }
        ShouHuItem shouHuItem = null;
        for (ShouHuItem item : mVips) {
            if (item.selected) {
                shouHuItem = item;
                break;
            }
        }

        if (vipListHelper == null) {
            vipListHelper = new ShouHuBuyRequester(getApplication());
        }
        // This page sends no guard kind, unlike the full page.
        vipListHelper.buyGuard(this, mUserInfo.id, shouHuItem.id, null);
    }

}
