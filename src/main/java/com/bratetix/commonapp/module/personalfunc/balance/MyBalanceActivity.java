/*
 * Shows the user's balance and recharge options in one of two layouts, chosen by whether the
 * inflated layout contains the cb_charge banner. Without the banner (list mode), the screen shows
 * the cached balance and loads chargeable amounts into a list. On confirm it checks the clause
 * checkbox, takes the selected amount and pay type, and routes to the pay-choose screen. With the
 * banner (paged mode), it builds one fragment page per title view found in the layout and keeps
 * the title styling in step with the current page. EventBus delivers balance-list results and
 * user-data changes on the main thread, between registration in onCreate and unregistration in
 * onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.application.activity.BaseTitleActivity;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemClick;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.BalanceNFragment;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.DiamondChargeFragment;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.GameChargeFragment;
import com.bratetix.commonapp.module.personalfunc.balance.fragment.KBChargeFragment;
import com.bratetix.commonapp.module.personalfunc.balance.view.ChargeCloseView;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.dialog.paytype.PayTypeChooseDialog;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonapp.widget.view.balance.PaySelectView;
import com.bratetix.commonapp.widget.view.balance.PayTypeView;
import com.bratetix.commonbase.adapter.base.BaseBannerFragmentAdapter;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;
import lib.util.StringUtil;
import lib.util.SysUtil;
import lib.viewpager.banner.ConvenientBanner;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the click listener for every view wired in onSetListener and as the page-change
 * listener for the banner; of the three page callbacks, only onPageSelected does any work.
 */
public class MyBalanceActivity extends BaseTitleActivity implements ViewPager.OnPageChangeListener {

    /**
     * User snapshot whose balance fields showBalance reads; in list mode it is set from UserCache
     * at start and then from each NotifyUserData event.
     */
    private UserCache mUserInfo;
    private ImageView iv_back;
    private TextView tv_bill;
    private ImageView iv_bill;

    private TextView tv_title;
    MyRecyclerView rv_list;
    /**
     * Backing list shared by reference with mAdapter, so onBalanceResult clears and refills this
     * same instance instead of replacing it; checkPay scans it for the selected item.
     */
    ArrayList<BalanceItem> mBalances;
    /**
     * Placeholder rows for emptyDataAdapter: one default EmptyData at start, replaced by a single
     * EmptyData(1) when a result comes back with no items.
     */
    private ArrayList<EmptyData> mEmptyData;
    private EmptyDataAdapter emptyDataAdapter;

    BalanceAdapter mAdapter;
    private ChargeListLoader balanceListHelper;
    private BalanceItemClick balanceItemClick;
    private String mTitle;
    /**
     * Latest BalanceListData received by onBalanceResult; genPayInfo copies its per-channel type
     * values and leaves them at their defaults until the first result arrives.
     */
    private BalanceListData mBalanceInfo;
    /**
     * 支付方式组件
     */
    private PaySelectView paySelectView;
    /**
     * 支付方式弹窗组件
     */
    private PayTypeChooseDialog payTypeChooseDialog;
    TextView tv_confirm;
    private TextView tv_kefu;
    private TextView tv_balance;
    private TextView tv_hongbaobi;
    private TextView tv_balancename;
    private TextView tv_listtitle;
    private TextView tv_clause;
    private ImageView iv_clause_status;
    /**
     * 拉起支付方式弹窗选择的组件
     */
    PayTypeView payTypeView;
    /**
     * Read from the PAY_FROM_GAME extra; in paged mode, when true and the game title view exists,
     * the game page becomes the only page.
     */
    private boolean isFromGame;
    private ConvenientBanner cb_charge;
    private TextView tv_title_balance;
    private TextView tv_title_gameb;
    private TextView tv_title_kb;
    private TextView tv_title_diamond;

    /**
     * Banner positions of each page. The defaults 0 to 3 hold until afterOnCreate rewrites them in
     * paged mode, where -1 marks a page that is not shown and the pages that are shown take
     * consecutive positions from 0.
     */
    private int index_balance = 0;
    private int index_game = 1;
    private int index_kb = 2;
    private int index_diamond = 3;

    private int defaultIndexMode;//为 2 时默认选中 kb 页
    private ChargeCloseView chargeCLoseView;

