package com.bratetix.commonapp.module.shop.fragment.vip.buy;

import android.text.Editable;
import android.text.TextWatcher;

import com.bratetix.commonapp.R;

/**
 * Switches the other-account button between lookup (okMode 1) and restore-own-account (okMode 0)
 * according to whether the number field has text, and clears the nickname of the number it replaces.
 */
class VipNumberTextWatcher implements TextWatcher {
    final BuyVipActivity activity;

    VipNumberTextWatcher(BuyVipActivity activity) {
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
        // The nickname names the number it was looked up for, so an edited number needs a new lookup
        // before submit; the own number is refilled with its nickname right after.
        activity.tv_nick.setText("");
        // Any character, even a space, counts as non-empty and selects lookup mode.
        if (activity.et_usernumber.getText().toString().length() > 0) {
            activity.tv_other.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherok));
            activity.okMode = 1;
        } else {
            activity.tv_other.setText(activity.getResources().getString(R.string.shop_buyzuojia_otherno));
            activity.okMode = 0;
        }
    }
}
