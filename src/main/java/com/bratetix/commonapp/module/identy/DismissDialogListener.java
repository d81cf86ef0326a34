/*
 * Dialog button listener that dismisses the dialog that raised the click, whichever button was
 * pressed.
 */
package com.bratetix.commonapp.module.identy;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final IdentityAuthManager presenter;

    DismissDialogListener(IdentityAuthManager presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
