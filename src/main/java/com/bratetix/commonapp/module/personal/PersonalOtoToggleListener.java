/*
 * Forwards the one-to-one toggle and its price to PersonalActivity.toggleOTO, and opens the price
 * editor for a result.
 */
package com.bratetix.commonapp.module.personal;

import android.content.Intent;

import com.bratetix.commonapp.module.editinfo.widget.Edit1v1priceActivity;
import com.bratetix.commonapp.widget.view.user.oto.OtoToggleView;

class PersonalOtoToggleListener extends OtoToggleView.Listener {

    private final PersonalActivity activity;

    PersonalOtoToggleListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggle(boolean isOn, String price) {
        activity.toggleOTO(isOn, price);
    }

    @Override
    public void onEditPrice() {
        Intent intent = new Intent(activity, Edit1v1priceActivity.class);
        // The editor's result comes back to the activity's onActivityResult under request code 8.
        activity.startActivityForResult(intent, 8);
    }
}