    /**
     * Styles the title whose index equals the given position as selected (the "on" dimension,
     * bold) and the other three as unselected (the "no" dimension, normal); null titles are
     * skipped. Because absent pages hold -1 and the fields are compared in a fixed order, a
     * position matching no field leaves every title unchanged. Example: with only balance and kb
     * titles, index_balance is 0 and index_kb is 1, so position 1 bolds the kb title.
     */
    private void changeTitleStatus(int index) {
        if (index == index_balance) {
            if (tv_title_balance != null)
                tv_title_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
            if (tv_title_balance != null)
                tv_title_balance.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (tv_title_gameb != null)
                tv_title_gameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_gameb != null)
                tv_title_gameb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_kb != null)
                tv_title_kb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_kb != null)
                tv_title_kb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_diamond != null)
                tv_title_diamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_diamond != null)
                tv_title_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (index == index_game) {
            if (tv_title_balance != null)
                tv_title_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_balance != null)
                tv_title_balance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_gameb != null)
                tv_title_gameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
            if (tv_title_gameb != null)
                tv_title_gameb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (tv_title_kb != null)
                tv_title_kb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_kb != null)
                tv_title_kb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_diamond != null)
                tv_title_diamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_diamond != null)
                tv_title_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (index == index_kb) {
            if (tv_title_balance != null)
                tv_title_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_balance != null)
                tv_title_balance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_gameb != null)
                tv_title_gameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_gameb != null)
                tv_title_gameb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_kb != null)
                tv_title_kb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
            if (tv_title_kb != null)
                tv_title_kb.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (tv_title_diamond != null)
                tv_title_diamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_diamond != null)
                tv_title_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (index == index_diamond) {
            if (tv_title_balance != null)
                tv_title_balance.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_balance != null)
                tv_title_balance.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_gameb != null)
                tv_title_gameb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_gameb != null)
                tv_title_gameb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_kb != null)
                tv_title_kb.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_no));
            if (tv_title_kb != null)
                tv_title_kb.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            if (tv_title_diamond != null)
                tv_title_diamond.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_balance_title_on));
            if (tv_title_diamond != null)
                tv_title_diamond.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    /**
     * 检查协议是否勾选
     */
    private boolean checkClauseStatus() {
        // A layout without the checkbox counts as agreed, so payment is never blocked for lack of
        // it.
        if (iv_clause_status == null) {
            return true;
        }
        if (iv_clause_status.isSelected()) {
            return true;
        }
        // The checkbox is present but not selected, so the user is told and payment stops;
        // onInitViews selects it at start, so this is reached only after the user clears it.
        showToastLong(getResources().getString(R.string.balance_clause_agree_tip));
        return false;
    }

    /**
     * Runs only after clause agreement. If no item in mBalances is flagged selected, nothing
     * happens and no message is shown. The pay type codes are 1, 0 and 2 for the ali, wx and hw
     * choices, with 1 as the default.
     */
    final void checkPay() {//检查支付
        if (!checkClauseStatus()) {
            return;
        }
        //检查是否选中了余额 ，然后去支付
        BalanceItem pay = null;

        // Only the first selected item is used, so if several carry the flag, the earliest one in
        // list order wins.
        for (BalanceItem b : mBalances) {
            if (b.selected) {//被选中了
                pay = b;
                break;
            }
        }
        if (pay != null) {
            boolean canPay = true;
            boolean canPayNow = false;
            int payType = 1;
            // ISCANPAYNOW becomes true if either pay-type view exists; with neither view, the
            // default type 1 is sent with canPayNow false.
            if (paySelectView != null) {//此元素存在 ，并赋值payType
                canPayNow = true;
                if (paySelectView.isAliPay()) {
                    payType = 1;
                } else if (paySelectView.isWxPay()) {
                    payType = 0;
                } else if (paySelectView.isHwPay()) {
                    payType = 2;
                } else {
                    // No channel chosen in paySelectView blocks payment, unless payTypeView also
                    // exists and resets canPay below.
                    canPay = false;
                }
            }
            //payTypeView 存在时以它的选择为准
            if (payTypeView != null) {
                // canPay is reset to true before this view's own check, so a blocked result from
                // paySelectView is discarded. Example: paySelectView with nothing chosen and
                // payTypeView on wx ends with canPay true and payType 0.
                canPayNow = true;
                canPay = true;
                if (payTypeView.isAliPay()) {
                    payType = 1;
                } else if (payTypeView.isWxPay()) {
                    payType = 0;
                } else if (payTypeView.isHwPay()) {
                    payType = 2;
                } else {
                    canPay = false;
                }
            }
            if (canPay) {
                Intent intent = new Intent();
                // These extra keys and values are what the screen registered as PAYCHOOSEACTIVITY
                // receives; renaming a key here changes what it gets.
                intent.putExtra("PAYTYPE", 2);
                intent.putExtra("CHARGEPAYINFO", genPayInfo(pay));//支付信息
                intent.putExtra("ISCANPAYNOW", canPayNow);//是否能直接支付
                intent.putExtra("CHOOSEPAYTYPE", payType);// 选择的类型
                ActivityRouter.getActivity("PAYCHOOSEACTIVITY").navigate(this, intent);
            }
        }


    }

    /**
     * 生成支付方式需要的信息
     */
    private ChargePayInfo genPayInfo(BalanceItem pay) {
        // Channel types are copied from the last balance result when one exists, and price is set
        // only when an item is given. The genPayInfo(null) calls in onBalanceResult and
        // showPayTypeChoose therefore yield channel data without an amount.
        ChargePayInfo chargePayInfo = new ChargePayInfo();
        if (mBalanceInfo != null) {
            chargePayInfo.alipaytype = mBalanceInfo.androidalitype;
            chargePayInfo.wxpaytype = mBalanceInfo.androidwxtype;
            chargePayInfo.hwpaytype = mBalanceInfo.androidhwtype;
        }
        if (pay != null) {
            chargePayInfo.price = pay.balance;
        }
        return chargePayInfo;
    }

    /**
     * Starts the list on emptyDataAdapter with one default placeholder row; mAdapter is built over
     * mBalances now but is attached only when onBalanceResult has items. It must run before any
     * result arrives, because onBalanceResult uses both lists.
     */
    private void initList() {
        mEmptyData = new ArrayList<>();
        mEmptyData.add(new EmptyData());
        emptyDataAdapter = new EmptyDataAdapter(this, mEmptyData);
        emptyDataAdapter.setNowModule(37);
        emptyDataAdapter.setMainView(rv_list);

        mBalances = new ArrayList<BalanceItem>();
        mAdapter = new BalanceAdapter(this, mBalances);
        // newItemClick returns one cached listener, so repeated setup does not create new
        // instances.
        mAdapter.setItemClick(newItemClick());
        rv_list.setLayoutManager(new LinearLayoutManager(this));
        rv_list.setAdapter(emptyDataAdapter);
    }

    /**
     * Created lazily on first use and cached in balanceItemClick; the listener is given this
     * activity.
     */
    private BalanceItemClick newItemClick() {
        if (balanceItemClick == null) {
            balanceItemClick = new BalanceSelectListener(this);
        }
        return balanceItemClick;
    }

    /**
     * Reuses one ChargeListLoader built on the application context; each call starts a new load,
     * and the list itself changes only when onBalanceResult receives data.
     */
    private void queryBalances() {
        if (balanceListHelper == null) {
            balanceListHelper = new ChargeListLoader(getApplication());
        }
        balanceListHelper.loadBalances();
    }

    /**
     * Shows balance in tv_balance and balance2 in the optional tv_hongbaobi; it is called only in
     * list mode, after mUserInfo has been set.
     */
    private void showBalance() {
        tv_balance.setText(mUserInfo.balance);
        if (tv_hongbaobi != null) {
            tv_hongbaobi.setText(mUserInfo.balance2);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Delivered on the main thread, so views are touched directly. It stores the result and
     * refreshes any pay-type views with channel data. It then rebuilds mBalances in place and
     * swaps the RecyclerView between mAdapter and the placeholder adapter, depending on whether
     * the result has items.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData data) {
        mBalanceInfo = data;
        if (paySelectView != null) {
            ChargePayInfo info = genPayInfo(null);
            paySelectView.setPayType(info);
        }
        if (payTypeView != null) {
            ChargePayInfo info = genPayInfo(null);
            payTypeView.setPayType(info);
        }
        // Clearing before the check means an empty result also drops the items of an earlier
        // result.
        mBalances.clear();
        if (!ListUtil.isEmptyOrNull(data.list)) {
            mBalances.addAll(data.list);
            rv_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            // The default placeholder row is replaced by one built with EmptyData(1), instead of
            // the one shown at start.
            mEmptyData.clear();
            mEmptyData.add(new EmptyData(1));
            rv_list.setAdapter(emptyDataAdapter);
            emptyDataAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Calls super first so base-class handling runs, then dispatches on the view id; views missing
     * from the layout never reach here, because onSetListener skips them.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.payTypeView:
                showPayTypeChoose();
                break;
            case R.id.iv_bill:
            case R.id.tv_bill:
                // Both the bill icon and the bill text open the record screen with no extras.
                ActivityRouter.getActivity("BALANCERECORDACTIVITY").navigate(MyBalanceActivity.this, null);
                break;
            case R.id.tv_confirm:
                checkPay();
                break;
            case R.id.tv_kefu:
                TxtCache txtCache = TxtCache.getCache(getApplication());
                // Dials only when the cached support number is non-empty.
                if (!StringUtil.isEmptyOrNull(txtCache.kefu_phone_number)) {
                    SysUtil.callPhone(this, txtCache.kefu_phone_number);
                }
                break;
            case R.id.tv_clause:
                Intent intent = new Intent();
                String flavRechargeurl = getResources().getString(R.string.flav_recharge_clause_url);
                if (StringUtil.isEmptyOrNull(flavRechargeurl)) {
                    flavRechargeurl = UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?id=119&type=new";
                }
                if (!(flavRechargeurl.startsWith("http://") || flavRechargeurl.startsWith("https://"))) {
                    flavRechargeurl = UrlConfig.baseUrl + flavRechargeurl;
                }
                intent.putExtra("URL", flavRechargeurl);
                intent.putExtra("TITLE", getResources().getString(R.string.balance_clause_agree_1));
                ActivityRouter.getActivity("WEBACTIVITY").navigate(MyBalanceActivity.this, intent);
                break;
            case R.id.iv_clause_status:
                // Toggles agreement; checkClauseStatus reads this selected state at pay time.
                if (iv_clause_status.isSelected()) {
                    iv_clause_status.setSelected(false);
                } else {
                    iv_clause_status.setSelected(true);
                }
                break;
            case R.id.tv_title_balance:
                // Title clicks move the banner to that title's page, and in list mode cb_charge is
                // null, so they do nothing. Titles whose index is -1 are hidden in afterOnCreate,
                // so no click passes a negative position.
                if (cb_charge != null) {
                    cb_charge.setCurrentItem(index_balance);
                }
                break;
            case R.id.tv_title_gameb:
                if (cb_charge != null) {
                    cb_charge.setCurrentItem(index_game);
                }
                break;
            case R.id.tv_title_kb:
                if (cb_charge != null) {
                    cb_charge.setCurrentItem(index_kb);
                }
                break;
            case R.id.tv_title_diamond:
                if (cb_charge != null) {
                    cb_charge.setCurrentItem(index_diamond);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registration happens before super.onCreate, so the subscription exists before any
        // base-class setup that super runs; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        // Any of these views may be absent from the layout, leaving its field null; most uses
        // below null-check them, and whether cb_charge is null decides list mode versus paged
        // mode.
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_bill = (TextView) findViewById(R.id.tv_bill);
        iv_bill = (ImageView) findViewById(R.id.iv_bill);
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_title = (TextView) findViewById(R.id.tv_title);
        paySelectView = (PaySelectView) findViewById(R.id.paySelectView);
        payTypeView = (PayTypeView) findViewById(R.id.payTypeView);
        tv_hongbaobi = (TextView) findViewById(R.id.tv_hongbaobi);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
        tv_listtitle = (TextView) findViewById(R.id.tv_listtitle);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
        iv_clause_status = (ImageView) findViewById(R.id.iv_clause_status);
        tv_title_balance = (TextView) findViewById(R.id.tv_title_balance);
        tv_title_gameb = (TextView) findViewById(R.id.tv_title_gameb);
        tv_title_kb = (TextView) findViewById(R.id.tv_title_kb);
        cb_charge = (ConvenientBanner) findViewById(R.id.cb_charge);
        tv_title_diamond = (TextView) findViewById(R.id.tv_title_diamond);
        chargeCLoseView = (ChargeCloseView) findViewById(R.id.chargeCLoseView);
    }

    @Override
    protected void onGetIntent(Intent intent) {
        super.onGetIntent(intent);
        // TITLE may be null; BALANCE_DEFAULT_INDEX defaults to 0, and afterOnCreate acts only on
        // the value 2.
        mTitle = intent.getStringExtra("TITLE");
        isFromGame = intent.getBooleanExtra("PAY_FROM_GAME", false);
        defaultIndexMode = intent.getIntExtra("BALANCE_DEFAULT_INDEX", 0);
    }

    @Override
    @SuppressLint("StringFormatInvalid")
    protected void onInitViews(Bundle savedInstanceState) {
        // Fills the title and labels from the names held in TxtCache.
        super.onInitViews(savedInstanceState);
        TxtCache cache = TxtCache.getCache(getApplication());
        if (tv_title != null) {
            if (!StringUtil.isEmptyOrNull(mTitle)) {
                tv_title.setText(mTitle);
            }
            // When the title resource is non-empty, its text formatted with balance_name
            // overwrites any TITLE extra set just above.
            String title = getResources().getString(R.string.balance_activity_my_title);
            if (!StringUtil.isEmptyOrNull(title)) {
                String format = String.format(title, cache.balance_name);
                tv_title.setText(format);
            }
        }
        if (tv_balancename != null) {
            tv_balancename.setText(cache.balance_name);
        }
        if (tv_listtitle != null) {
            tv_listtitle.setText(String.format(getResources().getString(R.string.balance_recharge_listtitle_fromat), cache.balance_name));
        }
        if (tv_title_balance != null) {
            tv_title_balance.setText(cache.balance_name);
        }
        if (tv_title_kb != null) {
            tv_title_kb.setText(cache.k_balance_name);
        }
        if (tv_title_diamond != null) {
            tv_title_diamond.setText(cache.diamond_name);
        }
        if (tv_clause != null) {
            tv_clause.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        }
        // Agreement starts checked, so the user can pay without touching the checkbox.
        if (iv_clause_status != null) {
            iv_clause_status.setSelected(true);
        }
    }

    /**
     * 展示支付方式弹窗
     */
    private void showPayTypeChoose() {
        // The dialog and its PayTypeCallback are created once and reused; each show refreshes the
        // dialog's channel info from the latest balance result.
        if (payTypeChooseDialog == null) {
            payTypeChooseDialog = new PayTypeChooseDialog(this);
            payTypeChooseDialog.setPayTypeListener(new PayTypeCallback(this));
        }
        payTypeChooseDialog.setPayInfo(genPayInfo(null));
        // Preselects in the dialog the ali or wx choice that payTypeView currently shows.
        if (payTypeView != null) {
            if (payTypeView.isAliPay()) {
                payTypeChooseDialog.selectAliPay();
            }
            if (payTypeView.isWxPay()) {
                payTypeChooseDialog.selectWxPay();
            }
        }
        payTypeChooseDialog.show();

    }


    /**
     * Chooses the mode from cb_charge and reads isFromGame and the title fields, so onGetIntent
     * and onFindView must already have run. List mode loads the cached user, sets up the list and
     * starts the balance query. Paged mode assigns page positions, hides titles with no page,
     * builds the fragments and selects the starting page.
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        if (cb_charge == null) {//列表模式
            mUserInfo = UserCache.getInstance().getCache();
            showBalance();
            initList();
            queryBalances();
        } else {//分页模式
            List<BaseFragment> fragmentList = new ArrayList<BaseFragment>();
            // From a game, the game page is the only one. Otherwise the game page is dropped, and
            // balance, kb and diamond take consecutive positions in that order for each title
            // present. Example: balance and diamond titles only give index_balance 0,
            // index_diamond 1 and index_kb -1.
            if (isFromGame && tv_title_gameb != null) {
                index_game = 0;
                index_balance = -1;
                index_kb = -1;
                index_diamond = -1;
            } else {
                int start = 0;
                index_balance = -1;
                index_game = -1;
                index_kb = -1;
                index_diamond = -1;
                if (tv_title_balance != null) {
                    index_balance = start++;
                }
                if (tv_title_kb != null) {
                    index_kb = start++;
                }
                if (tv_title_diamond != null) {
                    index_diamond = start++;
                }
            }

            // A title whose index is -1 is hidden, since no page exists for it.
            if (tv_title_balance != null && index_balance < 0) {
                tv_title_balance.setVisibility(View.GONE);
            }
            if (tv_title_gameb != null && index_game < 0) {
                tv_title_gameb.setVisibility(View.GONE);
            }
            if (tv_title_kb != null && index_kb < 0) {
                tv_title_kb.setVisibility(View.GONE);
            }
            if (tv_title_diamond != null && index_diamond < 0) {
                tv_title_diamond.setVisibility(View.GONE);
            }

            // Scanning positions 0 to 3 and adding the fragment whose index equals each position
            // makes the list order match the index fields, because those indices are consecutive
            // from 0.
            for (int i = 0; i < 4; i++) {
                if (i == index_balance) {
                    fragmentList.add(new BalanceNFragment());
                } else if (i == index_game) {
                    fragmentList.add(new GameChargeFragment());
                } else if (i == index_kb) {
                    fragmentList.add(new KBChargeFragment());
                } else if (i == index_diamond) {
                    fragmentList.add(new DiamondChargeFragment());
                }
            }
            int selectIndex = 0;
            // Only mode 2 with a kb page changes the start page; in the game-only case index_kb is
            // -1, so the start stays at 0.
            if (defaultIndexMode == 2 && index_kb >= 0) {
                selectIndex = index_kb;
            }
            ChargePagerAdapter pagerAdapter = new ChargePagerAdapter(this, getSupportFragmentManager(), (ArrayList) fragmentList);
            cb_charge.setAdapter(pagerAdapter);
            // Keeps every page's fragment alive off screen, so switching pages does not rebuild
            // them.
            cb_charge.getViewPager().setOffscreenPageLimit(fragmentList.size());
            cb_charge.setCurrentItem(selectIndex);
            // Styled directly so the titles match the starting page without relying on a
            // page-change callback.
            changeTitleStatus(selectIndex);
        }
    }


    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_mybalance);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        // Wires this activity as the listener only for views the layout contains; iv_back is used
        // without a null check.
        iv_back.setOnClickListener(this);
        if (tv_confirm != null)
            tv_confirm.setOnClickListener(this);
        if (tv_bill != null) {
            tv_bill.setOnClickListener(this);
        }
        if (iv_bill != null) {
            iv_bill.setOnClickListener(this);
        }
        if (tv_kefu != null) {
            tv_kefu.setOnClickListener(this);
        }
        if (tv_clause != null) {
            tv_clause.setOnClickListener(this);
        }
        if (iv_clause_status != null) {
            iv_clause_status.setOnClickListener(this);
        }
        if (payTypeView != null) {
            payTypeView.setOnClickListener(this);
        }
        if (tv_title_balance != null) {
            tv_title_balance.setOnClickListener(this);
        }
        if (tv_title_gameb != null) {
            tv_title_gameb.setOnClickListener(this);
        }
        if (tv_title_kb != null) {
            tv_title_kb.setOnClickListener(this);
        }
        if (tv_title_diamond != null) {
            tv_title_diamond.setOnClickListener(this);
        }
        if (cb_charge != null) {
            cb_charge.setOnPageChangeListener(this);
        }
    }

    /**
     * Only list mode shows the balance, so paged mode ignores the event; otherwise the event's
     * user cache replaces mUserInfo before the balance is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData notifyUserData) {
        if (cb_charge == null) {
            mUserInfo = notifyUserData.userCache;
            showBalance();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the title styling in step with the banner's current page.
     */
    @Override
    public void onPageSelected(int position) {
        changeTitleStatus(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Adds nothing to BaseBannerFragmentAdapter; it gives the banner an adapter over the fragment
     * list built in afterOnCreate.
     */
    private class ChargePagerAdapter extends BaseBannerFragmentAdapter<BaseFragment> {
        public ChargePagerAdapter(Context context, FragmentManager fm, ArrayList<BaseFragment> mFrags) {
            super(context, fm, mFrags);
        }
    }

    /**
     * Each resume, including the return from the pay screen, asks UserRequestManager for a user
     * query and refreshes the close view when the layout has one.
     */
    @Override
    protected void onResumed() {
        super.onResumed();
        UserRequestManager.requestUserQuery();
        if (chargeCLoseView != null) {
            chargeCLoseView.refreshView();
        }
    }
}
