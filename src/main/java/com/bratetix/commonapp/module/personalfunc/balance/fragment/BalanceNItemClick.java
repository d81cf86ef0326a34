/*
 * Handles a tap on a row in BalanceNFragment. It leaves only the tapped item selected, redraws and
 * scrolls the list, then asks the fragment's checkPay to act on the new selection.
 */
package com.bratetix.commonapp.module.personalfunc.balance.fragment;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.util.Iterator;

class BalanceNItemClick extends com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemClick {
    final BalanceNFragment fragment;

    BalanceNItemClick(BalanceNFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        // Every flag is cleared before one is set, so checkPay finds at most one selected item.
        Iterator iterator = fragment.mBalances.iterator();
        while (iterator.hasNext()) {
            ((BalanceItem) iterator.next()).selected = false;
        }
        ((BalanceItem) fragment.mBalances.get(position)).selected = true;
        fragment.mAdapter.notifyDataSetChanged();
        // Example: position 4 scrolls to 2, keeping two rows above the tapped one. Positions 0 and
        // 1 clamp to 0.
        position -= 2;
        if (position < 0) {
            position = 0;
        }
        fragment.rv_list.scrollToPositionWithOffset(position, 0);

        fragment.checkPay();
    }
}
