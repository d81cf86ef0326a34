/*
 * Shows the user's diamond balance and a list of charge options, and opens the pay-choice screen
 * when one is tapped. afterOnCreate reads the cached user, fills the balance label, builds the
 * list with a placeholder adapter and asks ChargeListLoader for diamond charges. The reply arrives
 * as a DiamondChargeListData event that fills mBalances and swaps in BalanceAdapter. A tap goes
 * through DiamondItemClick, which marks one item selected and calls checkPay, and checkPay builds
 * the payment from that item plus the types saved from the last list event. The fragment stays
 * subscribed to EventBus from onCreate to onDestroy.
 */
package com.bratetix.commonapp.module.personalfunc.balance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.ChargeListLoader;
import com.bratetix.commonapp.module.personalfunc.balance.DiamondChargeListData;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemClick;
import com.bratetix.commonapp.module.user.NotifyUserData;
import com.bratetix.commonapp.module.user.UserRequestManager;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonapp.router.ActivityRouter;
import com.bratetix.commonapp.widget.activity.pay.ChargePayInfo;
import com.bratetix.commonbase.fragment.base.BaseFragment;
import com.bratetix.commonbase.widget.view.MyRecyclerView;

import java.util.ArrayList;

import lib.recyclerview.LinearLayoutManager;
import lib.util.ListUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DiamondChargeFragment extends BaseFragment {

    /**
     * Package-private, like mBalances and mAdapter, because DiamondItemClick reads these directly
     * to change the selection and scroll.
     */
    MyRecyclerView rv_list;
    private ChargeListLoader balanceListHelper;
    /**
     * Last list event. genPayInfo copies androidalitype and androidwxtype from it.
     */
    private DiamondChargeListData mBalanceInfo;
    private UserCache mUserInfo;
    private TextView tv_balance;
    private TextView tv_balancename;
    /**
     * The same instance is given to BalanceAdapter, so it is cleared and refilled, never
     * reassigned. A new list would leave the adapter drawing the old one.
     */
    ArrayList<BalanceItem> mBalances;
    BalanceAdapter mAdapter;
    private ArrayList<EmptyData> mEmptyData;
    private EmptyDataAdapter emptyDataAdapter;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_diamond_charge);
    }


    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        if (tv_balancename != null) {
            tv_balancename.setText(TxtCache.getCache(getActivity().getApplication()).diamond_name);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Must come before showBalance, which dereferences mUserInfo.
        mUserInfo = UserCache.getInstance().getCache();
        showBalance();
        initList();
        // Comes after initList because the result handler writes into mBalances and mEmptyData,
        // which initList creates.
        queryBalances();
    }

    private void queryBalances() {
        // Created lazily on first use and reused afterwards.
        if (balanceListHelper == null) {
            balanceListHelper = new ChargeListLoader(getActivity().getApplication());
        }
        balanceListHelper.loadDiamondCharges();
    }

    private void initList() {
        mEmptyData = new ArrayList<>();
        mEmptyData.add(new EmptyData());
        // Until a list event arrives, the recycler shows this adapter holding one default
        // EmptyData.
        emptyDataAdapter = new EmptyDataAdapter(getActivity(), mEmptyData);
        emptyDataAdapter.setNowModule(37);
        emptyDataAdapter.setMainView(rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(emptyDataAdapter);


        mBalances = new ArrayList<>();
        mAdapter = new BalanceAdapter(getActivity(), mBalances);
        mAdapter.setPayType(1);
        mAdapter.setItemClick(newItemClick());
    }

    private BalanceItemClick balanceItemClick;

    /**
     * Caches a single DiamondItemClick, so repeated calls return the same handler.
     */
    private BalanceItemClick newItemClick() {
        if (balanceItemClick == null) {
            balanceItemClick = new DiamondItemClick(this);
        }
        return balanceItemClick;
    }

    private void showBalance() {
        // Unlike tv_balancename, tv_balance has no null check, so the layout must contain
        // R.id.tv_balance.
        tv_balance.setText(mUserInfo.diamondmoney);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(DiamondChargeListData balanceInfo) {
        // Stored before the list check, so the newest payment types are kept even when the list is
        // empty.
        mBalanceInfo = balanceInfo;
        mBalances.clear();
        // A non-empty list switches the recycler to BalanceAdapter. A null or empty one keeps the
        // placeholder but replaces its entry with EmptyData(1).
        if (!ListUtil.isEmptyOrNull(balanceInfo.list)) {
            mBalances.addAll(balanceInfo.list);
            rv_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyData.clear();
            mEmptyData.add(new EmptyData(1));
            rv_list.setAdapter(emptyDataAdapter);
            emptyDataAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so events posted while it runs already reach this
        // fragment. The matching unregister in onDestroy stops delivery to a destroyed fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData userData) {
        // Takes the user carried by the event and redraws the label from its diamondmoney.
        mUserInfo = userData.userCache;
        showBalance();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Runs on every resume, including a return from the pay screen. The label changes when a
        // NotifyUserData event reaches onUserInfoChanged.
        UserRequestManager.requestUserQuery();
    }

    final void checkPay() {
        // Takes the first selected item. If nothing is selected, no screen is opened.
        BalanceItem chooseItem = null;
        for (BalanceItem item : mBalances) {
            if (item.selected) {
                chooseItem = item;
                break;
            }
        }
        if (chooseItem != null) {
            Intent intent = new Intent();
            intent.putExtra("PAYTYPE", 2);
            // The pay details travel as a ChargePayInfo under CHARGEPAYINFO, alongside three fixed
            // extras.
            intent.putExtra("CHARGEPAYINFO", genPayInfo(chooseItem));
            intent.putExtra("ISCANPAYNOW", false);
            intent.putExtra("CHOOSEPAYTYPE", 1);
            ActivityRouter.getActivity("PAYCHOOSEACTIVITY").navigate(getActivity(), intent);
        }
    }

    private ChargePayInfo genPayInfo(BalanceItem item) {
        ChargePayInfo payInfo = new ChargePayInfo();
        // Relies on mBalanceInfo. onBalanceResult sets it before filling mBalances, so any
        // selectable item implies it is non-null.
        payInfo.alipaytype = mBalanceInfo.androidalitype;
        payInfo.wxpaytype = mBalanceInfo.androidwxtype;
        payInfo.paytype = "chatbalance";
        if (item != null) {
            // The price is the item's balance string. The null guard would leave price unset, but
            // checkPay only passes a found item.
            payInfo.price = item.balance;
        }
        return payInfo;
    }
}
