/*
 * Shows the user's items in one of two layouts, chosen by whether the inflated layout contains
 * daojuTopView. With it, a type-1 ShopTopListHelper fetches categories, which return as
 * ShopTopData; one fragment per known category goes into the cb_daoju banner, kept in step with
 * the top tabs through ItemSelectData and onPageSelected. Without it, each resume requests the
 * lianghao and zuojia lists and fills summary rows from the returned events and UserCache. The
 * shop button either opens a shop screen directly, when launched from chat, or posts an event for
 * other subscribers.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.GuiZuLevelText;
import com.bratetix.commonapp.api.VipLevelText;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.BuyZuojiaEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.MyGuiZuFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.MyLiangHaoFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.fragment.MyZuoJiaFragment;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.LiangHaoRequester;
import com.bratetix.commonapp.module.personalfunc.mydaoju.lianghao.MyLiangHaoListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.topview.DaojuTopView;
import com.bratetix.commonapp.module.personalfunc.mydaoju.topview.ItemSelectData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaListData;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.MyZuoJiaToZuoJiaEvent;
import com.bratetix.commonapp.module.personalfunc.mydaoju.zuojia.ZuoJiaRequestHelper;
import com.bratetix.commonapp.module.shop.topview.ShopTopData;
import com.bratetix.commonapp.module.shop.topview.ShopTopListHelper;
import com.bratetix.commonapp.pojo.shop.lianghao.MyLiangHaoItem;
import com.bratetix.commonapp.pojo.shop.top.ShopTopItem;
import com.bratetix.commonapp.pojo.zuojia.MyHorseItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;

import java.util.ArrayList;

import lib.util.DateUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的道具
 */
public class MyDaoJuActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {
    /**
     * Values of the "from" intent extra, read into mFromIndex; FROM_INDEX_CHATMSG switches the
     * shop button to direct navigation and is also handed to MyGuiZuFragment.
     */
    public static final int FROM_INDEX_PERSONAL = 0;
    public static final int FROM_INDEX_CHATMSG = 1;
    private ImageView iv_back;
    private TextView tv_lianghao;
    private TextView tv_zuojia;
    private TextView tv_guizu;
    private TextView tv_vip;
    private TextView tv_unit_lianghao;
    private TextView tv_day_lianghao;
    private TextView tv_day_zuojia;
    private TextView tv_day_guizu;
    private TextView tv_day_vip;
    private TextView tv_title;
    private RelativeLayout rightRL;
    private String mTitle;
    private TextView tv_go_shop_page;
    private LinearLayout lianghaoLL;
    private LinearLayout zuojiaLL;
    private LinearLayout guizuLL;
    private LinearLayout vipLL;
    private View guizuline;
    private View vipline;
    private ConvenientBanner cb_daoju;
    private DaojuTopView daojuTopView;
    private ArrayList<ShopTopItem> topItems;
    private ShopTopListHelper homeTopListHelper;
    private ArrayList<BaseFragment> mFragments;
    private DaoJuFragmentAdapter mAdapter;
    /**
     * Banner page to show first; -1 means not chosen yet, which lets initHomeBanner take the first
     * item flagged selected.
     */
    private int mIndex = -1;
    /**
     * Category the shop button acts on; set by onPageSelected, or from mIndex on the first tap.
     */
    private ShopTopItem mSelectedTop;
    private String yongjiu;
    private ArrayList<MyLiangHaoItem> mLives;
    private ArrayList<MyHorseItem> mHourses;
    private LiangHaoRequester myLiangHaoListHelper;
    private ZuoJiaRequestHelper myZuoJiaListHelper;
    private int mFromIndex=FROM_INDEX_PERSONAL;
    private RelativeLayout rl_daoju_top;
    /**
     * Top padding given to every fragment: status bar height plus the header height, computed in
     * onInitViews.
     */
    private int fgPaddingTop;

