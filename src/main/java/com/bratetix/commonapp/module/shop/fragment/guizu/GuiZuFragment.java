/*
 * Shows a list of buyable items as a non-looping banner pager with a top selector kept in step,
 * plus price texts, an intro, a perk grid and a buy button. afterOnCreate starts a background
 * bitmap decode and a list request. Their results come back as EventBus events handled on the main
 * thread. Page swipes, top-item clicks and a newly loaded list all go through changeText.
 * changeText sets mNowGuizu, payId and payPrice, which the buy button then uses. The fragment
 * registers with the EventBus in onCreate and unregisters in onDestroy, where it also stops the
 * loader and recycles the bitmaps.
 */
package com.bratetix.commonapp.module.shop.fragment.guizu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.BannerAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.TeQuanAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.GuiZuTopView;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.activity.pay.GuiZuPayInfo;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Values from the non-empty constructors live only in fields. A fragment re-created by the system
 * through the empty constructor gets paddingTop 0 and no room number.
 */
@SuppressLint("ValidFragment")
public class GuiZuFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private RelativeLayout bannerRL;
    private RelativeLayout rl_parent;
    private GuiZuTopView guizuTopView;
    private ConvenientBanner cb_img;
    private ImageView iv_bg;
    private ImageView iv_full_bg;
    private MyRecyclerView rv_tq;
    private TextView tv_shouyue_kt;
    private TextView tv_shouyue;
    private TextView tv_xufei;
    private TextView tv_intr;
    private TextView tv_kaitong;
    /**
     * Created and filled by GuiZuBitmapLoader on a worker thread. onDestroy recycles its bitmaps
     * and sets it to null.
     */
    BitmapData bitmapData;
    private String mRoomNumber;
    private TextView tv_pointname1;
    private TextView tv_pointname2;
    private BannerAdapter mImgAdapter;
    private ArrayList<TeQuanItem> mTeQuans;
    private TeQuanAdapter mTeQuanAdapter;
    private SysTipDialog mPayTip;
    private RelativeLayout rl_gz_bottom;
    private ExecutorService mExecutorService;
    /**
     * Set by onLoadBitmap once each image is shown, so later posts of the same BitmapData skip
     * that ImageView. The loader clears these flags before each decode.
     */
    boolean hasBitmap = false;
    boolean hasBitmap1 = false;
    private GuiZuListHelper guiZuListHelper;
    private GuiZuBuyListResponse mGuiZuInfo;
    private ArrayList<GuiZuBuyItem> mGuiZus;
    /**
     * Stays null until the list arrives. Until then the buy button does nothing.
     */
    private GuiZuBuyItem mNowGuizu;

    /**
     * The same column count goes to both the adapter and the grid layout manager, so the two
     * agree.
     */
    private int spanSize = 3;

    /**
     * Filled by changeText and handed to the payment screen in buyGuiZu.
     */
    private String payId;
    private String payPrice;
    private int paddingTop;


    public GuiZuFragment() {
    }

    /**
     * paddingTop is applied as the top padding of rl_parent in onInitViews.
     */
    public GuiZuFragment(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public GuiZuFragment(String roomNumber) {
        mRoomNumber = roomNumber;
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_parent = findViewById(R.id.rl_parent);
        guizuTopView = findViewById(R.id.guizuTopView);
        cb_img = findViewById(R.id.cb_img);
        iv_bg = findViewById(R.id.iv_bg);
        iv_full_bg = findViewById(R.id.iv_full_bg);
        tv_pointname2 = findViewById(R.id.tv_pointname2);
        tv_pointname1 = findViewById(R.id.tv_pointname1);
        bannerRL = findViewById(R.id.bannerRL);
        rv_tq = findViewById(R.id.rv_tq);
        tv_shouyue = findViewById(R.id.tv_shouyue);
        tv_shouyue_kt = findViewById(R.id.tv_shouyue_kt);
        tv_xufei = findViewById(R.id.tv_xufei);
        tv_kaitong = findViewById(R.id.tv_kaitong);
        tv_intr = findViewById(R.id.tv_intr);
        rl_gz_bottom = findViewById(R.id.rl_gz_bottom);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // rl_parent is null-checked, so the padding applies only when the layout has that view.
        if (rl_parent != null) {
            rl_parent.setPadding(0, paddingTop, 0, 0);
        }
        ViewGroup.LayoutParams layoutParams = bannerRL.getLayoutParams();
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
        // The banner height follows the screen width at 2.25:1. For example, a 1080 px wide screen
        // gives 1080 / 2.25 = 480 px.
        layoutParams.height = (int) (dm.widthPixels / 2.25f);
        bannerRL.setLayoutParams(layoutParams);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_guizu);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // The fragment is the click listener, and onClick routes tv_kaitong to kaitongClick.
        tv_kaitong.setOnClickListener(this);
        cb_img.setOnPageChangeListener(this);
    }

    /**
     * initTeQuanList must have built mTeQuans and mTeQuanAdapter before the list result arrives,
     * because onGuiZuListResult fills that list and changeText calls that adapter.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        loadBitmap();
        initTeQuanList();
        queryGuiZuList();
    }

    /**
     * Creates the cached pool lazily. Each call submits a fresh loader.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new GuiZuBitmapLoader(this));
    }

    private void initTeQuanList() {
        mTeQuans = new ArrayList<>();
        mTeQuanAdapter = new TeQuanAdapter(getActivity(), mTeQuans);
        mTeQuanAdapter.setSpanSize(spanSize);
        mTeQuanAdapter.setMainView(rv_tq);
        rv_tq.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), spanSize));
        rv_tq.setAdapter(mTeQuanAdapter);
    }

    private void queryGuiZuList() {
        if (guiZuListHelper == null) {
            guiZuListHelper = new GuiZuListHelper(getActivity().getApplication());
        }
        // Page type 0 is the only type that onGuiZuListResult acts on.
        guiZuListHelper.loadGuiZuList(0);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_kaitong) {
            kaitongClick();
        }
    }

    private void kaitongClick() {
        if (mNowGuizu == null) {
            return;
        }
        PriceCache priceCache = PriceCache.getCache(App.getApp());
        // When payment is unavailable, a tip dialog shows the cache's message instead.
        if (priceCache.canPay()) {
            // jinbi items are bought directly through the helper, with an empty room number. money
            // and any other buy_type open the payment chooser.
            if ("jinbi".equals(mNowGuizu.buy_type)) {
                guiZuListHelper.buyGuiZu((BaseActivity) getActivity(), "", mNowGuizu.id);
            } else if ("money".equals(mNowGuizu.buy_type)) {
                buyGuiZu();
            } else {
                buyGuiZu();
            }
        } else {
            showPayTip(priceCache.getPayTip());
        }
    }


    /**
     * The dialog is built once and reused; only its text changes.
     */
    private void showPayTip(String payTip) {//支付功能不可用
        if (mPayTip == null) {
            mPayTip = new SysTipDialog(getActivity());
        }
        mPayTip.setTip(payTip);
        mPayTip.show();
    }


    /**
     * Sends pay type 0, the pay channel types from the last list response, and payId and payPrice
     * to the chooser. mGuiZuInfo is non-null here, because mNowGuizu can only be set after a list
     * response has been stored.
     */
    private void buyGuiZu() {
        Intent intent = new Intent();
        int paytype = 0;
        intent.putExtra("PAYTYPE", paytype);
        GuiZuPayInfo info = new GuiZuPayInfo();
        info.alipaytype = mGuiZuInfo.androidalitype;
        info.wxpaytype = mGuiZuInfo.androidwxtype;
        info.guizuid = payId;
        info.price = payPrice;
        intent.putExtra("GUIZUPAYINFO", info);
        ActivityRouter.getActivity("PAYCHOOSEACTIVITY").startActivity(getActivity(), intent);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the top selector and the texts in step with the swiped banner page.
     */
    @Override
    public void onPageSelected(int position) {
        guizuTopView.selectItem(position);
        changeText(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    @SuppressLint("StringFormatInvalid")
    private void changeText(int position) {
        // Returns early before the list has loaded or when it is empty. Otherwise position must be
        // a valid index into mGuiZus.
        if (ListUtil.isEmptyOrNull(mGuiZus)) {
            return;
        }
        mNowGuizu = mGuiZus.get(position);
        tv_shouyue.setText(mNowGuizu.shouyue);
        if (tv_shouyue_kt != null) {
            tv_shouyue_kt.setText(String.format(getResources().getString(R.string.Shop_guizu_shouyue), mNowGuizu.getGuiZuName(getResources())));
        }
        tv_xufei.setText(mNowGuizu.xufei);
        tv_intr.setText(mNowGuizu.intr);
        // When isusing is "1", the button shows the Shop_guizu_xufei text and the price paid is
        // xufei. Otherwise it shows Shop_guizu_kaitong and the price is shouyue.
        if ("1".equals(mNowGuizu.isusing)) {
            tv_kaitong.setText(getResources().getString(R.string.Shop_guizu_xufei));
            payId = mNowGuizu.id;
            payPrice = mNowGuizu.xufei;
        } else {
            tv_kaitong.setText(getResources().getString(R.string.Shop_guizu_kaitong));
            payId = mNowGuizu.id;
            payPrice = mNowGuizu.shouyue;
        }
        tv_pointname1.setText(mNowGuizu.getPriceUnit());
        tv_pointname2.setText(mNowGuizu.getPriceUnit());
        // Lets the perk grid redraw against the newly selected item.
        mTeQuanAdapter.setNowGuiZu(mNowGuizu);
        mTeQuanAdapter.notifyDataSetChanged();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering before any load starts means the non-sticky posts from the loader and the
        // list helper reach this fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // shutdownNow also tries to interrupt a loader that is still running.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // A recycled bitmap is re-decoded by the loader and skipped by onLoadBitmap, so recycling
        // here is consistent with both.
        if (bitmapData != null) {
            Bitmap b = bitmapData.bitmap;
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
            b = bitmapData.bitmap1;
            if (b != null && !b.isRecycled()) {
                b.recycle();
            }
            bitmapData = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Called on the main thread for each loader post. The first post carries bitmap1, and the
     * second normally carries both bitmaps. The flags stop an ImageView from being set twice.
     * iv_full_bg is null-checked, so that view is optional in the layout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData body) {
        if (body != null && body.type == 0) {
            if (!hasBitmap && body.bitmap != null && !body.bitmap.isRecycled()) {
                iv_bg.setImageBitmap(body.bitmap);
                hasBitmap = true;
            }
            if (iv_full_bg != null && !hasBitmap1 && body.bitmap1 != null && !body.bitmap1.isRecycled()) {
                iv_full_bg.setImageBitmap(body.bitmap1);
                hasBitmap1 = true;
            }
        }
    }

    /**
     * A failed request posts a null response, which is ignored here. Only type 0 is handled. The
     * handler fills the top view, the perk list and the banner, then selects index 0, the item the
     * list callback already marked as selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData body) {
        if (body.guizuInfo != null && body.type == 0) {
            mGuiZuInfo = body.guizuInfo;
            mGuiZus = mGuiZuInfo.data;
            guizuTopView.setData(getActivity(), mGuiZus, 0);
            mTeQuans.clear();
            mTeQuans.addAll(mGuiZuInfo.tequan);
            initBanner(mGuiZus);
            changeText(0);
        }

    }

    /**
     * A nonzero type belongs to another page and is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        if (data.type != 0) {
            return;
        }
        cb_img.setCurrentItem(data.position);
        changeText(data.position);
    }

    /**
     * Looping is turned off, so pager positions map directly to list indices. The offscreen limit
     * equals the item count, so every page stays built; with 5 items, all 5 are kept.
     */
    private void initBanner(ArrayList<GuiZuBuyItem> mGuiZus) {
        mImgAdapter = new BannerAdapter(getActivity(), mGuiZus);
        cb_img.setAdapter(mImgAdapter);
        cb_img.setCanLoop(false);
        ViewPager viewPager = cb_img.getViewPager();
        viewPager.setOffscreenPageLimit(mGuiZus.size());
    }
}
