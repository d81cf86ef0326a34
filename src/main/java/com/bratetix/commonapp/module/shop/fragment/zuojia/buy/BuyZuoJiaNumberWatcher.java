/*
 * Keeps okMode and the tv_other label in step with the number field. An empty field selects mode
 * 0, and any text selects mode 1, so the next toggle tap triggers a user lookup.
 */
package com.bratetix.commonapp.module.shop.fragment.zuojia.buy;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

class BuyZuoJiaNumberWatcher implements TextWatcher {

    final BuyZuoJiaActivity activity;

    BuyZuoJiaNumberWatcher(BuyZuoJiaActivity activity) {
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
        // This runs on typing and on every programmatic setText, including the activity's own
        // resets.
        if (activity.et_usernumber.getText().toString().length() > 0) {
            activity.tv_other.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherok));
            activity.okMode = 1;
        } else {
            activity.tv_other.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherno));
            activity.okMode = 0;
        }
    }
}
