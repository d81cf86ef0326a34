/*
 * Shows whether the current user holds a guizu level and offers becoming one, renewing it and a
 * hide switch. Each resume reads the level from UserCache, swaps between the member and non-member
 * panels, rebuilds an empty privilege grid and asks GuiZuListHelper for list type 1. The reply
 * arrives over EventBus in onGuiZuListResult, which fills the banner and privilege list and picks
 * the item at the user's level. Clicks from the top view move the banner and recompute payId and
 * payPrice, which kaitongClick and buyGuiZu then use. The fragment is registered with EventBus
 * from onCreate until onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.module.personalfunc.mydaoju.DaoJuToVipEvent;
import com.bratetix.commonapp.module.setting.switchhelper.SwitchHelper;
import com.bratetix.commonapp.module.shop.fragment.guizu.BitmapData;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuListData;
import com.bratetix.commonapp.module.shop.fragment.guizu.GuiZuListHelper;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.BannerAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.adapter.TeQuanAdapter;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.GuiZuTopView;
import com.bratetix.commonapp.module.shop.fragment.guizu.topview.ItemSelectData;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyItem;
import com.bratetix.commonapp.pojo.shop.guizu.GuiZuBuyListResponse;
import com.bratetix.commonapp.pojo.shop.guizu.TeQuanItem;
import com.bratetix.commonapp.ui.dialog.SysTipDialog;
import com.bratetix.commonapp.widget.activity.pay.GuiZuPayInfo;
import com.bratetix.commonbase.activity.base.BaseActivity;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;
import com.kyleduo.switchbutton.SwitchButton;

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
 * The suppression allows the argument constructors; a fragment the system re-creates goes through
 * the no-argument one, so paddingTop becomes 0 and mRoomNumber becomes null.
 */
@SuppressLint("ValidFragment")
public class MyGuiZuFragment extends BaseFragment implements ViewPager.OnPageChangeListener {
    private RelativeLayout rl_parent;
    private RelativeLayout rl_my_guizu;
    private RelativeLayout rl_my_guizu_no;
    private Button btn_be_guizu;
    private TextView tv_guizu_indate;
    private Button btn_guizu_renew;
    private SwitchButton sb_hide;

    private GuiZuTopView guizuTopView;
    private ConvenientBanner cb_img;
    private RelativeLayout bannerRL;
    private MyRecyclerView rv_tq;
    private UserCache mUserInfo;
    private SysTipDialog mPayTip;
    private SwitchHelper switchStatusHelper;
    BitmapData bitmapData;

    /**
     * Column count shared by TeQuanAdapter and the grid layout manager; the two must stay equal.
     */
    private int spanSize = 3;

    private GuiZuBuyListResponse mGuiZuInfo;
    private ArrayList<GuiZuBuyItem> mGuiZus;
    private GuiZuBuyItem mNowGuizu;
    private TeQuanAdapter mTeQuanAdapter;
    private BannerAdapter mImgAdapter;
    private ArrayList<TeQuanItem> mTeQuans;
    private String payId;
    private String payPrice;
    private GuiZuListHelper guiZuListHelper;
    /**
     * Set through setFromIndex; 1 sends the be-guizu button to the shop screen, and any other
     * value posts a DaoJuToVipEvent.
     */
    private int mFromIndex;
    private ExecutorService mExecutorService;
    /**
     * Copied from UserCache in chekGuiZu; values above 0 mean a member, and the list result uses
     * mLevel - 1 as the selected index.
     */
    private int mLevel;
    private ImageView iv_bg;
    private String mRoomNumber;
    private int paddingTop;

    public MyGuiZuFragment(String mRoomNumber) {
        this.mRoomNumber = mRoomNumber;
    }

    public MyGuiZuFragment(int paddingTop) {
        this.paddingTop = paddingTop;
    }

