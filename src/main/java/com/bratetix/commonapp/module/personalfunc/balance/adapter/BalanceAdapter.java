/*
 * Binds recharge options (BalanceItem) into list rows, using one of two layouts picked by the pay
 * type. Each row shows the price, the amount of balance or game currency it buys, an optional
 * description and a selection tick. The amount is the item's own text or the price × a rate read
 * from PriceCache. Clicks are forwarded as row positions to a BalanceItemClick callback.
 * setPayType has to be called before rows are created, because createItemView reads mPayType to
 * choose the layout.
 */
package com.bratetix.commonapp.module.personalfunc.balance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetix.commonapp.R;
import com.bratetix.commonapp.application.App;
import com.bratetix.commonapp.cache.pay.PriceCache;
import com.bratetix.commonapp.cache.txt.TxtCache;
import com.bratetix.commonapp.pojo.balance.BalanceItem;
import com.bratetix.commonbase.adapter.base.BaseAdapter;

import java.util.ArrayList;

import lib.util.StringUtil;

public class BalanceAdapter extends BaseAdapter<BalanceHolder, BalanceItem> {

    public static final int PAY_TYPE_BALANCE = 0;
    public static final int PAY_TYPE_GAME = 1;

    private int mPayType = PAY_TYPE_BALANCE;

    /**
     * Rates are read from PriceCache on the first bind that needs them and kept while nonzero; a
     * value of 0 leads to a fresh read on every bind. gamebili works the same way for the game
     * rate.
     */
    private float balance1bili = 0;
    private float balance2bili;
    private BalanceItemClick itemClick;

    public BalanceAdapter(Context context, ArrayList<BalanceItem> list) {
        super(context, list);
    }

    public void setItemClick(BalanceItemClick itemClick) {
        this.itemClick = itemClick;
    }

    public void setPayType(int payType) {
        mPayType = payType;
    }


    private float gamebili = 0;

    @Override
    public View createItemView(ViewGroup parent, int viewType) {
        if (mPayType == PAY_TYPE_GAME) {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_gamecharge_list, parent, false);
        } else {
            return LayoutInflater.from(getContext()).inflate(R.layout.item_balance_list, parent, false);
        }
    }

    @Override
    protected BalanceHolder createViewHolder(ViewGroup parent, View itemView, int viewType) {
        return new BalanceHolder(itemView);
    }

    @Override
    protected void afterBindViewHolder(BalanceHolder holder, int position) {
        BalanceItem item = getItem(position);
        // iv_gou exists only in layouts that include it. Selected items show the tick, while
        // INVISIBLE keeps the tick's space on unselected rows.
        if (holder.iv_gou != null) {
            if (item.selected) {
                holder.iv_gou.setVisibility(View.VISIBLE);
            } else {
                holder.iv_gou.setVisibility(View.INVISIBLE);
            }
        }


        String yuan = item.balance;
        // prefix for tv_des_part1, only filled for balance charges
        String shell = "";
        // item.balance is the price as text and must parse as a float; Float.valueOf throws on
        // null or non-numeric input.
        float n_yuan = Float.valueOf(yuan);
        double n_shell = 0L;

        if (mPayType == PAY_TYPE_GAME) {
            if (gamebili == 0) {
                gamebili = PriceCache.getCache(App.getApp()).gamebi_bili;
            }
            // Example: gamebi_bili 10 and balance "6" give n_shell 60.0, formatted with pattern
            // "0", unless balanceget is set, which is shown as it is.
            n_shell = gamebili * n_yuan;

            if (StringUtil.isEmptyOrNull(item.balanceget)) {
                holder.tv_shell.setText(StringUtil.formatDecimal(n_shell, "0"));
            } else {
                holder.tv_shell.setText(item.balanceget);
            }


        } else if (mPayType == PAY_TYPE_BALANCE) {
            if (balance1bili == 0) {
                balance1bili = PriceCache.getCache(App.getApp()).chongzhi_bili;
            }
            // Example: rate 10 and price "6" give 60, so tv_shell shows the formatted 60 followed
            // by balance_name, while shell holds balance_name first for the description prefix.
            n_shell = balance1bili * n_yuan;

            if (StringUtil.isEmptyOrNull(item.balanceget)) {
                shell = TxtCache.getCache(App.getApp()).balance_name + StringUtil.formatDecimal(n_shell, "0");
                holder.tv_shell.setText(StringUtil.formatDecimal(n_shell, "0") + TxtCache.getCache(App.getApp()).balance_name);
            } else {
                shell = TxtCache.getCache(App.getApp()).balance_name + item.balanceget;
                holder.tv_shell.setText(item.balanceget + TxtCache.getCache(App.getApp()).balance_name);
            }
            holder.tv_balance2.setText("");
        }

        // With no description both description views are emptied, which also clears text left on a
        // recycled row.
        if (StringUtil.isEmptyOrNull(item.balancedes)) {
            if (holder.tv_des != null) {
                holder.tv_des.setText("");
            }
            if (holder.tv_des_part1 != null) {
                holder.tv_des_part1.setText("");
            }

        } else {
            if (holder.tv_des != null) {
                holder.tv_des.setText("(" + item.balancedes + ")");
            }
            // In game mode shell stays empty, so only the bracketed description is shown here.
            if (holder.tv_des_part1 != null) {
                if (!StringUtil.isEmptyOrNull(shell)) {
                    holder.tv_des_part1.setText(shell + "(" + item.balancedes + ")");
                } else {
                    holder.tv_des_part1.setText("(" + item.balancedes + ")");
                }
            }
        }

        String format = getContext().getResources().getString(R.string.balance_rmb_fromat);
        holder.tv_rmb.setText(String.format(format, yuan));


        // When the layout has a tv_go_charge button, only that button is clickable; otherwise the
        // whole row is.
        if (holder.tv_go_charge != null) {
            holder.tv_go_charge.setOnClickListener(new ItemClickListener(position, item));
        } else {
            holder.itemView.setOnClickListener(new ItemClickListener(position, item));
        }

    }

    /**
     * Captures the row position at bind time and passes only that position to itemClick; nothing
     * happens if no callback was set.
     */
    private class ItemClickListener implements View.OnClickListener {

        private int position;
        private BalanceItem item;

        public ItemClickListener(int position, BalanceItem item) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (itemClick != null) {
                itemClick.onItemClick(position);
            }
        }
    }
}
