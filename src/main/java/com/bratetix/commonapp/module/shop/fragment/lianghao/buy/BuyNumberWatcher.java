/*
 * Keeps BuyLiangHaoActivity's okMode and tv_other label in step with whether et_usernumber is
 * empty. It writes straight into the activity's package-visible fields after each edit, including
 * edits made by setText.
 */
package com.bratetix.commonapp.module.shop.fragment.lianghao.buy;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class BuyNumberWatcher implements TextWatcher {
    final BuyLiangHaoActivity activity;

    BuyNumberWatcher(BuyLiangHaoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only emptiness matters: any non-empty text, even a single space, counts as a number to
        // look up.
        if (activity.et_usernumber.getText().toString().length() > 0) {
            activity.tv_other.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherok));
            activity.okMode = 1;
        } else {
            activity.tv_other.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherno));
            activity.okMode = 0;
        }
    }
}
