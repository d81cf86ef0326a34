/*
 * Full-page screen for buying a guard package for a target user, where two tabs (jianxi and
 * tianshi) each carry their own intro text and item list. afterOnCreate starts a user lookup and a
 * guard-list request, and the answers arrive as EventBus events on the main thread. onVipList
 * fills the shared mVips list and selects its first item. Tapping a tab swaps in that type's items
 * and resizes the two-column grid. Tapping an item calls select through ShouHuActivityItemClick,
 * and kaitong buys the selected item with the guard kind of the last tapped tab.
 */
package com.bratetix.commonapp.module.shop.activity.shouhu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.MultiShouHuAdapter;
import com.bratetix.commonapp.module.shop.activity.shouhu.adapter.ShouHuItemClickListener;
import com.bratetix.commonapp.module.user.OtherUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.shouhu.ShouHuItem;
import com.bratetix.commonapp.pojo.shouhu.ShouHuType;
import com.bratetix.commonapp.pojo.user.User;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.AutoMeasureGrideLayoutManager;
import lib.util.BitmapUtil;
import lib.util.DisplayUtil;
import lib.util.ListUtil;
import lib.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KaiShouHuActivity extends BaseTitleActivity {
    /**
     * Guard-kind values handed to buyGuard through the guard field.
     */
    private static String JIANXI = "jianxi";
    private static String TIANSHI = "tianshi";
    private String mRoomNumber;
    private String mUserNumber;
    private User mUserInfo;

    /**
     * Set only by showJianXi and showTianShi, so it stays null until a tab is tapped, even though
     * onVipList already shows a list.
     */
    private String guard;
    private ImageView iv_back;
    private ImageView iv_top;

    private TextView tv_tqmsg;
    private ImageView iv_arrow;

    private TextView tv_jianxi;
    private TextView tv_tianshi;

    private TextView tv_kaitong;
    private TextView tv_price;
    private LinearLayout tqLL;
    private LinearLayout viptimeLL;
    private TextView tv_viptime;
    private TextView tv_user;

    private MyRecyclerView rv_viplist;
    private MultiShouHuAdapter multiVipAdapter;
    private ArrayList<ShouHuItem> mVips;

    /**
     * Decoded lazily on the first tab tap, then reused; onDestroy recycles both logos and clears
     * the fields.
     */
    private Bitmap huangseBMLogo;
    private Bitmap ziseBMLogo;//紫色天使

    /**
     * Kept from the last onVipList so tab taps can swap lists without a new request; a tab tapped
     * before that event arrives finds them null.
     */
    private ShouHuType mJianXi;
    private ShouHuType mTianShi;

    private ShouHuItemClickListener vipItemClick;
    private int selectColor;
    private int normalColor;

    private UserRequestManager userHelper;
    private ShouHuBuyRequester vipListHelper;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_kaishouhu_single);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_top = (ImageView) findViewById(R.id.iv_top);

        tv_tqmsg = (TextView) findViewById(R.id.tv_tqmsg);
        iv_arrow = (ImageView) findViewById(R.id.iv_arrow);
        tqLL = (LinearLayout) findViewById(R.id.tqLL);

        tv_jianxi = (TextView) findViewById(R.id.tv_jianxi);
        tv_tianshi = (TextView) findViewById(R.id.tv_tianshi);

        tv_kaitong = (TextView) findViewById(R.id.tv_kaitong);
        tv_price = (TextView) findViewById(R.id.tv_price);
        viptimeLL = (LinearLayout) findViewById(R.id.viptimeLL);
        tv_viptime = (TextView) findViewById(R.id.tv_viptime);
        rv_viplist = (MyRecyclerView) findViewById(R.id.rv_viplist);
        tv_user = (TextView) findViewById(R.id.tv_user);

    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        mRoomNumber = intent.getStringExtra("ROOMNUMBER");
        mUserNumber = intent.getStringExtra("USERNUMBER");

        // A missing user number falls back to the room number; if both are empty, afterOnCreate
        // closes the screen.
        if (StringUtil.isEmptyOrNull(mUserNumber)) {
            mUserNumber = mRoomNumber;
        }

    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        iv_back.setOnClickListener(this);
        // These views are null-checked, so a layout without them still works; iv_back is always
        // expected.
        if (tv_kaitong != null) {
            tv_kaitong.setOnClickListener(this);
        }
        if (tv_jianxi != null) {
            tv_jianxi.setOnClickListener(this);
        }
        if (tv_tianshi != null) {
            tv_tianshi.setOnClickListener(this);
        }
        if (tqLL != null) {
            tqLL.setOnClickListener(this);
        }
        if (iv_arrow != null) {
            iv_arrow.setOnClickListener(this);
        }
    }
    /**
     * Height of one grid row in pixels, set to 55 dp in initVipList and multiplied by the row
     * count when a tab is shown.
     */
    private int itemHight;
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // tqmsgExpand starts true, so this first toggle flips it to false and the intro opens
        // collapsed at three lines.
        changeTqMseeage();
        // The banner height follows screen width: on a screen 1080 px wide, 1080 × 0.186 = 200.88,
        // which truncates to 200 px.
        iv_top.getLayoutParams().height = (int) (DisplayUtil.getDisplayMetrics(this).widthPixels * 0.186f);
    }

    private boolean tqmsgExpand = true;

    private void changeTqMseeage() {
        // Each call flips the state. Expanded means 10 lines with the arrow at 0°; collapsed means
        // 3 lines with the arrow turned 180°.
        tqmsgExpand = !tqmsgExpand;
        if (tqmsgExpand) {
            iv_arrow.setRotation(0);
            tv_tqmsg.setMaxLines(10);
        } else {
            iv_arrow.setRotation(180);
            tv_tqmsg.setMaxLines(3);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_jianxi:
                showJianXi();
                break;
            case R.id.tv_tianshi:
                showTianShi();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_kaitong:
                kaitong();
                break;

            case R.id.iv_arrow:
            case R.id.tqLL:
                changeTqMseeage();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing until both the item list and the target user have arrived, so an early tap is
     * ignored.
     */
    private void kaitong() {
        if (ListUtil.isEmptyOrNull(mVips)) {
            return;
        }
        if (mUserInfo == null) {
            return;
        }
        ShouHuItem shouHuItem = null;
        // Takes the first flagged item; select leaves exactly one item flagged whenever the list
        // has items.
        for (ShouHuItem item : mVips) {
            if (item.selected) {
                shouHuItem = item;
                break;
            }
        }

        // The same requester is created lazily here or in queryVipList, whichever runs first.
        if (vipListHelper == null) {
            vipListHelper = new ShouHuBuyRequester(getApplication());
        }
        // guard is null here if neither tab has been tapped.
        vipListHelper.buyGuard(this, mUserInfo.id, shouHuItem.id,guard);
    }

    /**
     * Needs mJianXi from onVipList. It swaps the banner, the tab colours and the intro text, then
     * replaces mVips, selects the first item and records the guard kind.
     */
    private void showJianXi() {
        if (huangseBMLogo == null) {
            huangseBMLogo = BitmapUtil.resToBitmap(getResources(), R.drawable.kaishouhu_jianxi);
        }
        iv_top.setImageBitmap(huangseBMLogo);
        tv_jianxi.setTextColor(selectColor);
        tv_tianshi.setTextColor(normalColor);
        tv_tqmsg.setText(mJianXi.intr);
        mVips.clear();
        mVips.addAll(mJianXi.data);
        select(0);
        guard=JIANXI;
        // Two items fit per row, so rows = ceil(n / 2): for example, 5 items gives ceil(2.5) = 3
        // rows, and 3 × itemHight pixels of list height.
        int needLines= (int) Math.ceil(mVips.size()/2f);
        int needHeight=itemHight*needLines;
        rv_viplist.getLayoutParams().height=needHeight;
    }

    /**
     * Mirror of showJianXi for the tianshi type, using mTianShi and the tianshi logo.
     */
    private void showTianShi() {
        if (ziseBMLogo == null) {
            ziseBMLogo = BitmapUtil.resToBitmap(getResources(), R.drawable.kaishouhu_tianshi);
        }
        iv_top.setImageBitmap(ziseBMLogo);
        tv_jianxi.setTextColor(normalColor);
        tv_tianshi.setTextColor(selectColor);
        tv_tqmsg.setText(mTianShi.intr);
        mVips.clear();
        mVips.addAll(mTianShi.data);
        select(0);
        guard=TIANSHI;
        int needLines= (int) Math.ceil(mVips.size()/2f);
        int needHeight=itemHight*needLines;
        rv_viplist.getLayoutParams().height=needHeight;
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (StringUtil.isEmptyOrNull(mUserNumber)) {
            finish();
            return;
        }

        // Both colours must be loaded before any tab tap, since the show methods apply them
        // directly.
        normalColor = getResources().getColor(R.color.shop_viptop_txt_no);
        selectColor = getResources().getColor(R.color.shop_viptop_txt_on);

        // initVipList must run before onVipList can be delivered, because that handler clears
        // mVips and calls select on the adapter.
        queryUserInfo();
        initVipList();
        queryVipList();

    }

    @Override
    public void onResumed() {
        super.onResumed();
        // On each resume the static user query is refreshed, while the target user is loaded only
        // once, in afterOnCreate.
        UserRequestManager.requestUserQuery();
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
        multiVipAdapter = new MultiShouHuAdapter(this, mVips);
        multiVipAdapter.setItemClick(newItemClickListener());
        rv_viplist.setLayoutManager(new AutoMeasureGrideLayoutManager(this, 2));
        rv_viplist.setAdapter(multiVipAdapter);
        itemHight= DisplayUtil.dip2px(55,this);
    }

    private ShouHuItemClickListener newItemClickListener() {
        if (vipItemClick == null) {
            vipItemClick = new ShouHuActivityItemClick(this);
        }
        return vipItemClick;
    }

    /**
     * Clears every selected flag, then flags the item at position, so exactly one item is
     * selected. position must be within mVips.
     */
    final void select(int position) {
        for (ShouHuItem item : mVips) {
            item.selected = false;
        }
        mVips.get(position).selected = true;
        chekVip(mVips.get(position));
        multiVipAdapter.notifyDataSetChanged();
        // The price label is the item price with the cached balance name appended straight after
        // it, for example 100 followed by that name.
        tv_price.setText(mVips.get(position).price+ TxtCache.getCache(getApplication()).balance_name);
    }

    private void chekVip(ShouHuItem item) {
        // The validity row is shown once an item is selected, with its validity filled into the
        // time format string.
        viptimeLL.setVisibility(View.VISIBLE);
        String time = getResources().getString(R.string.Shop_shouhu_time_format);
        tv_viptime.setText(String.format(time, item.validity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers before super.onCreate, so the subscriber is already in place while the base
        // class's setup starts requests.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregisters first, so no late event touches views or bitmaps while they are torn down.
        EventBus.getDefault().unregister(this);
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


        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipList(ShouHuBuyListData data) {
        mJianXi = data.jianxi;
        mTianShi = data.tianshi;
        mVips.clear();
        if (data.tianshi != null && !ListUtil.isEmptyOrNull(data.tianshi.data)) {
            mVips.addAll(data.tianshi.data);
        } else if (data.jianxi != null && !ListUtil.isEmptyOrNull(data.jianxi.data)) {
            mVips.addAll(data.jianxi.data);
        } else if (data.tianshi == null && data.jianxi == null) {
            mVips.addAll(data.shouhus);
        }

        select(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoResult(OtherUserData result) {
        // The same event type can carry other users' lookups, so only a result for mUserNumber is
        // taken.
        if (mUserNumber.equals(result.usernumber)) {
            mUserInfo = result.user;
            showTargetUserInfo();
        }
    }

    /**
     * Fills the target user's nickname into the format string shown above the list.
     */
    private void showTargetUserInfo() {
        String template = getResources().getString(R.string.Shop_shouhu_target_format);
        tv_user.setText(String.format(template, mUserInfo.nickname));
    }
}
