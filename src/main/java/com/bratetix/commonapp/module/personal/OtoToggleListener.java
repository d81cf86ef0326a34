/*
 * Bridges the one-to-one toggle view to its host activity: toggle changes and their price go to
 * toggleOTO, and a price edit opens the price editor.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

class OtoToggleListener extends OtoToggleView.ToggleListener {
    final PersonalSingleActivity activity;

    OtoToggleListener(PersonalSingleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn, String price) {
        activity.toggleOTO(isOn, price);
    }

    @Override
    public void onEditPrice() {
        Intent intent = new Intent(activity, Edit1v1priceActivity.class);
        // The editor's result comes back through the activity's onActivityResult with request code
        // 8.
        activity.startActivityForResult(intent, 8);
    }
}
