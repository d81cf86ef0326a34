/*
 * Variant of the recharge screen. It shows the balance under a configurable name, an empty-state
 * placeholder until options load, a recharge clause the user must tick before paying, and a
 * ChargeCloseView refreshed on each resume. Like BalanceFragment, it registers with EventBus for
 * its lifetime, asks ChargeListLoader for options in afterOnCreate and fills the list from
 * BalanceListData events. The RecyclerView swaps adapters: EmptyDataAdapter while there are no
 * options, BalanceAdapter once some arrive. checkPay stops unless the clause is accepted, then
 * builds a ChargePayInfo for the selected option and opens the payment chooser.
 */
package com.bratetix.commonapp.module.personalfunc.balance.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.api.UrlConfig;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.cache.user.UserCache;
import com.bratetix.commonapp.module.common.adapter.EmptyData;
import com.bratetix.commonapp.module.common.adapter.EmptyDataAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.BalanceListData;
import com.bratetix.commonapp.module.personalfunc.balance.ChargeListLoader;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceAdapter;
import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemClick;
import com.bratetix.commonapp.module.personalfunc.balance.view.ChargeCloseView;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BalanceNFragment extends BaseFragment {
    ArrayList<BalanceItem> mBalances;
    BalanceAdapter mAdapter;

    private UserCache mUserInfo;
    private BalanceListData mBalanceInfo;

    MyRecyclerView rv_list;
    private TextView tv_balance;
    private TextView tv_balancename;
    private ChargeCloseView chargeCLoseView;
    private ImageView iv_clause_status;
    private TextView tv_clause;

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
        setContentView(R.layout.fragment_balance_n);
    }

    /**
     * @param savedInstanceState
     * @Description 在fragment初始化完成时回调
     */
    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {
        mUserInfo = UserCache.getInstance().getCache();
        showBalance();
        initList();
        queryBalances();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        rv_list = (MyRecyclerView) findViewById(R.id.rv_list);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
        tv_balancename = (TextView) findViewById(R.id.tv_balancename);
        chargeCLoseView = (ChargeCloseView) findViewById(R.id.chargeCLoseView);
        iv_clause_status = (ImageView) findViewById(R.id.iv_clause_status);
        tv_clause = (TextView) findViewById(R.id.tv_clause);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // tv_balancename and the clause views are optional in the layout, so each use is
        // null-checked.
        if (tv_balancename != null) {
            tv_balancename.setText(TxtCache.getCache(getActivity().getApplication()).balance_name);
        }
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        if (tv_clause != null) {
            tv_clause.setOnClickListener(this);
        }
        if (iv_clause_status != null) {
            iv_clause_status.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_clause) {
            Intent intent = new Intent();
            // Example: a resource value "pages/clause.html" becomes UrlConfig.baseUrl +
            // "pages/clause.html". An empty value falls back to the built-in help page path, and
            // absolute http or https URLs pass unchanged.
            String url = getResources().getString(R.string.flav_recharge_clause_url);
            if (StringUtil.isEmptyOrNull(url)) {
                url = UrlConfig.baseUrl + "iumobile_beibei/apis/help_page.php?id=119&type=new";
            }
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = UrlConfig.baseUrl + url;
            }
            intent.putExtra("URL", url);
            intent.putExtra("TITLE", getResources().getString(R.string.balance_clause_agree_1));
            ActivityRouter.getActivity("WEBACTIVITY").navigate(getActivity(), intent);
        } else if (i == R.id.iv_clause_status) {
            // The image's selected state is the only record of clause acceptance; a tap toggles it
            // and checkClauseStatus reads it.
            if (iv_clause_status.isSelected()) {
                iv_clause_status.setSelected(false);
            } else {
                iv_clause_status.setSelected(true);
            }
        }
    }


    private ArrayList<EmptyData> mEmptyData;
    private EmptyDataAdapter emptyDataAdapter;

    private void initList() {

        // Starts with one placeholder row in the empty-state adapter. mAdapter is built here but
        // attached only in onBalanceResult, once options arrive.
        mEmptyData = new ArrayList<>();
        mEmptyData.add(new EmptyData());
        emptyDataAdapter = new EmptyDataAdapter(getActivity(), mEmptyData);
        emptyDataAdapter.setNowModule(37);
        emptyDataAdapter.setMainView(rv_list);

        rv_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        rv_list.setAdapter(emptyDataAdapter);
        mBalances = new ArrayList<>();
        mAdapter = new BalanceAdapter(getActivity(), mBalances);
        mAdapter.setItemClick(newItemClick());
    }


    private void queryBalances() {
        if (balanceListHelper == null) {
            balanceListHelper = new ChargeListLoader(getActivity().getApplication());
        }
        balanceListHelper.loadBalances();
    }

    private ChargeListLoader balanceListHelper;
    private BalanceItemClick balanceItemClick;

    private BalanceItemClick newItemClick() {
        if (balanceItemClick == null) {
            balanceItemClick = new BalanceNItemClick(this);
        }
        return balanceItemClick;
    }

    private void showBalance() {
        tv_balance.setText(mUserInfo.balance);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBalanceResult(BalanceListData d) {
        // With options, mAdapter replaces the placeholder adapter. With none, the placeholder list
        // is reset to one EmptyData(1) row and reattached. mBalances is cleared in both cases, so
        // after an empty result checkPay finds nothing selected.
        mBalanceInfo = d;
        mBalances.clear();
        if (!ListUtil.isEmptyOrNull(d.list)) {
            mBalances.addAll(d.list);

            rv_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        } else {
            mEmptyData.clear();
            mEmptyData.add(new EmptyData(1));
            rv_list.setAdapter(emptyDataAdapter);
            emptyDataAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfoChanged(NotifyUserData d) {
        mUserInfo = d.userCache;
        showBalance();
    }


    final void checkPay() {
        if (!checkClauseStatus()) {
            return;
        }
        // Only the first selected item is used; with none selected the method returns silently.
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
            intent.putExtra("CHARGEPAYINFO", genPayInfo(item));
            // Besides PAYTYPE and the pay info, this screen also sends ISCANPAYNOW false and
            // CHOOSEPAYTYPE 1 to the chooser.
            intent.putExtra("ISCANPAYNOW", false);
            intent.putExtra("CHOOSEPAYTYPE", 1);
            ActivityRouter.getActivity("PAYCHOOSEACTIVITY").navigate(getActivity(), intent);
        }


    }

    /**
     * Passes when the layout has no clause checkbox or it is ticked; otherwise it shows a long
     * toast asking for agreement and blocks payment.
     */
    private boolean checkClauseStatus() {
        if (iv_clause_status == null) {
            return true;
        }
        if (iv_clause_status.isSelected()) {
            return true;
        }
        showToastLong(getResources().getString(R.string.balance_clause_agree_tip));
        return false;
    }

    /**
     * Copies the pay-type settings from the last BalanceListData, so onBalanceResult must have run
     * before this; a null item leaves price unset.
     */
    private ChargePayInfo genPayInfo(BalanceItem item) {
        ChargePayInfo info = new ChargePayInfo();
        info.alipaytype = mBalanceInfo.androidalitype;
        info.wxpaytype = mBalanceInfo.androidwxtype;
        if (item != null) {
            info.price = item.balance;
        }
        return info;
    }

    @Override
    protected void onResumed() {
        super.onResumed();
        // Each resume requests user data again and redraws chargeCLoseView if the layout has one.
        UserRequestManager.requestUserQuery();
        if (chargeCLoseView != null) {
            chargeCLoseView.refreshView();
        }
    }
}
