/*
 * Shows the user's game balance with a list of charge options and opens the pay-choice screen when
 * one is tapped. afterOnCreate fills the label from the cached user, sets up the list with a
 * placeholder adapter and asks ChargeListLoader for game charges. A GameChargeListData event then
 * fills mBalances and swaps in BalanceAdapter. GameItemClick marks the tapped item selected and
 * calls checkPay, which combines that item with the payment types stored from the last list event.
 * EventBus delivery runs from onCreate to onDestroy.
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
import com.bratetix.commonapp.module.personalfunc.balance.GameChargeListData;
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

//我的游戏币
public class GameChargeFragment extends BaseFragment {

    /**
     * Package-private, as are mBalances and mAdapter, so GameItemClick can reach them to update
     * selection and scrolling.
     */
    MyRecyclerView rv_list;
    private ChargeListLoader balanceListHelper;
    /**
     * Most recent list event. genPayInfo reads its androidalitype and androidwxtype.
     */
    private GameChargeListData mBalanceInfo;
    private UserCache mUserInfo;
    private TextView tv_balance;
    private TextView tv_balancename;
    /**
     * Shared by reference with BalanceAdapter. It is only cleared and refilled, so the adapter
     * always sees the current items.
     */
    ArrayList<BalanceItem> mBalances;
    BalanceAdapter mAdapter;
    private ArrayList<EmptyData> mEmptyData;
    private EmptyDataAdapter emptyDataAdapter;

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_gameb_charge);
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
            tv_balancename.setText(TxtCache.getCache(getActivity().getApplication()).balance_name);
        }
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Needed before showBalance, which reads gamemoney from it.
        mUserInfo = UserCache.getInstance().getCache();
        showBalance();
        initList();
        // Must follow initList: the result handler fills mBalances and mEmptyData, which are
        // created there.
        queryBalances();
    }

    private void queryBalances() {
        // One loader is created on the first call and kept for later ones.
        if (balanceListHelper == null) {
            balanceListHelper = new ChargeListLoader(getActivity().getApplication());
        }
        balanceListHelper.loadGameCharges();
    }

    private void initList() {
        mEmptyData = new ArrayList<>();
        mEmptyData.add(new EmptyData());
        // Shows a single default EmptyData entry until a list event replaces the adapter or its
        // entry.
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
     * Returns one cached GameItemClick rather than creating a new handler each time.
     */
    private BalanceItemClick newItemClick() {
        if (balanceItemClick == null) {
            balanceItemClick = new GameItemClick(this);
        }
        return balanceItemClick;
    }

    private void showBalance() {
        // No null check here, so R.id.tv_balance must exist in the layout, unlike the guarded name
        // label.
        tv_balance.setText(mUserInfo.gamemoney);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(GameChargeListData balanceInfo) {
        // Stored first, so the payment types stay current even if the list is empty.
        mBalanceInfo = balanceInfo;
        mBalances.clear();
        // Items present: switch to BalanceAdapter. Null or empty: keep the placeholder and swap
        // its entry for EmptyData(1).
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
        // Registration precedes super.onCreate, so events posted while it runs are delivered.
        // onDestroy unregisters, so nothing arrives after the fragment is gone.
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
        // Uses the event's user and refreshes the label from its gamemoney.
        mUserInfo = userData.userCache;
        showBalance();
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Called on each resume, such as a return from paying. The label updates once a
        // NotifyUserData event reaches onUserInfoChanged.
        UserRequestManager.requestUserQuery();
    }

    final void checkPay() {
        // Finds the first selected item. With none selected, the method does nothing.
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
            // ChargePayInfo carries the amount and payment types under CHARGEPAYINFO, next to
            // three constant extras.
            intent.putExtra("CHARGEPAYINFO", genPayInfo(chooseItem));
            intent.putExtra("ISCANPAYNOW", false);
            intent.putExtra("CHOOSEPAYTYPE", 1);
            ActivityRouter.getActivity("PAYCHOOSEACTIVITY").navigate(getActivity(), intent);
        }
    }

    private ChargePayInfo genPayInfo(BalanceItem item) {
        ChargePayInfo payInfo = new ChargePayInfo();
        // mBalanceInfo is assigned in onBalanceResult before mBalances is filled, so it is set
        // whenever an item can be selected.
        payInfo.alipaytype = mBalanceInfo.androidalitype;
        payInfo.wxpaytype = mBalanceInfo.androidwxtype;
        payInfo.paytype = "gamemoney";
        if (item != null) {
            // The price is copied from the item's balance. The guard skips it for null, which
            // checkPay never passes.
            payInfo.price = item.balance;
        }
        return payInfo;
    }
}
