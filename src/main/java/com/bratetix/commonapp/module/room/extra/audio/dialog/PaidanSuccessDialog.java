/*
 * Centered dialog that only sets the dialog_paidan_success layout; it finds no views and sets no
 * listeners.
 */
package com.bratetix.commonapp.module.room.extra.audio.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class PaidanSuccessDialog extends BaseDialog {


    public PaidanSuccessDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {

    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // The window is centered; because no views are looked up, the layout is shown as it
        // stands.
        initWindow(0, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_paidan_success);
    }

    /**
     * The theme and cancel constructors just pass their arguments to the base dialog.
     */
    public PaidanSuccessDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected PaidanSuccessDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }
}
