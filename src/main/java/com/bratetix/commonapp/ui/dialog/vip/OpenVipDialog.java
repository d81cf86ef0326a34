/*
 * Shows the dialog_open_vip layout with one ok button that closes it. The dialog registers itself
 * as its own dismiss listener, so the optional close listener is told about every dismissal,
 * whether it comes from the button or from any other path.
 */
package com.bratetix.commonapp.ui.dialog.vip;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

/**
 * Tells the user what opening brings; however it is closed, the close listener hears it.
 */
public class OpenVipDialog extends BaseDialog implements DialogInterface.OnDismissListener {
    private TextView okView;
    /**
     * Null until setCloseListener is called; while null, dismissal tells no one.
     */
    private DialogCloseListener closeListener;

    public OpenVipDialog(Context context) {
        super(context);
    }

    public void setCloseListener(DialogCloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_open_vip);
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        okView = (TextView) findViewById(R.id.tv_openvip_ok);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0, Gravity.CENTER);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        okView.setOnClickListener(this);
        // Registering here, rather than acting in onClick, makes onDismiss cover every way the
        // dialog can close.
        setOnDismissListener(this);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onClick(View v) {
        // No id check: any view using this listener closes the dialog, and only okView is
        // registered here.
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    /**
     * A concrete class with an empty onClose, so callers override only when they need it and the
     * default does nothing.
     */
    public static class DialogCloseListener {
        public void onClose() {
        }
    }
}
