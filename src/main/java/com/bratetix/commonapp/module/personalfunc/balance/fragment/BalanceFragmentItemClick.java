/*
 * Handles a tap on a balance row in BalanceFragment: it clears every selection flag in mBalances,
 * marks the tapped item, redraws the list and scrolls so the row stays in view.
 */
package com.bratetix.commonapp.module.personalfunc.balance.fragment;

import com.bratetix.commonapp.pojo.balance.BalanceItem;

import java.util.Iterator;

class BalanceFragmentItemClick extends com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemClick {
    final BalanceFragment fragment;

    BalanceFragmentItemClick(BalanceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        Iterator iterator = fragment.mBalances.iterator();
        while (iterator.hasNext()) {
            ((BalanceItem) iterator.next()).selected = false;
        }
        ((BalanceItem) fragment.mBalances.get(position)).selected = true;
        fragment.mAdapter.notifyDataSetChanged();
        // Example: a tap at position 5 scrolls to 3, so the tapped row ends up third from the top.
        // Positions 0 and 1 clamp to 0 instead of giving a negative index.
        position -= 2;
        if (position < 0) {
            position = 0;
        }
        fragment.rv_list.scrollToPositionWithOffset(position, 0);
    }
}
