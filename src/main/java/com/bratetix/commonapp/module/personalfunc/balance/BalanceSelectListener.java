/*
 * Click handler for the balance list in MyBalanceActivity that moves the selection to the clicked
 * entry, redraws the list and scrolls it.
 */
package com.bratetix.commonapp.module.personalfunc.balance;

import com.bratetix.commonapp.module.personalfunc.balance.adapter.BalanceItemClick;
import com.bratetix.commonapp.pojo.balance.BalanceItem;

class BalanceSelectListener extends BalanceItemClick {
    final MyBalanceActivity activity;
    BalanceSelectListener(MyBalanceActivity a)
    {
        this.activity = a;
    }

    @Override
    public void onItemClick(int pos) {
        for (BalanceItem item : activity.mBalances) {
            item.selected = false;
        }
        activity.mBalances.get(pos).selected = true;
        activity.mAdapter.notifyDataSetChanged();
        // Scrolls so that the chosen entry sits two rows below the top; for example, pos 5 scrolls
        // to 3, and pos 1 is clamped to 0.
        int ed = pos - 2;
        if (ed < 0) {
            ed = 0;
        }
        activity.rv_list.scrollToPositionWithOffset(ed, 0);

        // checkPay runs only when the activity has no tv_confirm view.
        if (activity.tv_confirm == null) {
            activity.checkPay();
        }
    }
}
