/*
 * Only the layout differs. dialog_exit_group must still contain tv_yes, tv_no and tv_content,
 * because the inherited onFindView looks them up and onSetListener uses both buttons.
 */
package com.bratetix.commonapp.module.message.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.bratetix.commonapp.R;

/**
 * Asks before leaving a group: the same confirmation as {@link ClearHistoryDialog}, in its own layout.
 */
public class ExitGroupDialog extends ClearHistoryDialog {

    public ExitGroupDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_exit_group);
    }
}