    public MyGuiZuFragment() {
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_my_guizu);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rl_parent = (RelativeLayout) findViewById(R.id.rl_parent);
        // The top padding comes from the paddingTop constructor and is 0 otherwise.
        rl_parent.setPadding(0, paddingTop, 0, 0);
        rl_my_guizu = (RelativeLayout) findViewById(R.id.rl_my_guizu);
        rl_my_guizu_no = (RelativeLayout) findViewById(R.id.rl_my_guizu_no);
        btn_be_guizu = (Button) findViewById(R.id.btn_be_guizu);
        tv_guizu_indate = (TextView) findViewById(R.id.tv_guizu_indate);
        btn_guizu_renew = (Button) findViewById(R.id.btn_guizu_renew);
        sb_hide = (SwitchButton) findViewById(R.id.sb_hide);
        guizuTopView = (GuiZuTopView) findViewById(R.id.guizuTopView);
        cb_img = (ConvenientBanner) findViewById(R.id.cb_img);
        iv_bg = (ImageView) findViewById(R.id.iv_bg);
        bannerRL = (RelativeLayout) findViewById(R.id.bannerRL);
        rv_tq = (MyRecyclerView) findViewById(R.id.rv_tq);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mUserInfo = UserCache.getInstance().getCache();
        // setCheckedNoEvent shows the cached hide state without firing the listener, so loading
        // the screen does not call toggleHideOn.
        sb_hide.setCheckedNoEvent(mUserInfo.isyinshen);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        ViewGroup.LayoutParams layoutParams = bannerRL.getLayoutParams();
        DisplayMetrics displayMetrics = DisplayUtil.getDisplayMetrics(getActivity());
        // The banner height keeps a 2.25:1 ratio to the screen width, for example 1080 px wide
        // gives 480 px high.
        int newheight = (int) (displayMetrics.widthPixels / 2.25f);
        layoutParams.height = newheight;
        bannerRL.setLayoutParams(layoutParams);
        btn_be_guizu.setOnClickListener(this);
        btn_guizu_renew.setOnClickListener(this);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        sb_hide.setOnCheckedChangeListener(new GuiZuCheckedListener(this));
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Order matters: chekGuiZu sets mLevel and initTeQuanList creates mTeQuans before the list
        // request, and onGuiZuListResult reads both.
        chekGuiZu();
        initTeQuanList();
        queryGuiZuList();

    }

    private void chekGuiZu() {
        UserCache userInfo = UserCache.getInstance().getCache();
        mLevel = userInfo.getGuiZhuLevel();
        String guizuIn = userInfo.getGuiZhuDate();
        if (mLevel > 0) {  //是贵族
            rl_my_guizu.setVisibility(View.VISIBLE);
            rl_my_guizu_no.setVisibility(View.GONE);
            tv_guizu_indate.setText(getResources().getString(R.string.my_daoju_indate) + guizuIn);
        } else {
            rl_my_guizu.setVisibility(View.GONE);
            rl_my_guizu_no.setVisibility(View.VISIBLE);
        }
    }

    private void initBanner(ArrayList<GuiZuBuyItem> lists) {
        mImgAdapter = new BannerAdapter(getActivity(), lists, 6 * 8);
        cb_img.setAdapter(mImgAdapter);
        cb_img.setCanLoop(false);
        // With the limit equal to the item count, every banner page stays alive while switching.
        cb_img.getViewPager().setOffscreenPageLimit(lists.size());
    }

    private void initTeQuanList() {
        mTeQuans = new ArrayList<>();
        mTeQuanAdapter = new TeQuanAdapter(getActivity(), mTeQuans);
        mTeQuanAdapter.setSpanSize(spanSize);
        mTeQuanAdapter.setMainView(rv_tq);
        rv_tq.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), spanSize));
        rv_tq.setAdapter(mTeQuanAdapter);
    }

    /**
     * Picks the item at position, then takes the renewal price xufei when isusing is "1" and the
     * first-month price shouyue otherwise; payId is always the item id. It does nothing until a
     * list has arrived.
     */
    private void changeText(int position) {
        if (ListUtil.isEmptyOrNull(mGuiZus)) {
            return;
        }
        mNowGuizu = mGuiZus.get(position);
        if ("1".equals(mNowGuizu.isusing)) {
            payId = mNowGuizu.id;
            payPrice = mNowGuizu.xufei;
        } else {

            payId = mNowGuizu.id;
            payPrice = mNowGuizu.shouyue;
        }
        mTeQuanAdapter.setNowGuiZu(mNowGuizu);
        mTeQuanAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_be_guizu:
                if (mFromIndex == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("SHOPINDEX", 2);
                    ActivityRouter.getActivity("SHOPSINGLEACTIVITY").startActivity(getActivity(), intent);
                } else {
                    EventBus.getDefault().post(new DaoJuToVipEvent(0));
                }

                break;
            case R.id.btn_guizu_renew:
                kaitongClick();
                break;
        }
    }

    /**
     * 点击的是开通或升级按钮，这里先显示价值多少的支付或购买页面
     */
    private void kaitongClick() {
        // mNowGuizu is null until a list result has run changeText, so the button does nothing
        // before loading ends.
        if (mNowGuizu == null) {
            return;
        }
        PriceCache priceCache = PriceCache.getCache(App.i());
        if (priceCache.canPay()) {
            // A "jinbi" item is bought through GuiZuListHelper with an empty second argument;
            // every other buy_type, "money" included, opens the pay chooser.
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
     * The dialog is created on first use and reused afterwards, with only its text replaced.
     */
    private void showPayTip(String tip) {
        if (mPayTip == null) {
            mPayTip = new SysTipDialog(getActivity());
        }
        mPayTip.setTip(tip);
        mPayTip.show();
    }

    /**
     * mGuiZuInfo is set whenever mNowGuizu is, because changeText runs only after the list result
     * stores it, so the pay types and the payId/payPrice pair here match one list.
     */
    private void buyGuiZu() {
        Intent intent = new Intent();
        intent.putExtra("PAYTYPE", 0); //支付类型，0：贵族
        GuiZuPayInfo guiZuInfo = new GuiZuPayInfo();
        guiZuInfo.alipaytype = mGuiZuInfo.androidalitype;
        guiZuInfo.wxpaytype = mGuiZuInfo.androidwxtype;
        guiZuInfo.guizuid = payId;
        guiZuInfo.price = payPrice;
        intent.putExtra("GUIZUPAYINFO", guiZuInfo);
        ActivityRouter.getActivity("PAYCHOOSEACTIVITY").startActivity(getActivity(), intent);
    }

    /**
     * 隐身模式开关
     */
    final void toggleHideOn(boolean bCheck) {
        if (switchStatusHelper == null) {
            switchStatusHelper = new SwitchHelper(getActivity().getApplication());
        }
        switchStatusHelper.updateWelcomeHide((BaseActivity) getActivity(), bCheck);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // Only type 1 selections are handled; other types are ignored.
        if (data.type != 1) {
            return;
        }
        // The banner cannot be scrolled by hand, so this is how it changes page, and changeText
        // keeps the price and privileges in step with it.
        cb_img.setCurrentItem(data.position);
        changeText(data.position);
    }


    private void queryGuiZuList() {
        if (guiZuListHelper == null) {
            guiZuListHelper = new GuiZuListHelper(getActivity().getApplication());
        }
        // The result comes back as a GuiZuListData event with type 1, handled by
        // onGuiZuListResult.
        guiZuListHelper.loadGuiZuList(1);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGuiZuListResult(GuiZuListData data) {
        // mGuiZuInfo is stored only for a type-1 result with info, so the pay-type data used by
        // buyGuiZu stays from the last valid list.
        if (data.type != 1) {
            return;
        }
        if (data.guizuInfo == null) {
            return;
        }
        mGuiZuInfo = data.guizuInfo;

        mGuiZus = mGuiZuInfo.data;
        // The privileges refill the same list instance that initTeQuanList passed to
        // TeQuanAdapter.
        mTeQuans.clear();
        mTeQuans.addAll(mGuiZuInfo.tequan);
        initBanner(mGuiZus);
        cb_img.setCurrentItem(mLevel - 1);
        // Hand swiping is disabled, so only onTopItemClick moves the banner.
        cb_img.setCanScroll(false);
        // A user with level 0 gets the first item, so the renew button still has something to pay
        // for.
        if (mLevel > 0) {
            changeText(mLevel - 1);
        } else {
            changeText(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoadBitmap(BitmapData data) {
        if (data == null) {
            return;
        }
        if (data.type != 1) {
            return;
        }
        Bitmap bitmap = data.bitmap;
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        iv_bg.setImageBitmap(bitmap);
    }

    /**
     * The cached pool is created once and shut down in onDestroy; the task receives this fragment.
     */
    private void loadBitmap() {
        if (mExecutorService == null) {
            mExecutorService = Executors.newCachedThreadPool();
        }
        mExecutorService.submit(new GuiZuBitmapLoader(this));
    }

    /**
     * Returns the view's drawing-cache bitmap, or null when the view is null.
     */
    public static Bitmap loadBitmapFromViewBySystem(View v) {
        if (v == null) {
            return null;
        }
        v.setDrawingCacheEnabled(true);
        // 若该句不执行，返回为null
        v.buildDrawingCache();
        // 从缓存中获取bitmap
        return v.getDrawingCache();
    }

    @Override
    public void onDestroy() {
        // shutdown stops new tasks and shutdownNow also interrupts any running loader.
        if (mExecutorService != null) {
            mExecutorService.shutdown();
            mExecutorService.shutdownNow();
        }
        // The held bitmap is recycled and the reference cleared, so later code cannot use a
        // recycled bitmap through it.
        if (bitmapData != null) {
            Bitmap bitmap = bitmapData.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmapData = null;
        }
        // Matches the register in onCreate, so events stop once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * The page callbacks are empty; banner changes are driven by onTopItemClick.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here, not at view creation, keeps the subscription for the whole fragment
        // lifetime and balances the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Pass 1 to open the shop screen on index 2 from the be-guizu button.
     */
    public void setFromIndex(int index) {
        mFromIndex = index;
    }
}
