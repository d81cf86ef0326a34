/*
 * Forwards a click on the placeholder to the adapter's emptyClickListener. The listener is read at
 * click time, so one set after binding still applies; with none set, the click is ignored.
 */
package com.bratetix.commonapp.module.common.adapter;

import android.view.View;

class EmptyDataClickListener implements View.OnClickListener {
    final EmptyDataAdapter adapter;

    EmptyDataClickListener(EmptyDataAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.emptyClickListener != null) {
            adapter.emptyClickListener.onClick(v);
        }
    }
}
