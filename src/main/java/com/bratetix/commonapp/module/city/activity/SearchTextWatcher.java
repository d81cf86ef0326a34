/*
 * Drives the search list from the search field: an empty field hides rv_search, and any other text
 * shows it and reruns search on the full current text.
 */
package com.bratetix.commonapp.module.city.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final CityChooseActivity activity;

    SearchTextWatcher(CityChooseActivity cityChooseActivity) {
        activity = cityChooseActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the field only hides the list; the previous matches stay in mSearchs.
        if (TextUtils.isEmpty(activity.et_search.getText().toString())) {
            activity.rv_search.setVisibility(View.GONE);
        } else {
            activity.rv_search.setVisibility(View.VISIBLE);
            activity.search(activity.et_search.getText().toString());
        }
    }
}
