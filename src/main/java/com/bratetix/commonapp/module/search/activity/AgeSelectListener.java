/*
 * Stores one age chosen in AgeSelectDialog in SearchUserActivity's params.age and shows its label
 * in tv_age.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.AgeSelectDialog;

class AgeSelectListener extends AgeSelectDialog.SelectListener {
    final SearchUserActivity activity;

    AgeSelectListener(SearchUserActivity searchUserActivity) {
        this.activity=searchUserActivity;

    }

    /**
     * Unlike the range listeners, this one does not call super.onSelected.
     */
    @Override
    public void onSelected(String age, String label) {
        activity.params.age = age;
        activity.tv_age.setText(label);
    }
}
