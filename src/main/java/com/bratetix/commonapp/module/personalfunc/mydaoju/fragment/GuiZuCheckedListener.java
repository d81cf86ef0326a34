/*
 * Forwards each checked-state change of the button it is set on to MyGuiZuFragment.toggleHideOn,
 * passing the new state unchanged; the button itself is not read.
 */
package com.bratetix.commonapp.module.personalfunc.mydaoju.fragment;

import android.widget.CompoundButton;

class GuiZuCheckedListener implements CompoundButton.OnCheckedChangeListener {
    private final MyGuiZuFragment fragment;

    GuiZuCheckedListener(MyGuiZuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        fragment.toggleHideOn(isChecked);
    }
}
