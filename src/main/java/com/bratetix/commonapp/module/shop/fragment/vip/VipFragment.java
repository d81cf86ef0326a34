/*
 * Shows VIP plans grouped into three tiers with ids "1", "2" and "3", each with its own tab,
 * banner bitmap and description. afterOnCreate builds the list and requests the data. The
 * VipListData event then sorts tier definitions and plans by id and opens the first tier.
 * Switching tier refills the one mVips list that both adapters share, selects its first plan and
 * resizes the grid, and tv_kaitong passes the selected plan to the buy screen. Separately, each
 * resume requests a user query, and NotifyUserData events update the remaining-days display.
 */
package com.bratetix.commonapp.module.shop.fragment.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.MultiVipAdapter;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.SingleVipAdapter;
import com.bratetix.commonapp.module.shop.fragment.vip.adapter.VipItemClickListener;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.pojo.shop.vip.Vip;
import com.bratetix.commonapp.pojo.shop.vip.VipType;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DateUtil;
import lib.util.DisplayUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class VipFragment extends BaseFragment {

    private LinearLayout ll_parent;
    /**
     * Set only by the padding constructor; onInitViews then pads the top of ll_parent by
     * paddingTop.
     */
    private boolean needPading = false;
    private int paddingTop;

    private ImageView iv_top;
    private TextView tv_tqmsg;
    private ImageView iv_arrow;
    private LinearLayout tqLL;
    /**
     * Starts true, so the first tap collapses the description to 3 lines.
     */
    private boolean tqmsgExpand = true;//true 展开
    private TextView tv_huangse;//黄色
    private TextView tv_zise;//紫色
    private TextView tv_heise;//黑色
    private TextView tv_kaitong;
    private TextView tv_price;//价格
    private LinearLayout viptimeLL;//没有会员隐藏
    private TextView tv_viptime;//剩余天数,没有会员隐藏

    private MyRecyclerView rv_viplist;
    private int normalColor;
    private int selectColor;

    /**
     * Tier ids that onVipList matches against VipType.id and Vip.typeid.
     */
    private static String HUANGSE = "1";
    private static String ZISE = "2";
    private static String HEISE = "3";
    private VipHelper vipListHelper;

    private VipType mHuangS;
    private VipType mZiS;
    private VipType mHeiS;

    /**
     * One list instance shared by both adapters. The show methods clear and refill it in place
     * rather than replacing it, so the adapters always see the current tier.
     */
    private ArrayList<Vip> mVips;
    private MultiVipAdapter multiVipAdapter;
    private SingleVipAdapter singleVipAdapter;
    private VipItemClickListener vipItemClick;

    /**
     * Each banner is decoded the first time its tier is shown, then reused; onDestroy recycles
     * them.
     */
    private Bitmap huangseBMLogo;
    private Bitmap ziseBMLogo;
    private Bitmap heiseBMLogo;
    /**
     * Height in pixels of one grid row: 55dp, converted in initVipList.
     */
    private int itemHight;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_viplist_multi);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        ll_parent = (LinearLayout) findViewById(R.id.ll_parent);
        iv_top = (ImageView) findViewById(R.id.iv_top);
        tv_tqmsg = (TextView) findViewById(R.id.tv_tqmsg);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tqLL = (LinearLayout) findViewById(R.id.tqLL);
        tv_huangse = (TextView) findViewById(R.id.tv_huangse);
        tv_zise = (TextView) findViewById(R.id.tv_zise);
        tv_heise = (TextView) findViewById(R.id.tv_heise);
        tv_kaitong = (TextView) findViewById(R.id.tv_kaitong);
        tv_price = (TextView) findViewById(R.id.tv_price);
        viptimeLL = (LinearLayout) findViewById(R.id.viptimeLL);
        tv_viptime = (TextView) findViewById(R.id.tv_viptime);
        rv_viplist = (MyRecyclerView) findViewById(R.id.rv_viplist);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (needPading) {
            if (ll_parent != null) {
                ll_parent.setPadding(0, paddingTop, 0, 0);
            }
        }
        //调整图像高度
        DisplayMetrics dm = DisplayUtil.getDisplayMetrics(getActivity());
        // Keeps the banner at a width-to-height ratio of 2.62. A 1080 px wide screen gives 1080 /
        // 2.62 = 412.2, truncated to 412 px.
        iv_top.getLayoutParams().height = (int) (dm.widthPixels / 2.62f);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (tv_kaitong != null) {
            tv_kaitong.setOnClickListener(this);
        }
        if (tv_huangse != null) {
            tv_huangse.setOnClickListener(this);
        }
        if (tv_zise != null) {
            tv_zise.setOnClickListener(this);
        }
        if (tv_heise != null) {
            tv_heise.setOnClickListener(this);
        }
        if (tqLL != null) {
            tqLL.setOnClickListener(this);
        }
        if (iv_arrow != null) {
            iv_arrow.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tqLL:
            case R.id.iv_arrow://展开与收起
                changeTqMseeage();
                break;

            case R.id.tv_huangse:
                showHuangSe();
                break;
            case R.id.tv_zise:
                showZiSe();
                break;
            case R.id.tv_heise:
                showHeiSe();
                break;
            case R.id.tv_kaitong:
                kaitong();
                break;
        }
    }


    public VipFragment() {
    }

    public VipFragment(int paddingTopFromOut) {
        needPading = true;
        this.paddingTop = paddingTopFromOut;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Both colors are loaded before the list is built and the data is requested, ahead of the
        // first tier being shown.
        normalColor = getResources().getColor(R.color.shop_viptop_txt_no);
        selectColor = getResources().getColor(R.color.shop_viptop_txt_on);
        initVipList();
        queryVipList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate; onDestroy unregisters before releasing the bitmaps.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each cached banner is recycled at most once and its field set to null, so a recycled
        // bitmap is never handed to iv_top again.
        if (huangseBMLogo != null) {
            if (!huangseBMLogo.isRecycled()) {
                huangseBMLogo.recycle();
            }
            huangseBMLogo = null;
        }

        if (ziseBMLogo != null) {
            if (!ziseBMLogo.isRecycled()) {
                ziseBMLogo.recycle();
            }
            ziseBMLogo = null;
        }
        if (heiseBMLogo != null) {
            if (!heiseBMLogo.isRecycled()) {
                heiseBMLogo.recycle();
            }
            heiseBMLogo = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResumed() {
        super.onResumed();
        // Requests fresh user data every time the fragment resumes; the remaining VIP time is
        // updated by onNotifyUserInfo, not here.
        UserRequestManager.requestUserQuery();
    }

    private void queryVipList() {
        if (vipListHelper == null) {
            vipListHelper = new VipHelper(getActivity().getApplication());
        }
        vipListHelper.loadVipList();
    }

    private void changeTqMseeage() {
        // Toggles between 10 lines with the arrow at 0 degrees and 3 lines with the arrow turned
        // 180 degrees.
        tqmsgExpand = !tqmsgExpand;
        if (tqmsgExpand) {
            iv_arrow.setRotation(0);
            tv_tqmsg.setMaxLines(10);
        } else {
            tv_tqmsg.setMaxLines(3);
            iv_arrow.setRotation(180);

        }
    }

    /**
     * Shows tier "1": its cached banner, highlighted tab, intr text and plans. It needs onVipList
     * to have run first, since mHuangS and its data come from there.
     */
    private void showHuangSe() {
        if (huangseBMLogo == null) {
            huangseBMLogo = BitmapUtil.resToBitmap(getResources(), R.drawable.vipshow1);
        }
        iv_top.setImageBitmap(huangseBMLogo);
        tv_huangse.setTextColor(selectColor);
        tv_zise.setTextColor(normalColor);
        tv_heise.setTextColor(normalColor);

        tv_tqmsg.setText(mHuangS.intr);
        mVips.clear();
        mVips.addAll(mHuangS.data);
        // Selects the first plan, if the tier has any.
        select(0);
        // The grid has two columns, so rows = ceil(size / 2). Five plans give ceil(2.5) = 3 rows,
        // or 3 × itemHight pixels; no plans give height 0.
        int size = mVips.size();
        float lines = size / 2f;
        int higt = (int) (itemHight * Math.ceil(lines));
        ViewGroup.LayoutParams layoutParams = rv_viplist.getLayoutParams();
        layoutParams.height = higt;


    }

    /**
     * Same steps as showHuangSe, for tier "2".
     */
    private void showZiSe() {
        if (ziseBMLogo == null) {
            ziseBMLogo = BitmapUtil.resToBitmap(getResources(), R.drawable.vipshow2);
        }
        iv_top.setImageBitmap(ziseBMLogo);
        tv_huangse.setTextColor(normalColor);
        tv_zise.setTextColor(selectColor);
        tv_heise.setTextColor(normalColor);

        tv_tqmsg.setText(mZiS.intr);
        mVips.clear();
        mVips.addAll(mZiS.data);
        select(0);
        int size = mVips.size();
        float lines = size / 2f;
        int higt = (int) (itemHight * Math.ceil(lines));
        ViewGroup.LayoutParams layoutParams = rv_viplist.getLayoutParams();
        layoutParams.height = higt;
    }

    /**
     * Same steps as showHuangSe, for tier "3".
     */
    private void showHeiSe() {
        if (heiseBMLogo == null) {
            heiseBMLogo = BitmapUtil.resToBitmap(getResources(), R.drawable.vipshow3);
        }
        iv_top.setImageBitmap(heiseBMLogo);

        tv_huangse.setTextColor(normalColor);
        tv_zise.setTextColor(normalColor);
        tv_heise.setTextColor(selectColor);

        tv_tqmsg.setText(mHeiS.intr);
        mVips.clear();
        mVips.addAll(mHeiS.data);
        select(0);
        int size = mVips.size();
        float lines = size / 2f;
        int higt = (int) (itemHight * Math.ceil(lines));
        ViewGroup.LayoutParams layoutParams = rv_viplist.getLayoutParams();
        layoutParams.height = higt;
    }

    private void initVipList() {
        mVips = new ArrayList<>();
        multiVipAdapter = new MultiVipAdapter(getActivity(), mVips);
        multiVipAdapter.setItemClick(newItemClickListener());

        singleVipAdapter = new SingleVipAdapter(getActivity(), mVips);
        singleVipAdapter.setItemClick(newItemClickListener());

        // Two columns, which the row-count math in the show methods relies on. Only
        // multiVipAdapter is attached, and select notifies only that adapter.
        rv_viplist.setLayoutManager(new AutoMeasureGrideLayoutManager(getActivity(), 2));
        rv_viplist.setAdapter(multiVipAdapter);
        itemHight = DisplayUtil.dip2px(55, getContext());
    }

    /**
     * One VipSelectCallback is created and shared by both adapters.
     */
    private VipItemClickListener newItemClickListener() {
        if (vipItemClick == null) {
            vipItemClick = new VipSelectCallback(this);
        }
        return vipItemClick;
    }

    /**
     * Package-visible, so other classes in this package can change the selection. Every flag is
     * cleared first, so at most one plan stays selected, and an empty list blanks the price. The
     * price text is the plan price followed by TxtCache's balance_name; for example, price "30"
     * becomes "30" plus that name. selectIndex must be a valid index into mVips.
     */
    final void select(int selectIndex) {
        for (Vip v : mVips) {
            v.selected = false;
        }
        if (mVips.isEmpty()) {
            multiVipAdapter.notifyDataSetChanged();
            tv_price.setText("");
            return;
        }
        mVips.get(selectIndex).selected = true;
        multiVipAdapter.notifyDataSetChanged();
        tv_price.setText(mVips.get(selectIndex).price + TxtCache.getCache(getActivity().getApplication()).balance_name);
    }

    /**
     * Sends the first selected plan; when no plan is selected, the VIP extra is null.
     */
    private void kaitong() {
        Vip selectItem = null;
        for (Vip vip : mVips) {
            if (vip.selected) {
                selectItem = vip;
                break;
            }
        }
        Intent it = new Intent();
        it.putExtra("VIP", selectItem);
        ActivityRouter.getActivity("BUYVIPACTIVITY").startActivity(getActivity(), it);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(VipListData data) {
        ArrayList<Vip> huangVipList = new ArrayList<>();
        ArrayList<Vip> ziVipList = new ArrayList<>();
        ArrayList<Vip> heiVipList = new ArrayList<>();
        for (VipType type : data.viptypes) {
            if (type.id.equals(HUANGSE)) {
                mHuangS = type;
            } else if (type.id.equals(ZISE)) {
                mZiS = type;
            } else if (type.id.equals(HEISE)) {
                mHeiS = type;
            }
        }
        for (Vip v : data.vips) {
            if (v.typeid.equals(HUANGSE)) {
                huangVipList.add(v);
            } else if (v.typeid.equals(ZISE)) {
                ziVipList.add(v);
            } else if (v.typeid.equals(HEISE)) {
                heiVipList.add(v);
            }
        }

        mHuangS.data = huangVipList;
        mZiS.data = ziVipList;
        mHeiS.data = heiVipList;
        showHuangSe();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNotifyUserInfo(NotifyUserData data) {
        UserCache userCache = data.userCache;
        chekVip(userCache);
    }

    /**
     * getVipTimeUtilMS is treated as an absolute time in milliseconds, and 0 or less means no VIP.
     * Remaining days round down: 36 hours left (129,600,000 ms) shows 1, anything under a day
     * shows 0, and an end time already past hides the row.
     */
    private void chekVip(UserCache userCache) {
        long vipUtilMS = userCache.getVipTimeUtilMS();
        if (vipUtilMS > 0) {//大于0
            long s_value = vipUtilMS - DateUtil.getCurrentMS();
            if (s_value > 0) {
                viptimeLL.setVisibility(View.VISIBLE);
                int day = (int) (s_value / (1000 * 60 * 60 * 24));
                tv_viptime.setText(String.valueOf(day));
            } else {
                viptimeLL.setVisibility(View.GONE);
            }

        } else {
            viptimeLL.setVisibility(View.GONE);
        }
    }

}
