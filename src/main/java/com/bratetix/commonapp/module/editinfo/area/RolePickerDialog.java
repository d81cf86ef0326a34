/*
 * Shows a choice among three role options anchored to the bottom of the screen, and sends the
 * chosen one as a string code: "0", "0.5" or "1" for the tv_role_0, tv_role_0_5 and tv_role_1
 * views. The cancel view only closes the dialog, which every handled click does after any
 * callback.
 */
package com.bratetix.commonapp.module.editinfo.area;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bratetix.commonapp.R;
import com.bratetix.commonbase.dialog.base.BaseDialog;

public class RolePickerDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView role0View;
    private TextView role05View;
    private TextView role1View;
    /**
     * RoleSelectListener is a class with an empty default method. When none is set, no code is
     * sent, but clicks still close the dialog.
     */
    private RoleSelectListener listener;

    public RolePickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setOnRoleSelectedListener(RoleSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_role_0) {
            if (null != listener) {
                listener.onRoleSelected("0");
            }
        } else if (vid == R.id.tv_role_0_5) {
            if (null != listener) {
                // The value is sent as text, so a caller that needs a number must parse "0.5"
                // itself.
                listener.onRoleSelected("0.5");
            }
        } else if (vid == R.id.tv_role_1) {
            if (null != listener) {
                listener.onRoleSelected("1");
            }
        }
        // Runs for every wired view, including tv_cancel, so the dialog always closes after a
        // click.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        role0View = (TextView) findViewById(R.id.tv_role_0);
        role05View = (TextView) findViewById(R.id.tv_role_0_5);
        role1View = (TextView) findViewById(R.id.tv_role_1);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        // Places the window at the bottom of the screen, with the same arguments as
        // GenderPickerDialog.
        initWindow(0.8f, 0.f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_role);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelButton.setOnClickListener(this);
        role0View.setOnClickListener(this);
        role05View.setOnClickListener(this);
        role1View.setOnClickListener(this);
    }

    public RolePickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected RolePickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Overriding onRoleSelected in an anonymous subclass is how a caller receives the code; the
     * base version ignores it.
     */
    public static class RoleSelectListener {
        public void onRoleSelected(String role) {

        }
    }
}
