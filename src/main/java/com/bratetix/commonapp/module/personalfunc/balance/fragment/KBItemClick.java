/*
 * Handles a tap on a row of the chatbalance charge list: it selects only that row, refreshes and
 * scrolls the list, then calls checkPay to open payment.
 */
package com.bratetix.commonapp.module.personalfunc.balance.fragment;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemClick;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.util.Iterator;

class KBItemClick extends BalanceItemClick {
    final KBChargeFragment fragment;

    KBItemClick(KBChargeFragment kBChargeFragment) {
        this.fragment = kBChargeFragment;
    }

    @Override
    public void onItemClick(int position) {
        BalanceItem item;
        // Every flag is cleared first, so the tapped item is the one selected entry checkPay will
        // find.
        Iterator iterator = fragment.mBalances.iterator();
        while (iterator.hasNext()) {
            item = (BalanceItem) iterator.next();
            item.selected = false;
        }
        fragment.mBalances.get(position).selected = true;
        fragment.mAdapter.notifyDataSetChanged();
        // Example: position 7 scrolls to 5, keeping two rows above the tapped one. Positions 0 and
        // 1 become 0.
        position -= 2;
        if (position < 0) {
            position = 0;
        }
        fragment.rv_list.scrollToPositionWithOffset(position, 0);
        fragment.checkPay();
    }
}