    /**
     * A given intent is reused so its extras such as TITLE, SHOPINDEX and from reach onGetIntent;
     * setClass only points it at this activity.
     */
    public static void startFrom(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent(context, MyDaoJuActivity.class);
        } else {
            intent.setClass(context, MyDaoJuActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Text shown instead of a day count for items with no end date.
        yongjiu=getResources().getString(R.string.MLiangHao_txt_4);
        // Empty lists let getValidLianghao and getValidHorse loop without a null check before any
        // data arrives.
        mLives = new ArrayList<>();
        mHourses = new ArrayList<>();
        queryTopList();
    }

    //    请求用户的靓号列表
    private void queryMyLiangHao() {
        // The helper is created once and reused; each call asks for a fresh list, and
        // onListDataChange(MyLiangHaoListData) handles that data type.
        if (myLiangHaoListHelper == null) {
            myLiangHaoListHelper = new LiangHaoRequester(getApplication());
        }
        myLiangHaoListHelper.loadMyHorses();
    }

    //    请求用户购买的座驾列表
    private void queryMyHorse() {
        if (myZuoJiaListHelper == null) {
            myZuoJiaListHelper = new ZuoJiaRequestHelper(getApplication());
        }
        myZuoJiaListHelper.requestMyHorses();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyLiangHaoListData data) {
        // Only the summary-row layout, which lacks the top view, shows these rows, so the banner
        // layout ignores the event.
        if (daojuTopView != null) {
            return;
        }
        // A null or empty list keeps the previous mLives rather than clearing it, so the last
        // shown number stays.
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mLives = data.list;
        }
        MyLiangHaoItem validLianghao = getValidLianghao();
        if (validLianghao != null) {
            tv_lianghao.setText(validLianghao.haoma);
            if (validLianghao.haoma_info.isLiangHao()) {
                String expiration = validLianghao.expiration;
                // An empty expiration means no end date: the permanent text replaces the count and
                // the day unit is hidden.
                if (TextUtils.isEmpty(expiration)) {//永久
                    tv_day_lianghao.setText(yongjiu);
                    tv_unit_lianghao.setVisibility(View.GONE);
                } else {
                    long endT = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
                    long currentMillis = DateUtil.getCurrentMS();
                    long day;
                    // Days left are whole days rounded down and never negative: 3.5 days ahead is
                    // 302,400,000 ms / 86,400,000 = 3, an expired date gives 0.
                    if (endT - currentMillis < 0) {
                        day = 0;
                    } else {
                        day = (endT - currentMillis) / (24 * 60 * 60 * 1000);
                    }
                    tv_day_lianghao.setText(String.valueOf(day));
                    tv_unit_lianghao.setVisibility(View.VISIBLE);
                }

            } else {
                // A number that isLiangHao rejects is shown as permanent whatever its expiration
                // says.
                tv_day_lianghao.setText(yongjiu);
                tv_unit_lianghao.setVisibility(View.GONE);
            }
        }else {
            // No active number: placeholder text and a zero count, with the day unit left visible.
            tv_lianghao.setText("--");
            tv_day_lianghao.setText("0");
            tv_unit_lianghao.setVisibility(View.VISIBLE);
        }
    }

    //获取有效的靓号
    private MyLiangHaoItem getValidLianghao() {
        // Returns the first non-null item whose active is 1, in list order; null when none
        // qualifies, including for an empty list.
        for (MyLiangHaoItem item : mLives) {
            if (item == null) {
                continue;
            }
            if (item.active == 1) {
                return item;
            }
        }
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListDataChange(MyZuoJiaListData data) {
        if (daojuTopView != null) {
            return;
        }
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mHourses = data.list;
        }

        MyHorseItem validHorse = getValidHorse();
        if (validHorse != null) {
            // validHorse.horse must be non-null on an active item, or this throws.
            tv_zuojia.setText(validHorse.horse.name);
            String expiration = validHorse.expiration;
            // Unlike the lianghao rows, an empty expiration is not shown as permanent; it is
            // replaced by the date formatted from 0L and then goes through the same
            // parse-and-count steps below.
            if (TextUtils.isEmpty(expiration)) {
                expiration = DateUtil.formatDate(0L, "yyyy-MM-dd HH:mm:ss");
            }

            long endT = DateUtil.formatDate(expiration, "yyyy-MM-dd HH:mm:ss");
            long currentMillis = DateUtil.getCurrentMS();
            long day;
            if (endT - currentMillis < 0) {
                day = 0;
            } else {
                day = (endT - currentMillis) / (24 * 60 * 60 * 1000);
            }
            tv_day_zuojia.setText(String.valueOf(day));
        } else {
            tv_zuojia.setText("--");
            tv_day_zuojia.setText("0");
        }
    }

