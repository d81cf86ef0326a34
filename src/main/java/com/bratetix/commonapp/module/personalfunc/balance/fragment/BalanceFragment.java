/*
 * Shows the user's balance and a list of recharge options, and opens the payment chooser for the
 * selected option. The fragment stays registered with EventBus for its lifetime. afterOnCreate
 * shows the cached balance, builds the list and asks ChargeListLoader for options, and
 * BalanceListData events delivered on the main thread fill the list. Each resume requests user
 * data, and NotifyUserData events redraw the balance.
 */
package com.bratetix.commonapp.module.personalfunc.balance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceListData;
import com.bratetix.commonapp.module.personalfunc.balance.ChargeListLoader;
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
import lib.util.StringUtil;
import lib.util.SysUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceFragment extends BaseFragment {
    ArrayList<BalanceItem> mBalances;
    BalanceAdapter mAdapter;

    private UserCache mUserInfo;
    private BalanceListData mBalanceInfo;

    MyRecyclerView rv_list;
    private TextView tv_balance;
    private TextView tv_confirm;
    private TextView tv_kefu;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Matched by unregister in onDestroy; without it the bus would keep a reference to, and
        // keep calling, a destroyed fragment.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_balance);
    }

    /**
     * @param savedInstanceState
     * @Description 在fragment初始化完成时回调
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        // Order matters: mUserInfo must be set before showBalance reads it, and initList runs
        // before queryBalances so mBalances and mAdapter exist when a result event is handled.
        mUserInfo = UserCache.getInstance().getCache();
        showBalance();
        initList();
        queryBalances();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);
        tv_kefu = (TextView) findViewById(R.id.tv_kefu);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }


    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        tv_confirm.setOnClickListener(this);
        tv_kefu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_kefu) {
            // The call is placed only when a service phone number is configured; otherwise the tap
            // does nothing.
            TxtCache cache = TxtCache.getCache(getActivity().getApplication());
            if (!StringUtil.isEmptyOrNull(cache.kefu_phone_number)) {
                SysUtil.callPhone(getActivity(), cache.kefu_phone_number);
            }
        } else if (i == R.id.tv_confirm) {
            checkPay();
        }
    }

    private void initList() {
        mBalances = new ArrayList<>();
        mAdapter = new BalanceAdapter(getActivity(), mBalances);
        mAdapter.setItemClick(newItemClick());
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(mAdapter);
    }


    private void queryBalances() {
        if (balanceListHelper == null) {
            balanceListHelper = new ChargeListLoader(getActivity().getApplication());
        }
        balanceListHelper.loadBalances();
    }

    private ChargeListLoader balanceListHelper;
    private BalanceItemClick balanceItemClick;

    /**
     * Returns the same callback on every call, created on first use with a reference back to this
     * fragment.
     */
    private BalanceItemClick newItemClick() {
        if (balanceItemClick == null) {
            balanceItemClick = new BalanceFragmentItemClick(this);
        }
        return balanceItemClick;
    }

    private void showBalance() {
        tv_balance.setText(mUserInfo.balance);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData d) {
        // The list is replaced, not appended: it is cleared and then refilled, and a null or empty
        // result leaves it empty. mBalanceInfo keeps the pay-type settings that checkPay copies.
        mBalanceInfo = d;
        mBalances.clear();
        if (!ListUtil.isEmptyOrNull(d.list)) {
            mBalances.addAll(d.list);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData d) {
        mUserInfo = d.userCache;
        showBalance();
    }


    /**
     * Uses the first selected item and does nothing if none is selected. Items only reach
     * mBalances through onBalanceResult, which sets mBalanceInfo first, so mBalanceInfo is
     * non-null when an item is found.
     */
    private void checkPay() {
        BalanceItem item = null;
        for (BalanceItem item1 : mBalances) {
            if (item1.selected) {
                item = item1;
                break;
            }
        }
        if (item != null) {
            Intent intent = new Intent();
            intent.putExtra("PAYTYPE", 2);
            ChargePayInfo info = new ChargePayInfo();
            info.alipaytype = mBalanceInfo.androidalitype;
            info.wxpaytype = mBalanceInfo.androidwxtype;
            info.price = item.balance;
            intent.putExtra("CHARGEPAYINFO", info);
            ActivityRouter.getActivity("PAYCHOOSEACTIVITY").navigate(getActivity(), intent);
        }


    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Runs on every resume, for example after returning from payment, so a NotifyUserData
        // event, when one arrives, updates the shown balance.
        UserRequestManager.requestUserQuery();
    }
}
