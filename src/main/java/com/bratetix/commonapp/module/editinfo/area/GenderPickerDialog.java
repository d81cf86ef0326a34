/*
 * Shows a choice between two options anchored to the bottom of the screen, and reports it as a
 * string code: "1" for the tv_boy view and "0" for the tv_girl view. The cancel view has no branch
 * of its own and only closes the dialog, as every click does.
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

public class GenderPickerDialog extends BaseDialog {

    private TextView cancelButton;
    private TextView boyView;
    private TextView girlView;
    /**
     * GenderSelectListener is a class with an empty default method, so a caller subclasses it and
     * overrides onGenderSelected.
     */
    private GenderSelectListener listener;

    public GenderPickerDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void afterOnCreate(Bundle savedInstanceState) {

    }

    public void setOnGenderSelectedListener(GenderSelectListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.tv_boy) {
            if (null != listener) {
                // The code is sent as text; a caller that needs a number or a flag must convert
                // "1" and "0" itself.
                listener.onGenderSelected("1");
            }
        } else if (vid == R.id.tv_girl) {
            if (null != listener) {
                listener.onGenderSelected("0");
            }
        }
        // Runs after either code is sent, and also for tv_cancel. With no listener set, the dialog
        // just closes.
        cancel();
    }

    @Override
    protected void onFindView(Bundle savedInstanceState) {
        cancelButton = (TextView) findViewById(R.id.tv_cancel);
        boyView = (TextView) findViewById(R.id.tv_boy);
        girlView = (TextView) findViewById(R.id.tv_girl);
    }

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        initWindow(0.8f, 0.f, Gravity.BOTTOM);
    }

    @Override
    protected void onSetContentView(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_gender);
    }

    @Override
    protected void onSetListener(Bundle savedInstanceState) {
        super.onSetListener(savedInstanceState);
        cancelButton.setOnClickListener(this);
        boyView.setOnClickListener(this);
        girlView.setOnClickListener(this);
    }

    public GenderPickerDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    protected GenderPickerDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * A plain class rather than an interface, so an anonymous subclass can override only what it
     * needs; the default does nothing.
     */
    public static class GenderSelectListener {

        public void onGenderSelected(String gender) {
        }
    }
}