    //获取有效的座驾
    private MyHorseItem getValidHorse() {
        // Same rule as getValidLianghao: first non-null item with active == 1, else null.
        for (MyHorseItem item : mHourses) {
            if (item == null) {
                continue;
            }
            if (item.active == 1) {
                return item;
            }
        }
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering before super.onCreate means this instance already receives events posted
        // during the base setup; onDestroy unregisters so the finished activity stops being a
        // subscriber.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBuyZuojiaEvent(BuyZuojiaEvent event) {
        // Opens the routed shop screen with no intent, so no SHOPINDEX is passed, unlike the chat
        // path in onClick.
        ActivityRouter.getActivity("SHOPSINGLEACTIVITY").start(this, null);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lianghaoLL:
                ActivityRouter.getActivity("MYLIANGHAOACTIVITY").start(this, null);
                break;
            case R.id.zuojiaLL:
                ActivityRouter.getActivity("MYZUOJIAACTIVITY").start(this, null);
                break;
            // The guizu and vip rows post the same DAOJU_TO_PERSONAL tag; vipLL is hidden by
            // onInitViews.
            case R.id.guizuLL:
                EventBus.getDefault().post(new DaoJuToVipEvent(DaoJuToVipEvent.DAOJU_TO_PERSONAL));
                break;
            case R.id.vipLL:
                EventBus.getDefault().post(new DaoJuToVipEvent(DaoJuToVipEvent.DAOJU_TO_PERSONAL));
                break;
            case R.id.tv_go_shop_page://跳转到商城
                // With no page chosen yet, the button falls back to topItems[mIndex], or item 0
                // when mIndex is negative; e.g. SHOPINDEX 2 from the intent picks the third
                // category.
                if (mSelectedTop == null&&!ListUtil.isEmptyOrNull(topItems)) {
                    if (mIndex>=0){
                        mSelectedTop = topItems.get(mIndex);//默认选中
                    }else {
                        mSelectedTop = topItems.get(0);//默认选中
                    }
                }
                // Launched from chat, each category opens SHOPSINGLEACTIVITY directly with its own
                // SHOPINDEX (zuojia 0, lianghao 1, guizu 2) and returns; otherwise an event is
                // posted. An unknown type does nothing.
                if (mSelectedTop != null) {
                    if ("zuojia".equals(mSelectedTop.type)){
                        if (mFromIndex==FROM_INDEX_CHATMSG){
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX",0);//要到的商城页面标识
                            ActivityRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
                            return;
                        }
                        // Tag 1 is posted directly; onMyZuoJiaToZuoJia only reposts tag 0, so this
                        // event is not echoed.
                        MyZuoJiaToZuoJiaEvent event = new MyZuoJiaToZuoJiaEvent(1);
                        EventBus.getDefault().post(event);
                    }else if ("lianghao".equals(mSelectedTop.type)){
                        if (mFromIndex==FROM_INDEX_CHATMSG){
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX",1);//要到的商城页面标识
                            ActivityRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
                            return;
                        }
                        DaoJuToVipEvent event = new DaoJuToVipEvent(DaoJuToVipEvent.DAOJU_LIANG_TO_PERSONAL);
                        EventBus.getDefault().post(event);

                    }else if ("guizu".equals(mSelectedTop.type)){
                        if (mFromIndex==FROM_INDEX_CHATMSG){
                            Intent intent = new Intent();
                            intent.putExtra("SHOPINDEX",2);//要到的商城页面标识
                            ActivityRouter.getActivity("SHOPSINGLEACTIVITY").start(this, intent);
                            return;
                        }
                        DaoJuToVipEvent event = new DaoJuToVipEvent(DaoJuToVipEvent.DAOJU_TO_PERSONAL);
                        EventBus.getDefault().post(event);
                    }
                }
                break;
        }
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_lianghao = (TextView) findViewById(R.id.tv_lianghao);
        tv_zuojia = (TextView) findViewById(R.id.tv_zuojia);
        tv_guizu = (TextView) findViewById(R.id.tv_guizu);
        tv_vip = (TextView) findViewById(R.id.tv_vip);
        tv_unit_lianghao = (TextView) findViewById(R.id.tv_unit_lianghao);
        tv_day_lianghao = (TextView) findViewById(R.id.tv_day_lianghao);
        tv_day_zuojia = (TextView) findViewById(R.id.tv_day_zuojia);
        tv_day_guizu = (TextView) findViewById(R.id.tv_day_guizu);
        tv_day_vip = (TextView) findViewById(R.id.tv_day_vip);
        lianghaoLL = (LinearLayout) findViewById(R.id.lianghaoLL);
        zuojiaLL = (LinearLayout) findViewById(R.id.zuojiaLL);
        guizuLL = (LinearLayout) findViewById(R.id.guizuLL);
        vipLL = (LinearLayout) findViewById(R.id.vipLL);
        guizuline = findViewById(R.id.guizuline);
        vipline = findViewById(R.id.vipline);
        tv_title = (TextView) findViewById(R.id.tv_title);
        rightRL = (RelativeLayout) findViewById(R.id.rightRL);
        tv_go_shop_page = (TextView) findViewById(R.id.tv_go_shop_page);
        cb_daoju = (ConvenientBanner) findViewById(R.id.cb_daoju);
        daojuTopView = (DaojuTopView) findViewById(R.id.daojuTopView);
        rl_daoju_top = (RelativeLayout) findViewById(R.id.rl_daoju_top);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mydaoju);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mTitle = intent.getStringExtra("TITLE");
        // Defaults to 0, not -1, so a missing SHOPINDEX opens the first page and skips the
        // selected-flag lookup in initHomeBanner.
        mIndex = intent.getIntExtra("SHOPINDEX", 0);
        mFromIndex=intent.getIntExtra("from", FROM_INDEX_PERSONAL);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (cb_daoju != null) {
            // initHomeBanner passes this value to each fragment constructor, so any fragment built
            // before this line runs gets 0.
            fgPaddingTop = DisplayUtil.getStatusBarHeight(this) + rl_daoju_top.getLayoutParams().height;
        }
        if (!StringUtil.isEmptyOrNull(mTitle)) {
            if (tv_title!=null){
                tv_title.setText(mTitle);
            }
        }
        // This screen always shows the guizu row and hides the vip row.
        if (guizuline != null) {
            guizuline.setVisibility(View.VISIBLE);
        }
        if (guizuLL != null) {
            guizuLL.setVisibility(View.VISIBLE);
        }
        if (vipline != null) {
            vipline.setVisibility(View.GONE);
        }
        if (vipLL != null) {
            vipLL.setVisibility(View.GONE);
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTopList(ShopTopData data) {
        // Only type-1 lists belong here, matching setType(1) in queryTopList; other ShopTopData
        // events are ignored.
        if (data.type != 1) {
            return;
        }
        topItems = data.items;
        // Tabs and banner pages come from the same list, so tab i and page i name the same
        // category when every item has a known type.
        daojuTopView.setData(this, topItems);
        initHomeBanner(data.items);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        if (tv_go_shop_page != null) {
            tv_go_shop_page.setOnClickListener(this);
        }
        if (lianghaoLL != null) {
            lianghaoLL.setOnClickListener(this);
        }
        if (zuojiaLL != null) {
            zuojiaLL.setOnClickListener(this);
        }
        if (guizuLL != null) {
            guizuLL.setOnClickListener(this);
        }
        if (vipLL != null) {
            vipLL.setOnClickListener(this);
        }
        if (cb_daoju != null) {
            cb_daoju.setOnPageChangeListener(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTopItemClick(ItemSelectData data) {
        // A tab tap only moves the banner; onPageSelected updates the tab highlight and
        // mSelectedTop for page changes.
        cb_daoju.setCurrentItem(data.position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page position indexes topItems directly, which needs exactly one fragment per top item.
        daojuTopView.selectPosition(position);
        if (!ListUtil.isEmptyOrNull(topItems)) {
            mSelectedTop = topItems.get(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void chekVip() {
        if (tv_vip != null && tv_day_vip != null) {
            UserCache cache = UserCache.getInstance().getCache();

            long vipTimeUtilMS = cache.getVipTimeUtilMS();
            // A non-positive expiry time counts as no membership and shows level 0 with zero days.
            if (vipTimeUtilMS > 0) {
                long currentMS = DateUtil.getCurrentMS();
                long subM = vipTimeUtilMS - currentMS;
                if (subM <= 0) {//已过期
                    tv_vip.setText(VipLevelText.getText(getResources(), 0));
                    tv_day_vip.setText("0");
                } else {
                    try {
                        // A viplevel that Integer.valueOf cannot parse, e.g. empty or non-numeric,
                        // falls back to the level 0 text instead of failing.
                        tv_vip.setText(VipLevelText.getText(getResources(), Integer.valueOf(cache.viplevel)));
                    } catch (Exception e) {
                        tv_vip.setText(VipLevelText.getText(getResources(), 0));
                    }
                    // Truncates to whole days: 2.5 days left, 216,000,000 ms, shows 2.
                    int days = (int) (subM / (1000L * 60 * 60 * 24));
                    tv_day_vip.setText(String.valueOf(days));
                }
            } else {
                tv_vip.setText(VipLevelText.getText(getResources(), 0));
                tv_day_vip.setText("0");
            }

        }
    }

    private void chekGuiZu() {
        if (tv_guizu != null && tv_day_guizu != null) {
            UserCache cache = UserCache.getInstance().getCache();
            int guiZhuLevel = cache.getGuiZhuLevel();
            // Level 0 or below shows zero days; a positive level shows getGuiZhuTime as given,
            // without recounting.
            if (guiZhuLevel <= 0) {
                tv_guizu.setText(GuiZuLevelText.getText(getResources(), guiZhuLevel));
                tv_day_guizu.setText("0");
            } else {
                tv_guizu.setText(GuiZuLevelText.getText(getResources(), guiZhuLevel));
                tv_day_guizu.setText(cache.getGuiZhuTime());
            }
        }
    }

    private void queryTopList() {
        // Without the top view there are no tabs to fill, so no request is made.
        if (daojuTopView == null) {
            return;
        }
        if (homeTopListHelper == null) {
            homeTopListHelper = new ShopTopListHelper(getApplication(), this);
            homeTopListHelper.setType(1);
        }
        homeTopListHelper.refresh();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // In the summary-row layout, every resume requests both lists again and re-reads
        // UserCache, so coming back from another screen shows current values.
        if (daojuTopView == null) {
            queryMyLiangHao();
            queryMyHorse();
            chekVip();
            chekGuiZu();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMyZuoJiaToZuoJia(MyZuoJiaToZuoJiaEvent event) {
        // Turns a tag-0 event into a tag-1 one; the reposted event reaches this method again but
        // fails the check, so it does not loop.
        if (event.tag == 0) {
            EventBus.getDefault().post(new MyZuoJiaToZuoJiaEvent(1));
        }
    }

    /**
     * Thin subclass that gives the banner a fragment adapter typed to BaseFragment; its behaviour
     * comes from BaseBannerFragmentAdapter.
     */
    private class DaoJuFragmentAdapter extends BaseBannerFragmentAdapter<BaseFragment> {

        public DaoJuFragmentAdapter(Context mContext, FragmentManager fm, ArrayList<BaseFragment> list) {
            super(mContext, fm, list);
        }

    }

    private void initHomeBanner(ArrayList<ShopTopItem> items) {
        // Fragments are appended in item order, and items of any other type get no page.
        if (mFragments == null) {
            mFragments = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            ShopTopItem item = items.get(i);
            // Only while mIndex is still -1: the first selected item sets it, and later selected
            // items are then ignored.
            if (mIndex == -1) {
                if (item.selected) {
                    mIndex = i;
                }
            }
            if ("zuojia".equals(item.type)) {
                MyZuoJiaFragment myZuoJiaFragment = new MyZuoJiaFragment(fgPaddingTop);
                mFragments.add(myZuoJiaFragment);
            } else if ("lianghao".equals(item.type)) {
                MyLiangHaoFragment myLiangHaoFragment = new MyLiangHaoFragment(fgPaddingTop);
                mFragments.add(myLiangHaoFragment);
            } else if ("guizu".equals(item.type)) {
                MyGuiZuFragment myGuiZuFragment = new MyGuiZuFragment(fgPaddingTop);
                myGuiZuFragment.setFromIndex(mFromIndex);
                mFragments.add(myGuiZuFragment);
            }
        }
        mAdapter = new DaoJuFragmentAdapter(MyDaoJuActivity.this, getSupportFragmentManager(), mFragments);
        cb_daoju.setAdapter(mAdapter);
        // Keeps every page alive, so switching categories does not recreate fragments.
        cb_daoju.getViewPager().setOffscreenPageLimit(mFragments.size());
        // mIndex is still -1 here only if it was -1 on entry and no item was flagged selected.
        cb_daoju.setCurrentItem(mIndex);
    }

}
