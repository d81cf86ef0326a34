/*
 * Passes the Android dialog-dismiss event to the TagSelectDialog's TagSelectListener, doing
 * nothing when no listener has been set.
 */
package com.bratetix.commonapp.module.dynamic.activity.publish;

import android.content.DialogInterface;

class TagDialogDismissListener implements DialogInterface.OnDismissListener {
    final TagSelectDialog dialog;

    TagDialogDismissListener(TagSelectDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (this.dialog.listener != null) {
            this.dialog.listener.onDismiss();
        }
    }
}
