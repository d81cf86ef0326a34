/*
 * Forwards each selection from the min wheel into the dialog as a single field write and does
 * nothing else.
 */
package com.bratetix.commonapp.module.search.dialog;

import lib.wheelview.one.widget.WheelView;

/**
 * Keeps the min wheel's position in the dialog, read when the choice is submitted.
 */
class WeightMinWheelListener implements WheelView.OnWheelItemSelectedListener<String> {
    final WeightSelectDialog dialog;

    WeightMinWheelListener(WeightSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onItemSelected(int position, String item) {
        // The item string is ignored; only the index is kept, so the dialog must map it back to
        // its own list.
        dialog.minIndex = position;
    }
}
