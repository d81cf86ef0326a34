/*
 * Stores the helook string chosen in HelookSelectDialog in AmiSearchUserActivity's params and
 * shows it unchanged in tv_helook.
 */
package com.bratetix.commonapp.module.search.activity;

import com.bratetix.commonapp.module.search.dialog.HelookSelectDialog;

class HelookSelectListener extends HelookSelectDialog.SelectListener {
    final AmiSearchUserActivity activity;

    HelookSelectListener(AmiSearchUserActivity amiSearchUserActivity) {
        this.activity=amiSearchUserActivity;

    }

    /**
     * super.onSelected runs before the activity fields are written.
     */
    @Override
    public void onSelected(String helook) {
        super.onSelected(helook);
        activity.params.helook = helook;
        activity.tv_helook.setText(helook);
    }
}
